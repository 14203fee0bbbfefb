/*
 * Lets a logged-in user reply to a forum post with text and up to nine pictures taken from the
 * gallery picker or the camera. The send button posts the text through ForumRequestHelper.
 * dispatchNetResponse then either finishes at once or, when pictures are attached, saves a task
 * row and one upload row per picture and starts UploadImgService under the new reply id. The
 * service's local broadcasts reach msgReceiver, which matches them to curtaskId, updates the
 * progress dialog and ends in a result intent or a retry dialog. imgItems is the list shared by
 * the grid adapter and every add and remove path, and an item with no local path in it is the add
 * cell.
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
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.SelPicDictionaryActivity;
import com.ralnevio.taishanaijiawang.activity.ShowImagesActivity;
import com.ralnevio.taishanaijiawang.activity.WebViewActivity;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumPublishContentImgsGridAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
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
import com.ralnevio.taishanaijiawang.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;
import com.ralnevio.taishanaijiawang.enums.TaskType;
import com.ralnevio.taishanaijiawang.service.UploadImgService;
import com.ralnevio.taishanaijiawang.utils.Bimp;
import com.ralnevio.taishanaijiawang.utils.BitmapUtil;
import com.ralnevio.taishanaijiawang.utils.DialogUtils.ComfirmDialog;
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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 论坛 - 回主帖
 */
public class ForumReplyMainPostActivity extends BaseActivity implements
        TextWatcher {

    @BindView(id= R.id.et_content)
    EditText et_content;
    @BindView(id = R.id.tv_sort, click = true)
    private TextView tv_sort;
    @BindView(id = R.id.mainwView)
    private ScrollView mainView;
    @BindView(click = true, id = R.id.serve_info_tv)
    private TextView mServeInfoTv;
    /**
     * Terms checkbox; the send button refuses to post while it is unchecked.
     */
    @BindView(id = R.id.check_box)
    CheckBox mServiceCheckBox;
    private PopupWindow mPopupWindow;
    private LinearLayout ll_pop;
    /**
     * Grid contents. An item with an empty local path is the add cell, seeded by initGridView and
     * kept last by the add and remove paths, so size() > 1 means at least one picture is attached.
     */
    List<ForumPublishContentImgsItem> imgItems = new ArrayList<ForumPublishContentImgsItem>();
    public static final String KEY_ID = "KEY_ID";
    private String forumId;
    private ForumPublishContentImgsGridAdapter imgGridAdapter;
    @BindView(id = R.id.img_gridview)
    private IGridView imgGridView;
    /**
     * Bound on grid entries, pictures and add cell counted together; once nine pictures are held,
     * the add cell is dropped.
     */
    private static final int MAXIMGSIZE = 9;
    private static final int REQUEST_CODE_CAMERA = 1001;
    private static final int REQ_CUSTOM_IMAGES_CODE = 1002;
    public static final int REQ_SHOWIMG_CODE = 1003;
    /**
     * Output file handed to the camera app, read back in onActivityResult because the photo is
     * written to this file rather than returned in the intent.
     */
    String cameraFile;
    private int gridItmeWidth;
    private int gridItmeHeight;
    PostProcessDialog processDiaolog;
    /**
     * Reply id of the upload in flight. It stays null until pictures start uploading, and
     * broadcasts for any other task id are ignored.
     */
    String curtaskId;
    /**
     * Cleared when a send starts and set again when the reply request fails or action 16389
     * arrives, so a second tap on send while one is in flight only shows a toast.
     */
    boolean isToPublish = true;
    String content;
    String replyId;
    LoginBean loginBean;
    /**
     * Set to false by recyle in onDestroy; the action 16389 branch finishes with a result only
     * while it is still true.
     */
    private boolean issend = true;
    private int addJifen = 0;
    private int empiric = 0;
    /**
     * Leave-confirmation dialog and upload-failure dialog; each is dismissed before a new one
     * replaces it.
     */
    Dialog dialog;
    Dialog postdialog = null;

    /**
     * The caller receives RESULT_OK with the new reply id under "id" once the reply is posted.
     */
    public static void launcherForResult(Activity activity, String forumId, int request) {
        Intent intent = new Intent(activity, ForumReplyMainPostActivity.class);
        intent.putExtra(KEY_ID, forumId);
        activity.startActivityForResult(intent, request);
    }

    /**
     * Both picking buttons close the popup after starting their activity; cancel and the
     * transparent area around the panel only close it.
     */
    private OnClickListener popOnclickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_getpic_popup_photo:
                    selectPhoto();
                    dismissPopupWindow();
                    break;
                case R.id.btn_getpic_popup_camera:
                    camera();
                    dismissPopupWindow();
                    break;
                case R.id.btn_getpic_popup_cancel:
                    dismissPopupWindow();
                    break;
                case R.id.btn_white_area:
                    dismissPopupWindow();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Nulling the field means the next showAddPicPop builds a fresh window.
     */
    final void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * The add cell has no local path and is skipped. Because it sits at the end of the list, the
     * tapped grid position still indexes the same picture in datalist.
     */
    final void gotoShowImgs(int position) {
        ArrayList<String> datalist = new ArrayList<String>();
        for (ForumPublishContentImgsItem pusher : imgItems) {
            if (!StringUtils.isNullOrEmpty(pusher.getLocalPic())) {
                datalist.add(pusher.getLocalPic());
            }
        }
        Intent intent = new Intent(ForumReplyMainPostActivity.this,
                ShowImagesActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("imgurllist", datalist);
        startActivityForResult(intent, REQ_SHOWIMG_CODE);
    }

    private long getFileSize(File f) throws IOException {
        long size = 0;
        if (f.exists()) {

            FileInputStream fis = new FileInputStream(f);
            size = fis.available();

        } else {
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The photo file is named after the current time in milliseconds with a .png suffix, inside
     * the app storage dir. Nothing happens when permission is denied.
     */
    final void camera() {
        requestCameraPerssion(new PermissCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File path = FileDeskAllocator.getStorageDir(mContext, false);
                String name = System.currentTimeMillis() + ".png";
                File file = new File(path, name);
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
     * 关闭键盘
     */
    final void closeKeyBoard() {
        try {
            // The catch also covers the case where no view has focus, since getCurrentFocus then
            // returns null.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissCustomProcessDialog() {
        if (processDiaolog != null && processDiaolog.isShowing()) {
            processDiaolog.dismiss();
        }
    }

    /**
     * UploadImgService gets the task entity as an extra and reports back through the local
     * broadcasts handled by msgReceiver.
     */
    final void goupload(TaskInfoEntity info) {
        Intent intent = new Intent(this, UploadImgService.class);
        intent.putExtra(
                "com.ralnevio.taishanaijiawang.INTNET_PARAM_DATA_TASKID", info);
        startService(intent);
    }

    /**
     * The empty item added here is the add cell. The adapter reports delete taps to this
     * activity's widgetClick. Tapping the add cell opens the picture-source popup, and tapping a
     * picture opens the preview.
     */
    private void initGridView() {
        ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
        imgItems.add(item);
        imgGridAdapter = new ForumPublishContentImgsGridAdapter(this,
                imgItems, new BitmapParam(gridItmeWidth, gridItmeHeight));
        imgGridAdapter.setClickListener(this);
        imgGridView.setAdapter(imgGridAdapter);
        imgGridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        closeKeyBoard();
                        if (StringUtils.isNullOrEmpty(imgItems.get(position).getLocalPic())) {
                            showAddPicPop();
                        } else {
                            gotoShowImgs(position);
                        }
                    }
                });

    }

    private void initParams() {
        int width = DensityUtils.getScreenWidth(mContext);
        // Three square cells across after 55dp of margins: on a 1080px screen where 55dp is 165px,
        // each cell is (1080 - 165) / 3 = 305px. initWidget runs this before initViews because the
        // adapter is given these sizes.
        gridItmeWidth = (width - Util.dpToPx(this, 55)) / 3;
        gridItmeHeight = gridItmeWidth;
    }

    private void initTitleBar() {
        PublicTitleBarBuilder titleBarBuilder = TitleBarUtils
                .createReplyTitleBar(mActivity);
        titleBarBuilder.setOnLeftClickListener(new OnLeftClickListener() {
            @Override
            public void onClick(View v, Object... args) {
                // Back in the title bar asks for confirmation when there is text or a picture;
                // otherwise it leaves at once.
                if (isUpdateInfo()) {
                    showDelDialog();
                } else {
                    finish();
                }

            }
        });
        titleBarBuilder.setOnRightClickListener(new OnRightClickListener() {
            @Override
            public void onClick(View v, Object... args) {
                // Checks run in this order: login (isLogined opens the login screen and stops),
                // forbidden account, a send already in flight, empty reply, unticked terms box.
                if (isLogined()) {

                    closeKeyBoard();
                    if (loginBean.forbid == 1) {
                        ViewInject.toast(getString(R.string.is_forbid));
                        return;
                    }
                    if (isToPublish) {
                        replyId = null;
                        content = et_content.getText().toString();
                        // A reply counts as empty only when the text is blank and the list holds
                        // nothing but the add cell.
                        if (StringUtils.isBlankString(content) && imgItems.size()<=1) {
                            ViewInject.toast(getString(R.string.content_not_null));
                            return;
                        }

                        if (!mServiceCheckBox.isChecked()) {
                            ViewInject.toast("未同意同城服务条款,不能发布");
                            return;
                        }
                        publishForumPost();
                        isToPublish = false;
                    } else {
                        ViewInject.toast(getString(R.string.publishing));
                    }

                }
            }
        });
    }

    private void initViews() {
        initGridView();
    }

    /**
     * 判断是否登录
     */
    final boolean isLogined() {
        // Reloads loginBean from the stored user object on every call, so later code reads the
        // current id and forbid flag. When nothing is stored, it opens LoginActivity and returns
        // false.
        loginBean = (LoginBean) mUserPreference
                .getObject("APP_USER_KEY");
        if (loginBean != null) {
            return true;
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return false;
        }
    }

    /**
     * True when the text is non-blank or a picture besides the add cell is present; it decides
     * whether leaving needs confirmation.
     */
    final boolean isUpdateInfo() {
        if (!StringUtils.isBlankString(et_content.getText().toString())
                || imgItems.size() > 1) {
            return true;
        }
        return false;
    }

    /**
     * Shows the success toast, returns RESULT_OK with replyId under "id" and closes the screen.
     */
    private void JumpToSortActivity() {
        ViewInject.toast("回贴成功");
        Intent intent = new Intent();
        intent.putExtra("id", replyId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Reached from msgReceiver when the upload task reports status 3; it hides the progress dialog
     * and offers retry or exit.
     */
    final void postFailure(UploadItem item) {
        dismissCustomProcessDialog();
        showPostFailureDialog(item);
    }

    /**
     * Reached when the upload task reports status 2; the bean is not read here.
     */
    final void postSuccess(PublishSetBean bean) {
        dismissCustomProcessDialog();
        JumpToSortActivity();
    }

    final void publishForumPost() {
        // A new progress dialog is created here, and dispatchNetResponse and msgReceiver later
        // update or dismiss it.
        showCustomProcessDialog();
        ForumRequestHelper.bbsFourmReply(this, loginBean.id, forumId, content,
                imgItems);
    }

    /**
     * Runs only when a picture is attached. The reply id becomes the task id and curtaskId, and
     * the forum id becomes the sub id. The task row is saved with status 0; this saved row is what
     * the retry in showPostFailureDialog reads back.
     */
    private void pulishImgs(String forumid, String tiezisubId) {
        if (imgItems.size() > 1) {
            processDiaolog.showResult();
            curtaskId = tiezisubId;
            TaskInfoEntity bbsPostTaskInfo = new TaskInfoEntity();
            bbsPostTaskInfo.setStarttime(System.currentTimeMillis());
            bbsPostTaskInfo.setTaskId(curtaskId);
            bbsPostTaskInfo.setTaskSubId(forumid);
            bbsPostTaskInfo.setTaskInfo(et_content.getText().toString());
            bbsPostTaskInfo.setTasktype(TaskType.BBS_POST.getCode());
            bbsPostTaskInfo.setStarttime(System.currentTimeMillis());
            bbsPostTaskInfo.setUserId(loginBean.id);
            bbsPostTaskInfo.setTasktype(TaskType.BBS_POST.getCode());
            bbsPostTaskInfo.setTaskStatus(0);
            TaskInfoDB.getInstance(ForumReplyMainPostActivity.this).save(
                    bbsPostTaskInfo);
            // The add cell has no local path, so only real pictures get upload rows. Each row
            // carries the local and thumbnail paths, the server paths built when the picture was
            // added, its pixel size, and the same task id and type.
            for (ForumPublishContentImgsItem item : imgItems) {
                if (!StringUtils.isNullOrEmpty(item.getLocalPic())) {
                    UploadImgEntity entity = new UploadImgEntity();
                    entity.setLocalPic(item.getLocalPic());
                    entity.setLocalThumbPic(item.getLocalthbPic());
                    entity.setServerPicUrl(item.getPic());
                    entity.setServerThumbPicUrl(item.getThbpic());
                    entity.setPh(item.getPh());
                    entity.setPw(item.getPw());
                    entity.setTime(System.currentTimeMillis());
                    entity.setRecordeId(curtaskId);
                    entity.setUploadStatus(0);
                    entity.setRecordeType(TaskType.BBS_POST.getCode());
                    ImgUploadDB.getInstance(ForumReplyMainPostActivity.this)
                            .save(entity);

                }

            }
            goupload(bbsPostTaskInfo);
        }
    }

    /**
     * Clears the picker's shared static selections so the next user of Bimp starts empty, and
     * marks this screen as no longer live for the 16389 branch.
     */
    private void recyle() {
        issend = false;
        Bimp.selectedImages.clear();
        Bimp.originalPaths.clear();
        Bimp.compressedPaths.clear();
    }

    /**
     * After the removal, an add cell is appended only if none remains and there is room. Example:
     * nine pictures and no add cell; removing one leaves eight and no empty item, so an add cell
     * becomes the ninth entry. Setting the adapter again redraws the grid.
     */
    private void removeItem(ForumPublishContentImgsItem item) {
        imgItems.remove(item);
        if (imgItems.size() < MAXIMGSIZE) {
            boolean insertIcon = true;
            for (ForumPublishContentImgsItem etem : imgItems) {

                if (StringUtils.isNullOrEmpty(etem.getLocalPic())) {
                    insertIcon = false;
                    break;
                }
            }
            if (insertIcon) {
                item = new ForumPublishContentImgsItem();
                imgItems.add(item);
            }
        }
        imgGridView.setAdapter(imgGridAdapter);
    }

    /**
     * Adds one camera picture at the front so the add cell stays last; the same file serves as
     * both picture and thumbnail.
     */
    private void resultForImages(String path) {
        ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
        item.setLocalPic(path);
        item.setLocalthbPic(path);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without loading any pixels, giving the
        // picture size stored in the upload row.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        item.setPw(opt.outWidth);
        item.setPh(opt.outHeight);

        // Without a login the user id falls back to a fixed value. Integer.valueOf throws
        // NumberFormatException if the id is not numeric.
        String userId = "1001";
        if (loginBean != null) {
            userId = loginBean.id;
        }
        item.setPic(Util.buildPhotoPath(0, Integer.valueOf(userId)));
        item.setThbpic(Util.buildThumbnailPath(0,
                Integer.valueOf(userId)));

        imgItems.add(0, item);
        // Example: eight pictures plus the add cell reach ten entries with this one, and removing
        // index 9 drops the add cell, leaving nine pictures.
        if (imgItems.size() > MAXIMGSIZE) {
            imgItems.remove(MAXIMGSIZE);
        }
        imgGridView.setAdapter(imgGridAdapter);
    }

    /**
     * originalList and compress are parallel lists, so compress must be at least as long as
     * originalList. Each pick goes to the front, so picks end up in reverse order ahead of earlier
     * pictures, and index i numbers their server paths.
     */
    private void resultForImages(List<String> originalList,
                                 List<String> compress) {
        int i = 0;
        for (String itemPath : originalList) {
            String saveThumPath = compress.get(i);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(itemPath, opt);
            ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
            item.setLocalPic(itemPath);
            item.setLocalthbPic(saveThumPath);

            item.setPw(opt.outWidth);
            item.setPh(opt.outHeight);
            String userId = "1001";
            if (loginBean != null) {
                userId = loginBean.id;
            }
            item.setPic(Util.buildPhotoPath(i,
                    Integer.valueOf(userId)));
            item.setThbpic(Util.buildThumbnailPath(i,
                    Integer.valueOf(userId)));
            imgItems.add(0, item);
            i++;
        }
        // When the list has just gone one past nine, the entry at index 9 is the add cell.
        if (imgItems.size() > MAXIMGSIZE) {
            imgItems.remove(MAXIMGSIZE);
        }
        imgGridView.setAdapter(imgGridAdapter);

    }

    /**
     * 点击选择照片
     */
    final void selectPhoto() {
        // Clears the shared picker lists so onActivityResult reads only this selection.
        Bimp.selectedImages.clear();
        Bimp.originalPaths.clear();
        Bimp.compressedPaths.clear();
        // Room left for the picker, counting the add cell: with three pictures plus the add cell,
        // 9 - 4 + 1 = 6 more may be picked.
        Constant.TakePhotoImages.maxCount = MAXIMGSIZE
                - imgGridAdapter.getItems().size() + 1;
        Intent intent = new Intent(this, SelPicDictionaryActivity.class);
        startActivityForResult(intent, REQ_CUSTOM_IMAGES_CODE);
    }

    /**
     * 设置popupwindow的参数
     */
    private void setPopupwindParams() {
        // 获取popwindow焦点
        mPopupWindow.setFocusable(true);
        // 设置popwindow是否能被外部点击区域点击消失
        mPopupWindow.setOutsideTouchable(true);
        // 设置mPopupWindow背景
        mPopupWindow.setBackgroundDrawable(new PaintDrawable(0));
        // 设置弹窗动画效果
        mPopupWindow.setAnimationStyle(R.style.replybuttomPopwindwoShow);
        // 设置弹窗位置
        mPopupWindow.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);
        // Slides the panel up from one own-height below its place to its place over 300ms;
        // fillAfter keeps it at the end position.
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        ta.setDuration(300);// 动画持续时间
        ta.setFillAfter(true);
        ll_pop.startAnimation(ta);// 开始上拉动画
    }

    final void showAddPicPop() {
        // 获取自定义布局的视图

        View customView = LayoutInflater.from(this).inflate(
                R.layout.view_choose_addpath, null);
        // 创建PopupWindow实例,宽度和高度均为MATCH_PARENT
        mPopupWindow = new PopupWindow(customView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // ll_pop must be assigned before setPopupwindParams, which shows the window and animates
        // this panel; the button listeners are attached afterwards.
        ll_pop = (LinearLayout) customView.findViewById(R.id.ll_popup);
        setPopupwindParams();
        View btn_photo = customView
                .findViewById(R.id.btn_getpic_popup_photo);
        View btn_photo_camera = customView
                .findViewById(R.id.btn_getpic_popup_camera);
        View btn_cancel = customView.findViewById(R.id.btn_getpic_popup_cancel);
        View white_area = customView.findViewById(R.id.btn_white_area);

        // 设置按钮监听
        btn_cancel.setOnClickListener(popOnclickListener);
        white_area.setOnClickListener(popOnclickListener);
        // 设置按钮监听
        btn_photo.setOnClickListener(popOnclickListener);
        btn_photo_camera.setOnClickListener(popOnclickListener);
    }

    final void showCustomProcessDialog() {
        // Each call creates a new dialog, so processDiaolog always refers to the latest one, which
        // the retry path then updates. Touches outside the dialog do not close it.
        processDiaolog = new PostProcessDialog(this);
        processDiaolog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        processDiaolog.setCanceledOnTouchOutside(false);
        processDiaolog.show();
    }

    final void showDelDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // The first callback closes the dialog and leaves the screen; the second only closes the
        // dialog.
        dialog = ComfirmDialog.showFourthDialog(mContext, new DialogCallBack() {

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

    private void showPostFailureDialog(final UploadItem item) {
        if (postdialog != null && postdialog.isShowing()) {
            postdialog.dismiss();
        }
        // Retry acts only when isNetwork() is true: it reloads the task row saved in pulishImgs by
        // task id, user id and type, and restarts the upload service. With no network the dialog
        // stays open. The second button gives up and closes the screen.
        postdialog = ComfirmDialog.showNonCancelableDialog(mContext,
                new DialogCallBack() {

                    @Override
                    public void onCallBack() {
                        if (isNetwork()) {
                            postdialog.dismiss();
                            showCustomProcessDialog();
                            processDiaolog.showResult();
                            TaskInfoEntity info = TaskInfoDB.getInstance(
                                    ForumReplyMainPostActivity.this)
                                    .queryObjByTaskId(item.getTaskId(),
                                            item.getUserId(), item.getType());
                            goupload(info);
                        }
                    }
                }, new DialogCallBack() {

                    @Override
                    public void onCallBack() {
                        postdialog.dismiss();
                        finish();
                    }
                });
        postdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Consuming the back key keeps the dialog up until one of its buttons is chosen.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Returns false for a null bitmap, otherwise the result of compress. The format is PNG when
     * the uppercased file name contains PNG, and JPEG otherwise; Bitmap.compress ignores quality
     * for PNG. The stream is closed in finally even if compress throws.
     */
    private boolean writeBitmapToFile(Bitmap bitmap, String filePath, int q)
            throws IOException {
        if (bitmap == null) {
            return false;
        }

        OutputStream outputStream = null;
        boolean retVal = false;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(
                    filePath), 8192);
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            String name = filePath.substring(filePath.lastIndexOf("/") + 1)
                    .toUpperCase();
            if (name.contains("PNG")) {
                format = Bitmap.CompressFormat.PNG;
            }
            retVal = bitmap.compress(format, q, outputStream);

        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }

        return retVal;
    }

    @Override
    protected void dispatchNetResponse(String url, int action, String result,
                                       Object obj) {
        switch (action) {

            case 16662:
                // For this action the url argument carries a status string. "500" takes the
                // success path; anything else reopens sending and shows a failure toast.
                if ("500".equals(url)) {
                    JSONObject json = new JSONObject();
                    try {
                        // The msg field holds JSON text that is parsed a second time. On a parse
                        // error json stays empty, and optString gives an empty replyid.
                        JSONObject json1 = new JSONObject(result);
                        json = new JSONObject(json1.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    replyId = json.optString("replyid");
                    // With pictures attached, the upload service finishes the job and msgReceiver
                    // decides the outcome; otherwise the reply is already complete.
                    if (imgItems.size() > 1) {
                        pulishImgs(forumId, replyId);
                    } else {
                        dismissCustomProcessDialog();

                        JumpToSortActivity();
                    }
                } else {
                    isToPublish = true;
                    ViewInject.toast("提交失败");
                    dismissCustomProcessDialog();
                }
                break;
            case 16389:
                // Reopens sending and closes the base progress dialog; it finishes with a result
                // only when the url is "500" and issend is still true.
                isToPublish = true;
                cancelProgressDialog();
                if ("500".equals(url) && issend) {
                    JumpToSortActivity();
                }
                break;
            default:
                break;
        }
        // The base class still receives every response after the local handling.
        super.dispatchNetResponse(url, action, result, obj);
    }

    @Override
    public void initData() {
        super.initData();
        // The receiver registered here is removed in onDestroy. LocalBroadcastManager delivers
        // only broadcasts sent inside this app.
        forumId = getIntent().getStringExtra(KEY_ID);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK");
        filter.addAction("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                msgReceiver, filter);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initParams();
        initTitleBar();
        initViews();
    }

    /**
     * Both branches act only on broadcasts for curtaskId with the BBS_POST type. Task broadcasts
     * end the flow: status 2 succeeds and status 3 offers a retry. Image broadcasts with status 1
     * update the progress and the count; other statuses are only logged.
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {
                UploadItem upitem = (UploadItem) intent
                        .getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                if (curtaskId != null && curtaskId.equals(upitem.getTaskId())) {

                    if (TaskType.BBS_POST.getCode() == upitem.getType()) {
                        if (upitem.getStatus() == 2) {
                            postSuccess(upitem.getBean());
                        } else if (upitem.getStatus() == 3) {
                            postFailure(upitem);
                        }
                    }

                }
            }
            if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG".equals(action)) {

                UploadItem upitem = (UploadItem) intent
                        .getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG_DATA");
                if (curtaskId != null && curtaskId.equals(upitem.getTaskId())) {

                    if (TaskType.BBS_POST.getCode() == upitem.getType()) {
                        if (upitem.getStatus() == 1) {
                            int length = 0;
                            // 未满时列表末尾是添加按钮，不计入图片数
                            if (imgItems.size() < MAXIMGSIZE) {

                                length = imgItems.size() - 1;
                            } else {
                                length = imgItems.size();
                            }
                            // Example: four pictures plus the add cell give length 4, and with
                            // leftcount 1 the message reads 3/4.
                            processDiaolog.setProgress(upitem.getProcess());
                            processDiaolog.setMessage("正在上传图片"
                                    + (length - upitem.getLeftcount()) + "/"
                                    + length);
                            OLog.logDebugWithTag("test",
                                    "上传图片process=" + upitem.getProcess());
                        } else {
                            OLog.logDebugWithTag("test",
                                    "图片上传成功了" + upitem.getStatus() + "&"
                                            + upitem.getTasksubId());
                        }
                    }

                }
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent extras) {

        // Only RESULT_OK results are handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    if (cameraFile != null) {
                        // Decodes at twice the cell size, rotates by the angle readPictureDegree
                        // reports, and saves a PNG under the image loader's cache path with a
                        // time-based name. That copy is what the grid and the upload use.
                        BitmapParam param = new BitmapParam();
                        param.setWidth(gridItmeWidth * 2);
                        param.setHeight(gridItmeHeight * 2);
                        Bitmap bmp = BitmapUtil.decodeBitmap(
                                cameraFile, param);
                        int angle = BitmapUtil.readPictureDegree(
                                cameraFile);
                        // Rotation builds a new bitmap with the matrix applied; an angle of 0
                        // keeps the decoded bitmap.
                        if (angle > 0) {
                            Matrix matrix = new Matrix();
                            matrix.setRotate(angle);
                            bmp = Bitmap.createBitmap(bmp, 0, 0,
                                    bmp.getWidth(), bmp.getHeight(), matrix,
                                    true);
                        }
                        String name = System.currentTimeMillis() + ".png";
                        String CachePath = DiskLruCache
                                .createFilePath(ImageLoaderManager
                                        .getInstance(this)
                                        .getConfig().getCachePath(), name);
                        try {
                            writeBitmapToFile(bmp, CachePath, 100);
                            // resultForImages runs only if writing did not throw, while the camera
                            // file below is deleted either way.
                            resultForImages(CachePath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        IOUtil.deleteFile(new File(cameraFile));
                    }
                    break;
                case REQ_CUSTOM_IMAGES_CODE:
                    // Reads the paths the picker left in the shared Bimp lists.
                    resultForImages(Bimp.originalPaths,
                            Bimp.compressedPaths);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With text or pictures present, confirmation is asked. Otherwise back is ignored while
        // the progress or failure dialog is showing.
        if (isUpdateInfo()) {
            showDelDialog();
        } else {
            if (processDiaolog == null || !processDiaolog.isShowing()) {
                if (postdialog == null || !postdialog.isShowing()) {
                    finish();
                }

            }
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Stops msgReceiver and clears the shared picker lists when the screen goes away.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
                msgReceiver);
        recyle();

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.ac_forumreplymp);
    }


    /**
     * Receives clicks from bound views and from the grid adapter, which was given this activity as
     * its listener. The terms link opens the contract page, a delete icon removes the item stored
     * in its tag, and the sort label only hides the keyboard.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.serve_info_tv:
                Intent contractIntent = new Intent(this,
                        WebViewActivity.class);
                contractIntent.putExtra("uri_key",
                        AppConfig.BASE_URL + "wweb_8/contract.php?appid=219");
                contractIntent.putExtra("name", getString(R.string.tctx_xy));
                startActivity(contractIntent);
                break;
            case R.id.iv_img_del:
                ForumPublishContentImgsItem item = (ForumPublishContentImgsItem) v
                        .getTag(R.id.tag_lookclass);
                removeItem(item);
                break;
            case R.id.tv_sort:
                closeKeyBoard();
                break;
            default:
                break;
        }

    }
}
