/*
 * Shows a paged list of coupons fetched with list type "3". The list is either for browsing or,
 * when the caller asks for it, for picking one coupon to apply to an order. Arguments read in
 * onAttach(Context) set the picking mode, the order amount and a shop id, and inflaterView builds
 * the list and starts the first fetch through pullDown. Each fetch goes out through
 * MineRemoteRequestHelper and comes back in dispatchNetResponse, which passes a CouponsBean to
 * setData. setData adds the page, moves mPage forward and, on the first page, reports a count to
 * the host through CouponNumberInterface.
 */
package com.ralnevio.taishanaijiawang.activity.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.find.FindMerchantMainActivity;
import com.ralnevio.taishanaijiawang.adapter.CouponsAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.CouponBean;
import com.ralnevio.taishanaijiawang.data.CouponsBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.listener.CouponNumberInterface;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;
import com.ralnevio.taishanaijiawang.utils.ToastUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CouponNoUseFragment extends BaseTitleBarFragment {


    private AutoRefreshLayout mAutoRefreshLayout;
    private CouponsAdapter mCouponAdapter;
    private List<CouponBean> mCouponsList;
    private LoginBean mLoginBean;
    /**
     * Zero-based page index sent with each request; pullDown resets it to 0, and setData only
     * advances it after a page of at least 10 items.
     */
    private int mPage;

    public static final String GOODS_AMONUT = "goodsAmount";
    public static final String IS_USE_COUPON = "used_coupon";

    public static final String SHOP_COUPONS_ID = "shop_id_coupons";

    /**
     * Order amount parsed from the arguments; it stays 0 when the argument is missing or not a
     * number, so in picking mode only coupons whose required money parses to 0 or less, or is
     * missing, pass the amount check.
     */
    private double goodsAmount;
    /**
     * Stays null unless the host activity implements CouponNumberInterface, and setData checks it
     * before each call.
     */
    private CouponNumberInterface mCouponNumberListener;
    private boolean useCoupon;
    private String shopId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments() is read here, so this fragment expects arguments to be set before it is
        // attached.
        String amount = getArguments().getString(GOODS_AMONUT);
        useCoupon = getArguments().getBoolean(IS_USE_COUPON, false);
        shopId = getArguments().getString(SHOP_COUPONS_ID);
        if (!StringUtils.isNullOrEmpty(amount)) {
            try {
                // A value that is not a number throws, the exception is ignored, and goodsAmount
                // keeps 0.
                goodsAmount = Double.parseDouble(amount);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


        try {
            // A host that does not implement the interface makes this cast throw; the exception is
            // swallowed and the listener stays null.
            mCouponNumberListener = (CouponNumberInterface) activity;
        } catch (Exception e) {

        }

    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retrying from the failure view starts again from page 0.
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String flag, int it, String requestID, Object o) {
        super.dispatchNetResponse(flag, it, requestID, o);

        // The dialog, refresh spinner and loading view are cleared before the result is examined,
        // so they end in every branch, including the early return below.
        cancelProgressDialog();

        mAutoRefreshLayout.onRefreshComplete();

        loadSuccess();

        switch (it) {
            case 4865:
                //优惠券列表
                if ("500".equals(flag)) {
                    // A success flag without a CouponsBean payload is shown as an empty list
                    // instead of being cast.
                    if (o == null || o instanceof CouponsBean == false) {
                        loadNodata(mPage);
                        return;
                    }
                    CouponsBean couponsBean = (CouponsBean) o;
                    setData(couponsBean);
                } else if ("-1".equals(flag)) {
                    //网络请求链接失败
                    loadFailure(mPage);
                } else {
                    //列表请求无数据
                    if (mPage == 0 && o != null && !StringUtils.isNullOrEmpty(o.toString())) {
                        // On the first page, a non-empty payload's text is passed as the
                        // empty-state message; later pages use the page-based empty state.
                        loadNodata(o.toString());
                    } else {
                        loadNodata(mPage);
                    }
                }
                break;
        }
    }

    private void initView(View view) {
        mAutoRefreshLayout = (AutoRefreshLayout) view.findViewById(R.id.whole_recyclerview);
        mCouponsList = new ArrayList<>();
        // mCouponsList is the list handed to the adapter; setData changes it and then notifies the
        // layout.
        mCouponAdapter = new CouponsAdapter(mContext, mCouponsList, 3, useCoupon);  //有效
        mAutoRefreshLayout.setItemSpacing(5);
        mAutoRefreshLayout.setAdapter(mCouponAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                // Load-more reuses mPage, which setData has already moved past the last full page.
                getCouponThread();
            }
        });
        mCouponAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped view's tag is read as the coupon, and a null tag is ignored.
                CouponBean couponBean = (CouponBean) view.getTag();
                if (couponBean != null) {
                    itemJump(couponBean);
                }
            }
        });
        loading();
        pullDown();
    }

    /**
     * In picking mode, one of three outcomes follows. If the coupon is not yet valid, a toast is
     * shown. If required_money is at most goodsAmount, the coupon is returned to the caller and
     * the activity closes. Otherwise the minimum amount is shown, e.g. goodsAmount 50 and
     * required_money "60" fails 60 <= 50 and shows the tip formatted with "60.0".
     */
    final void itemJump(CouponBean couponBean) {
        if (useCoupon) {
            double amount = 0;
            String reqMoney = couponBean.getRequired_money();
            if (!StringUtils.isNullOrEmpty(reqMoney)) {
                try {
                    amount = Double.parseDouble(reqMoney);
                } catch (Exception e) {

                }
            }
            // A negative comparison of the current time against from_time is taken to mean the
            // coupon is not yet valid.
            if (DateUtils.compareTime(DateUtils.getCurrentTime(), couponBean.getFrom_time()) < 0) {
                ToastUtils.showTextImmediately(mContext, "该优惠券还未生效");
            } else if (amount <= goodsAmount) {
                Intent intent = new Intent();
                intent.putExtra("coupon", couponBean);
                // Result code 256 + 1 = 257, with the coupon in the "coupon" extra.
                mActivity.setResult(256 + 1, intent);
                mActivity.finish();
            } else {
                String msg = getString(R.string.coupon_select_max_price_tip);
                msg = ResourceFormat.format(msg, String.valueOf(amount));
                ToastUtils.showTextImmediately(mContext, msg);
            }
            return;
        }
        // Outside picking mode, shoptype 1 opens a shop page from a new TakeAwayOutShopBean
        // carrying only id and prod_count, 0 opens the merchant page, and any other value does
        // nothing.
        if (couponBean.getShoptype() == 1) {
            TakeAwayOutShopBean takeAwayOutShopBean = new TakeAwayOutShopBean();
            takeAwayOutShopBean.id = couponBean.getShopid();
            takeAwayOutShopBean.prod_count = couponBean.getProd_count();
            IntentUtils.openShopMain(mContext, takeAwayOutShopBean, takeAwayOutShopBean.prod_count, 0);
        } else if (couponBean.getShoptype() == 0) {
            FindMerchantMainActivity.launcher(mContext, String.valueOf(couponBean.getShopid()));
        }

    }

    final void getCouponThread() {
        if (mLoginBean == null) {
            // The login is read from preferences once and cached; with no login an empty user id
            // is sent.
            mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        }
        MineRemoteRequestHelper.getCouponList(this, mLoginBean != null ? mLoginBean.id : "", "3", mPage + "", shopId);
    }

    //下拉刷新
    final void pullDown() {
        mPage = 0;
        getCouponThread();
    }

    /**
     * Example: page 0 returns 10 items, so the list is cleared and filled, mPage becomes 1 and
     * load-more is re-armed; page 1 then returns 4 items, which are appended, mPage stays 1 and
     * no-more-data is set.
     */
    private void setData(CouponsBean couponsBean) {
        if (mPage == 0) {
            mCouponsList.clear();
        }
        if (mPage == 0) {
            if (couponsBean != null) {
                String cnt3 = couponsBean.getCnt3();
                // The first page also reports cnt3 as the count, with an empty type string; a
                // missing cnt3 counts as 0.
                int unexpiredNum = StringUtils.isNullOrEmpty(cnt3) ? 0 : Integer.valueOf(cnt3);
                if (mCouponNumberListener != null) {
                    mCouponNumberListener.onCouponNumberListener("", unexpiredNum + "");
                }
            } else {
                if (mCouponNumberListener != null) {
                    mCouponNumberListener.onCouponNumberListener(" ", " ");
                }
            }
        }
        List<CouponBean> ret = couponsBean.getList();
        if (ret != null) {
            if (ret.size() > 0) {
                mCouponsList.addAll(ret);
            } else {
                // An empty page shows the page-based empty state, and rows from earlier pages stay
                // in the list.
                loadNodata(mPage);
            }
            // 10 items are treated as a full page, so only then is another page requested.
            if (ret.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadState();
            } else {
                mAutoRefreshLayout.setNoMoreData();
            }
        } else {
            loadNodata(mPage);
        }
        mAutoRefreshLayout.notifyDataSetChanged();
    }


    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View v = setContentView(layoutInflater, viewGroup, R.layout.layout_autorecycle);
        initView(v);
        return v;
    }
}
