/*
 * Shows a paged list of one user's winning records in the one-shop section, with pull-to-refresh,
 * load-more and an upload indicator. setRootView sets the layout, registers the upload broadcast
 * receiver and calls initView. initView picks the user id, wires the adapter and list, and starts
 * the first load through pullDown. Each request sends mUseId with the current page, and
 * dispatchNetResponse passes replies to request code 86038 to setData, which replaces or appends
 * rows and advances page. Publishing a comment from a row returns through onActivityResult, which
 * marks that row as commented.
 */
package com.ralnevio.taishanaijiawang.activity.oneshopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.OneShoppingMyWinnerRecordListAdater;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.database.TaskInfoDB;
import com.ralnevio.taishanaijiawang.data.entity.TaskInfoEntity;
import com.ralnevio.taishanaijiawang.data.entity.UploadItem;
import com.ralnevio.taishanaijiawang.data.helper.OneShoppingRequestHelper;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingMyWinnerRecordeBean;
import com.ralnevio.taishanaijiawang.enums.TaskType;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

 public class OneShoppingMyWinnerRecordActivity extends BaseTitleBarActivity {


     /**
      * Intent extra keys: WHERE_COME carries a mode int and WHERE_DATA a user id. Mode 1 makes
      * initView take the id from WHERE_DATA even when someone is logged in.
      */
     public static final String WHERE_COME = "where_come";
     public static final String WHERE_DATA = "where_data";
     public int mWhereCome = 0;
     public String mUseId;
     private LoginBean mLoginBean;
     private AutoRefreshLayout mAutoRefreshLayout;

     List<OneShoppingMyWinnerRecordeBean> oneEndList;
     private OneShoppingMyWinnerRecordListAdater oneEndListAdater;

     /**
      * Zero-based page sent with each request. pullDown resets it to 0, and only setData raises
      * it, after a full page of 10 or more rows.
      */
     private int page = 0;

     /**
      * Request code for the comment screen opened by widgetClick, checked again in
      * onActivityResult.
      */
     private static final int REQCODE_PUBLISH = 1001;

     // 上传任务状态广播
     private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
             // Only broadcasts whose item has status 2 and the one-shop task type make the upload
             // indicator re-check the database for that item's user.
             if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK".equals(intent.getAction())) {
                 UploadItem item = (UploadItem) intent.getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                 if (item.getStatus() == 2 && item.getType() == TaskType.ONESHOP.getCode()) {
                     initUploadTaskView(item.getUserId());
                 }
             }
         }
     };


     /**
      * 根据用户未完成的上传任务显示或隐藏上传视图
      *
      * @param useId
      */
     final void initUploadTaskView(String useId) {
         // With a null or empty id nothing is queried and the upload view keeps its current state.
         // Otherwise the view is shown while at least one uploading one-shop task is stored for
         // that user.
         if (!StringUtils.isNullOrEmpty(useId)) {
             List<TaskInfoEntity> taskInfoEntity = TaskInfoDB.getInstance(mContext).queryUpLoadingTaskWithTaskByType(useId, TaskType.ONESHOP.getCode());
             if (taskInfoEntity != null && !taskInfoEntity.isEmpty()) {
                 showUploadView(true);
             } else {
                 showUploadView(false);
             }
         }
     }

     private void initView() {
         mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.one_shopping_auto_refresh);
         mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
         // Id choice: mode 1 uses the passed id. Any other mode uses the logged-in user's id,
         // falling back to the passed id when nobody is logged in.
         mWhereCome = getIntent().getIntExtra(WHERE_COME, 0);
         if (mWhereCome == 1) {
             mUseId = getIntent().getStringExtra(WHERE_DATA);
         } else if (mLoginBean != null) {
             mUseId = mLoginBean.id;
         } else {
             mUseId = getIntent().getStringExtra(WHERE_DATA);
         }

         oneEndList = new ArrayList<>();

         oneEndListAdater = new OneShoppingMyWinnerRecordListAdater(mContext, oneEndList);

         // Prize details are hidden only when mode 1 shows a user other than the logged-in one, or
         // nobody is logged in. Own records, and every other mode, show them.
         if (mWhereCome == 1 && (mLoginBean == null || !mUseId.equals(mLoginBean.id))) {
             oneEndListAdater.setShowPrizeInfo(false);
         } else {
             oneEndListAdater.setShowPrizeInfo(true);
         }

         oneEndListAdater.setDetailListener(this);

         // BOTH enables pull-down refresh, routed to pullDown, and load-more, which requests the
         // current page without resetting it.
         mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);

         mAutoRefreshLayout.setItemSpacing(1);

         mAutoRefreshLayout.setAdapter(oneEndListAdater);


         mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
             @Override
             public void onRefresh() {
                 pullDown();
             }

             @Override
             public void onLoadMore() {
                 getEndListDatas();
             }
         });

         oneEndListAdater.setItemClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The clicked view's tag is a row position used as an index into oneEndList;
                 // views without an Integer tag are ignored.
                 if (v.getTag() != null && v.getTag() instanceof Integer) {
                     int tag = (int) v.getTag();
                     OneShoppingMyWinnerRecordeBean itemBean = oneEndList.get(tag);
                     Intent intent = new Intent(OneShoppingMyWinnerRecordActivity.this, OneShoppingDetailActivity.class);
                     intent.putExtra("id", itemBean.getProd_id());
                     intent.putExtra("term_id", itemBean.getTerm_id());
                     startActivity(intent);
                 }
             }
         });
         // Any reply makes dispatchNetResponse call loadSuccess, which ends this loading state.
         loading();
         pullDown();
     }

     final void pullDown() {
         page = 0;
         getEndListDatas();
     }

     private void setData(List<OneShoppingMyWinnerRecordeBean> datalist) {
         // Page 0 means a fresh load, so earlier rows are dropped first. An empty first page
         // therefore leaves the list empty.
         if (page == 0) {
             oneEndList.clear();
         }

         if (datalist != null) {
             if (datalist.size() > 0) {
                 oneEndList.addAll(datalist);
             } else {
                 loadNoData(page);
             }
             // 10 rows counts as a full page. With 10 rows on page 0, page becomes 1 and the next
             // load-more asks for page 1. With 7 rows, page stays and setNoMoreData turns
             // load-more off.
             if (datalist.size() >= 10) {
                 ++page;
                 mAutoRefreshLayout.resetLoadState();
             } else {
                 mAutoRefreshLayout.setNoMoreData();
             }
         } else {
             loadNoData(page);
         }
         mAutoRefreshLayout.notifyDataSetChanged();
     }

     private void setTitleBar() {
         setTitle("中奖记录");
     }

     @Override
     public void LoadingFarlureClickCallBack() {
         // Retrying after a failed load starts again from the first page.
         pullDown();
     }

     @Override
     protected void dispatchNetResponse(String resultCode, int requstCode, String responseMsg, Object obj) {
         super.dispatchNetResponse(resultCode, requstCode, responseMsg, obj);
         // The dialog, the refresh spinner and the loading state are cleared before the request
         // code is checked, so they end for every reply, failures included.
         cancelProgressDialog();
         mAutoRefreshLayout.onRefreshComplete();
         loadSuccess();
         switch (requstCode) {
             case 86038:

                 // Result "500" with a List payload is loaded as rows, and "-1" shows the failure
                 // state for the current page. Any other code shows the empty state, using the
                 // server's text as the message when it arrives on the first page.
                 if ("500".equals(resultCode)) {
                     if (obj != null && obj instanceof List) {
                         setData((List<OneShoppingMyWinnerRecordeBean>) obj);
                     } else {
                         loadNoData(page);
                     }
                 } else if ("-1".equals(
                         resultCode)) {
                     loadFailure(page);
                 } else {
                     if (page == 0 && obj != null && !StringUtils.isNullOrEmpty(obj.toString())) {
                         //首页显示服务端返回的提示信息
                         loadNoData(obj.toString());
                     } else {
                         loadNoData(page);
                     }
                 }
                 break;

         }
     }

     protected void getEndListDatas() {
         OneShoppingRequestHelper.getOneShoppingMyWinnerRecordList(OneShoppingMyWinnerRecordActivity.this, mUseId, page);
     }

     @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
         if (requestCode == REQCODE_PUBLISH) {
             if (resultCode == RESULT_OK) {
                 Bundle bundle = data.getExtras();
                 if (bundle != null) {
                     String prodid = bundle.getString("KEY_PROID", null);
                     String termid = bundle.getString("KEY_TERMID", null);
                     // Rows are matched on both term id and product id. Only the first match is
                     // marked as commented and redrawn.
                     for (OneShoppingMyWinnerRecordeBean item : oneEndList) {
                         if (item.getTerm_id().equals(termid) && item.getProd_id().equals(prodid)) {
                             item.setIs_cmt(1);
                             mAutoRefreshLayout.notifyDataSetChanged();
                             break;
                         }
                     }
                 }
             }
         }
     }

     @Override
     protected void onDestroy() {
         super.onDestroy();
         // Unregisters the receiver registered in setRootView, so broadcasts stop reaching a
         // destroyed activity.
         LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);
     }

     @Override
     protected void onResume() {
         super.onResume();
         // Each return to the screen rebuilds the upload indicator from the logged-in user's
         // stored tasks. When nobody is logged in, the indicator is left unchanged.
         LoginBean userBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
         if (userBean != null) {
             initUploadTaskView(userBean.id);
         }
     }

     @Override
     public void setRootView() {
         setContentView(R.layout.activity_one_shopping_order_record_listview_layout);
         IntentFilter intentFilter = new IntentFilter("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK");
         LocalBroadcastManager.getInstance(this).registerReceiver(msgReceiver, intentFilter);
         setTitleBar();
         initView();
     }

     @Override
     public void widgetClick(View v) {
         super.widgetClick(v);
         switch (v.getId()) {
             case R.id.item_one_shopping_my_winner_record_list_item_bt_detail:
                 // This button's tag holds the row's bean itself, not a position. Its product and
                 // term ids go to the comment screen and come back in the result extras for
                 // matching.
                 OneShoppingMyWinnerRecordeBean itemBean2 = (OneShoppingMyWinnerRecordeBean) v.getTag();
                 Intent intent = new Intent(OneShoppingMyWinnerRecordActivity.this, OneShoppingPublishCommentActivity.class);
                 intent.putExtra("KEY_PROID", itemBean2.getProd_id());
                 intent.putExtra("KEY_TERMID", itemBean2.getTerm_id());
                 startActivityForResult(intent, REQCODE_PUBLISH);
                 break;
         }
     }
 }
