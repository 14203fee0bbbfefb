/*
 * Screen for composing a forum vote post: a title, body text, an end date, a list of choices (each
 * optionally with an image), a multiple-choice toggle and a required service-terms checkbox.
 * publishForumVotePost validates the form and sends one create request through ForumRequestHelper,
 * and the reply arrives in dispatchNetResponse. In text mode the screen then shows a reward toast
 * and closes. In image mode it stores an upload task and one image row per choice in the local
 * databases and starts UploadImgService. The service reports back through local broadcasts that
 * msgReceiver filters by curtaskId. Choice images come from a popup that leads to the camera or
 * the album; onActivityResult then fills the choice held in selitem.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.DateTimeSettingActivity;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.SelPicDictionaryActivity;
import com.ralnevio.taishanaijiawang.activity.WebViewActivity;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumPublishVoteChoiceGridAdapter;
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
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.PublishSetBean;
import com.ralnevio.taishanaijiawang.data.database.ImgUploadDB;
import com.ralnevio.taishanaijiawang.data.database.TaskInfoDB;
import com.ralnevio.taishanaijiawang.data.entity.TaskInfoEntity;
import com.ralnevio.taishanaijiawang.data.entity.UploadImgEntity;
import com.ralnevio.taishanaijiawang.data.entity.UploadItem;
import com.ralnevio.taishanaijiawang.data.forum.ForumPublishVoteChoicesItem;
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
import com.ralnevio.taishanaijiawang.view.AsyncImageView;
import com.ralnevio.taishanaijiawang.view.dialog.PostProcessDialog;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*发表投票帖子*/
public class ForumPublishVoteActivity extends BaseActivity implements TextWatcher {

    private static  final int MAXIMGSIZE = 9;
    private static final int REQUEST_CODE_CAMERA = 1001;//相机
    private static final int REQ_CUSTOM_IMAGES_CODE = 1002;//自定义获取的图片
    public static final int REQ_SHOWIMG_CODE = 1003; //显示图片查看的结果码
    /**
     * Intent extra key under which initData expects the forum category; when it is absent the
     * first category of the application's home result is used instead.
     */
    public static final String KEY_OBJ = "forumSortEntity";
    /**
     * Guards against double submission. It is cleared just before the create request is sent, and
     * set again only when the request fails or a text-only post completes. While it is false,
     * publish taps only show a tip.
     */
    private boolean isToPublish = true;
    /**
     * Refreshed from the application by isLogined and resultForImages; publishForumVotePost reads
     * its forbid flag and id only after isLogined has confirmed it is non-null.
     */
    private LoginBean loginBean;
    /**
     * Used both as the request code and as the "request_code" extra for the date picker; the
     * chosen date returns under result code 841 in the "birthday" extra.
     */
    public static final int REQUESTCODE_VOTE_END_DATETIME = 101;

    /**
     * Backing list shared with choiceGridAdapter, so additions and removals here change the rows
     * the adapter shows. It starts with two entries, whose ids are the indexes as strings.
     */
    List<ForumPublishVoteChoicesItem> choicesItems;
    // 选项列表
    ForumPublishVoteChoiceGridAdapter choiceGridAdapter;
    private boolean issend = true;
    private PopupWindow mPopupWindow;
    private LinearLayout ll_pop;
    /**
     * Reward values read from the create response; JumpToSortActivity turns them into the success
     * toast.
     */
    private int addJifen = 0;
    private int empiric = 0;
    /**
     * Copy of the display mode taken just before sending. It decides whether the response starts
     * image uploads (1) or finishes at once.
     */
    private int mChoiceType = 1;

    private AppForumCategoryEntity forumSort;

    private  List<String> dataList;

    private  List<AppForumCategoryEntity> forumSorts;

    /**
     * Replaced by each showCustomProcessDialog call; the broadcast receiver writes upload progress
     * into whichever instance is current.
     */
    PostProcessDialog processDiaolog;

    /**
     * Set by camera() before the capture intent starts; onActivityResult reads it to decode the
     * photo and then deletes that file.
     */
    String cameraFile;//相机路径

    /**
     * Drops image memory when the screen ends. It empties the static Bimp lists and clears the
     * bitmap of each attached row's image view. Any exception thrown during the row walk is
     * swallowed. Called from onDestroy after the receiver is unregistered.
     */
    private void recyle() {
        issend = false;
        // The Bimp lists are static and shared with the album selector, so clearing them keeps
        // this screen's picks out of the next use.
        Bimp.bitmaps.clear();
        Bimp.paths.clear();
        Bimp.thumbPaths.clear();

        try {
            //释放列表中图片占用的内存
            for(int index=0; index < choicsListView.getChildCount() ; index++){
                View itemview =  choicsListView.getChildAt(index);
                AsyncImageView addimg = (AsyncImageView)itemview.findViewById(R.id.vote_choice_addimg);
                if(addimg != null){
                    addimg.setImageBitmap(null);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 添加了图片后
     * @param locurl 图片本地路径
     * @param thbLocUrl 缩略图本地路径
     */
    private void resultForImages(String locurl,String  thbLocUrl){
        // Applies to the choice whose image button was last tapped; when no choice is selected the
        // picked image is ignored.
        if(selitem != null){
            selitem.setLocalPic(locurl);
            selitem.setLocalthbPic(thbLocUrl);
            BitmapFactory.Options opts=new BitmapFactory.Options();
            // With inJustDecodeBounds only the header is read and no pixels are allocated, so
            // outWidth and outHeight give the size cheaply; it is kept as pw/ph for the upload
            // row.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(locurl,opts);
            selitem.setPw(opts.outWidth);
            selitem.setPh(opts.outHeight);
            // This literal id is replaced by the logged-in user's id whenever a login bean exists.
            String userid = "1001";
            loginBean = mAppcation.getLoginBean();
            if(loginBean != null ){
                userid = loginBean.id;
            }
            // The server image paths are built from the choice id and the user id, both parsed as
            // integers. Choice ids come from String.valueOf of an int, so they parse.
            String bigpic = Util.buildPhotoPath(Integer.parseInt(selitem.getId()),Integer.valueOf(userid));
            selitem.setPic(bigpic);
            String thbpic = Util.buildThumbnailPath(Integer.parseInt(selitem.getId()),Integer.valueOf(userid));
            // Setting thbpic is what the image-mode check in publishForumVotePost looks for to
            // decide that a choice has an image.
            selitem.setThbpic(thbpic);
            choiceGridAdapter.notifyDataSetChanged();
        }
    }



    @BindView(id = R.id.et_titile)
    private EditText et_title;
    @BindView(id = R.id.et_content)
    private EditText et_content;
    @BindView(id = R.id.choice_type)
    private RadioGroup choiceTypeGP;

    @BindView(id = R.id.lsv_choices)
    ListView choicsListView;

    /**
     * The two views bound with click = true are the ones widgetClick switches on.
     */
    @BindView(click = true, id = R.id.btn_voteend_time)
    private RelativeLayout mValidTimeLy;

    @BindView(id = R.id.tv_voteend_time)
    private TextView mValidTime;

    @BindView(click = true, id = R.id.tv_peiserve)
    private TextView mServeInfoTv;       //帖子服务信息

    @BindView(id = R.id.checkbox_serve)
    private CheckBox mServiceCheckBox; //同城服务

    /**
     * Checked means the vote allows multiple answers and is sent as 1; unchecked is sent as 0.
     */
    @BindView(id = R.id.checkbox_multiple)
    private ToggleButton muilteCheckBox; //是否多选，1表示，多选，0表示，单选

    /**
     * Id of the post whose images are uploading. Broadcasts for any other task id, or any
     * broadcast while this is still null, are ignored.
     */
    String curtaskId;
    @Override
    public void initData() {
        super.initData();
        forumSort = (AppForumCategoryEntity)getIntent().getSerializableExtra(KEY_OBJ);
        if(forumSort == null){
            forumSort = BaseApplication.getInstance().getHomeResult().getmForumCategory().get(0);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK");
        filter.addAction("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(msgReceiver, filter);

    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initViews();
    }

    /**
     * Forwards the parent and sort ids to ForumRequestHelper.bbsForumPublish, with this activity
     * as the request owner.
     */
    private void setPublishData(int fatherId, int sortId) {
        ForumRequestHelper.bbsForumPublish(this, fatherId, sortId);
    }

    @Override
    protected void dispatchNetResponse(String reqJsonStr, int status,  String bean, Object tag) {
        switch (status) {
            case 16656: // 创建投票帖子
                if("500".equals(reqJsonStr)) {
                    JSONObject object = null;
                    try {
                        String msg = new JSONObject(bean).optString("msg");
                        object = new JSONObject(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    int id = object.optInt("id");
                    String jifen = object.optString("add_jifen");
                    empiric = object.optInt("add_empiric");
                    // optString returns an empty string when add_jifen is missing, which leaves
                    // addJifen at 0; zero or negative values also give 0.
                    if (jifen != null && !jifen.isEmpty() && Integer.valueOf(jifen) > 0) {
                        addJifen = Integer.valueOf(jifen);
                    }else {
                        addJifen =0;
                    }
                    // isToPublish stays false in image mode, so publish taps stay blocked until
                    // the upload finishes or the screen closes.
                    if(mChoiceType == 1){
                        /*发送成功，更新成功状态*/
                        processDiaolog.showResult();
                        pulishImgs(""+id);
                    }else{
                        isToPublish = true;
                        dismissCustomProcessDialog();
                        JumpToSortActivity();
                    }

                } else {
                    isToPublish = true;
                    dismissCustomProcessDialog();
                    if(tag!=null){
                        ViewInject.toast(tag.toString());
                    }else{
                        ViewInject.toast("发帖失败");
                    }
                }
                break;

        }

    }

    /**
     * Builds the reward toast and closes the screen. With addJifen 5 and empiric 0 the text reads
     * "发帖成功,获得5个" followed by the reward name. When both are zero, the post_success string is
     * shown instead.
     */
    private void JumpToSortActivity() {
        StringBuilder builder = new StringBuilder();
        builder.append("发帖成功,获得");
        if (addJifen > 0) {
            builder.append(addJifen).append("个").append(Constant.TypeLable.jifenName + " ");
        }
        if (empiric > 0) {
            builder.append("增加了").append(empiric).append("积分");
        }
        if (addJifen > 0 || empiric > 0) {
            ViewInject.toast(builder.toString());
        } else {
            ViewInject.toast(getString(R.string.post_success));
        }
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered before recyle so that no upload broadcast reaches this activity while its
        // rows are being cleared.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(msgReceiver);
        recyle();
    }
    private void initViews() {
        et_title.addTextChangedListener(this);
        initChoiceListView();
        initChoiceTypRG();
        // Making the date label focusable lets publishForumVotePost pull focus away from the edit
        // texts with requestFocus.
        mValidTime.setFocusable(true);
        mValidTime.setFocusableInTouchMode(true);
    }

    /**
     * Seeds two blank choices, ids "0" and "1". The footer row appends a new choice whose id is
     * the list size at the time of the tap. The footer is added before the first setAdapter call,
     * the order older ListView versions require.
     */
    private void initChoiceListView() {
        choicesItems = new ArrayList<>();
        for(int i = 0; i < 2; i++){
            ForumPublishVoteChoicesItem choicesItem = new ForumPublishVoteChoicesItem();
            choicesItem.setId(String.valueOf(i));
            choicesItems.add(choicesItem);
        }

        View footView = LayoutInflater.from(this).inflate(R.layout.item_add_choice, null);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForumPublishVoteChoicesItem choicesItem = new ForumPublishVoteChoicesItem();
                choicesItem.setId(String.valueOf(choicesItems.size()));
                choicesItems.add(choicesItem);
                // Assigning the adapter again makes the ListView rebuild its rows so the new
                // choice appears.
                choicsListView.setAdapter(choiceGridAdapter);
            }
        });
        choicsListView.addFooterView(footView);

        // Image cells in the choice rows are decoded for a square 60 dp target.
        int width = DensityUtils.dip2px(this,60.0F);
        BitmapParam bitmapParam = new BitmapParam(width, width);
        choiceGridAdapter = new ForumPublishVoteChoiceGridAdapter(this, choicesItems,bitmapParam);
        choiceGridAdapter.setClickListener(new ItemBtnClisten());
        choicsListView.setAdapter(choiceGridAdapter);
    }

    /**
     * rb_choice1 switches the adapter to display mode 1, which needs images, and rb_choice2 to
     * mode 0. publishForumVotePost reads the same radio ids to compute the mode it sends.
     */
    private void initChoiceTypRG() {
        choiceTypeGP.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_choice1:
                        choiceGridAdapter.setDisplayMode(1);
                        break;
                    case R.id.rb_choice2:
                        choiceGridAdapter.setDisplayMode(0);
                        break;
                }
            }
        });
    }

    /**
     * Left button asks before discarding a filled form; right button starts publishing.
     */
    private void initTitleBar() {
        //设置标题
        PublicTitleBarBuilder titleBarBuilder = TitleBarUtils.createPostContentTitleBar(mActivity);

        //设置标题栏左侧被单击事件监听器
        titleBarBuilder.setOnLeftClickListener(new PublicTitleBarBuilder.OnLeftClickListener() {

                @Override
                public void onClick(View view, Object... args) {
                    if (isUpdateInfo()) {
                        showDelDialog();
                    } else {
                        finish();
                    }
                }
            });
        // 设置标题栏右侧被单击事件监听器
        titleBarBuilder.setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {

            @Override
            public void onClick(View view, Object... args) {
                publishForumVotePost();
            }
        });
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.fm_create_forum_vote);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * Shows a length warning on each change once the title reaches 30 characters; the text itself
     * is not cut here.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (et_title.getText().length() >= 30) {
            ViewInject.toast(getString(R.string.length_range_error));
        }

    }


    @Override
    public void onBackPressed() {
        if (isUpdateInfo()) {
            showDelDialog();
        } else if((processDiaolog != null && processDiaolog.isShowing())||  (postdialog != null && postdialog.isShowing())) {
            return;
        } else {
            finish();
        }
    }



    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {

            case R.id.btn_voteend_time:
                clickSelVOteEndTime();
                break;

            case R.id.tv_peiserve: // 帖子服务信息
                Intent mIntent = new Intent(this, WebViewActivity.class);
                // Opens the service contract page built from AppConfig.SERVER_PATH in the in-app
                // web view.
                mIntent.putExtra("uri_key", AppConfig.SERVER_PATH + "wweb_8/contract.php?appid=219");
                mIntent.putExtra("name", getString(R.string.tv_peiservettle));
                startActivity(mIntent);
                break;
        }
    }
    /**
     * 是否已填写了内容
     */
    final boolean isUpdateInfo() {

        String title = et_title.getText().toString();
        String content = et_content.getText().toString();
        String invliddate = mValidTime.getText().toString();
        if (!StringUtils.isBlankString(title) || !StringUtils.isBlankString(content) || !StringUtils.isBlankString(invliddate)) {
            return true;
        }
        return false;
    }

    /**
     * 确定发布帖子
     */
    final void publishForumVotePost() {
        // Taking focus onto the date label removes it from the edit texts before the keyboard is
        // closed.
        mValidTime.requestFocus();
        // ====先判定是否登陆
        if(!isLogined()){
            return;
        }
        // 控制用户短时间内重复点击设置
        if (!isToPublish) {
            ViewInject.toast(getString(R.string.note_submit_tip));
            return;
        }
        if (!isNetwork()) {
            return;
        }

        closeKeyBoard();
        // loginBean was just set by isLogined, so it is non-null here.
        if (loginBean.forbid == 1) {
            ViewInject.toast(getString(R.string.note_stop));
            return;
        }
        String title = et_title.getText().toString();
        String content = et_content.getText().toString();
        String invliddate = mValidTime.getText().toString();

        if (StringUtils.isBlankString(title)) {
            ViewInject.toast(getString(R.string.topic_title_not_empyt));
            return;
        }
        if (StringUtils.isBlankString(content)) {
            ViewInject.toast(getString(R.string.topic_content_not_empyt));
            return;
        }
        if (StringUtils.isBlankString(invliddate)) {
            ViewInject.toast(getString(R.string.ticket_end_date_not_empty));
            return;
        }
        // Appending the last second of the day makes the vote run to the end of the chosen date.
        invliddate = invliddate + " 23:59:59";
        boolean ischeck = mServiceCheckBox.isChecked();
        if (!ischeck) {
            ViewInject.toast("未同意同城服务条款,不能发布");
            return;
        }

        // Milliseconds are divided by 1000 because the end time is sent in seconds.
        long longcurrentTime = DateUtils.stringToMillis(invliddate) / 1000L;
        int isMultiple = muilteCheckBox.isChecked() ? 1 : 0;

        int mode =  choiceTypeGP.getCheckedRadioButtonId() == R.id.rb_choice1 ? 1 : 0;

        // An empty list and a one-item list get different messages; deleting rows can bring the
        // list below the two seeded choices.
        if(choicesItems.isEmpty()){
            ViewInject.toast("请添加投票选项");
            return;
        }else if(choicesItems.size() < 2){
            ViewInject.toast("至少需要2个投票项");
            return;
        }else{
            // In image mode each choice needs a server thumbnail path and a description; in text
            // mode only a description. Messages use 1-based positions, so the first choice is
            // "第1项".
            if(mode == 1){
                for(int index  = 0 ; index < choicesItems.size(); index ++){
                    ForumPublishVoteChoicesItem item = choicesItems.get(index);
                    if(StringUtils.isNullOrEmpty(item.getThbpic())){
                        ViewInject.toast("第" + (index + 1) + "项没有添加图片");
                        return;
                    }
                    if(StringUtils.isNullOrEmpty(item.getDesc())){
                        ViewInject.toast("第" + (index + 1) + "项没有填写描述文字");
                        return;
                    }
                }
            }else{
                for(int index  = 0 ; index < choicesItems.size(); index ++){
                    ForumPublishVoteChoicesItem item = choicesItems.get(index);
                    if(StringUtils.isNullOrEmpty(item.getDesc())){
                        ViewInject.toast("第" + (index + 1) + "项没有填写描述文字");
                        return;
                    }
                }
            }
        }
        // The mode is stored before the request so dispatchNetResponse takes the matching branch
        // for this post.
        mChoiceType = mode;
        isToPublish = false;
        showCustomProcessDialog();
        // The whole choicesItems list is sent, including the server image paths resultForImages
        // assigned, so the server knows the paths before the files arrive.
        ForumRequestHelper.bbsFourmVoteCreate(ForumPublishVoteActivity.this, title, content,
                forumSort.getId(), loginBean.id, null, null, null,  String.valueOf(longcurrentTime), isMultiple, mode, choicesItems);
    }

    /**
     * Records the upload work for the created post. It saves a task row with status 0 and one
     * image row per choice that has a local picture, each keyed by taskId. Then it hands the task
     * to UploadImgService. curtaskId is set first so the receiver accepts this task's broadcasts.
     */
    private void pulishImgs(String taskId){
        //====首次正常发表，开始上传本地图片
        List<ForumPublishVoteChoicesItem> aitems = choicesItems;
        // publishForumVotePost lets a post through only with at least two choices, so this branch
        // normally runs.
        if(aitems.size() > 1) {
            curtaskId = taskId; //====暂时保存taskId
            //插入任务
            TaskInfoEntity infoEntity = new TaskInfoEntity();
            infoEntity.setStarttime(System.currentTimeMillis());
            infoEntity.setTaskId(taskId);
            infoEntity.setTaskInfo(et_title.getText().toString());
            infoEntity.setTasktype(TaskType.BBS_POST.getCode());
            infoEntity.setStarttime(System.currentTimeMillis());
            infoEntity.setUserId(loginBean.id);
            infoEntity.setTasktype(TaskType.BBS_POST.getCode());
            infoEntity.setTaskStatus(0);
            TaskInfoDB.getInstance(this).save(infoEntity);
            // Choices without a local picture get no upload row.
            for (ForumPublishVoteChoicesItem item : aitems) {
                if (!StringUtils.isNullOrEmpty(item.getLocalPic())) {
                    UploadImgEntity uploaditem = new UploadImgEntity();
                    uploaditem.setLocalPic(item.getLocalPic());
                    uploaditem.setLocalThumbPic(item.getLocalthbPic());
                    uploaditem.setServerPicUrl(item.getPic());
                    uploaditem.setServerThumbPicUrl(item.getThbpic());
                    uploaditem.setPh(item.getPh());
                    uploaditem.setPw(item.getPw());
                    uploaditem.setTime(System.currentTimeMillis());
                    uploaditem.setRecordeType(TaskType.BBS_POST.getCode());
                    uploaditem.setRecordeId(taskId);
                    uploaditem.setUploadStatus(0);
                    ImgUploadDB.getInstance(this).save(uploaditem);
                }
            }
            goupload(infoEntity);
        }
    }

    /*点击选择日期*/
    private void clickSelVOteEndTime() {
        Intent intent = new Intent(this, DateTimeSettingActivity.class);
        intent.putExtra("request_code", REQUESTCODE_VOTE_END_DATETIME);
        startActivityForResult(intent, REQUESTCODE_VOTE_END_DATETIME);
    }

    /**
     * 关闭软件盘
     */
    private void closeKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 是否登录
    private boolean isLogined() {
        loginBean = mAppcation.getLoginBean();
        if (loginBean == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Handles UploadImgService broadcasts for the current task and the post type only. Task status
     * 2 closes the screen and status 3 opens the retry dialog. Image status 1 updates the progress
     * bar and the counter; any other image status resets the bar to 0.
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {
                UploadItem item = (UploadItem) intent.getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                if(curtaskId == null || !curtaskId.equals(item.getTaskId())){//非本次请求
                    return;
                }
                if(TaskType.BBS_POST.getCode() == item.getType()){//发帖的记录
                    if(item.getStatus() == 2 ){//=====任务完成
                        PublishSetBean bean = item.getBean();
                        postSuccess(bean);
                    }else if(item.getStatus() == 3){
                        postFailure(item);
                    }
                }
            }else if("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG".equals(action)){
                UploadItem item = (UploadItem) intent.getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG_DATA");
                if(curtaskId == null || !curtaskId.equals(item.getTaskId())){//非本次请求
                    return;
                }
                if(TaskType.BBS_POST.getCode() == item.getType()){//发帖的记录
                    if(item.getStatus() == 1){//上传进度
                        // The total counts every choice, including any without a local picture.
                        // With 3 choices and a left count of 2, the message shows 1/3.
                        int  max = choicesItems.size();
                        processDiaolog.setProgress(item.getProcess());
                        processDiaolog.setMessage("正在上传图片"+( max - item.getLeftcount() ) +"/"+max);
                        OLog.logDebugWithTag("test","上传图片process="+item.getProcess());
                    }else{
                        processDiaolog.setProgress(0);
                        OLog.logDebugWithTag("test","图片上传成功了" + item.getStatus() + "&" + item.getTasksubId());
                    }
                }
            }
        }
    };

    /**
     * 上传成功了
     */
    final void postSuccess(PublishSetBean bean){
        dismissCustomProcessDialog();
        finish();
    }

    /**
     * Passes the stored task entity to UploadImgService, which reports back through the broadcasts
     * msgReceiver listens to.
     */
    final void goupload(TaskInfoEntity infoEntity){
        Intent intent = new Intent(ForumPublishVoteActivity.this, UploadImgService.class);
        intent.putExtra("com.ralnevio.taishanaijiawang.INTNET_PARAM_DATA_TASKID", infoEntity);
        startService(intent);
    }

    /*取消进度提示对话框*/
    private void dismissCustomProcessDialog() {
        if(processDiaolog != null  && processDiaolog.isShowing()){
            processDiaolog.dismiss();
        }
    }
    /*显示放弃编辑的确认对话框*/
    Dialog dialog;
    /**
     * Any open discard dialog is dismissed first, so only one is shown. The first callback
     * confirms and closes the screen; the second only closes the dialog.
     */
    final void showDelDialog(){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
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

    Dialog postdialog = null;
    int ptcsize = 0;
    int psize = 0;
    /**
     * 上传失败后处理
     * @param item 上传任务
     */
    final void postFailure(UploadItem item) {
        dismissCustomProcessDialog();
        showPostFailureDialog(item);
    }
    /*上传失败，处理对话框*/
    private void showPostFailureDialog(final UploadItem item) {

        if (postdialog != null && postdialog.isShowing()) {
            postdialog.dismiss();
        }
        postdialog = DialogUtils.ComfirmDialog.showNonCancelableDialog(mContext, new DialogCallBack() {
            @Override
            public void onCallBack() {
                if(isNetwork()) {
                    postdialog.dismiss();
                    showCustomProcessDialog();
                    processDiaolog.showResult();
                    TaskInfoEntity infoEntity = TaskInfoDB.getInstance(ForumPublishVoteActivity.this).queryObjByTaskId(item.getTaskId(), item.getUserId(), item.getType());
                    goupload(infoEntity);
                }
            }
        }, new DialogCallBack() {
            @Override
            public void onCallBack() {
                postdialog.dismiss();
                finish();
            }
        });

        postdialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface dialog,int keyCode,KeyEvent event) { if(keyCode == KeyEvent.KEYCODE_BACK) {
                return  true;
            }else{
                return false;
            }
            }
        });
    }

    // 显示加载进度的对话框
    final void showCustomProcessDialog() {
        processDiaolog = new PostProcessDialog(ForumPublishVoteActivity.this);
        processDiaolog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        processDiaolog.setCanceledOnTouchOutside(false);
        processDiaolog.show();
    }

    /*选择图片入口*/
    final void showAddPicPop() {
        View inflateView = LayoutInflater.from(ForumPublishVoteActivity.this)
                .inflate(R.layout.pop_selectimg, null);
        mPopupWindow = new PopupWindow(inflateView, -1, -1);
        ll_pop = (LinearLayout) inflateView.findViewById(R.id.ll_pop);
        setPopupwindParams();
        inflateView.findViewById(R.id.cancel).setOnClickListener(
                popOnclickListener);
        inflateView.findViewById(R.id.pz).setOnClickListener(
                popOnclickListener);
        inflateView.findViewById(R.id.xc).setOnClickListener(
                popOnclickListener);
        inflateView.findViewById(R.id.current_location).setOnClickListener(
                popOnclickListener);

    }

    /*设置弹出窗口参数并显示*/
    private  void setPopupwindParams() {
        // A focusable popup with a background drawable is what lets outside touches and back
        // dismiss it; PaintDrawable(0) supplies a transparent background.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        PaintDrawable paintDrawable = new PaintDrawable(0);
        mPopupWindow.setBackgroundDrawable(paintDrawable);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        mPopupWindow.showAtLocation(et_title, Gravity.BOTTOM, 0, 0);

        // Slides the panel up from one full height of itself below its place to its final spot
        // over 300 ms; fillAfter keeps it there.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        ll_pop.startAnimation(animation);

    }


    /**
     * Camera and album start their pickers and then close the popup; cancel and the location
     * button only close it.
     */
    private View.OnClickListener popOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    dismissPopupWindow();
                    break;
                case R.id.pz:
                    camera();
                    dismissPopupWindow();
                    break;
                case R.id.xc:
                    selectPhoto();
                    dismissPopupWindow();
                    break;
                case R.id.current_location:
                    dismissPopupWindow();
                    break;
            }
        }
    };

    /**
     * 拍照
     */
    final void camera() {
        requestCameraPerssion(new PermissCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = null;
                File pictureSd = FileDeskAllocator.getPictureDirectory(mContext, false);
                file = new File(pictureSd, System.currentTimeMillis() + ".png");
                cameraFile = file.getPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(file));
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * 相册选择
     */
    final void selectPhoto() {
        {//=== 进入自定义图片浏览
            Bimp.bitmaps.clear();
            Bimp.paths.clear();
            Bimp.thumbPaths.clear();
            Constant.TakePhotoImages.maxCount = 1;
            Intent localIntent = new Intent(this,
                    SelPicDictionaryActivity.class);
            startActivityForResult(localIntent,
                    REQ_CUSTOM_IMAGES_CODE);
        }
    }

    /**
     * 关闭弹出窗口
     */
    final void dismissPopupWindow() {

        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA://返回相机结果
                    if (cameraFile != null) {
                        //压缩并旋转至正确的方向
                        BitmapParam bp = new BitmapParam();
                        bp.setHeight(DensityUtils.getDisplayMetrics(this).widthPixels * 2 / 3);
                        bp.setWidth(DensityUtils.getDisplayMetrics(this).widthPixels * 2 / 3);
                        Bitmap cabitmap = BitmapUtil.decodeBitmap(cameraFile, bp);
                        int degree = BitmapUtil.readPictureDegree(cameraFile);
                        if (degree > 0) {
                            Matrix m = new Matrix();
                            m.setRotate(degree);
                            // Rotation is applied only for positive angles, so an upright photo
                            // keeps its decoded bitmap.
                            cabitmap = Bitmap.createBitmap(cabitmap, 0, 0, cabitmap.getWidth(), cabitmap.getHeight(), m, true);
                        }
                        //保存新的图片
                        String fileName = System.currentTimeMillis() + ".png";
                        String diskPath = DiskLruCache.createFilePath(ImageLoaderManager.getInstance
                                (this).getDiskCache().getDirectory(), fileName);
                        try {
                            writeBitmapToFile(cabitmap, diskPath);
                            resultForImages(diskPath,diskPath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The camera's original file is deleted even when saving the rotated copy
                        // failed.
                        IOUtil.deleteFile(new File(cameraFile));
                    }
                    break;
                case REQ_CUSTOM_IMAGES_CODE: //自定义结果，增加图片的时候，走的主流程
                    if (!Bimp.paths.isEmpty()) {
                        //=== 更新表单对应的图片地址
                        String locurl = Bimp.paths.get(0);//本地路径
                        String localThbPic = Bimp.thumbPaths.get(0);//缩略图本地路径
                        resultForImages(locurl,localThbPic);
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode ==  841) {
            switch (requestCode) {
                case REQUESTCODE_VOTE_END_DATETIME: {
                    String time = data.getStringExtra("birthday");
                    mValidTime.setText(time);
                }
                break;
            }

        }
    }

    /**
     * The choice waiting for an image: set by an image tap, read by resultForImages.
     */
    ForumPublishVoteChoicesItem selitem;
    /*选择列表点击事件处理*/
    class ItemBtnClisten implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            ForumPublishVoteChoicesItem item = null;
                switch (view.getId()){
                    case R.id.rtv_vote_delete_btn:
                        item =(ForumPublishVoteChoicesItem)view.getTag(R.id.forum_publish_content_item_tag);
                        choicesItems.remove(item);
                        choiceGridAdapter.notifyDataSetChanged();
                        break;
                    case R.id.iv_vote_choice_image:
                        item =(ForumPublishVoteChoicesItem)view.getTag(R.id.forum_publish_content_item_tag);
                        selitem = item;
                        showAddPicPop();
                        break;
                }
        }
    }

    /**
     * 将 Bitmap写入磁盘
     *
     * @param bitmap 要写入的图片
     * @param fileName 目标文件路径
     * @return 是否写入成功
     */
    private boolean writeBitmapToFile(Bitmap bitmap, String fileName) throws IOException {
        if (bitmap == null) {
            return false;
        }
        BufferedOutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(fileName), 8 * 1024);

            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            if (fileName.substring(fileName.lastIndexOf("/") + 1).toUpperCase().contains("PNG")) {
                format = Bitmap.CompressFormat.PNG;
            }
            return bitmap.compress(format, 100, os);
        } finally {

            if (os != null) {

                os.close();
            }
        }
    }
}
