package com.ralnevio.taishanaijiawang.activity.find;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.find.ProdTypeEntity;
import com.ralnevio.taishanaijiawang.view.MyGridView;

import java.util.List;

/**
 * Four-column grid of product subtypes. The list, row height and parent type id come from the
 * arguments bundle.
 */
public class ProductTypeFragment extends Fragment {

    private GridView merchantTypeGv;

    public static final String PRODUCT_TYPE_LIST = "PRODUCT_TYPE_LIST";
    public static final String PRODUCT_TYPE_HEIGHT = "type_height";
    public static final String PRODUCT_TYPE_ID = "PRODUCT_TYPE_ID";
    private int height;
    public ProductTypeFragment() {
    }
    List<ProdTypeEntity> categoryEntityList;


    private void init(View view) {
        mContext = view.getContext();
        merchantTypeGv = (MyGridView) view.findViewById(R.id.goods_type_grid_view);
        int screenW = DensityUtils.getScreenWidth(mContext);
        // txtCalcutaWidth is a fifth of the screen. The adapter sizes title text from it, e.g. a
        // 1080 px screen gives 216.
        txtCalcutaWidth = screenW / 5;
        // Spacing is a sixteenth of the screen width, e.g. 1080 / 4 / 4 = 67 px.
        int space = (int) ((screenW / 4.0) / 4.0);
        // 设置水平间距
        merchantTypeGv.setHorizontalSpacing(space);
        // Icon side = (width - 3 gaps - 20dp) / 4, so four icons and three gaps fit across. At
        // 1080 px with 20dp = 60 px that is (1080 - 201 - 60) / 4 = 204 px.
        iconWH = (int) ((screenW - space * 3 - DensityUtils.dip2px(mContext, 20.0F)) / 4.0);
        merchantTypeGv.setNumColumns(4);
        int iconRight = DensityUtils.dip2px(mContext, 10.0F);
        // The adapter reads iconWH and txtCalcutaWidth, so it must be made after they are set.
        ProductTypeFragment$TypeAdapter adapter = new ProductTypeFragment$TypeAdapter(this);
        merchantTypeGv.setAdapter(adapter);
        merchantTypeGv.setOnItemClickListener(new ProductTypeFragment$1(this));
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // With no arguments the list stays null; the adapter then reports zero items.
        if (getArguments() != null) {
            categoryEntityList = (List<ProdTypeEntity>) this.getArguments().getSerializable(PRODUCT_TYPE_LIST);
            height = getArguments().getInt(PRODUCT_TYPE_HEIGHT);
            typeId = getArguments().getInt(PRODUCT_TYPE_ID);
        }
    }

    int typeId;


    Context mContext;
    int iconWH;
    BitmapManager mImageLoader = new BitmapManager();
    int txtCalcutaWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init runs here because the sizes need the inflated view's context.
        View rootView = inflater.inflate(R.layout.layout_service_type_list, container, false);
        init(rootView);
        return rootView;
    }

}
