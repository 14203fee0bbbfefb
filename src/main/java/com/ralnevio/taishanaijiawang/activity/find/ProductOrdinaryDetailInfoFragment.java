/*
 * Shows a product detail area whose content is one of three child fragments, chosen by a radio
 * group: image-and-text, spec attributes or notices. The product entity comes from the argument
 * bundle in initData, and each child is built from it on first selection. The shown child is
 * placed in product_content_fl through the child fragment manager, and every other child already
 * created is hidden. initWidget binds the views and then checks the first tab. Checking that tab
 * fires the listener and passes on mFindProdShopDetailsEntity as it stands, so initData must have
 * set it before initWidget runs.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopDetailsEntity;

public class ProductOrdinaryDetailInfoFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in initWidget. Its checked button id decides which child fragment
     * showCheckFragmnet shows.
     */
    @BindView(R.id.detail_product_radiogroup)
    RadioGroup mRadioGroup;

    /**
     * The three children stay null until their tab is first checked. After that they are reused,
     * so each child is created at most once per instance of this fragment.
     */
    BaseFragment mProductImgtxtFragmnet;
    BaseFragment mProductSpecFragmnet;
    BaseFragment mProductNoticeFragmnet;

    /**
     * Read from the "proddetail" argument. It is null when newInstance was given null, and in that
     * case the children receive null too.
     */
    FindProdShopDetailsEntity mFindProdShopDetailsEntity;

    /**
     * The listener is registered before any button is checked, so the setChecked at the end goes
     * through onCheckedChanged.
     */
    private void initTabView() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.detail_img_txt_check:
                        //切换到 产品详情图文
                        if (mProductImgtxtFragmnet == null) {
                            mProductImgtxtFragmnet = ProductOrdinaryDetailImgTxtInfoFragment.newInstance(mFindProdShopDetailsEntity);
                        }

                        showCheckFragmnet(mProductImgtxtFragmnet);
                        break;
                    case R.id.detail_product_attr_info_check:
                        //切换到产品规格属性

                        if (mProductSpecFragmnet == null) {
                            mProductSpecFragmnet = ProductOrdinaryDetailSpecInfoFragment.newInstance(mFindProdShopDetailsEntity);
                        }
                        showCheckFragmnet(mProductSpecFragmnet);
                        break;
                    case R.id.detail_product_notice_check:
                        //切换到 产品须知
                        if (mProductNoticeFragmnet == null) {
                            mProductNoticeFragmnet = ProductOrdinaryDetailNoticeInfoFragment.newInstance(mFindProdShopDetailsEntity);
                        }
                        showCheckFragmnet(mProductNoticeFragmnet);
                        break;
                    default:
                        break;

                }
            }
        });

        // Checking the image-text button after the listener exists makes the first tab build and
        // show its fragment. Without this call the container starts empty.
        RadioButton radioButton = (RadioButton) mRadioGroup.findViewById(R.id.detail_img_txt_check);
        radioButton.setChecked(true);
    }

    /**
     * The entity is stored under "proddetail" only when it is non-null. The bundle is always
     * attached, so getArguments in initData does not return null for instances made here.
     */
    public static ProductOrdinaryDetailInfoFragment newInstance(FindProdShopDetailsEntity mFindProdShopDetailsEntity) {

        ProductOrdinaryDetailInfoFragment fragment = new ProductOrdinaryDetailInfoFragment();
        Bundle bundle = new Bundle();
        if (mFindProdShopDetailsEntity != null) {
            bundle.putSerializable("proddetail", mFindProdShopDetailsEntity);
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Every created child is hidden in the same transaction, and then the chosen one is shown. At
     * most one child is visible after the commit.
     */
    final void showCheckFragmnet(BaseFragment checkFragmnet) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (mProductImgtxtFragmnet != null) {
            transaction.hide(mProductImgtxtFragmnet);
        }

        if (mProductSpecFragmnet != null) {
            transaction.hide(mProductSpecFragmnet);
        }

        if (mProductNoticeFragmnet != null) {
            transaction.hide(mProductNoticeFragmnet);
        }

        // The child is added only on its first selection. Adding a fragment that is already added
        // makes the transaction throw IllegalStateException.
        if (!checkFragmnet.isAdded()) {
            transaction.add(R.id.product_content_fl, checkFragmnet);
        }
        transaction.show(checkFragmnet);

        // This commits even after the host's state has been saved. In that case the tab switch may
        // not survive a state restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void dispatchNetResponse(String action, int errorType, String errorMessage, Object responseObj) {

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
        ButterKnife.bind(this, parentView);
        initTabView();
    }


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated with a null parent, so layout_* attributes on the layout's root are
        // not applied.
        return inflater.inflate(R.layout.fragment_ordinary_product_detailinfo, null);
    }
}
