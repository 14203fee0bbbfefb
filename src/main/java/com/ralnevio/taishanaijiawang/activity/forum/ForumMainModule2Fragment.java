/*
 * Shows one advertisement image inside a forum page. The ad bean comes in as a serializable
 * fragment argument under AD_TYPE and is read in onAttach. onCreateView then loads the bean's
 * image URL into the view. A tap passes the bean's mapping to MappingUtils, which decides where to
 * navigate. If no argument was supplied, the image is left empty.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.item.home.MappingUtils;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsOneBean;

/**
 * @Description : 论坛模块2Fragment
 */
public class ForumMainModule2Fragment extends Fragment implements View.OnClickListener {

    public static final String AD_TYPE = "ad";

    private BitmapManager mImageLodaer;
    private View mView;
    private ImageView mImageView;

    private ForumBBsOneBean mAdBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // Reading the argument in onAttach makes it available before onCreateView runs,
            // because attaching always precedes view creation.
            mAdBean = (ForumBBsOneBean) getArguments().getSerializable(AD_TYPE);
        }
    }

    @Override
    public void onClick(View v) {
        MappingUtils.jumpByAdvMapping(getActivity().getApplicationContext(), mAdBean.getMapping());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.forum_item_module_ad_2, container, false);
        mImageView = (ImageView) mView.findViewById(R.id.iv_ad);
        mImageView.setOnClickListener(this);

        // A fresh loader is created each time the view is rebuilt. The image is only requested
        // when a bean was supplied.
        mImageLodaer = new BitmapManager();
        if (mAdBean != null) {
            mImageLodaer.display(mImageView, mAdBean.getImageUrl());
        }

        return mView;
    }

}
