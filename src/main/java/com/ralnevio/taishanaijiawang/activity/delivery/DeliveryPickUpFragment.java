/*
 * Shows the orders fetched with status 2 in a paged pull-to-refresh list, lets the user confirm an
 * order as delivered, and keeps four order counts that it reports to the host activity. The first
 * load starts from initWidget or from setUserVisibleHint, whichever runs with the view built and
 * the fragment visible, and isCach and isFirst keep that first load from repeating. Requests go
 * through DeliveryHelper and replies come back through dispatchNetResponse, which fills
 * mDeliveryOrderList, the list the adapter also holds, one page at a time. Confirming delivery
 * saves the row in mGetPosition and sends a request; on success that row is removed and one count
 * moves from order2 to order3. Detail screens that return result 1302 apply similar changes
 * through changeData.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.adapter.delivery.DeliveryInfoAdapter;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.callback.DeliveryNumCallBack;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.delivery.DeliveryListBean;
import com.ralnevio.taishanaijiawang.data.delivery.DeliveryOrderItemEntity;
import com.ralnevio.taishanaijiawang.data.helper.DeliveryHelper;
import com.ralnevio.taishanaijiawang.enums.PayWayType;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.ToastUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.dialog.ODialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待取货
 */

public class DeliveryPickUpFragment extends BaseTitleBarFragment{

    /**
     * Re-read from the "APP_USER_KEY" preference by initWidget and by isLogin, and its id goes
     * with every request.
     */
    private LoginBean mLoginBean;
    @BindView(R.id.pull_to_refresh_recyclerview)
    AutoRefreshLayout pullToRefreshRecyclerView;
    private DeliveryInfoAdapter mDeliveryAdapter;     //适配器
    /**
     * The adapter holds this same instance, so removals and additions here appear after a notify
     * call. It is created in initRecyclerView, so it stays null until initWidget runs.
     */
    List<DeliveryOrderItemEntity> mDeliveryOrderList;        //数据源

    /**
     * Zero-based index of the page the next list request asks for. pullDown resets it, and it goes
     * up only when a page of 10 or more items arrives.
     */
    private int mPage = 0;
    /**
     * Counts taken from the page-0 reply and passed to mNumLstener. Only order2 and order3 are
     * changed locally after that.
     */
    private int order0;
    private int order1;
    private int order2;
    private int order3;
    /**
     * Set by isDataChange() and cleared by every list reply; setUserVisibleHint reloads while it
     * is set.
     */
    private  boolean isDataChange;    //数据源改变
    private DeliveryNumCallBack mNumLstener;

    /**
     * True once initWidget has run, meaning the list views exist and a load can start.
     */
    private boolean isCach;
    /**
     * True once the first load has started, so neither entry point starts it again.
     */
    private boolean isFirst;

    @Override
    protected View inflaterView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = setContentView(mInflater,container,R.layout.common_recyclerview);
        ButterKnife.bind(this,rootView);
        return  rootView;
    }

    @Override
    protected void initWidget(View parentView) {
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        initRecyclerView();
        // Loads here only if the fragment is already visible when its view is built; if not,
        // setUserVisibleHint starts the load later because isCach is then set.
        if (!isCach && !isFirst && getUserVisibleHint()){
            isFirst = true;
            loading();
            getSendOrderListThread();
        }
        isCach = true;
    }

    //根据状态刷新列表数据
    private void changeData(DeliveryOrderItemEntity mItem) {
        // A null item, for example a result without the "data" extra, changes nothing.
        if(mItem != null){
            //需取消订单或齐条处理
            if(mItem.cancelOrder == 1 || mItem.cancelOrder == 2){
                // Only the first row with a matching orderid is removed, because of the break; if
                // nothing matches, the list is left as it is.
                for (int i = 0; i < mDeliveryOrderList.size(); i++) {
                    if(mItem.orderid.equals( mDeliveryOrderList.get(i).orderid)){
                        mDeliveryOrderList.remove(i);   //移除数据里的取消订单或齐条订单
                        pullToRefreshRecyclerView.notifyDataSetChanged();       //列表删除
                        // Example: with 5 rows, removing i=2 leaves 4, so rows 2 to 3 are rebound
                        // (start 2, count 2). Removing the last row skips this step.
                        if(i != mDeliveryOrderList.size()){
                            pullToRefreshRecyclerView.notifyItemRangeChanged(i,mDeliveryOrderList.size()-i);//调用该方法更新列表项
                        }
                        break;
                    }
                }
                //取消订单无需更新数量
                if(mItem.cancelOrder == 1){
                    return ;
                }
            }

            // Only sender_status 3 changes the counts, and only when a listener is attached.
            // Example: order2=5, order3=2 becomes 4 and 3, and both callbacks receive the new
            // values.
            switch (mItem.sender_status) {
                case 3:         //已取货
                    if (mNumLstener != null) {
                        order2-- ;
                        order3++ ;
                        mNumLstener.onDeliveryNumListener(order0, order1, order2, order3);
                        mNumLstener.onDeliveryDataChangeListener(order0, order1, order2, order3);
                    }
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * Row waiting to be removed once the delivered request succeeds; -1 means no removal is
     * pending.
     */
    int mGetPosition = -1;
    //待取货列表
    private void getSendOrderListThread() {
        if (!isLogin())
            return;
        // Asks for status 2, the same value given to the adapter's setStatus, at the current
        // mPage.
        DeliveryHelper.getSendOrders(this,mLoginBean.id,2,mPage);
    }

    /**
     * 商家送达配送员接单的订单
     */
    final void getSendOrderRendThread(String orderId) {
        if (!isLogin())
            return;
        // dispatchNetResponse closes this dialog first, on every reply.
        showProgressDialog("正在为您努力提交数据中...");
        DeliveryHelper.getSendOrderRend(this,mLoginBean.id,orderId);
    }

    private void initRecyclerView() {
        pullToRefreshRecyclerView.setItemSpacing(DensityUtils.dpToPx(mContext,0f));
        mDeliveryOrderList = new ArrayList<>();
        mDeliveryAdapter = new DeliveryInfoAdapter(mDeliveryOrderList);
        mDeliveryAdapter.setStatus(2);
        pullToRefreshRecyclerView.setAdapter(mDeliveryAdapter);

        mDeliveryAdapter.setOnDoingBtnListener(new DeliveryInfoAdapter.OnDoingBtnListener() {
            @Override
            public void onDoingBtnClick(final int position) {
                String msg = "是否已送达!";
                // Cash-on-delivery check: pay_way is compared with the name of PayWayType code 1,
                // and if they match the message adds the amount to collect, taken from total_fee.
                if (  mDeliveryOrderList.get(position).pay_way.equals(PayWayType.fromCode(1).getName()) ){     //如果是货到付款时代收款金额
                    msg = "是否已送达!\n货到付款订单需收取"+MathExtendUtil.trimTrailingZeros(""+mDeliveryOrderList.get(position).total_fee)+"元现金";
                }
                // Dialog width is four fifths of the screen width in integer math; for example
                // 1080 px gives 864 px.
                ODialog.showTwoChoiceDialog(mContext,
                        BaseApplication.screenWidth*4/5, true, true,"提示", msg,
                        "已送达","未送达",-1,-1,new DialogCallBack() {
                            @Override
                            public void onConfirm() {

                                // The position is saved before the request so the success reply
                                // knows which row to remove.
                                mGetPosition = position;
                                getSendOrderRendThread(mDeliveryOrderList.get(position).orderid);
                            }
                        },null);
            }
        });

        mDeliveryAdapter.setOnDeliveryItemListener(new DeliveryInfoAdapter.OnDeliveryItemListener() {
            @Override
            public void onItemClick(int position) {
                DeliveryOrderItemEntity mItem = mDeliveryOrderList.get(position);
                // Both detail screens are started with request code 1302, and their result reaches
                // onActivityResult.
                if(mItem.order_type == 2){
                    DeliveryRunnerOrderDetailsActivity.launcherForResult(DeliveryPickUpFragment.this, mItem,1302);
                }else{
                    Bundle mBundle = new Bundle();
                    mBundle.putString("details_id", mItem.orderid);
                    mBundle.putSerializable("bean_item", mItem);
                    IntentUtils.startFragmentActivityForResult(DeliveryPickUpFragment.this, DeliveryDetailsActivity.class, mBundle,1302);
                }
            }
        });


        pullToRefreshRecyclerView.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                pullUp();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });
    }
    /**
     * Refresh: starts again at page 0, and the page-0 reply clears the list before adding rows.
     */
    final void pullDown(){
        mPage = 0;
        getSendOrderListThread();
    }
    /**
     * Load more: asks for the current mPage, which already points past the last full page.
     */
    final void pullUp(){
        getSendOrderListThread();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retry after a failed load asks again for the current mPage.
        pullUp();
    }

    @Override
    protected void dispatchNetResponse(String tag, int actionId, String jsonData, Object bean) {
        cancelProgressDialog();
        switch (actionId){
            // List reply: stops the refresh and load-more indicators and clears the stale flag
            // before the tag is checked.
            case 20484:

                isDataChange = false;
                pullToRefreshRecyclerView.onRefreshComplete();
                pullToRefreshRecyclerView.resetLoadState();
                loadSuccess();
                if ("500".equals(tag)){
                    if (bean != null){
                        DeliveryListBean mInfo = (DeliveryListBean)bean;
                        if (mInfo != null){
                            // Only a page-0 reply replaces the list and reports fresh counts.
                            if (mPage == 0){
                                mDeliveryOrderList.clear();

                                //所有订单数量
                                if (mNumLstener != null) {
                                    order0 = mInfo.order0;
                                    order1 = mInfo.order1;
                                    order2 = mInfo.order2;
                                    order3 = mInfo.order3;
                                    mNumLstener.onDeliveryNumListener(order0, order1, order2, order3);
                                }
                            }

                            // A page of 10 or more items means more may follow. A missing list is
                            // treated as an empty page.
                            if(mInfo.list != null && mInfo.list.size()>=10) {
                                // Example: 10 rows on page 0 set mPage to 1 for the next
                                // load-more; 4 rows mark the list as having no more data; 0 rows
                                // on page 0 show the empty view.
                                mPage++;
                            } else if (mInfo.list != null && mInfo.list.isEmpty()==false) {
                                pullToRefreshRecyclerView.setNoMoreData();
                            } else {
                                if (mPage == 0) {
                                    loadNodata();
                                }else{
                                    pullToRefreshRecyclerView.setNoMoreData();
                                }
                            }

                            if (mInfo.list != null) {
                                mDeliveryOrderList.addAll(mInfo.list);
                            }
                            pullToRefreshRecyclerView.notifyDataSetChanged();
                        }else{
                            if (mPage == 0){
                                loadNodata();
                            }else{
                                pullToRefreshRecyclerView.setNoMoreData();
                            }
                        }
                    }else{
                        if (mPage == 0){
                            loadNodata();
                        }else{
                            pullToRefreshRecyclerView.setLoadFailed();
                        }
                    }
                } else if ("-1".equals(tag)) {
                    if (mPage == 0) {
                        loadFailure();
                    } else {
                        pullToRefreshRecyclerView.setLoadFailed();
                    }
                }else{
                    if (mPage == 0){
                        if (bean != null){
                            loadNodata(bean.toString());
                        }else{
                            loadNodata();
                        }
                    }else{
                        pullToRefreshRecyclerView.setLoadFailed();
                    }
                }

                break;
            case 20486:
                // Delivered request succeeded: the saved row is removed and one count moves from
                // order2 to order3, the same way changeData handles sender_status 3.
                if("500".equals(tag)){
                    //结束状态刷新数据
                    if(mGetPosition != -1){
                        mDeliveryOrderList.remove(mGetPosition);   //移除
                        pullToRefreshRecyclerView.notifyDataSetChanged();       //列表删除
                        if(mGetPosition != mDeliveryOrderList.size()){
                            pullToRefreshRecyclerView.notifyItemRangeChanged(mGetPosition,mDeliveryOrderList.size()-mGetPosition);//调用该方法更新列表项
                        }
                        // Cleared so a later success without a new confirm removes nothing.
                        mGetPosition = -1 ;

                        //数量刷新
                        if (mNumLstener != null) {
                            order2-- ;
                            order3++ ;
                            mNumLstener.onDeliveryNumListener(order0, order1, order2, order3);
                            mNumLstener.onDeliveryDataChangeListener(order0, order1, order2, order3);
                        }
                    }
                }else{
                    // On failure, a non-empty reply that is not "[]" is parsed and its "msg" is
                    // shown as a toast. Parse errors are only printed.
                    if (!StringUtils.isNullOrEmpty(jsonData) && !jsonData.equals("[]")) {
                        try {
                            JSONObject mJson = new JSONObject(jsonData);
                            ToastUtils.showTextImmediately(mContext, mJson.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on the result code, not the request code; detail screens must return 1302
        // with the item in the "data" extra.
        switch (resultCode){
            case 1302:         //这是刷新界面
                changeData((DeliveryOrderItemEntity) data.getSerializableExtra("data"));
                break;
        }
    }

    public void isDataChange(){
        isDataChange = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement DeliveryNumCallBack, or this cast throws
        // ClassCastException.
        mNumLstener = (DeliveryNumCallBack) activity;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads when the host has marked the data stale and a first load has already happened.
        if (isVisibleToUser && isDataChange && isFirst){
            isFirst = true;
            loading();
            getSendOrderListThread();
        }else if (isVisibleToUser && !isFirst && isCach){
            isFirst = true;
            loading();
            getSendOrderListThread();
        }
    }

    /**
     * 是否已经登陆
     * @return true代表已经登陆
     */
    private boolean isLogin(){
        //登录状态
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        // With no stored login, opens LoginActivity and returns false, and the caller then sends
        // no request.
        if (mLoginBean == null){
            Intent mIntent = new Intent(mContext, LoginActivity.class);
            startActivity(mIntent);
            return false;
        }
        return true;
    }
}
