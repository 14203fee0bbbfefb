/*
 * Runs a screen for composing and submitting an activity-style forum post. The post carries a
 * title, a body, up to nine photos, a category, a tag, a location, a start time, a sign-up
 * deadline, participant counts and cost entries. The time, location and cost pickers are separate
 * activities whose results come back through onActivityResult, keyed by request codes. The photo
 * grid is backed by imgItemList, which keeps an empty placeholder item last while room remains.
 * publishForumVotePost validates and sends the create request; dispatchNetResponse handles the
 * reply and, when photos exist, pulishImgs records an upload task in the local databases and
 * starts UploadImgService. That service's progress and results arrive as local broadcasts in
 * msgReceiver, filtered by curtaskId, which finish the screen on success or open a retry dialog on
 * failure.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.DateTimeSettingActivity;
import com.ralnevio.taishanaijiawang.activity.GLocationBBGMapActivity;
import com.ralnevio.taishanaijiawang.activity.GLocationMapActivity;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.SelPicDictionaryActivity;
import com.ralnevio.taishanaijiawang.activity.ShowImagesActivity;
import com.ralnevio.taishanaijiawang.activity.WebViewActivity;
import com.ralnevio.taishanaijiawang.adapter.CommonPopListAdapter;
import com.ralnevio.taishanaijiawang.adapter.ForumPublishSortAdapter;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumPublishContentImgsGridAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.cache.DiskLruCache;
import com.ralnevio.taishanaijiawang.cache.FileDeskAllocator;
import com.ralnevio.taishanaijiawang.cache.ImageLoaderManager;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.OLog;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.CommonPopItem;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.PublishSetBean;
import com.ralnevio.taishanaijiawang.data.database.ImgUploadDB;
import com.ralnevio.taishanaijiawang.data.database.TaskInfoDB;
import com.ralnevio.taishanaijiawang.data.entity.TaskInfoEntity;
import com.ralnevio.taishanaijiawang.data.entity.UploadImgEntity;
import com.ralnevio.taishanaijiawang.data.entity.UploadItem;
import com.ralnevio.taishanaijiawang.data.forum.ForumCostItem;
import com.ralnevio.taishanaijiawang.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;
import com.ralnevio.taishanaijiawang.enums.TaskType;
import com.ralnevio.taishanaijiawang.service.UploadImgService;
import com.ralnevio.taishanaijiawang.utils.Bimp;
import com.ralnevio.taishanaijiawang.utils.BitmapUtil;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.IOUtil;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.IGridView;
import com.ralnevio.taishanaijiawang.view.dialog.PostProcessDialog;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder.OnLeftClickListener;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder.OnRightClickListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the title field's TextWatcher, registered in initViews, so the length warning in
 * onTextChanged fires on every title edit.
 */
public class ForumPublishHDActivity extends BaseActivity implements
        TextWatcher {
    /**
     * Intent extra key for a preselected category; when present, initViews hides the category row
     * and publishing uses it without asking.
     */
    public static final String KEY_OBJ = "forumSortEntity";
    // @formatter:off
    @BindView(id = R.id.ll_category, click = true)
    private LinearLayout mCategoryLy;
    /**
     * Shows the title of the category picked in the sort popup.
     */
    @BindView(id = R.id.tv_category_sort)
    TextView tv_sort;
    @BindView(id = R.id.et_activity_vote_title)
    private EditText et_title;
    @BindView(id = R.id.et_activity_vote_content)
    private EditText et_content;
    @BindView(id = R.id.activity_vote_gridview)
    private IGridView gridview;
    @BindView(id = R.id.activity_vote_main_view)
    private ScrollView mainView;
    /**
     * Guards against double submission: publishForumVotePost sends only while this is true and
     * sets it false before the request. dispatchNetResponse sets it back to true on failure or on
     * a photo-free success.
     */
    private boolean isToPublish = true;

    /**
     * Set to false in recyle when the screen is destroyed.
     */
    private boolean issend = true;
    /**
     * Points and experience reported by the create response; JumpToSortActivity builds its success
     * toast from them.
     */
    private int addJifen = 0;
    private int empiric = 0;


    @BindView(id = R.id.ll_activity_sel_tag, click = true)
    private RelativeLayout mSelTagLY;
    /**
     * Holds the chosen tag's title as text and the tag's id as its view tag; the id is what the
     * create request sends.
     */
    @BindView(id = R.id.tv_activity_sel_tag)
    TextView mTagTxt;

    /**
     * Map-picker address row, shown for most app ids; its text view carries the picked "lat&lng"
     * string as a view tag.
     */
    @BindView(id = R.id.rl_activity_address_info, click = true)
    private RelativeLayout mAddressLY;
    @BindView(id = R.id.tv_activity_address_info)
    private TextView mAddressTxt;

    /**
     * Free-text address row, shown instead of the map picker for app ids 140 and 184; its edit
     * text carries a preset "lat&lng" tag set in initViews.
     */
    @BindView(id = R.id.rl_activity_serv_address)
    private RelativeLayout mSdAddressLY;
    @BindView(id = R.id.et_activity_serv_address)
    private EditText mSdAddressETxt;

    /**
     * Start-time row; the picked text is later parsed by DateUtils.toMillis and sent in seconds.
     */
    @BindView(id = R.id.rl_activity_sel_time, click = true)
    private RelativeLayout mTimeLY;
    @BindView(id = R.id.tv_activity_sel_time)
    private TextView mTimeTxt;
    /**
     * Sign-up deadline row; publishing appends an end-of-day time to its text before comparing it
     * with the start time.
     */
    @BindView(id = R.id.rl_activity_sel_acct_time, click = true)
    private RelativeLayout mAcctEndTimeLy;
    @BindView(id = R.id.tv_activity_sel_endtime)
    private TextView mAcctEndTime;

    /**
     * Opens the cost editor; the row's text changes to a "set" label once entries come back.
     */
    @BindView(id = R.id.rl_activity_cost_set, click = true)
    private RelativeLayout mCostLY;
    @BindView(id = R.id.tv_activity_cost_set)
    private TextView mCostTxt;

    /**
     * Participant count: blank, zero or negative values are sent as "0", and a positive count caps
     * the count of each cost entry.
     */
    @BindView(id = R.id.et_activity_forum_acccount)
    private EditText mAcccountEt;

    /**
     * Join limit: blank, zero or negative values are sent as "0".
     */
    @BindView(id = R.id.et_activity_forum_joinlimit)
    private EditText mJoinLimitEt;

    /**
     * Must be checked, or publishing stops with a toast.
     */
    @BindView(id = R.id.cb_address_service)
    private CheckBox mServiceCheckBox;
    /**
     * Opens the service terms page in WebViewActivity.
     */
    @BindView(id = R.id.tv_address_service_info, click = true)
    private TextView mServeInfoTv;
    /**
     * Optional place name, appended to the address before sending.
     */
    @BindView(id = R.id.et_activity_forum_address_name)
    private EditText mxxAddressNameEt;

    // @formatter:on

    private LoginBean loginBean;

    /* 选中的类别 */
    int selectedPos = -1;

    /**
     * Categories offered in the sort popup, copied from the cached home result with the first id-0
     * entry removed.
     */
    List<AppForumCategoryEntity> forumSorts;
    /**
     * Photo grid model: real photos first, newest at index 0, then at most one placeholder with an
     * empty local path that opens the add-photo popup when tapped. resultForImages trims it back
     * by removing the entry at index MAXIMGSIZE.
     */
    List<ForumPublishContentImgsItem> imgItemList;
    /**
     * Grid adapter built once over imgItemList; re-set on the grid after each list change so the
     * grid redraws.
     */
    private ForumPublishContentImgsGridAdapter imgGridAdapter;
    /**
     * Shared by the add-photo and category popups; setPopupwindParams shows whichever was built
     * last, and dismissPopupWindow nulls it.
     */
    private PopupWindow mPopupWindow;
    /**
     * Inner panel of the current popup, slid in by setPopupwindParams.
     */
    private LinearLayout ll_pop;

    /**
     * Request codes that tell picker results apart in onActivityResult. Image requests are checked
     * against RESULT_OK; the picker requests are checked against each picker's own result code.
     */
    private static final int REQUEST_CODE_CAMERA = 1001;
    private static final int REQ_CUSTOM_IMAGES_CODE = 1002;
    private static final int REQ_SHOWIMG_CODE = 1003;
    private static final int REQUESTCODE_ADDRESS = 2001;
    private static final int REQUESTCODE_DATETIME = 2002;
    private static final int REQUESTCODE_ACCT_DATETIME = 2003;
    private static final int REQUESTCODE_COSTSET = 2004;


    /**
     * Upper bound on the imgItemList size, placeholder included, so nine photos fill the grid and
     * leave no add slot.
     */
    private static final int MAXIMGSIZE = 9;

    /* 分类过来的实体 */
    AppForumCategoryEntity forumSort;

    /**
     * Progress dialog shown while the post and its photo uploads run; showCustomProcessDialog
     * creates a new one on each call.
     */
    PostProcessDialog processDiaolog;
    /**
     * Discard-confirmation dialog from showDelDialog; kept so a second request can dismiss the
     * first.
     */
    Dialog dialog;
    /**
     * Retry dialog shown when the upload service reports a failed task.
     */
    Dialog postdialog = null;

    /**
     * Tags offered by clickSelTag, filled from the cache in loadActTagThread or from the network
     * reply in dispatchNetResponse.
     */
    List<CommonPopItem> tagItemList;

    /**
     * Square grid cell size in pixels, computed in initParams and handed to the grid adapter as a
     * BitmapParam.
     */
    private int gridItmeWidth = 0;
    private int gridItmeHeight = 0;

    /**
     * Cost entries returned by ForumPublishCostSetActivity; publishing refuses to send while this
     * is null or empty.
     */
    private List<ForumCostItem> costItems;

    @Override
    public void initData() {
        // Registers msgReceiver for the task and image broadcasts; it stays registered until
        // onDestroy unregisters it.
        super.initData();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter
                .addAction("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK");
        intentFilter
                .addAction("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(msgReceiver, intentFilter);
        // May be null, in which case the user must choose a category from the popup before
        // publishing.
        forumSort = (AppForumCategoryEntity) getIntent().getSerializableExtra(
                KEY_OBJ);
        forumSorts = new ArrayList<AppForumCategoryEntity>();
        forumSorts.addAll(BaseApplication.getInstance().getHomeResult()
                .getmForumCategory());
        // The loop breaks after one removal, so only the first id-0 category is dropped.
        for (int i = 0; i < forumSorts.size(); i++) {
            AppForumCategoryEntity appForumCategoryEntity = forumSorts.get(i);
            if (appForumCategoryEntity.getId() == 0) {
                forumSorts.remove(i);
                break;
            }
        }
        // Starts empty; loadActTagThread fills it from the cache now, or the network reply fills
        // it later.
        tagItemList = new ArrayList<CommonPopItem>();
        loadActTagThread();

        // Grid sizes must be set before initGridView builds the adapter's BitmapParam from them.
        initParams();
    }

    private void initParams() {
        // Three columns across the screen minus 20dp of padding. For example, a 1080px-wide screen
        // at density 3 gives (1080 - 60) / 3 = 340px, and the height equals the width, so cells
        // are square.
        gridItmeWidth = (DensityUtils.getScreenWidth(mContext) - DensityUtils
                .dip2px(this, 20.0f)) / 3;
        gridItmeHeight = gridItmeWidth;
    }

    /**
     * Fills tagItemList from the home result's cached tags when any exist, dropping the first id-0
     * entry as is done for categories.
     */
    private void loadActTagThread() {
        HomeResultBean resultBean = mAppcation.getHomeResult();
        if (resultBean != null && resultBean.getAccTag() != null && resultBean.getAccTag().size() > 0) {
            tagItemList.addAll(resultBean.getAccTag());
            for (int i = 0; i < tagItemList.size(); i++) {
                if (tagItemList.get(i).getId() == 0) {
                    tagItemList.remove(i);
                    break;
                }
            }
        } else {
            // With no cached tags it asks the server; the 16675 branch of dispatchNetResponse
            // fills tagItemList from a list result and stores that result on the home result.
            ForumRequestHelper
                    .getBbsActList(this);
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_act);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Builds the title bar, toggles the address and category rows, then creates the photo
        // grid.
        initTitleBar();
        initViews();
        initGridView();
    }

    private void initTitleBar() {
        PublicTitleBarBuilder builder = TitleBarUtils.createPostContentTitleBar(mActivity);
        // The right title-bar button submits the post.
        builder.setOnRightClickListener(new OnRightClickListener() {

                    @Override
                    public void onRightClick(View v, Object... args) {
                        publishForumVotePost();
                    }
                });
        builder.setOnLeftClickListener(new OnLeftClickListener() {

                    @Override
                    public void onLeftClick(View v, Object... args) {

                        // The left button asks for confirmation only when isUpdateInfo finds
                        // input; otherwise it closes the screen at once.
                        if (isUpdateInfo()) {
                            showDelDialog();
                        } else {
                            finish();
                        }

                    }
                });
    }

    /**
     * Reports whether any typed or picked text field has content; photos, counts, cost entries and
     * the category are not checked. The address comes from whichever address row is visible, so
     * the preset coordinate tag alone does not count as input.
     */
    final boolean isUpdateInfo() {
        String title = et_title.getText().toString();
        String content = et_content.getText().toString();
        String address = mSdAddressLY.getVisibility() == View.VISIBLE ? mSdAddressETxt.getText().toString() : mAddressTxt.getText().toString();
        String date = mTimeTxt.getText().toString();
        String endtime = mAcctEndTime.getText().toString();
        String tag = mTagTxt.getText().toString();
        return !StringUtils.isBlankString(title) || !StringUtils.isBlankString(content) || !StringUtils.isBlankString(address) || !StringUtils.isBlankString(date) || !StringUtils.isBlankString(endtime) || !StringUtils.isBlankString(tag);
    }

    private void initViews() {
        // App ids 140 and 184 use a typed address with a preset coordinate tag instead of the map
        // picker; publishForumVotePost reads whichever row is visible.
        if (Constant.APP_ID == 140 || Constant.APP_ID == 184) {
            mAddressLY.setVisibility(View.GONE);
            mSdAddressLY.setVisibility(View.VISIBLE);
            mSdAddressETxt.setTag("21.670868&99.999146");
        } else {
            mAddressLY.setVisibility(View.VISIBLE);
            mSdAddressLY.setVisibility(View.GONE);
        }
        // Lets onTextChanged warn when the title gets long.
        et_title.addTextChangedListener(this);
        // A category passed in by the caller hides the category chooser.
        if (forumSort != null) {
            mCategoryLy.setVisibility(View.GONE);
        } else {
            mCategoryLy.setVisibility(View.VISIBLE);
        }
    }

    private void initGridView() {
        // Starts with a single placeholder item, so the grid shows only the add slot.
        imgItemList = new ArrayList<ForumPublishContentImgsItem>();
        ForumPublishContentImgsItem itme = new ForumPublishContentImgsItem();
        imgItemList.add(itme);
        imgGridAdapter = new ForumPublishContentImgsGridAdapter(
                this,
                imgItemList, new BitmapParam(gridItmeWidth,
                gridItmeHeight));
        // Passes this activity as the adapter's click listener; widgetClick handles the
        // rl_cimg_del delete button, whose tag holds its item.
        imgGridAdapter.setClickListener(this);
        gridview.setAdapter(imgGridAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                closeKeyBoard();
                // An empty local path marks the placeholder: tapping it opens the add popup, and
                // tapping a photo opens the viewer at that position.
                if (StringUtils.isNullOrEmpty(imgItemList.get(arg2).getLocalPic())) {
                    showAddPicPop();
                } else {
                    gotoShowImgs(arg2);
                }
            }
        });
    }

    /* 查看图片 */
    final void gotoShowImgs(int position) {
        // Collects only real photo paths; because the placeholder sits last, a photo's grid
        // position equals its index in this list.
        ArrayList<String> localimgs = new ArrayList<String>();
        for (ForumPublishContentImgsItem item : imgItemList) {
            if (!StringUtils.isNullOrEmpty(item.getLocalPic())) {
                localimgs.add(item.getLocalPic());
            }
        }
        Intent intent = new Intent(this, ShowImagesActivity.class);
        intent.putExtra("position", position);
        // Opens the viewer in non-edit mode.
        intent.putExtra("edit", false);
        intent.putStringArrayListExtra("imgurllist", localimgs);
        startActivity(intent);
    }

    /* 校验输入并提交活动帖 */
    final void publishForumVotePost() {
        // isLogined also refreshes loginBean, which the forbid check and the request use; with no
        // login it opens LoginActivity and stops here.
        if (!isLogined()) {
            return;
        }
        // A forbid value of 1 blocks posting with a toast.
        if (loginBean.forbid == 1) {
            ViewInject.toast(getString(R.string.hint_forbid_toast_not_submit));
            return;
        }

        // While a send is in flight isToPublish is false, and the else branch only toasts.
        if (isToPublish) {
            // When isNetwork returns false, nothing further happens here.
            if (isNetwork()) {
                closeKeyBoard();
                String title = et_title.getText().toString();
                String content = et_content.getText().toString();
                String address = "";
                String latlng = null;
                String tip = "";
                // The address text, the coordinate tag and the prompt shown when either is missing
                // all come from whichever address row initViews made visible.
                if(mSdAddressLY.getVisibility() == View.VISIBLE){
                    address = mSdAddressETxt.getText().toString();
                    tip = "请填写活动地点";
                    if (mSdAddressETxt.getTag() != null) {
                        latlng = mSdAddressETxt.getTag().toString();
                    }
                }else{
                    address = mAddressTxt.getText().toString();
                    tip = "请选择活动地点";
                    if (mAddressTxt.getTag() != null) {
                        latlng = mAddressTxt.getTag().toString();
                    }
                }
                String accCount = mAcccountEt.getText().toString();
                String joinCount = mJoinLimitEt.getText().toString();
                String startTime = mTimeTxt.getText().toString();
                String endtime = mAcctEndTime.getText().toString();
                String tagName = mTagTxt.getText().toString();

                if (StringUtils.isBlankString(title)) {
                    ViewInject.toast(getString(R.string.hint_forum_title_toast));
                    return;
                }

                // The body may be blank only if at least one photo exists; a size of 1 means the
                // list holds just the placeholder.
                if (StringUtils.isBlankString(content)
                        && imgItemList.size() <= 1) {
                    ViewInject.toast(getString(R.string.hint_forum_content_toast));
                    return;
                }

                if (forumSort == null) {
                    ViewInject.toast("请选择分类");
                    return;
                }

                if (StringUtils.isBlankString(tagName)) {
                    ViewInject.toast("请选择活动标签");
                    return;
                }

                // In map mode typed text is not enough, because the tag is set only by the map
                // picker result in onActivityResult.
                if (StringUtils.isBlankString(address) || latlng == null) {
                    ViewInject.toast(tip);
                    return;
                }

                // Blank or non-positive counts are replaced with "0" so the later Integer.parseInt
                // calls get a number.
                if (StringUtils.isBlankString(accCount) || Integer.parseInt(accCount) <= 0) {
                    accCount = "0";
                }

                if (StringUtils.isBlankString(joinCount) || Integer.parseInt(joinCount) <= 0) {
                    joinCount = "0";
                }

                if (StringUtils.isBlankString(startTime)) {
                    ViewInject.toast("请选择活动时间");
                    return;
                }
                if (costItems == null || costItems.isEmpty()) {
                    ViewInject.toast("请设置费用");
                    return;
                }

                // With a positive participant count, no cost entry's count may exceed it. For
                // example, 20 participants and an entry of 25 stops the post; empty or zero entry
                // counts are skipped, and a participant count of 0 skips the check entirely.
                int tempacct = Integer.parseInt(accCount);
                boolean iscopred = true;
                if (tempacct > 0) {
                    for (ForumCostItem item : costItems) {
                        String costcount = item.getCount();
                        if (!StringUtils.isNullOrEmpty(costcount)) {
                            int tempv = Integer.parseInt(costcount);
                            if (tempv > 0) {
                                if (tempv > tempacct) {
                                    iscopred = false;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (!iscopred) {
                    ViewInject.toast("设置费用的人数不能超过活动人数");
                    return;
                }

                if (StringUtils.isBlankString(endtime)) {
                    ViewInject.toast("请选择报名截止时间");
                    return;
                }

                // The deadline becomes the end of its day before comparing. A deadline later than
                // the start time is rejected, and a deadline equal to the start time passes, so a
                // deadline on the start day passes only when the start is exactly 23:59:59.
                endtime += " 23:59:59";


                long endTimeDate = DateUtils.toMillis(endtime);
                long startDate = DateUtils.toMillis(startTime);

                if (endTimeDate > startDate) {
                    ViewInject.toast("截止时间不能晚于活动时间");
                    return;
                }

                if (!mServiceCheckBox.isChecked()) {
                    ViewInject.toast("未同意同城服务条款,不能发布");
                    return;
                }

                final String addressname = mxxAddressNameEt.getText().toString();
                // The optional place name is appended straight onto the address, with no
                // separator.
                address = !StringUtils.isNullOrEmpty(addressname) ? (address + addressname) : address;

                // Both times go to the server as seconds since the epoch.
                long startTimeSec = DateUtils.toMillis(startTime) / 1000;
                long endTimeSec = DateUtils.toMillis(endtime) / 1000;

                // latlng has the form "x&y", as built by onActivityResult (latitude then
                // longitude) or by the preset tag; index 0 is sent as the first coordinate and
                // index 1 as the second.
                String[] latlngs = latlng.split("&");

                // Locks out further submits and shows progress before sending; the create reply
                // arrives in dispatchNetResponse.
                isToPublish = false;
                showCustomProcessDialog();
                // Sends the counts parsed back to int, the tag id from mTagTxt's view tag, the
                // cost entries and the whole image list, placeholder included.
                ForumRequestHelper.bbsFourmHDCreate(this, title, content,
                        forumSort.getId(), loginBean.id, address, latlngs[0], latlngs[1], String.valueOf(endTimeSec),
                        String.valueOf(startTimeSec), Integer.parseInt(accCount), mTagTxt.getTag().toString(), Integer.parseInt(joinCount), costItems, imgItemList);
            }
        } else {
            // A submit is already running, so the user is only told to wait.
            ViewInject.toast(getString(R.string.is_post));
        }
    }

    private boolean isLogined() {
        // Reloads loginBean from the application on every call, so a login made elsewhere is
        // picked up on the next submit.
        boolean isLogin = true;
        loginBean = mAppcation.getLoginBean();
        if (loginBean == null) {
            startActivity(new Intent(this, LoginActivity.class));
            isLogin = false;
        }
        return isLogin;
    }

    private void JumpToSortActivity() {
        // Builds the success toast from the reward fields. For example, addJifen 5 with empiric 0
        // yields only the points phrase, while both at 0 falls back to the plain success string;
        // the screen then finishes.
        StringBuilder builder = new StringBuilder("发帖成功,获得");
        if (addJifen > 0) {
            builder.append(addJifen).append("个").append(Constant.TypeLable.jifenName + " ");
        }
        if (empiric > 0) {
            builder.append("增加了").append(empiric).append("积分");
        }
        if (addJifen <= 0 && empiric <= 0) {
            ViewInject.toast(getString(R.string.plubish_success));
        } else {
            ViewInject.toast(builder.toString());
        }
        finish();
    }

    /* 显示自定义dialog */
    final void showCustomProcessDialog() {
        // A new dialog replaces the reference on each call; outside touches cannot dismiss it, so
        // the user waits for the request or upload.
        processDiaolog = new PostProcessDialog(this);

        processDiaolog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        processDiaolog.setCanceledOnTouchOutside(false);
        processDiaolog.show();
    }

    /* 销毁自定义dialog */
    private void dismissCustomProcessDialog() {
        // Guard against dismissing a dialog that was never built or is already closed.
        if (processDiaolog != null && processDiaolog.isShowing()) {
            processDiaolog.dismiss();
        }
    }

    /* 添加照片 */
    final void showAddPicPop() {
        // Inflates the add-photo sheet with gallery, camera, title and cancel items; each item's
        // click dismisses it through popOnclickListener.
        View popView = LayoutInflater.from(ForumPublishHDActivity.this)
                .inflate(R.layout.activity_pop_add_pic, null);
        mPopupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        ll_pop = (LinearLayout) popView.findViewById(R.id.ll_add_pic_pop);
        // Both mPopupWindow and ll_pop must be assigned before this call, because it shows the
        // window and animates the panel.
        setPopupwindParams();
        popView.findViewById(R.id.title_pop_tv).setOnClickListener(
                popOnclickListener);
        popView.findViewById(R.id.cancel_pop_tv).setOnClickListener(
                popOnclickListener);
        popView.findViewById(R.id.add_selphoto_pop_tv).setOnClickListener(
                popOnclickListener);
        popView.findViewById(R.id.add_camera_pop_tv).setOnClickListener(
                popOnclickListener);
    }

    private void showChooseSortPop() {
        // Category popup: a grid of forumSorts whose pick sets forumSort, which publishing
        // requires.
        View popView = LayoutInflater.from(ForumPublishHDActivity.this)
                .inflate(R.layout.activity_prop_choose_sort, null);
        mPopupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        ll_pop = (LinearLayout) popView.findViewById(R.id.ll_choose_sort_pop);
        setPopupwindParams();
        popView.findViewById(R.id.sort_cancel_pop_tv).setOnClickListener(
                popOnclickListener);
        popView.findViewById(R.id.sort_title_pop_tv).setOnClickListener(
                popOnclickListener);
        GridView sortGridView = (GridView) popView
                .findViewById(R.id.choose_sort_gridview);
        ForumPublishSortAdapter adapter = new ForumPublishSortAdapter(this,
                forumSorts);
        // Highlights the previously chosen position; -1 means nothing is highlighted yet.
        adapter.setSelectedIndex(selectedPos);
        sortGridView.setAdapter(adapter);
        sortGridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                dismissPopupWindow();
                // Records the pick so reopening the popup highlights it, and shows the category
                // title on the row.
                selectedPos = arg2;
                forumSort = forumSorts.get(arg2);
                tv_sort.setText(forumSort.getTitle());
            }
        });
    }

    /* 点击事件 */
    private View.OnClickListener popOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Camera and gallery start their activities and then dismiss the popup; every other
            // id, including the title and cancel items, only dismisses.
            switch (v.getId()) {
                case R.id.cancel_pop_tv:
                case R.id.sort_cancel_pop_tv:
                case R.id.sort_title_pop_tv:
                    dismissPopupWindow();
                    break;
                case R.id.add_camera_pop_tv:
                    camera();
                    dismissPopupWindow();
                    break;
                case R.id.add_selphoto_pop_tv:
                    selectPhoto();
                    dismissPopupWindow();
                    break;
                case R.id.title_pop_tv:
                    dismissPopupWindow();
                    break;
                default:
                    dismissPopupWindow();
                    break;
            }
        }
    };

    final void camera() {
        // The capture runs only after camera permission is granted; a denial does nothing.
        requestCameraPerssion(new PermissCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

                File rootFile = FileDeskAllocator
                        .allocateDir(mContext, false);
                // The target file path is stored in cameraFile because the camera writes to
                // EXTRA_OUTPUT and onActivityResult must know where to read the capture.
                String fileName = System.currentTimeMillis() + ".png";

                File file = new File(rootFile, fileName);
                cameraFile = file.getPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }

            @Override
            public void onDenied() {
            }
        });
    }

    /**
     * Path of the pending camera capture, read and then deleted in onActivityResult.
     */
    String cameraFile;

    final void selectPhoto() {
        // Clears the shared Bimp selection lists that the picker fills, so onActivityResult sees
        // only this round's picks.
        Bimp.selectedItems.clear();
        Bimp.selectedPaths.clear();
        Bimp.thumbPaths.clear();
        // Allows as many picks as there are free slots, with the placeholder counted as free. For
        // example, 3 photos plus the placeholder is size 4, giving (9 - 4) + 1 = 6.
        Constant.TakePhotoImages.maxCount = (9 - imgItemList.size())
                + 1;
        Intent intent = new Intent(this, SelPicDictionaryActivity.class);
        startActivityForResult(intent, REQ_CUSTOM_IMAGES_CODE);
    }

    private void setPopupwindParams() {
        // A non-null transparent background, with focus and outside touch enabled, lets touches
        // outside and the back key close the popup.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new PaintDrawable(0));
        mPopupWindow.setAnimationStyle(R.style.popup_window_anim);
        // Shown full screen from the bottom, using the title field only as the anchor for its
        // window.
        mPopupWindow.showAtLocation(et_title, Gravity.BOTTOM, 0, 0);
        // 设置动画
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        // The panel slides up from one full height of itself below its place to its place over 300
        // ms and stays there.
        animation.setDuration(300);
        animation.setFillAfter(true);
        ll_pop.startAnimation(animation);
    }

    final void dismissPopupWindow() {
        // Nulling the reference after dismissal means the next popup always builds a fresh window.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /* 处理返回结果的数据 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Photo results need RESULT_OK; picker results use their own result codes, each paired
        // with its request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    if (cameraFile != null) {
                        BitmapParam bitmapParam = new BitmapParam();
                        // Decodes the capture sampled for a square two thirds of the screen width;
                        // on a 1080px-wide screen the target is 720 by 720.
                        bitmapParam.setDesHeight((DensityUtils
                                .getDisplayMetrics(this).widthPixels * 2) / 3);
                        bitmapParam.setDesWidth(DensityUtils.getDisplayMetrics(this).widthPixels * 2 / 3);
                        Bitmap bitmap = BitmapUtil.decodeSampledBitmap(
                                cameraFile, bitmapParam);
                        // Rotates by the image's stored orientation, so the saved copy is upright.
                        int rotateAngle = BitmapUtil
                                .readPictureDegree(cameraFile);
                        if (rotateAngle > 0) {
                            Matrix matrix = new Matrix();
                            matrix.setRotate(rotateAngle);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                                    bitmap.getWidth(), bitmap.getHeight(),
                                    matrix, true);
                        }
                        String fileName = System.currentTimeMillis() + ".png";

                        // Writes the result as a new .png file into the image loader's disk cache
                        // directory, then uses it as both the full and thumbnail path.
                        String localPath = DiskLruCache
                                .getFilePath(ImageLoaderManager
                                        .getInstance(this).getDiskCache()
                                        .getDirectory(), fileName);
                        try {
                            writeBitmapToFile(bitmap, localPath);
                            resultForImages(localPath, localPath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The original capture is deleted afterwards, whether or not the write
                        // succeeded.
                        IOUtil.deleteFile(new File(cameraFile));
                    }
                    break;
                case REQ_CUSTOM_IMAGES_CODE:
                    // Bimp.selectedPaths and Bimp.thumbPaths are read as parallel lists, index for
                    // index.
                    if (!Bimp.selectedPaths.isEmpty()) {
                        resultForImages(Bimp.selectedPaths, Bimp.thumbPaths);
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == GLocationMapActivity.LOACTION_CODE
                && requestCode == REQUESTCODE_ADDRESS) {
            // The map picker returns the address text plus separate latitude and longitude, joined
            // here into the "lat&lng" tag that publishForumVotePost splits.
            Bundle bundle = data.getExtras();
            String address = bundle
                    .getString("DATA_SEL_ADDRESS");
            String latlng = bundle.getString("DATA_SEL_LAT")
                    + "&"
                    + bundle.getString("DATA_SEL_LNG");
            mAddressTxt.setText(address);
            mAddressTxt.setTag(latlng);
        } else if (resultCode == 841
                && requestCode == REQUESTCODE_DATETIME) {
            // Both date pickers answer with result code 841 and put the value under "birthday";
            // the request code decides which field receives it.
            String fomatDate = data
                    .getStringExtra("birthday");
            mTimeTxt.setText(fomatDate);
        } else if (resultCode == 841
                && requestCode == REQUESTCODE_ACCT_DATETIME) {
            String fomatDate = data
                    .getStringExtra("birthday");
            mAcctEndTime.setText(fomatDate);
        } else if (resultCode == ForumPublishCostSetActivity.COSTSET_RESULT_OK && requestCode == REQUESTCODE_COSTSET) {
            // Replaces costItems wholesale with the returned entries and marks the row as set.
            costItems = data.getParcelableArrayListExtra("RESULT_DATA");
            mCostTxt.setText("已设置");
        }
    }

    /* 启动上传服务 */
    final void goupload(TaskInfoEntity taskId) {
        // Starts UploadImgService with the task entity; its progress is then expected in
        // msgReceiver, matched through curtaskId.
        Intent uploadIntent = new Intent(
                this, UploadImgService.class);
        uploadIntent.putExtra("com.ralnevio.taishanaijiawang.INTNET_PARAM_DATA_TASKID",
                taskId);
        startService(uploadIntent);
    }


    /**
     * Id of the post whose photos are uploading; msgReceiver ignores broadcasts for any other
     * task, and all broadcasts while this is null.
     */
    String curtaskId;

    /* 结果添加到列表 */
    private void resultForImages(String inputPaths, String outthumbPaths) {
        // Builds one grid item for a camera photo, decoding only the image bounds to record width
        // and height without loading the pixels.
        ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
        item.setLocalPic(inputPaths);
        item.setLocalthbPic(outthumbPaths);
        BitmapFactory.Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(inputPaths, options);
        item.setPw(options.outWidth);
        item.setPh(options.outHeight);
        // Uses a fixed fallback user id when nobody is logged in; the server photo and thumbnail
        // paths are built from the item id and the user id.
        String userId = "1001";
        if (loginBean != null) {
            userId = loginBean.id;
        }
        item.setPic(Util.buildPhotoPath(Integer.parseInt(item.getId()),
                Integer.valueOf(userId)));
        item.setThbpic(Util.buildThumbnailPath(Integer.parseInt(item.getId()),
                Integer.valueOf(userId)));
        // New photos go to the front, so the placeholder stays last. If that pushes the size past
        // MAXIMGSIZE, the last entry is removed: 8 photos plus the placeholder plus one new photo
        // is 10, and the placeholder is dropped.
        imgItemList.add(0, item);
        if (imgItemList.size() > MAXIMGSIZE) {
            imgItemList.remove(MAXIMGSIZE);
        }
        // Resetting the adapter redraws the grid from the changed list.
        gridview.setAdapter(imgGridAdapter);
    }

    private void resultForImages(List<String> inputPaths,
                                 List<String> outthumbPaths) {
        // Same steps as the single-path version, but server paths use the loop index, and each
        // pick is inserted at index 0, so the last pick ends up first.
        for (int i = 0; i < inputPaths.size(); i++) {
            final String oldPath = inputPaths.get(i);
            final String newPath = outthumbPaths.get(i);
            ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
            item.setLocalPic(oldPath);
            item.setLocalthbPic(newPath);
            BitmapFactory.Options options = new Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(oldPath, options);
            item.setPw(options.outWidth);
            item.setPh(options.outHeight);
            String userId = "1001";
            if (loginBean != null) {
                userId = loginBean.id;
            }
            item.setPic(Util.buildPhotoPath(i, Integer.valueOf(userId)));
            item.setThbpic(Util.buildThumbnailPath(i, Integer.valueOf(userId)));
            imgItemList.add(0, item);
        }
        // Trims only one entry after the loop. For example, the placeholder plus 9 picks is 10
        // entries, and trimming leaves 9 photos with no add slot.
        if (imgItemList.size() > MAXIMGSIZE) {
            imgItemList.remove(MAXIMGSIZE);
        }
        gridview.setAdapter(imgGridAdapter);
    }

    /* 去上传图片 */
    private void pulishImgs(String taskId) {

        // Runs only when at least one photo exists; switches the progress dialog to its upload
        // view and sets curtaskId, so broadcasts for this post are accepted.
        if (imgItemList.size() > 1) {
            processDiaolog.showResult();
            curtaskId = taskId;
            // 保存任务
            String title = et_title.getText().toString();
            // Records the task with status 0 under the post id, user and post type; the retry
            // dialog later re-reads it by these three values.
            TaskInfoEntity data = new TaskInfoEntity();
            data.setStarttime(System.currentTimeMillis());
            data.setTaskId(taskId);
            data.setTaskInfo(title);
            data.setTasktype(TaskType.BBS_POST.getCode());
            data.setStarttime(System.currentTimeMillis());
            data.setUserId(loginBean.id);
            data.setTasktype(TaskType.BBS_POST.getCode());
            data.setTaskStatus(0);
            TaskInfoDB.getInstance(this)
                    .save(data);

            // Saves one upload row per real photo, linked to the task by post id and type; the
            // placeholder has no local path and is skipped.
            for (int i = 0; i < imgItemList.size(); i++) {
                ForumPublishContentImgsItem itmeInfo = imgItemList.get(i);
                // 保存任务对于的图片
                if (!StringUtils.isNullOrEmpty(itmeInfo.getLocalPic())) {
                    UploadImgEntity file = new UploadImgEntity();
                    file.setLocalPic(itmeInfo.getLocalPic());
                    file.setLocalThumbPic(itmeInfo.getLocalthbPic());
                    file.setServerPicUrl(itmeInfo.getPic());
                    file.setServerThumbPicUrl(itmeInfo.getThbpic());
                    file.setPh(itmeInfo.getPh());
                    file.setPw(itmeInfo.getPw());
                    file.setTime(System.currentTimeMillis());
                    file.setRecordeId(taskId);
                    file.setRecordeType(TaskType.BBS_POST.getCode());
                    file.setUploadStatus(0);
                    ImgUploadDB.getInstance(
                            this).save(file);
                }
            }
            // The service is started only after the task and all of its image rows are saved.
            goupload(data);
        }
    }

    final void postSuccess(PublishSetBean bean) {
        // Closes the progress dialog and the screen; the bean is not read here.
        dismissCustomProcessDialog();
        finish();
    }

    final void postFailure(final UploadItem item) {
        // Closes the progress dialog before showing the retry choice for the failed task.
        dismissCustomProcessDialog();
        showPostFailureDialog(item);
    }

    private void showPostFailureDialog(final UploadItem item) {
        // Replaces any retry dialog already showing.
        if (postdialog != null && postdialog.isShowing()) {
            postdialog.dismiss();
        }
        postdialog = DialogUtils.ComfirmDialog.showNonCancelableDialog(mContext,
                new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        // Retry works only with a network: it reopens the progress dialog in
                        // upload mode and restarts the service with the task re-read from
                        // TaskInfoDB by the failed item's id, user and type.
                        if (isNetwork()) {
                            postdialog.dismiss();
                            showCustomProcessDialog();
                            processDiaolog.showResult();
                            String taskId = item.getTaskId();
                            TaskInfoEntity info = TaskInfoDB.getInstance(
                                    ForumPublishHDActivity.this).queryObjByTaskId(
                                    taskId, item.getUserId(),
                                    item.getType());
                            goupload(info);
                        }
                    }
                }, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        // Giving up closes the screen without retrying.
                        postdialog.dismiss();
                        finish();
                    }
                });
        postdialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int i,
                                 KeyEvent keyEvent) {
                // Consumes the back key, so the dialog can only be left through its buttons.
                return i == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    /**
     * Receives upload broadcasts and reacts only to those whose task id equals curtaskId and whose
     * type is the forum post type.
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context withContext, Intent i) {
            String intentAction = i.getAction();
            // Task broadcast: status 2 finishes the screen through postSuccess, status 3 opens the
            // retry dialog, and other statuses are ignored.
            if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK"
                    .equals(intentAction)) {
                UploadItem item = (UploadItem) i
                        .getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                if (curtaskId != null) {
                    if (curtaskId.equals(item.getTaskId())
                            && TaskType.BBS_POST.getCode() == (item
                            .getType())) {
                        if (item.getStatus() == 2) {
                            PublishSetBean bean = item.getBean();
                            postSuccess(bean);
                        } else if (item.getStatus() == 3) {
                            postFailure(item);
                        }
                    }
                }
            } else if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG"
                    .equals(intentAction)) {
                // Image broadcast: status 1 updates the progress bar and counter; any other status
                // is only logged.
                UploadItem item = (UploadItem) i
                        .getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG_DATA");
                if (curtaskId != null) {
                    if (curtaskId.equals(item.getTaskId())
                            && TaskType.BBS_POST.getCode() == (item
                            .getType())) {
                        if (item.getStatus() == 1) {
                            int progress = 0;
                            // Counts photos without the placeholder. For example, 4 photos plus
                            // the placeholder is size 5, giving a total of 4, while a full list of
                            // 9 has no placeholder; with 1 left, the message reads 3/4.
                            int total = imgItemList.size() < MAXIMGSIZE ? imgItemList
                                    .size() - 1 : imgItemList.size();

                            progress = item.getProcess();
                            int proCount = total - item.getLeftcount();
                            processDiaolog.setProgress(progress);
                            processDiaolog.setMessage("正在上传图片" + proCount + "/" + total);

                            OLog.logDebugWithTag("test", "上传图片process=" + progress);
                        } else {
                            OLog.logDebugWithTag("test", "图片上传成功了" + item.getStatus() + "&"
                                    + item.getTasksubId());
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void dispatchNetResponse(String w, int requestType, String body,
                                       Object requestPara) {
        // Handles the create-post reply (16657) and the tag-list reply (16675); other request
        // types fall through untouched.
        switch (requestType) {
            case 16657: {
                // When w is "500", the body's msg field is itself a JSON string holding the new
                // post id and the reward counts.
                if ("500".equals(w)) {
                    JSONObject massageObj = null;
                    try {
                        JSONObject obj = new JSONObject(body);
                        massageObj = new JSONObject(obj.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    int id = massageObj.optInt("id");
                    String addjifenStr = massageObj.optString("add_jifen");
                    empiric = massageObj.optInt("add_empiric");
                    // add_jifen arrives as a string; only a positive number is kept, otherwise
                    // addJifen is 0.
                    if (!StringUtils.isNullOrEmpty(addjifenStr) && Integer.valueOf(addjifenStr) > 0) {
                        addJifen = Integer.valueOf(addjifenStr);
                    } else {
                        addJifen = 0;
                    }
                    // With photos, the post id becomes the upload task id and the screen waits for
                    // upload broadcasts; without photos the post is finished here.
                    if (imgItemList.size() > 1) {
                        pulishImgs(id + "");
                    } else {
                        isToPublish = true;
                        dismissCustomProcessDialog();
                        JumpToSortActivity();
                    }
                } else {
                    // Any other w unlocks submission and toasts requestPara's text, or a generic
                    // failure message when it is null.
                    dismissCustomProcessDialog();
                    isToPublish = true;
                    if (requestPara != null) {
                        ViewInject.toast(requestPara.toString());
                    } else {
                        ViewInject.toast("提交失败");
                    }

                }
            }
            break;
            case 16675: {
                if ("500".equals(w)) {
                    // Appends the fetched tags, drops the first id-0 entry, and stores the fetched
                    // list on the home result, so loadActTagThread can reuse it.
                    if (requestPara != null && requestPara instanceof List) {
                        List<CommonPopItem> items = (List<CommonPopItem>) requestPara;
                        if (items != null && items.size() > 0) {
                            tagItemList.addAll(items);
                            for (int i = 0; i < tagItemList.size(); i++) {
                                if (tagItemList.get(i).getId() == 0) {
                                    tagItemList.remove(i);
                                    break;
                                }
                            }
                            mAppcation.getHomeResult().setAccTag(items);
                        }

                    }
                }
            }
            break;
        }
    }

    /**
     * Returns false for a null bitmap. Otherwise it compresses at quality 100 through an 8 KB
     * buffered stream, choosing PNG when the file name contains "PNG" in any case and JPEG
     * otherwise; the stream is closed in finally even when compress throws.
     */
    private boolean writeBitmapToFile(Bitmap bitmap, String filePath)
            throws IOException {
        if (bitmap == null) {
            return false;
        }
        OutputStream outStream = null;
        try {
            outStream = new BufferedOutputStream(new FileOutputStream(filePath),
                    8 * 1024);

            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            boolean isjpg = !fileName.toUpperCase().contains("PNG");
            CompressFormat format = isjpg ? CompressFormat.JPEG
                    : CompressFormat.PNG;

            return bitmap.compress(format, 100, outStream);
        } finally {
            if (outStream != null) {
                outStream.close();
                outStream = null;
            }
        }
    }

    /* 关闭键盘 */
    final void closeKeyBoard() {
        try {
            // Wrapped in try because getCurrentFocus returns null when no view has focus; the
            // resulting exception is only printed.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole title rather than just the change, so the toast repeats on every edit
        // once the title reaches 30 characters.
        int count1 = et_title.getText().length();
        if (count1 >= 30) {
            ViewInject
                    .toast(getString(R.string.hint_forum_title_counts_toast));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    final void showDelDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The first callback discards the input and closes the screen; the second only hides the
        // dialog.
        dialog = DialogUtils.ComfirmDialog.showFourthDialog(mContext, new DialogCallBack() {
            @Override
            public void onCallBack() {
                dialog.dismiss();
                finish();
            }
        }, new DialogCallBack() {
            @Override
            public void onCallBack() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Unsaved input asks for confirmation first; otherwise back is ignored while the progress
        // or retry dialog is showing.
        if (isUpdateInfo()) {
            showDelDialog();
        } else {
            if (processDiaolog != null && processDiaolog.isShowing()
                    || postdialog != null && postdialog.isShowing()) {
                return;
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in initData, then releases the shared selections and the
        // grid images.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(msgReceiver);
        recyle();
    }

    /* 删除绑定的数据 */
    private void removeItem(ForumPublishContentImgsItem itme) {
        // After removal, a placeholder is appended if the list has room and none is present, so
        // deleting from a full grid of 9 brings the add slot back.
        imgItemList.remove(itme);
        if (imgItemList.size() < MAXIMGSIZE) {
            boolean isneedAdd = true;
            for (ForumPublishContentImgsItem temp : imgItemList) {
                if (StringUtils.isNullOrEmpty(temp.getLocalPic())) {
                    isneedAdd = false;
                    break;
                }
            }
            if (isneedAdd) {
                ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
                imgItemList.add(item);
            }
        }
        gridview.setAdapter(imgGridAdapter);
    }

    /* 回收内存 */
    private void recyle() {
        // Clears the shared Bimp selections and detaches bitmaps from the grid's visible cells, so
        // those views no longer hold them.
        issend = false;
        Bimp.selectedItems.clear();
        Bimp.selectedPaths.clear();
        Bimp.thumbPaths.clear();
        for (int i = 0; i < gridview.getChildCount(); i++) {
            View view = gridview.getChildAt(i);
            ImageView image = (ImageView) view
                    .findViewById(R.id.forum_publish_content_img_item_ivImage);
            if (image != null) {
                image.setImageBitmap(null);
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.rl_cimg_del:
                // The delete button carries its grid item under R.id.tag_obj.
                removeItem((ForumPublishContentImgsItem) v.getTag(R.id.tag_obj));
                break;
            case R.id.ll_category:
                closeKeyBoard();
                showChooseSortPop();
                break;
            case R.id.rl_activity_address_info:
                clickSelHDAddress();
                break;
            case R.id.rl_activity_sel_time:
                clickSelHDTime();
                break;
            case R.id.ll_activity_sel_tag:
                clickSelTag();
                break;
            case R.id.rl_activity_sel_acct_time:
                clickSelHDAcctTime();
                break;
            case R.id.rl_activity_cost_set:
                clickSetCost();
                break;
            case R.id.tv_address_service_info:
                Intent intent = new Intent(this, WebViewActivity.class);
                // Opens the service terms page, built on AppConfig.BASE_URL.
                intent.putExtra("uri_key", AppConfig.BASE_URL
                        + "wweb_8/contract.php?appid=219");
                intent.putExtra("name",
                        getString(R.string.address_service_text));
                startActivity(intent);
                break;
        }
    }

    private void clickSetCost() {
        Intent intent = new Intent(this, ForumPublishCostSetActivity.class);
        // Passes the current entries to the cost screen; its result replaces costItems in
        // onActivityResult.
        if (costItems != null) {
            intent.putParcelableArrayListExtra("DATA_LIST", (ArrayList<? extends Parcelable>) costItems);
        }
        startActivityForResult(intent, REQUESTCODE_COSTSET);
    }

    private void clickSelHDAcctTime() {
        // The deadline picker is opened without extras, unlike clickSelHDTime.
        Intent intent = new Intent(this, DateTimeSettingActivity.class);
        startActivityForResult(intent, REQUESTCODE_ACCT_DATETIME);
    }

    private void clickSelTag() {
        // Builds a full-screen list popup over tagItemList; tapping the outside view closes it,
        // and picking an item sets mTagTxt's text and id tag.
        View popView = LayoutInflater.from(mContext)
                .inflate(R.layout.view_common_pop, null);

        final PopupWindow popWin = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popWin.setFocusable(true);
        popWin.setOutsideTouchable(true);
        popWin.update();
        // A non-null background lets the popup react to outside touches and the back key.
        popWin.setBackgroundDrawable(new BitmapDrawable());

        View outSideView = popView
                .findViewById(R.id.v_common_pop_outside);
        outSideView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popWin.dismiss();
            }
        });

        ListView lv = (ListView) popView
                .findViewById(R.id.lv_common_pop);
        lv.setAdapter(new CommonPopListAdapter(
                this, tagItemList));
        lv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                CommonPopItem item = tagItemList.get(position);
                mTagTxt.setText(item.getTitle());
                mTagTxt.setTag(item.getId());
                mTagTxt.setVisibility(View.VISIBLE);
                popWin.dismiss();
            }
        });

        popWin.showAtLocation(outSideView,
                Gravity.CENTER, 0,
                0);
    }

    private void clickSelHDTime() {
        Intent intent = new Intent(this, DateTimeSettingActivity.class);
        Bundle b = new Bundle();
        // isshowhm=1 is passed only to the start-time picker.
        b.putInt("isshowhm",
                1);
        intent.putExtras(b);
        startActivityForResult(intent, REQUESTCODE_DATETIME);
    }

    private void clickSelHDAddress() {
        // App ids 61 and 157 launch the alternate map activity with Constant.Location's
        // coordinates; both paths use REQUESTCODE_ADDRESS, so the result lands in the same
        // onActivityResult branch.
        if (Constant.APP_ID == 61 || Constant.APP_ID == 157) {
            GLocationBBGMapActivity.launcher(
                    this, String.valueOf(Constant.Location.lat),
                    String.valueOf(Constant.Location.lng),
                    REQUESTCODE_ADDRESS);
        } else {
            final Intent intent = new Intent(this,
                    GLocationMapActivity.class);
            startActivityForResult(intent, REQUESTCODE_ADDRESS);
        }
    }

}
