/*
 * Drives a recommendation screen: a pull-to-refresh list of recommended products under a header
 * that holds the user's followed shops, a detail panel for the selected followed shop, and a strip
 * of top shops. loadData either resets or keeps the page counter and asks FindRequestHelper for
 * the index. The answer arrives later in dispatchNetResponse, which routes it by request id to
 * setShopData (header plus one list page) or to setShopDetail (detail panel). Shop details already
 * received are kept in cacheMerchant by shop id and cleared on every full reload, so showing a
 * followed shop again needs no new request. onResume re-reads the stored login and reloads when
 * the user changes.
 */
package com.ralnevio.taishanaijiawang.activity.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.RecommendShopListActivity;
import com.ralnevio.taishanaijiawang.activity.RedPacketMainActivity;
import com.ralnevio.taishanaijiawang.activity.coupon.CouponGetActivity;
import com.ralnevio.taishanaijiawang.activity.find.FindMerchantMainActivity;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.adapter.find.FindGzShopListAdapter;
import com.ralnevio.taishanaijiawang.adapter.find.FindRecommendAdapter;
import com.ralnevio.taishanaijiawang.adapter.find.FindRecommendBusListAdapter;
import com.ralnevio.taishanaijiawang.adapter.find.FindRecommentProductAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.find.DeductEntity;
import com.ralnevio.taishanaijiawang.data.find.FindGZMerchantBean;
import com.ralnevio.taishanaijiawang.data.find.FindLoveshopIndexBean;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;
import com.ralnevio.taishanaijiawang.data.find.GiveEntity;
import com.ralnevio.taishanaijiawang.data.find.RecommendProdEntity;
import com.ralnevio.taishanaijiawang.data.find.ReturnEntity;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppRecommendedShopEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.view.HorizontalListView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.dialog.ConnWifiDialog;
import com.ralnevio.taishanaijiawang.view.dialog.OpeningTimeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindRecommendFragment extends BaseTitleBarFragment {
    /**
     * Logged-in user read from mUserPreference under "APP_USER_KEY"; null when nobody is logged
     * in, in which case the index request is sent with a null key.
     */
    LoginBean mLoginBean;
    /**
     * Hosts the header and the product list; both pull-to-refresh and load-more come back through
     * loadData.
     */
    AutoRefreshLayout mAutoRefreshLayout;
    private FindRecommendAdapter mFindRecommendAdapter;
    /**
     * Backing list shared with mFindRecommendAdapter; setlistData clears it on page 0 and appends
     * to it on later pages, then notifies the layout.
     */
    private List<RecommendProdEntity> mRecommendProdList;
    /**
     * Container inside the header, shown only when the first page returned products.
     */
    private LinearLayout mRecommendProdListLy;
    /**
     * Header inflated once in listViewWidget; every header lookup (followed shops, detail panel,
     * top shops) goes through it, so it must exist before any response is handled.
     */
    private View headerView;
    private HorizontalListView gzListView;
    private HorizontalListView recommendListView;
    private View mView;
    /**
     * Page index sent with the index request. It is set back to 0 on reload and incremented in
     * setlistData only after a page of 10 or more items, so a short page leaves it unchanged.
     */
    private int mPage = 0;
    /**
     * Shop details by shop id, filled by setShopDetail and read when a followed shop is tapped;
     * cleared by loadData(true) so a refresh fetches details again.
     */
    Map<String, FindGZMerchantBean> cacheMerchant = new HashMap<>();
    //是否打烊
    private boolean isoverwithshop(FindGZMerchantBean bean) {
        // Either condition alone counts as closed: isClose equal to 1, or the current time outside
        // the from/to hours as judged by DateUtils.isWithinTime.
        return bean.getIsClose()==1||!DateUtils.isWithinTime(bean.getFromTime(),
                bean.getToTime());
    }
    /**
     * 获取查找列表线程
     * */
    private void getFindListThread(){
        // The user id is sent as the key when logged in; the reply returns through
        // dispatchNetResponse under request id 4369 with the current mPage.
        String key = null;
        if (mLoginBean!=null){
           key = mLoginBean.id;
        }
        FindRequestHelper.getLovedShopIndex(this,mPage,key);
    }
    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Kept in mView because listViewWidget looks the refresh layout up in it.
        mView = setContentView(layoutInflater,viewGroup, R.layout.fragment_find_recommend);
        return mView;
    }

    @Override
    protected void initData() {
        super.initData();
        // Stored so getFindListThread can send the user id; onResume reads the same key again and
        // compares.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // Order matters: the layout, adapter and header must exist before loadData sends a request
        // whose reply writes into them.
        listViewWidget();
        loading();
        loadData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化组件
     * */
    private void listViewWidget(){
        mAutoRefreshLayout = (AutoRefreshLayout)mView.findViewById(R.id.align_listview);
        int width = mAppcation.screenWidth;
        // Item height keeps a 700:285 ratio to the screen width; for example a width of 1080 gives
        // 1080 * 285 / 700 = 439, the integer division dropping the fraction.
        int height = width * 285 / 700;
        mRecommendProdList = new ArrayList<>();
        mFindRecommendAdapter = new FindRecommendAdapter(mContext,mRecommendProdList,width,height);

        // Inflated without a parent; setHeaderView below attaches it to the refresh layout.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.find_listview_headview_new, null);
        mRecommendProdListLy = (LinearLayout)headerView.findViewById(R.id.recommend_prod_list);
        mAutoRefreshLayout.setHeaderView(headerView);
        mAutoRefreshLayout.setItemSpacing(1);
        // BOTH turns on pull-down refresh and load-more; the listener maps them to loadData(true)
        // and loadData(false).
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(mFindRecommendAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
    }

    /**
     * 加载数据
     * */
    final void loadData(boolean isReload){
        // A reload drops cached shop details and restarts at page 0; load-more keeps mPage as
        // setlistData left it.
        if (isReload){
            cacheMerchant.clear();
            mPage = 0 ;
        }
        getFindListThread();
    }

    private void setShopData(FindLoveshopIndexBean bean){
        // A null body is handled as a failure for the current page.
        if (bean!=null){
            loadSuccess();
            // The header is rebuilt on every successful index reply, including load-more pages,
            // before the list page is added.
            setheadViewData(bean);
            setlistData(bean.getAdlist());
            // Only the first page scrolls to the top, so appending later pages does not move the
            // list.
            if (mPage==0){
                mAutoRefreshLayout.scrollToPosition(0);
            }
        }
        else{
            loadFailure(mPage);
        }
    }

    /**
     * isShow only decides whether a progress dialog appears; dispatchNetResponse cancels it for
     * any reply. The detail comes back under request id 4370.
     */
    final void getShopDetail(String shopId,String userId,boolean isShow){
        if (isShow){
            showProgressDialog();
        }
        FindRequestHelper.getLovedShopDetail(this,shopId,userId);
    }
    /**
     * Fills the followed-shop detail panel in the header from bean and caches bean by shop id,
     * hiding the panel instead when appType is 61 or bean is null. Each call looks every view up
     * again and reattaches every listener, so the panel and its buttons always follow the latest
     * bean.
     */
    final void setShopDetail(FindGZMerchantBean bean){
        // appType为61时屏蔽关注店铺详情
        View view_detail = headerView.findViewById(R.id.gz_shop_detail_layout);

        if (Constant.appType==61){
            view_detail.setVisibility(View.GONE);
            return;
        }
        //没有数据
        if (null==bean){
            view_detail.setVisibility(View.GONE);
            return;
        }else{
            // Cached before drawing, so a later tap on the same shop in setheadViewData reuses
            // this object without a request.
            cacheMerchant.put(bean.getShopid(),bean);
        }
        view_detail.setVisibility(View.VISIBLE);
        View view_notice = headerView.findViewById(R.id.detail_notice);
        final TextView notice = (TextView) headerView.findViewById(R.id.notice_msg);
        ImageView clornotice = (ImageView) headerView.findViewById(R.id.cloarNotice);
        // Clearing the notice on the bean also clears it in cacheMerchant, which holds the same
        // object, so reopening this shop from the cache shows no notice.
        clornotice.setOnClickListener(v -> {
            bean.setNotice(null);
            view_notice.setVisibility(View.GONE);
        });


        TextView shopName = (TextView) headerView.findViewById(R.id.shop_name);

        if (!StringUtils.isNullOrEmpty(bean.getNotice())) {
            view_notice.setVisibility(View.VISIBLE);
            notice.setText(bean.getNotice());
        } else {
            view_notice.setVisibility(View.GONE);
        }
        shopName.setText(bean.getShopname());
        ImageView couponImage = (ImageView) headerView.findViewById(R.id.coupons);
        ImageView couponRedImage = (ImageView) headerView
                .findViewById(R.id.coupons_red);// 红点
        ImageView hongBaoImage = (ImageView) headerView
                .findViewById(R.id.hongbao);
        ImageView hongBaoRedImage = (ImageView) headerView
                .findViewById(R.id.hongbao_red);// 红点
        ImageView marketFiremen = (ImageView) headerView
                .findViewById(R.id.market_fireman);
        TextView txt_awayTips = (TextView) headerView
                .findViewById(R.id.txt_awaytips);

        View hongbaoView =  headerView
                .findViewById(R.id.btn_hongbao);
        View couponsView = headerView
                .findViewById(R.id.btn_coupons);
        View awayView =headerView
                .findViewById(R.id.btn_awaytips);

        // The bean travels as the view tag, and each click handler below reads the shop from the
        // tapped view rather than from a field.
        hongbaoView.setTag(bean);
        couponsView.setTag(bean);
        awayView.setTag(bean);
        hongbaoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                FindGZMerchantBean merchantBean = (FindGZMerchantBean)v.getTag();

                // Opens the red packet screen only for a positive lucky count; otherwise the tap
                // does nothing.
                if (merchantBean.getLucky() > 0) {
                    Intent intent = new Intent(mContext,
                            RedPacketMainActivity.class);
                    intent.putExtra("KEY_SHOPID", merchantBean.getShopid());
                    mContext.startActivity(intent);
                }

            }
        });
        couponsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FindGZMerchantBean merchantBean = (FindGZMerchantBean)v.getTag();
                // Same rule as the red packet button: only a positive coupon count opens the
                // coupon screen.
                if (merchantBean.getCoupon() > 0) {
                    Intent intent = new Intent(mContext,
                            CouponGetActivity.class);
                    intent.putExtra("shop_id_coupons", merchantBean.getShopid());
                    startActivity(intent);
                }

            }
        });
        awayView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FindGZMerchantBean merchantBean = (FindGZMerchantBean)v.getTag();
                // Type 1 with wifi 1 opens the wifi dialog and type 1 without it shows the notice
                // popup; other types show opening hours when wifi is 0 and the wifi dialog
                // otherwise.
                if (merchantBean.getTypeId() == 1) {

                    if (merchantBean.getWifi() == 1) {
                        ConnWifiDialog connWifiDialog = new ConnWifiDialog(
                                mContext, merchantBean.getWifilist());
                        connWifiDialog
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {

                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        ConnWifiDialog wifiDialog = (ConnWifiDialog) dialog;
                                        // Whatever closes the dialog, dismissal marks it
                                        // cancelled.
                                        wifiDialog.setCancelled(true);

                                    }
                                });
                        connWifiDialog.show();
                    } else {
                        showMenuNoticePopWindow(mAutoRefreshLayout,merchantBean);
                    }
                } else {
                    if (merchantBean.getWifi() == 0) {

                        new OpeningTimeDialog(mContext, bean).show();
                    } else {
                        ConnWifiDialog connWifiDialog = new ConnWifiDialog(
                                mContext, merchantBean.getWifilist());
                        connWifiDialog
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {

                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        ConnWifiDialog wifiDialog = (ConnWifiDialog) dialog;
                                        wifiDialog.setCancelled(true);

                                    }
                                });

                        connWifiDialog.show();
                    }
                }
            }
        });

        // Label and icon follow the same type and wifi branches as the click handler above; a
        // non-type-1 shop without wifi shows an open or closed icon chosen by isoverwithshop.
        if (bean.getTypeId() == 1) {
            if (bean.getWifi() == 1) {
                txt_awayTips.setText("免费WIFI");
                marketFiremen.setImageResource(R.drawable.tab_shop_icon_wifi3);
            } else {
                txt_awayTips.setText("外卖须知");
                marketFiremen
                        .setImageResource(R.drawable.tab_shop_icon_wifi0);
            }
        } else {
            if (bean.getWifi() == 0) {//没有wifi
                if (!isoverwithshop(bean)) {

                    marketFiremen
                            .setImageResource(R.drawable.tab_shop_icon_open);
                } else {

                    marketFiremen
                            .setImageResource(R.drawable.tab_shop_icon_close);
                }
                txt_awayTips.setText("营业时间");

            } else {
                marketFiremen.setImageResource(R.drawable.tab_shop_icon_wifi3);
                txt_awayTips.setText("免费WIFI");
            }
        }
        // The red dot and the filled icon appear only for a positive count, matching the click
        // rule.
        if (bean.getCoupon() > 0) {// 有优惠券
            couponRedImage.setVisibility(View.VISIBLE);
            couponImage.setImageResource(R.drawable.tab_shop_icon_coupon1);
        } else {
            couponRedImage.setVisibility(View.GONE);
            couponImage.setImageResource(R.drawable.tab_shop_icon_coupon0);
        }
        if (bean.getLucky() > 0) {// 有红包
            hongBaoRedImage.setVisibility(View.VISIBLE);
            hongBaoImage.setImageResource(R.drawable.tab_shop_icon_lucky1);
        } else {
            hongBaoRedImage.setVisibility(View.GONE);
            hongBaoImage.setImageResource(R.drawable.tab_shop_icon_lucky0);
        }
        // 满减，赠送布局
        LinearLayout reduceLayout = (LinearLayout) headerView
                .findViewById(R.id.reduce_layout);
        LinearLayout giveLayout = (LinearLayout) headerView
                .findViewById(R.id.give_layout);
        LinearLayout returnLayout = (LinearLayout) headerView
                .findViewById(R.id.return_layout);
        TextView reduceText = (TextView) headerView
                .findViewById(R.id.txt_reductcount);
        TextView giveText = (TextView) headerView
                .findViewById(R.id.txt_giveproduct);
        TextView returnText = (TextView) headerView
                .findViewById(R.id.txt_returncount);
        TextView detail = (TextView) headerView.findViewById(R.id.price_detail);
        detail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    //进入店铺首页
                if (bean.getTypeId()==0){
                    FindMerchantMainActivity.launcher(mContext,bean.getShopid());
                }
                else{
                    TakeAwayOutShopBean shopBean = setShopBean(bean);
                    shopBean.prod_count = Integer.parseInt(bean.getProductCount());
                    IntentUtils.openShopMain(mContext,shopBean,shopBean.prod_count,0);
                }
            }
        });

        // Set true when any of the three tips is non-empty; the surrounding price list is shown
        // only then.
        boolean isDiscount = false;
        String reduceTip = getReduceTip(bean.getDeduct());
        String giveTip = getGiveTip(bean.getGive());
        String returnTip = getRetunTip(bean.getRetrunArr());
        if (!StringUtils.isNullOrEmpty(reduceTip)) {
            isDiscount = true;
            reduceLayout.setVisibility(View.VISIBLE);
            reduceText.setText(reduceTip);
        } else {
            reduceLayout.setVisibility(View.GONE);
        }

        if (!StringUtils.isNullOrEmpty(giveTip)) {
            isDiscount = true;
            giveLayout.setVisibility(View.VISIBLE);
            giveText.setText(giveTip);
        } else {
            giveLayout.setVisibility(View.GONE);
        }

        if (!StringUtils.isNullOrEmpty(returnTip)) {
            isDiscount = true;
            returnLayout.setVisibility(View.VISIBLE);
            returnText.setText(returnTip);
        } else {
            returnLayout.setVisibility(View.GONE);
        }

        if (isDiscount) {
            LinearLayout pricelist = (LinearLayout) headerView.findViewById(R.id.layout_pricelist);
            pricelist.setVisibility(View.VISIBLE);
        } else {
            LinearLayout pricelist = (LinearLayout) headerView.findViewById(R.id.layout_pricelist);
            pricelist.setVisibility(View.GONE);
        }
        GridView merchantProduct = (GridView) headerView.findViewById(R.id.merchantproductGridView);
        // A null or empty product list clears the grid adapter so the previous shop's products are
        // not left on screen.
        if (bean.getProdlist() != null && !bean.getProdlist().isEmpty()) {
            merchantProduct.setAdapter(new FindRecommentProductAdapter(mContext, bean.getProdlist()));
            merchantProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // Type 1 opens the whole shop whichever product was tapped; other types open
                    // details for the product at the tapped position.
                    if (bean.getTypeId() == 1) {
                        TakeAwayOutShopBean shopBean = setShopBean(bean);
                        shopBean.prod_count = Integer.parseInt(bean.getProductCount());
                        IntentUtils.openShopMain(mContext,shopBean,shopBean.prod_count,0);
                    } else {
                        FindProdListBean findProdListBean = bean.getProdlist().get(position);
                        ProductDetailsActivity.laucnher(mContext,String.valueOf(findProdListBean.id));
                    }
                }
            });
        } else {
            merchantProduct.setAdapter(null);
        }

    }
    /**
     * Copies a followed-shop bean into a TakeAwayOutShopBean for IntentUtils.openShopMain. The
     * shop id must be numeric or Integer.parseInt throws; numeric times and scope are turned into
     * strings by concatenating "".
     */
    final TakeAwayOutShopBean setShopBean(FindGZMerchantBean beans) {
        TakeAwayOutShopBean shopbean = new TakeAwayOutShopBean();
        shopbean.id = Integer.parseInt(beans.getShopid());
        shopbean.name = beans.getShopname();
        shopbean.picture = beans.getLogoImage();
        shopbean.userid = beans.getUserid();
        shopbean.nickname = beans.getNickname();
        shopbean.headimage = beans.getHeadimage();
        shopbean.score = beans.getScore();
        shopbean.sale_count = beans.getSaleCount();
        shopbean.longitude = beans.getLongitude();
        shopbean.latitude = beans.getLatitude();
        shopbean.transit_time = beans.getTransitTime() + "";
        shopbean.least_money = beans.getLeastMoney();
        shopbean.shipping_fee = beans.getShippingFee();
        shopbean.telephone = beans.getPhone();
        shopbean.from_time = beans.getFromTime();
        shopbean.to_time = beans.getToTime();
        shopbean.certpicture = beans.getCertpicture();
        shopbean.address = beans.getAddress();
        shopbean.avg_transit_time = beans.getAvgTransitTime() + "";
        shopbean.notice = beans.getNotice();
        shopbean.invoice = beans.getInvoice();
        shopbean.quality_score = beans.getQualityScore();
        shopbean.transit_score = beans.getTransitScore();
        shopbean.shipping_scope = beans.getShippingScope() + "";
        shopbean.collect_flag = beans.getCollect_flag();
        shopbean.rest_from = beans.getRest_from();
        shopbean.rest_to = beans.getRest_to();
        List<TakeAwayOutShopBean.DeductEntity> deductEntities = new ArrayList<TakeAwayOutShopBean.DeductEntity>();
        List<DeductEntity> deductEntityList = beans.getDeduct();
        // The deduct, give and return lists are assigned only when the source has entries, so for
        // null or empty input those fields keep whatever a new TakeAwayOutShopBean starts with.
        if (deductEntityList != null && deductEntityList.size() > 0) {
            for (int i = 0; i < deductEntityList.size(); i++) {
                // Inner-class entries need an enclosing TakeAwayOutShopBean instance; a new one is
                // made for each entry instead of using shopbean.
                TakeAwayOutShopBean.DeductEntity deductEntity = new TakeAwayOutShopBean().new DeductEntity();
                deductEntity.cost = deductEntityList.get(i).getCost();
                deductEntity.money = deductEntityList.get(i).getMoney();
                deductEntities.add(deductEntity);
            }
            shopbean.deduct = deductEntities;
        }
        shopbean.isClose = beans.getIsClose();
        shopbean.coupon = beans.getCoupon();
        List<TakeAwayOutShopBean.GiveEntity> giveEntities = new ArrayList<TakeAwayOutShopBean.GiveEntity>();
        List<GiveEntity> giveEntityList = beans.getGive();
        if (giveEntityList != null && giveEntityList.size() > 0) {
            for (int i = 0; i < giveEntityList.size(); i++) {
                // Each give entry copies cost, id, count and name one to one.
                TakeAwayOutShopBean.GiveEntity giveEntity = new TakeAwayOutShopBean().new GiveEntity();
                giveEntity.cost = giveEntityList.get(i).getCost();
                giveEntity.id = giveEntityList.get(i).getId();
                giveEntity.count = giveEntityList.get(i).getCount();
                giveEntity.name = giveEntityList.get(i).getName();
                giveEntities.add(giveEntity);
            }
            shopbean.giveEntity = giveEntities;
        }
        List<TakeAwayOutShopBean.ReturnEntity> returnEntities = new ArrayList<TakeAwayOutShopBean.ReturnEntity>();
        List<ReturnEntity> returnEntityList = beans.getRetrunArr();
        if (returnEntityList != null && returnEntityList.size() > 0) {
            for (int i = 0; i < returnEntityList.size(); i++) {
                TakeAwayOutShopBean.ReturnEntity returnEntity = new TakeAwayOutShopBean().new ReturnEntity();
                returnEntity.cost = returnEntityList.get(i).getCost();
                // Each return entry keeps its cap in max_money alongside cost and money.
                returnEntity.max_money = returnEntityList.get(i).getMax_money();
                returnEntity.money = returnEntityList.get(i).getMoney();
                returnEntities.add(returnEntity);
            }
            shopbean.returnEntity = returnEntities;
        }
        shopbean.nextday_flag = beans.nextday_flag;
        shopbean.send_flag = beans.send_flag;
        shopbean.send_fee = beans.send_fee;
        shopbean.cash_flag = beans.getCash_flag();
        shopbean.clerk_cnt = beans.getClerk_cnt();
        shopbean.wifi = beans.getWifi();
        shopbean.wifilist = beans.getWifilist();
        // collect_count is set only for a non-empty string; Integer.valueOf throws on text that is
        // not a number.
        if (!StringUtils.isNullOrEmpty(beans.getCollectCount())) {
        	shopbean.collect_count = Integer.valueOf(beans.getCollectCount());
        }
        return shopbean;
    }
    /**
     * Full-screen popup listing the shop's reduce, give and return tips and its notice, each
     * section hidden when empty. It is focusable and outside-touchable with a background drawable
     * set, and the close image dismisses it.
     */
    final void showMenuNoticePopWindow(View parentView, FindGZMerchantBean bean) {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.notice_price, null);
        final PopupWindow pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.update();
        pop.setBackgroundDrawable(new BitmapDrawable());
        ImageView cloarNotice = (ImageView) popView.findViewById(R.id.cloar_notice);
        TextView priceTextView = (TextView) popView.findViewById(R.id.tv_notice_price);
        TextView returnTextView = (TextView) popView.findViewById(R.id.tv_notice_return);
        TextView giveTextView = (TextView) popView.findViewById(R.id.tv_notice_give);
        TextView noticeTextView = (TextView) popView.findViewById(R.id.tv_notice);
        View delLayout = popView.findViewById(R.id.layout_notice_del);
        View reLayout = popView.findViewById(R.id.layout_notice_re);
        View giveLayout = popView.findViewById(R.id.layout_notice_give);
        // The same tip builders as the detail panel are used, so the popup and panel show
        // identical text.
        String reduceTip = getReduceTip(bean.getDeduct());
        if (!StringUtils.isNullOrEmpty(reduceTip)) {
            delLayout.setVisibility(View.VISIBLE);
            priceTextView.setText(reduceTip);
        } else {
            delLayout.setVisibility(View.GONE);
        }

        String giveTip = getGiveTip(bean.getGive());
        if (!StringUtils.isNullOrEmpty(giveTip)) {
            giveLayout.setVisibility(View.VISIBLE);
            giveTextView.setText(giveTip);
        } else {
            giveLayout.setVisibility(View.GONE);
        }

        String returnTip = getRetunTip(bean.getRetrunArr());
        if (!StringUtils.isNullOrEmpty(returnTip)) {
            reLayout.setVisibility(View.VISIBLE);
            returnTextView.setText(returnTip);
        } else {
            reLayout.setVisibility(View.GONE);
        }

        if (!StringUtils.isNullOrEmpty(bean.getNotice())) {
            noticeTextView.setVisibility(View.VISIBLE);
            noticeTextView.setText(bean.getNotice());
        } else {
            noticeTextView.setVisibility(View.GONE);
        }

        cloarNotice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        // Shown centred in the window that holds parentView, with no offset.
        pop.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }


    /**
     * Builds one entry per rule as 满cost减money, each number passed through
     * MathExtendUtil.trimTrailingZeros, joined by commas with none after the last; two rules give
     * "满A减B,满C减D". A null or empty list returns null, which callers treat as hidden.
     */
    private String getReduceTip(List<DeductEntity> items) {
        if (items != null && !items.isEmpty()) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int j = 0; j < items.size(); j++) {
                stringBuffer.append("满" + MathExtendUtil.trimTrailingZeros(String.valueOf(items.get(j).getCost())) + "减" + MathExtendUtil.trimTrailingZeros(String.valueOf(items.get(j).getMoney())));
                if (j != items.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            return stringBuffer.toString();

        } else {
            return null;
        }

    }
    /**
     * Same joining as getReduceTip with entries 满cost赠送 followed by name, count and 份; only cost
     * is trimmed, name and count are appended as they are.
     */
    private String getGiveTip(List<GiveEntity> items) {
        if (items != null && !items.isEmpty()) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int j = 0; j < items.size(); j++) {
                stringBuffer.append("满" + MathExtendUtil.trimTrailingZeros(String.valueOf(items.get(j).getCost())) + "赠送" + items.get(j).getName() + items.get(j).getCount() + "份");
                if (j != items.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            return stringBuffer.toString();

        } else {
            return null;
        }
    }
    /**
     * Each entry reads 每满¥cost返¥money,¥max封顶 and already contains a comma, so with several entries
     * the separating comma looks the same as the inner one.
     */
    private String getRetunTip(List<ReturnEntity> items) {
        if (items != null && !items.isEmpty()) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int j = 0; j < items.size(); j++) {
                stringBuffer.append("每满¥" + MathExtendUtil.trimTrailingZeros(String.valueOf(items.get(j).getCost())) + "返¥" + MathExtendUtil.trimTrailingZeros(String.valueOf(items.get(j).getMoney())) + ",¥" + MathExtendUtil.trimTrailingZeros(String.valueOf(items.get(j).getMax_money())) + "封顶");
                if (j != items.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            return stringBuffer.toString();

        } else {
            return null;
        }
    }
    /**
     * Starts the login screen and returns false when no user is stored; returns true otherwise.
     */
    private boolean isLogin(){
        if (mLoginBean==null){
            startActivity(new Intent(mContext, LoginActivity.class));
            return false;
        }
       return true;
    }

    /**
     * 设置头部数据
     */
    private void setheadViewData(FindLoveshopIndexBean bean){
        if (bean!=null){

            gzListView = (HorizontalListView)headerView.findViewById(R.id.gz_shop_list);
            View gzLayout = headerView.findViewById(R.id.gz_ly);
            TextView gzCount = (TextView)headerView.findViewById(R.id.gz_shop_count);

            //如果没有关注店铺,隐藏布局
            if (null==bean.getShoplist()||bean.getShoplist().isEmpty()){
                gzLayout.setVisibility(View.GONE);
            }
            //有关注店铺
            else{
                // The first followed shop's message count is set to 0 before the adapter is built
                // from the list.
                bean.getShoplist().get(0).setMsgCount(0);
                gzLayout.setVisibility(View.VISIBLE);
                // Count label is the size of the followed list, for example three shops give
                // 已关注3家.
                gzCount.setText("已关注"+bean.getShoplist().size()+"家");
                gzListView.getLayoutParams().height = DensityUtils.dipToPx(mContext,80);
                final BitmapParam params = new BitmapParam(DensityUtils.dipToPx(mContext,80),DensityUtils.dipToPx(mContext,80));
                final FindGzShopListAdapter adapter = new FindGzShopListAdapter(mContext,bean.getShoplist(),params);
                // appType为61时不选中任何店铺
                if (Constant.appType==61)
                    adapter.setSelectedPosition(-1);
                gzListView.setAdapter(adapter);
                gzListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Tapping clears that shop's message count, then with appType 61 opens the
                        // shop directly; otherwise it shows the detail from cacheMerchant, or
                        // requests it with a progress dialog and lets setShopDetail draw the
                        // reply.
                        FindGZMerchantBean gzmerchantBean = bean.getShoplist().get(i);
                        gzmerchantBean.setMsgCount(0);
                        // appType为61时不显示店铺详情，直接跳转店铺
                        if (Constant.appType==61){
                            if (gzmerchantBean.getTypeId()==0){
                                FindMerchantMainActivity.launcher(mContext,gzmerchantBean.getShopid()+"");
                            }else{
                                TakeAwayOutShopBean shopBean = new TakeAwayOutShopBean();
                                shopBean.id = Integer.parseInt(gzmerchantBean.getShopid());
                                shopBean.prod_count = Integer.parseInt(gzmerchantBean.getProductCount());
                                IntentUtils.openShopMain(mContext,shopBean,shopBean.prod_count,0);
                            }
                        }else{

                            FindGZMerchantBean tmp = cacheMerchant.get(gzmerchantBean.getShopid());
                            if (tmp==null){
                                // Reads mLoginBean.id directly, so this branch needs a stored
                                // login.
                                getShopDetail(gzmerchantBean.getShopid(),mLoginBean.id,true);
                            }
                            else{
                                setShopDetail(tmp);
                            }
                        }

                        // Selection moves after either branch so the highlight follows the tapped
                        // shop in both modes.
                        adapter.setSelectedPosition(i);
                    }
                });
            }
            // The detail panel is redrawn from the index reply even when there are no followed
            // shops; a null shopdetail hides it.
            setShopDetail(bean.getShopdetail());
            View view_recommend = headerView.findViewById(R.id.recommend_layout);
            recommendListView = (HorizontalListView)headerView.findViewById(R.id.recommend_list);
            View top = headerView.findViewById(R.id.top_shops);
            if (bean.getTopshoplist()==null||bean.getTopshoplist().isEmpty()) {
                view_recommend.setVisibility(View.GONE);
            } else {
                view_recommend.setVisibility(View.VISIBLE);
                //设置大小
                recommendListView.getLayoutParams().height = DensityUtils.dipToPx(mContext,80);
                BitmapParam bitmapParams = new BitmapParam(DensityUtils.dipToPx(mContext,80),DensityUtils.dipToPx(mContext,80));
                FindRecommendBusListAdapter recommendAdapter =  new FindRecommendBusListAdapter(mContext,bean.getTopshoplist(),bitmapParams);
                recommendListView.setAdapter(recommendAdapter);
                recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        AppRecommendedShopEntity entity = bean.getTopshoplist().get(i);

                        // Type 0 opens the merchant page; any other type opens the shop main with
                        // only id and the parsed product count set.
                        if (entity.getType_id()==0){
                            FindMerchantMainActivity.launcher(mContext,entity.getShopid()+"");
                        }
                        else{
                            TakeAwayOutShopBean shopBean = new TakeAwayOutShopBean();
                            shopBean.id = entity.getShopid();
                            shopBean.prod_count = Integer.parseInt(entity.getProduct_count());
                            IntentUtils.openShopMain(mContext,shopBean,shopBean.prod_count,0);
                        }
                    }
                });
                // The link to the full recommended shop list gets its listener only when the
                // top-shop list is non-empty.
                top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, RecommendShopListActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * 设置列表数据
     */
    private void setlistData(List<RecommendProdEntity> datas){

        // On page 0 the old items are dropped and the header container is shown only if this page
        // has items.
        if (mPage==0){
            mRecommendProdList.clear();
            if( datas!=null && !datas.isEmpty()){
                mRecommendProdListLy.setVisibility(View.VISIBLE);
            }else{
                mRecommendProdListLy.setVisibility(View.GONE);
            }
        }
        if (null!=datas){
            // Fewer than 10 items ends paging and leaves mPage as is; 10 or more advances mPage
            // and re-enables load-more. For example page 0 with 10 items sets mPage to 1, and a
            // following load-more returning 4 items calls setNoMoreData with mPage still 1.
            if (datas.size()<10){
                mAutoRefreshLayout.setNoMoreData();
            }
            else {
                mPage++;
                mAutoRefreshLayout.resetLoadState();
            }
            mRecommendProdList.addAll(datas);
        }
        // Notified even when datas is null, so a cleared first page is redrawn empty.
        mAutoRefreshLayout.notifyDataSetChanged();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retrying from the failure view always reloads from page 0.
        loadData(true);
    }

    @Override
    protected void dispatchNetResponse(String resultCode, int requestID, String errorString, Object responseObj) {
        // The progress dialog and the refresh indicator are stopped for every reply before routing
        // by request id.
        cancelProgressDialog();
        mAutoRefreshLayout.onRefreshComplete();
        switch (requestID) {
            // 4369 is the index reply from getLovedShopIndex; only resultCode "500" is handed to
            // setShopData, any other code marks loading failed for the current page.
            case 4369:
                if ("500".equals(resultCode)){
                    setShopData((FindLoveshopIndexBean)responseObj);
                }else{
                    mAutoRefreshLayout.setLoadFailed();
                    loadFailure(mPage);
                }
                break;
            // 4370 is the detail reply from getLovedShopDetail; any code other than "500" hides
            // the panel through setShopDetail(null).
            case 4370:
                if ("500".equals(resultCode)){
                    setShopDetail((FindGZMerchantBean)responseObj);
                }
                else{
                    setShopDetail(null);
                }
                break;
        }
    }
    /**
     * This reloads when a different user id is now logged in or when someone has just logged in.
     * On logout it only hides the followed-shop sections and does not reload. mLoginBean is
     * updated first, so the reload asks for the new user's shops; the checks compare against the
     * previous user.
     */
    @Override
    public void onResume() {
        super.onResume();
        LoginBean user = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        LoginBean before = mLoginBean;
        mLoginBean = user;
        if (null!=user){
            if (null!=before){
                if (!user.id.equals(before.id)){
                    loadData(true);
                }
            }else{
                loadData(true);
            }
        }else{
            // headerView is null until listViewWidget has run, hence the check before hiding the
            // followed-shop list and detail panel.
            if (null!=before&&null!=headerView){
                View gz1 = headerView.findViewById(R.id.gz_ly);
                gz1.setVisibility(View.GONE);
                View gz2 = headerView.findViewById(R.id.gz_shop_detail_layout);
                gz2.setVisibility(View.GONE);
            }
        }
    }

}
