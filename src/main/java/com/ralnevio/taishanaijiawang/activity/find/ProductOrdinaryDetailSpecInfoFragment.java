/*
 * Lists the product's specification attributes. Unlike its siblings, it binds views inside
 * inflaterView, right after inflating. This sets mSpecListView before initWidget calls
 * initListView. initData reads the entity from the "proddetail" argument, and initListView hands
 * the entity's specs to an adapter on the ListView.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.find.FindProductSpecinfoListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopDetailsEntity;

public class ProductOrdinaryDetailSpecInfoFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in inflaterView, not in initWidget.
     */
    @BindView(R.id.product_detail_attr)
    ListView mSpecListView;
    FindProdShopDetailsEntity mFindProdShopDetailsEntity;

    @Override
    protected void initData() {
        super.initData();
        // The cast result is null when the key was never put.
        mFindProdShopDetailsEntity = (FindProdShopDetailsEntity) getArguments().getSerializable("proddetail");
    }

    private void initListView() {

        // The spec list is handed to the adapter as it is, with no empty check. This needs a
        // non-null entity, which is absent when newInstance got null.
        FindProductSpecinfoListAdapter adapter = new FindProductSpecinfoListAdapter(mSpecListView, mFindProdShopDetailsEntity.getSpecs());

        mSpecListView.setAdapter(adapter);

    }

    @Override
    protected void dispatchNetResponse(String action, int errorType, String errorMessage, Object responseObj) {

    }

    public static ProductOrdinaryDetailSpecInfoFragment newInstance(FindProdShopDetailsEntity mFindProdShopDetailsEntity) {
        ProductOrdinaryDetailSpecInfoFragment fragment = new ProductOrdinaryDetailSpecInfoFragment();
        Bundle bundle = new Bundle();
        if (mFindProdShopDetailsEntity != null) {
            bundle.putSerializable("proddetail", mFindProdShopDetailsEntity);
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // initListView relies on mSpecListView, which inflaterView has already bound.
        initListView();
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ordinary_product_detailinfo_attr, null);
        // Binding right after inflation means the field is ready before any later lifecycle step
        // uses it.
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
