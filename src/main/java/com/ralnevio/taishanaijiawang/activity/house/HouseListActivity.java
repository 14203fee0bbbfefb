/*
 * Shows a paged, filterable list of house listings. Three drop-down filters (rent range, room
 * type, source) set request fields, and each filter change, pull-down, retry tap or successful
 * return from the publish screen resets page to 0 and calls getHouseListData. Replies are handled
 * in dispatchNetResponse, which replaces or extends houseInfoList and advances page only after a
 * full page of at least 10 items. Filter options are parsed on background threads and handed to
 * the adapters through mHandler. onResume and a local broadcast both refresh an animated
 * upload-task indicator from TaskInfoDB.
 */
package com.ralnevio.taishanaijiawang.activity.house;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.TaskListActivity;
import com.ralnevio.taishanaijiawang.adapter.HouseInfoListAdapter;
import com.ralnevio.taishanaijiawang.adapter.HouseRentListAdapter;
import com.ralnevio.taishanaijiawang.adapter.HouseSortAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.database.TaskInfoDB;
import com.ralnevio.taishanaijiawang.data.entity.TaskInfoEntity;
import com.ralnevio.taishanaijiawang.data.entity.UploadItem;
import com.ralnevio.taishanaijiawang.data.helper.HouseRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppUsedDistrictEntity;
import com.ralnevio.taishanaijiawang.data.house.HouseListItemBean;
import com.ralnevio.taishanaijiawang.data.house.HouseMainBean;
import com.ralnevio.taishanaijiawang.data.house.HouseRentEntity;
import com.ralnevio.taishanaijiawang.data.house.HouseSortEntity;
import com.ralnevio.taishanaijiawang.enums.TaskType;
import com.ralnevio.taishanaijiawang.utils.ParseUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.MyPopupWindow;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 租房/出售房源列表
 *
 */
public class HouseListActivity extends BaseActivity {

    /**
     * 租金
     */
    public static final int PARSE_RENT_CODE=101;

    /**
     * 室
     */
    public static final int PARSE_ROOM_CODE=102;

    /**
     * 来源
     */
    public static final int PARSE_FROM_CODE=103;

    /**
     * 发布房源
     */
    public static final int HOUSE_PUBLISH_CODE=100;

    /**
     * 分页数
     */
    int page = 0;

    /**
     * 0为不获取区域，第一次获取默认区域，1为获取区域
     */
    private int areaFetch = 0;

    /**
     * Option lists for the three filter pop-ups. Each stays null until its pop-up is first opened,
     * when a background thread parses it; after that the same list is reused.
     */
    List<HouseRentEntity> rentList;
    List<HouseSortEntity> roomList;
    List<HouseSortEntity> fromList;

    HouseRentListAdapter rentListAdapter;
    HouseSortAdapter sortAdapter;

    MyPopupWindow myPopupWindow;

    /**
     * Current filter values that getHouseListData sends. They stay null until an option is picked
     * in the matching pop-up.
     */
    String minRent;
    String maxRent;
    private String hall;
    String room;
    String identity;

    /**
     * Index of the last chosen option in each pop-up. It is passed to the adapter and to
     * MyPopupWindow so the choice is marked again on the next opening. Index 0 is the entry whose
     * label falls back to the default text.
     */
    int rentSelPos;
    int roomTypeSelPos;
    int fromPos;

    /**
     * Filter-bar labels chosen in initData from Constant.appType. They are shown at start-up and
     * again whenever option 0 is picked.
     */
    String defaultRentLabel;
    String defaultRoomLabel;
    String defaultFromLabel;

    private Unbinder unbinder;

    private HouseInfoListAdapter mHouseInfoListAdpater;
    /**
     * The same instance is given to mHouseInfoListAdpater. dispatchNetResponse clears and appends
     * to it in place and then notifies the layout, so the field must keep pointing at this list.
     */
    private ArrayList<HouseListItemBean> houseInfoList ;
    @BindView(R.id.house_sort_money_rl)
    RelativeLayout house_sort_money_rl;
    @BindView(R.id.house_sort_room_type_rl)
    RelativeLayout house_sort_room_type_rl;
    @BindView(R.id.house_sort_from_rl)
    RelativeLayout house_sort_from_rl;
    @BindView(R.id.house_sort_rent_tv)
    TextView house_sort_rent_tv;
    @BindView(R.id.house_sort_room_tv)
    TextView house_sort_room_tv;
    @BindView(R.id.house_sort_from_tv)
    TextView house_sort_from_tv;
    @BindView(R.id.house_divider)
    View house_divider;
    @BindView(R.id.auto_refresh_layout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.view_loading)
    LoadDataView mLoadDataView;

    private LoginBean mLoginBean;

    // 任务上传
    @BindView(R.id.ly_add_upload)
    RelativeLayout uploadLy;
    @BindView(R.id.iv_add_upload)
    ImageView uploadImageView;

    @Override
    protected void onResume() {
        // Re-checks the upload indicator on every resume, so it reflects tasks that changed while
        // another screen was in front; with no cached user it is left as it was.
        super.onResume();
        // 更新任务显示状态
        //从缓存用户中获取用户 id
        LoginBean loginUser = (LoginBean) mUserPreference.get("APP_USER_KEY");
        if(loginUser != null){
            String userid = loginUser.id;
            initUploadTaskView(userid);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from HousePublishActivity reloads, starting at page 0 so the
        // list is rebuilt rather than appended to.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case HOUSE_PUBLISH_CODE:
                    page=0;
                    showProgressDialog();
                    getHouseListData();
                    break;
            }
        }
    }

    @OnClick({R.id.house_sort_money_rl,R.id.house_sort_room_type_rl,R.id.house_sort_from_rl,R.id.ly_add_upload})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.house_sort_money_rl:
                //租金
                showRentPopupWindow();
                break;
            case R.id.house_sort_room_type_rl:
                //室
                showRoomTypePopupwindow();
                break;
            case R.id.house_sort_from_rl:
                showFromPopupWindow();
                break;
            case R.id.upload_ly:
                startActivity(new Intent(HouseListActivity.this, TaskListActivity.class));
                break;
            default:
                break;
        }
    }

    final void getHouseListData() {
        // Applies only to appType 61 while areaFetch is 0. If the cached home result has no
        // district list, areaFetch becomes 1 so areas are requested. setAreaDataInBaiGei stores
        // them on the next page-0 reply and sets areaFetch back to 0.
        if(Constant.appType == 61 && areaFetch == 0 && BaseApplication.getInstance().getHomeResult() != null){
            // 查询时默认不获取区域，0 表示不用获取区域
            // 首页没有拿到区域时传1
            List<AppUsedDistrictEntity> districtEntityList = BaseApplication.getInstance().getHomeResult().getDistrictList();
            if(districtEntityList == null || districtEntityList.size() == 0){
                areaFetch = 1;
            }else{
                areaFetch = 0;
            }
        }

        // The reply comes back through dispatchNetResponse under request code 524295.
        HouseRequestHelper.getHouseData(this,maxRent,minRent,room,hall,identity,null ,page ,room ,identity,areaFetch);
    }

    @Override
    public void initData() {

        if (Constant.appType == 61) {
            defaultRentLabel = getString(R.string.default_sort_money_jk);
            defaultRoomLabel = getString(R.string.default_sort_type_jk);
            defaultFromLabel = getString(R.string.default_sort_from_jk);

        } else {
            defaultRentLabel = getString(R.string.default_sort_money);
            defaultRoomLabel = getString(R.string.default_sort_type);
            defaultFromLabel = getString(R.string.default_sort_from);
        }


        // 本地广播 - 上传任务刷新列表
        IntentFilter filter = new IntentFilter(
                "com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK");
        // 注册
        LocalBroadcastManager.getInstance(this).registerReceiver(
                msgReceiver, filter);

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_house_list);
        // Fills the @BindView fields that initViews and the pop-ups use. The returned Unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this);

    }

    @Override
    public void initWidget() {
        initTitleBar();
        initViews();
    }

    /**
     * 初始化导航栏
     */
    private void initTitleBar() {

        // house_flag from the cached home data picks a rent or a sale title bar; 0 is used when no
        // about data is present.
        int houseFlag = 0;
        if(mAppcation.getHomeResult().getAbout()!= null){
            houseFlag = mAppcation.getHomeResult().getAbout().house_flag;
        }
        PublicTitleBarBuilder builder = TitleBarUtils.createRentOrSaleTitleBar(mActivity,houseFlag);
        builder.setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {
            @Override
            public void onRightClick(View v, Object... params) {
                // Publishing needs a logged-in user; otherwise isLogined opens LoginActivity and
                // nothing is started here.
                if(isLogined()){
                    Intent publishInten = new Intent(mContext ,HousePublishActivity.class);
                    startActivityForResult(publishInten,HOUSE_PUBLISH_CODE);
                }
            }
        });
    }

    private void initViews() {
        house_sort_rent_tv.setText(defaultRentLabel);
        house_sort_room_tv.setText(defaultRoomLabel);
        house_sort_from_tv.setText(defaultFromLabel);

        // Shows the loading view and sends the first request for page 0 with the default (null)
        // filters.
        showProgressDialog();
        getHouseListData();

        houseInfoList = new ArrayList<>();
        mHouseInfoListAdpater = new HouseInfoListAdapter(mContext,houseInfoList);
        mAutoRefreshLayout.setAdapter(mHouseInfoListAdpater);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                // Load more asks for the current page, which the last full reply already advanced.
                // Refresh, a no-data tap and a failure tap all go through pullDown and start again
                // at page 0.
                getHouseListData();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });
        mLoadDataView.setmNoDataClickCallBack(new LoadDataView.NoDataClickCallBack() {
            @Override
            public void onNoDataClick() {
                pullDown();
            }
        });
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                pullDown();
            }
        });
    }

    /**
     * 用户是否登录
     * @return
     */
    final boolean isLogined(){
        // Also stores the cached user in mLoginBean as a side effect; a null user leads to the
        // login screen and false.
        mLoginBean = (LoginBean) mUserPreference.get("APP_USER_KEY");
        if(mLoginBean == null){
            showActivity(this,LoginActivity.class);
            return  false;
        }
        return true;
    }

    private void loadFailure(){
        // The full-screen failure view is used only for the first page, so items already loaded
        // stay visible. The refresh layout shows its own load-failed state for later pages.
        if(page == 0) {
            mLoadDataView.showFailure();
        }
    }

    final void pullDown(){
        page = 0;
        getHouseListData();
    }


    @Override
    protected void dispatchNetResponse(String flagCode, int requestCode, String msg, Object resultObj) {
        // Stops the refresh and load-more indicators for every reply, whatever its request code.
        mAutoRefreshLayout.onRefreshComplete();
        switch (requestCode){
            case 524295:
                // Only flag "500" with a HouseMainBean result is treated as data; any other flag
                // or result type goes to the failure branches.
                if("500".equals(flagCode)){
                    if(resultObj != null && resultObj instanceof HouseMainBean){
                        HouseMainBean houseBean = (HouseMainBean) resultObj;

                        if(houseBean != null){
                            mLoadDataView.hide();
                            List<HouseListItemBean> houseInfoTemList = houseBean.getHouselist();

                            // Page 0 means a new query, so old items are dropped and any area data
                            // in this reply may be stored.
                            if(page == 0){
                                houseInfoList.clear();

                                setAreaDataInBaiGei(houseBean);
                            }

                            if(houseInfoTemList != null && houseInfoTemList.size() > 0){
                                houseInfoList.addAll(houseInfoTemList);
                            } else{
                                if(page == 0) mLoadDataView.showNoData();
                            }
                            // 不足一页时标记没有更多数据，否则重置加载更多状态
                            if (houseInfoTemList == null || houseInfoTemList.size() < 10) {
                                mAutoRefreshLayout.setNoMoreData();
                            } else {
                                page++;
                                mAutoRefreshLayout.resetLoadState();
                            }
                            mAutoRefreshLayout.notifyDataSetChanged();

                        }else{
                            loadFailure();
                            mAutoRefreshLayout.setLoadFailed();
                        }

                    }else {
                        loadFailure();
                        mAutoRefreshLayout.setLoadFailed();
                    }

                }else {
                    loadFailure();
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
        }

    }

    private void setAreaDataInBaiGei(HouseMainBean houseBean){

        // Runs only when areas were requested. areaFetch is reset even when appType is not 61, so
        // later requests do not ask for areas again.
        if(areaFetch == 1){

            if(Constant.appType == 61){
                if(BaseApplication.getInstance().getHomeResult() != null){
                    BaseApplication.getInstance().getHomeResult().setDistrictList(houseBean.getArea());
                }

            }

            areaFetch = 0;
        }
    }

    @Override
    public void showProgressDialog() {
        // Progress is shown with the inline LoadDataView rather than a dialog; a reply later hides
        // it or swaps it for the no-data or failure view.
        mLoadDataView.showLoading();
    }

    public void desroryResourse(boolean isDestroy) {

    }

    @Override
    protected void onDestroy() {
        desroryResourse(true);
        // Drops pending parse messages so handleMessage does not reach the adapters after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        // 取消注册
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                msgReceiver);
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (isLevelRelease(level)) {
            desroryResourse(false);
        }
    }

    private void showRentPopupWindow(){

        // The parse runs on a worker thread while the adapter below is built at once with whatever
        // rentList holds at that moment. PARSE_RENT_CODE later hands the parsed list to that
        // adapter on the main thread.
        if(rentList == null){
            new Thread(){
                @Override
                public void run() {
                    rentList = ParseUtils.loadRentOptions(HouseListActivity.this);
                    mHandler.sendEmptyMessage(PARSE_RENT_CODE);
                }
            }.start();

        }
        rentListAdapter = new HouseRentListAdapter(mContext,rentList,rentSelPos);
        myPopupWindow = new MyPopupWindow(mContext,new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myPopupWindow.dismiss();
                // position indexes rentList directly. For position 0 only the label is reset; its
                // min and max values are still read from the list and sent.
                rentSelPos=position;

                if (position == 0) {
                    house_sort_rent_tv.setText(defaultRentLabel);
                } else {
                    house_sort_rent_tv.setText(rentList.get(position).getTitle());
                }

                maxRent=rentList.get(position).getMaxRent();
                minRent=rentList.get(position).getMinRent();
                page=0;
                showProgressDialog();
                getHouseListData();
            }
        },rentListAdapter,rentSelPos);

        myPopupWindow.showAsDropDown(house_divider);
    }

    private void showRoomTypePopupwindow(){
        if(roomList == null){
            new Thread(){
                @Override
                public void run() {
                    roomList = ParseUtils.loadRoomSorts(mContext);
                    mHandler.sendEmptyMessage(PARSE_ROOM_CODE);
                }
            }.start();

        }
        sortAdapter = new HouseSortAdapter(mContext,roomList,roomTypeSelPos);
        myPopupWindow = new MyPopupWindow(mContext,new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                myPopupWindow.dismiss();
                roomTypeSelPos=position;

                if (position == 0) {
                    house_sort_room_tv.setText(defaultRoomLabel);
                } else {
                    house_sort_room_tv.setText(roomList.get(position).getName());
                }

                // The chosen entry's id becomes the room filter; position 0's id is sent the same
                // way.
                room=roomList.get(position).getId();

                page=0;
                showProgressDialog();
                getHouseListData();
            }
        },sortAdapter,roomTypeSelPos);

        myPopupWindow.showAsDropDown(house_divider);
    }

    private void showFromPopupWindow(){
        if(fromList == null){
            new Thread(){
                @Override
                public void run() {
                    fromList = ParseUtils.loadSortDistricts(mContext);
                    mHandler.sendEmptyMessage(PARSE_FROM_CODE);
                }
            }.start();

        }
        // Reuses the sortAdapter field shared with the room pop-up, so mHandler gives a parsed
        // list to whichever HouseSortAdapter was created last.
        sortAdapter = new HouseSortAdapter(mContext,fromList,fromPos);
        myPopupWindow = new MyPopupWindow(mContext,new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                myPopupWindow.dismiss();
                fromPos=position;

                if (position==0) {
                    house_sort_from_tv.setText(defaultFromLabel);
                } else {
                    house_sort_from_tv.setText(fromList.get(position).getName());
                }

                identity=fromList.get(position).getId();

                page=0;
                showProgressDialog();
                getHouseListData();
            }
        },sortAdapter,fromPos);

        myPopupWindow.showAsDropDown(house_divider);
    }

    /**
     * Created without a Looper argument on the thread that builds the activity, so messages from
     * the parse threads are handled on that thread, where adapters may be updated.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case PARSE_RENT_CODE:
                    rentListAdapter.setList( rentList);
                    break;
                case PARSE_ROOM_CODE:
                    sortAdapter.setList(roomList);
                    break;
                case PARSE_FROM_CODE:
                    sortAdapter.setList(fromList);
                    break;

            }
        }
    };

    /**
     * 任务上传广播
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK".equals(intent
                    .getAction())) {
                UploadItem uploadItem = (UploadItem) intent
                        .getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                // Reacts only to house-type upload items with status 2, and refreshes the
                // indicator for the user id carried by the item.
                if(uploadItem.getStatus() == 2 && uploadItem.getType() == TaskType.HOUSE.getCode()){
                    initUploadTaskView(uploadItem.getUserId());
                }
            }
        }
    };


    /**
     * 任务列表显示控制
     * @param userId
     */
    final void initUploadTaskView(String userId){
        // A null or empty userId changes nothing. Otherwise the indicator is shown and animated
        // while TaskInfoDB returns any house-type upload task for the user, and stopped and hidden
        // when none is returned. The image's drawable must be an AnimationDrawable for the casts.
        if (!StringUtils.isNullOrEmpty(userId)) {
            List<TaskInfoEntity> taskInfoList = TaskInfoDB
                    .getInstance(mContext)
                    .queryUpLoadingTaskWithTaskByType(
                            userId,
                            TaskType.HOUSE.getCode());
            if (taskInfoList != null && !taskInfoList.isEmpty()) {
                uploadLy.setVisibility(View.VISIBLE);
                AnimationDrawable animationDrawable = (AnimationDrawable) uploadImageView
                        .getDrawable();
                animationDrawable.start();
            } else {

                AnimationDrawable animationDrawable = (AnimationDrawable) uploadImageView
                        .getDrawable();
                // 停止播放帧动画
                animationDrawable.stop();

                uploadLy.setVisibility(View.GONE);
            }
        }
    }

}
