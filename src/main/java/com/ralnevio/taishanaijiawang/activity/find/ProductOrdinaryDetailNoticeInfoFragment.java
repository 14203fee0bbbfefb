/*
 * Lists the product's notice entries. initData reads the entity from the "proddetail" argument.
 * initWidget binds the ListView and then passes the entity's tips to displayNoticeInfo, which sets
 * an adapter only when there is at least one tip. newInstance stores the entity in the bundle only
 * when it is non-null.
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
import com.ralnevio.taishanaijiawang.adapter.find.FindProductNoticeListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopDetailsEntity;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopDetailsNotifyEntity;

import java.util.List;

public class ProductOrdinaryDetailNoticeInfoFragment extends BaseFragment {

    @BindView(R.id.product_notice_lv)
    ListView mProductNoticeLv;

    FindProdShopDetailsEntity mFindProdShopDetailsEntity;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ordinary_product_detailinfo_notice, null);
    }


    /**
     * When the list is null or empty, no adapter is set and the ListView stays blank.
     */
    private void displayNoticeInfo(List<FindProdShopDetailsNotifyEntity> notifyEntities) {
        if (null == notifyEntities) return;
        if (notifyEntities.isEmpty()) return;

        // The adapter receives both the ListView and the list. For example, three tips produce an
        // adapter over those three entries.
        FindProductNoticeListAdapter adapter = new FindProductNoticeListAdapter(mProductNoticeLv, notifyEntities);
        mProductNoticeLv.setAdapter(adapter);
    }

    @Override
    protected void dispatchNetResponse(String action, int errorType, String errorMessage, Object responseObj) {

    }

    public static ProductOrdinaryDetailNoticeInfoFragment newInstance(FindProdShopDetailsEntity mFindProdShopDetailsEntity) {
        ProductOrdinaryDetailNoticeInfoFragment fragment = new ProductOrdinaryDetailNoticeInfoFragment();
        Bundle bundle = new Bundle();
        if (mFindProdShopDetailsEntity != null) {
            bundle.putSerializable("proddetail", mFindProdShopDetailsEntity);
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initData() {
        super.initData();
        // The cast result is null when the key was never put.
        mFindProdShopDetailsEntity = (FindProdShopDetailsEntity) getArguments().getSerializable("proddetail");
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // The bind must come first, because displayNoticeInfo uses mProductNoticeLv.
        ButterKnife.bind(this, parentView);
        // This needs a non-null entity. The argument bundle has none when newInstance was passed
        // null.
        displayNoticeInfo(mFindProdShopDetailsEntity.getTips());
    }
}
