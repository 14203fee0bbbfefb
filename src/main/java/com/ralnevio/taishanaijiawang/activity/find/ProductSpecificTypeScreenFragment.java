/*
 * Fragment that only inflates the service type list layout, without attaching it to the container,
 * and adds no data, listeners or state of its own.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.taishanaijiawang.R;

public class ProductSpecificTypeScreenFragment extends Fragment {


    public ProductSpecificTypeScreenFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_service_type_list, container, false);
    }

}
