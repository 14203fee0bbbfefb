/*
 * Lets a user write a forum post with a title, body, category and up to nine pictures, then
 * submits it and uploads the pictures in the background. The publish button validates the input,
 * opens a progress dialog and sends the create request. dispatchNetResponse reads the new post id
 * and rewards: a text-only post finishes there, while a post with pictures gets an upload task and
 * one row per picture in the local databases, and UploadImgService is started. Local broadcasts
 * from that service, matched by curtaskId, drive the progress text and end in success or a retry
 * dialog. imgItems keeps an empty add slot last while fewer than nine pictures are chosen, and the
 * picker returns its results through Bimp's static lists.
 */
package com.ralnevio.taishanaijiawang.activity;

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
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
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
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.PublishSetBean;
import com.ralnevio.taishanaijiawang.data.database.ImgUploadDB;
import com.ralnevio.taishanaijiawang.data.database.TaskInfoDB;
import com.ralnevio.taishanaijiawang.data.entity.TaskInfoEntity;
import com.ralnevio.taishanaijiawang.data.entity.UploadImgEntity;
import com.ralnevio.taishanaijiawang.data.entity.UploadItem;
import com.ralnevio.taishanaijiawang.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;
import com.ralnevio.taishanaijiawang.enums.TaskType;
import com.ralnevio.taishanaijiawang.service.UploadImgService;
import com.ralnevio.taishanaijiawang.utils.Bimp;
import com.ralnevio.taishanaijiawang.utils.BitmapUtil;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.IOUtil;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.AsyncImageView;
import com.ralnevio.taishanaijiawang.view.IGridView;
import com.ralnevio.taishanaijiawang.view.dialog.PostProcessDialog;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumPublishPostActivity extends BaseActivity implements TextWatcher {
    public static final String KEY_OBJ = "forumSortEntity";
    /**
     * Upper bound on imgItems: up to eight pictures plus the trailing empty add slot, or nine
     * pictures once the slot has been dropped.
     */
    private static final int MAXIMGSIZE = 9;
    private static final int REQUEST_CODE_CAMERA = 1001;
    private static final int REQ_CUSTOM_IMAGES_CODE = 1002;
    public static final int REQ_SHOWIMG_CODE = 1003;
    /**
     * Output path handed to the camera app in CameraPermissionCallback; onActivityResult
     * re-encodes that file into the disk cache and then deletes it.
     */
    String cameraFile;
    String content;
    /**
     * Server id of the post whose pictures are uploading. It stays null until pulishImgs sets it,
     * so UploadReceiver ignores broadcasts before then and broadcasts for other tasks.
     */
    String curtaskId;
    @BindView(id = R.id.et_content)
    EditText et_content;
    @BindView(id = R.id.et_title)
    EditText et_title;
    /**
     * Target category, either preset from the intent or picked in the sort popup; publishing is
     * refused while it is null.
     */
    AppForumCategoryEntity forumSort;
    List<AppForumCategoryEntity> forumSorts;
    private int gridItmeHeight;
    private int gridItmeWidth;
    private ForumPublishContentImgsGridAdapter imgGridAdapter;
    @BindView(id = R.id.grid_view)
    private IGridView imgGridView;
    private LinearLayout ll_pop;
    LoginBean loginBean;
    @BindView(click = true, id = R.id.ly_choose_sort)
    private LinearLayout mCategoryLy;
    private PopupWindow mPopupWindow;
    @BindView(click = true, id = R.id.tv_service_info)
    private TextView mServeInfoTv;
    @BindView(id = R.id.cb_service_info)
    CheckBox mServiceCheckBox;
    PostProcessDialog processDiaolog;
    /**
     * Index of the picked category in forumSorts, passed back to the sort adapter to mark the
     * current choice.
     */
    int selectedPos;
    String title;
    @BindView(id = R.id.tv_sort)
    TextView tv_sort;
    /**
     * Items shown by imgGridAdapter. New pictures go in at index 0, so the add slot (an item with
     * no local picture) stays last; size() > 1 therefore means at least one real picture.
     */
    List<ForumPublishContentImgsItem> imgItems = new ArrayList();
    /**
     * Guard against double submission: cleared when publishing starts, and set again only when the
     * create request reports failure.
     */
    boolean isToPublish = true;
    private boolean issend = true;
    /**
     * Rewards parsed from the create response and reported by JumpToSortActivity; a value of 0
     * means that reward is left out of the toast.
     */
    private int addJifen = 0;
    private int empiric = 0;
    /**
     * Discard-draft confirm dialog; postdialog below is the upload-failure dialog with retry and
     * leave actions.
     */
    Dialog dialog = null;
    Dialog postdialog = null;
    private View.OnClickListener popOnclickListener = new PopupClickListener(this);
    /**
     * Receives UploadImgService's task and picture broadcasts through LocalBroadcastManager;
     * registered in initData and unregistered in onDestroy.
     */
    private final BroadcastReceiver msgReceiver = new UploadReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(this.msgReceiver);
        // Drops the shared picker selections in Bimp and the bitmaps held by the grid's image
        // views.
        recyle();
    }

    private void initTitleBar() {
        PublicTitleBarBuilder builder = TitleBarUtils.createPostContentTitleBar(this.mActivity);
        // Back in the title bar asks before discarding any input; the right button runs the
        // publish checks.
        builder.setLeftClickListener(new TitleBackClickListener(this));
        builder.setRightClickListener(new PublishClickListener(this));
    }

    @Override
    protected void dispatchNetResponse(String status, int code, String body, Object params) {
        // Only code 16388 is handled here; every response, handled or not, still reaches the base
        // class afterwards.
        switch (code) {
            case 16388:
                // Status "500" takes the created path; any other status is treated as a failed
                // submit.
                if ("500".equals(status)) {
                    JSONObject jsonObject = null;
                    try {
                        // The "msg" field carries a second JSON document as a string, so it is
                        // parsed a second time to reach the id and the rewards.
                        jsonObject = new JSONObject(new JSONObject(body).optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dismissCustomProcessDialog();
                        JumpToSortActivity();
                        break;
                    }
                    // The nested JSON parsed, so jsonObject is set here.
                    int id = jsonObject.optInt("id");
                    String jifen = jsonObject.optString("add_jifen");
                    this.empiric = jsonObject.optInt("add_empiric");
                    // A blank or non-positive add_jifen becomes 0; for example "5" gives 5 and
                    // "-2" gives 0.
                    if (StringUtils.isNullOrEmpty(jifen) || Integer.valueOf(jifen).intValue() <= 0) {
                        this.addJifen = 0;
                    } else {
                        this.addJifen = Integer.valueOf(jifen).intValue();
                    }
                    // With at least one picture, the progress dialog stays open and the pictures
                    // upload under the new post id; a text-only post is done here.
                    if (this.imgItems.size() > 1) {
                        pulishImgs(id + "");
                        break;
                    }
                    dismissCustomProcessDialog();
                    JumpToSortActivity();
                    break;
                }
                dismissCustomProcessDialog();
                // Re-enables publishing so the user can submit again after a failure.
                this.isToPublish = true;
                // params, when present, supplies the failure text; otherwise a generic toast is
                // shown.
                if (params != null) {
                    ViewInject.toast(params.toString());
                    break;
                }
                ViewInject.toast("提交失败");
                break;
        }
        super.dispatchNetResponse(status, code, body, params);
    }

    /**
     * Shows the success toast and finishes. For example, addJifen 5 and empiric 2 give "发帖成功,获得5个"
     * + jifenName + " 增加了2积分". With both at zero, the create_publish string is shown instead.
     */
    private void JumpToSortActivity() {
        StringBuilder builder = new StringBuilder();
        builder.append("发帖成功,获得");
        if (this.addJifen > 0) {
            builder.append(this.addJifen).append("个").append(Constant.TypeLable.jifenName + " ");
        }
        if (this.empiric > 0) {
            builder.append("增加了").append(this.empiric).append("积分");
        }
        if (this.addJifen > 0 || this.empiric > 0) {
            ViewInject.toast(builder.toString());
        } else {
            ViewInject.toast(getString(R.string.create_publish));
        }
        finish();
    }

    /**
     * Queues the post's pictures for background upload. It saves a task row with status 0 keyed by
     * the post id, then one upload row per picture holding its local files, the server paths built
     * when it was added, its pixel size and the same record id. Finally it starts the service with
     * the task. curtaskId is set first so UploadReceiver can match the service's broadcasts to
     * this post.
     */
    private void pulishImgs(String id) {
        if (this.imgItems.size() > 1) {
            this.processDiaolog.showResult();
            this.curtaskId = id;
            TaskInfoEntity taskInfoEntity = new TaskInfoEntity();
            taskInfoEntity.setStarttime(System.currentTimeMillis());
            taskInfoEntity.setTaskId(id);
            taskInfoEntity.setTaskInfo(this.title);
            taskInfoEntity.setTasktype(TaskType.BBS_POST.getCode());
            taskInfoEntity.setStarttime(System.currentTimeMillis());
            taskInfoEntity.setUserId(this.loginBean.id);
            taskInfoEntity.setTasktype(TaskType.BBS_POST.getCode());
            taskInfoEntity.setTaskStatus(0);
            TaskInfoDB.getInstance(this).save(taskInfoEntity);
            Iterator ii = this.imgItems.iterator();
            while (ii.hasNext()) {
                ForumPublishContentImgsItem imgEntity = (ForumPublishContentImgsItem) ii.next();
                // Skips the add slot, which has no local picture.
                if (!StringUtils.isNullOrEmpty(imgEntity.getLocalPic())) {
                    UploadImgEntity uploadImgEntity = new UploadImgEntity();
                    uploadImgEntity.setLocalPic(imgEntity.getLocalPic());
                    uploadImgEntity.setLocalThumbPic(imgEntity.getLocalthbPic());
                    uploadImgEntity.setServerPicUrl(imgEntity.getPic());
                    uploadImgEntity.setServerThumbPicUrl(imgEntity.getThbpic());
                    uploadImgEntity.setPh(imgEntity.getPh());
                    uploadImgEntity.setPw(imgEntity.getPw());
                    uploadImgEntity.setTime(System.currentTimeMillis());
                    uploadImgEntity.setRecordeId(id);
                    uploadImgEntity.setUploadStatus(0);
                    uploadImgEntity.setRecordeType(TaskType.BBS_POST.getCode());
                    ImgUploadDB.getInstance(this).save(uploadImgEntity);
                }
            }
            goupload(taskInfoEntity);
        }
    }

    /**
     * Starts UploadImgService with the task as a serializable extra. The failure dialog's retry
     * also calls this, with the task re-read from TaskInfoDB.
     */
    final void goupload(TaskInfoEntity taskInfoEntity) {
        Intent uploadIntet = new Intent(this, UploadImgService.class);
        uploadIntet.putExtra("com.ralnevio.taishanaijiawang.INTNET_PARAM_DATA_TASKID", taskInfoEntity);
        startService(uploadIntet);
    }

    @Override
    public void initData() {
        super.initData();
        // May be null when the caller passes no category; initViews then shows the category
        // chooser.
        this.forumSort = (AppForumCategoryEntity) getIntent().getSerializableExtra(KEY_OBJ);
        // The chooser's category list comes from the home data held by the application.
        this.forumSorts = BaseApplication.getInstance().getHomeResult().getmForumCategory();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK");
        filter.addAction("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG");
        LocalBroadcastManager.getInstance(this.mContext).registerReceiver(this.msgReceiver, filter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<String> resultlist;
        List<String> resultlistth;
        // Results other than RESULT_OK, such as a cancelled capture or pick, leave the grid
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    if (this.cameraFile != null) {
                        BitmapParam param = new BitmapParam();
                        // Bounds the decode to twice the grid cell in each direction, e.g. 676 by
                        // 676 for 338-pixel cells.
                        param.setMaxWidth(this.gridItmeWidth * 2);
                        param.setMaxHeight(this.gridItmeHeight * 2);
                        Bitmap bitmap = BitmapUtil.decodeBitmap(this.cameraFile, param);
                        // A positive degree from readPictureDegree rotates the decoded bitmap by
                        // that angle before saving; for example, 90 swaps its width and height.
                        int degree = BitmapUtil.readPictureDegree(this.cameraFile);
                        if (degree > 0) {
                            Matrix m = new Matrix();
                            m.setRotate((float) degree);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                        }
                        // The copy is written as a timestamped .png in the image loader's disk
                        // cache directory, so writeBitmapToFile picks PNG for it.
                        String fileName = System.currentTimeMillis() + ".png";
                        String imgPath = DiskLruCache.createFilePath(ImageLoaderManager.getInstance(this).getDiskCache().getDirectory(), fileName);
                        try {
                            writeBitmapToFile(bitmap, imgPath, 100);
                            resultForImages(imgPath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                        // The camera's file is deleted whether or not the copy was written.
                        IOUtil.deleteFile(new File(this.cameraFile));
                        break;
                    }
                    break;
                case REQ_CUSTOM_IMAGES_CODE:
                    // The picker activity fills Bimp's static lists. Paths and thumbnail paths are
                    // read as parallel lists, so the thumbnail list needs at least as many entries
                    // as the path list.
                    resultlist = Bimp.selectedPaths;
                    resultlistth = Bimp.selectedThumbPaths;
                    resultForImages(resultlist, resultlistth);
                    break;
            }
        }
    }

    /**
     * Returns false for a null bitmap before any file is opened. The format follows the file name
     * after the last '/': a name containing PNG in any case, such as a.png, gets PNG, and anything
     * else gets JPEG. The stream is closed in finally even when compress throws.
     */
    private boolean writeBitmapToFile(Bitmap bitmap, String filePathName, int quality) throws IOException {
        if (bitmap == null) {
            return false;
        }
        boolean isSaveSuccess;
        OutputStream stream = null;
        try {
            stream = new BufferedOutputStream(new FileOutputStream(filePathName), 8192);
            isSaveSuccess = bitmap.compress(filePathName.substring(filePathName.lastIndexOf("/") + 1).toUpperCase().contains("PNG") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, stream);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
        return isSaveSuccess;
    }

    private long getFileSize(File file) throws IOException {
        long size = 0L;
        if (file.exists()) {
            size = new FileInputStream(file).available();
        } else {
            file.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * Adds picked pictures, reading each one's pixel size with a bounds-only decode. Each goes in
     * at index 0, so picks [a, b] end up as [b, a, ..., slot]. Past nine items, only the item at
     * index 9 is removed. For example, 3 pictures plus the slot with 6 more picked gives 10 items,
     * and the slot, now at index 9, is dropped.
     */
    private void resultForImages(List<String> paths, List<String> lists) {
        int i = 0;
        while (i < paths.size()) {
            String path = paths.get(i);
            String paththb = lists.get(i);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
            item.setLocalPic(path);
            item.setLocalthbPic(paththb);
            item.setPw(options.outWidth);
            item.setPh(options.outHeight);
            // Without a login, the server paths use user id "1001". The id must be a decimal
            // string, or Integer.valueOf throws NumberFormatException.
            String uid = "1001";
            if (this.loginBean != null) {
                uid = this.loginBean.id;
            }
            item.setPic(Util.buildPhotoPath(i, Integer.valueOf(uid).intValue()));
            item.setThbpic(Util.buildThumbnailPath(i, Integer.valueOf(uid).intValue()));
            this.imgItems.add(0, item);
            i++;
        }
        if (this.imgItems.size() > MAXIMGSIZE) {
            this.imgItems.remove(MAXIMGSIZE);
        }
        // Setting the same adapter again makes the grid rebuild from the changed list.
        this.imgGridView.setAdapter(this.imgGridAdapter);
    }

    /**
     * Single-picture version used for the camera: the saved file serves as both picture and
     * thumbnail, and index 0 is used for its server paths.
     */
    private void resultForImages(String path) {
        ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
        item.setLocalPic(path);
        item.setLocalthbPic(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        item.setPw(options.outWidth);
        item.setPh(options.outHeight);
        String uid = "1001";
        if (this.loginBean != null) {
            uid = this.loginBean.id;
        }
        item.setPic(Util.buildPhotoPath(0, Integer.valueOf(uid).intValue()));
        item.setThbpic(Util.buildThumbnailPath(0, Integer.valueOf(uid).intValue()));
        this.imgItems.add(0, item);
        if (this.imgItems.size() > MAXIMGSIZE) {
            this.imgItems.remove(MAXIMGSIZE);
        }
        this.imgGridView.setAdapter(this.imgGridAdapter);
    }

    /**
     * Refreshes loginBean from the application. When nobody is logged in, it opens LoginActivity
     * and returns false, and callers stop there.
     */
    final boolean isLogined() {
        this.loginBean = this.mAppcation.getLoginBean();
        if (this.loginBean != null) {
            return true;
        }
        startActivity(new Intent(this, LoginActivity.class));
        return false;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initParams();
        initTitleBar();
        initViews();
    }

    private void initParams() {
        // Three square cells across the screen width, less the 22 dp margin from Util.dpToPx; for
        // example, a 1080-pixel screen and a 66-pixel margin give 338-pixel cells.
        this.gridItmeWidth = (DensityUtils.getScreenWidth(this.mContext) - Util.dpToPx(this, 22.0f)) / 3;
        this.gridItmeHeight = this.gridItmeWidth;
    }

    private void initViews() {
        // A category passed in the intent fixes the category, so the chooser is hidden.
        if (this.forumSort != null) {
            this.mCategoryLy.setVisibility(View.GONE);
        } else {
            this.mCategoryLy.setVisibility(View.VISIBLE);
        }
        // Watches the title so onTextChanged can warn at 30 characters.
        this.et_title.addTextChangedListener(this);
        initGridView();
    }

    private void initGridView() {
        // Starts the list with the empty add slot, so a fresh screen shows a single add cell.
        this.imgItems.add(new ForumPublishContentImgsItem());
        this.imgGridAdapter = new ForumPublishContentImgsGridAdapter(this, this.imgItems, new BitmapParam(this.gridItmeWidth, this.gridItmeHeight));
        // The activity is the adapter's click listener; widgetClick handles the delete icon, whose
        // tag holds its item.
        this.imgGridAdapter.setClickListener(this);
        this.imgGridView.setAdapter(this.imgGridAdapter);
        this.imgGridView.setOnItemClickListener(new ImageItemClickListener(this));
    }

    final void closeKeyBoard() {
        // Flag 2 is HIDE_NOT_ALWAYS. When no view has focus, getCurrentFocus returns null, and the
        // resulting exception is caught here.
        try {
            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_foum_post_publish);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.icon_forum_good_good_btn:
                // The delete icon's tag holds the grid item it belongs to.
                removeItem((ForumPublishContentImgsItem) v.getTag(R.id.tag_forum_bbs_list_bean));
                return;
            case R.id.tv_service_info:
                // Opens the service terms page in WebViewActivity.
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("uri_key", AppConfig.baseUrl + "wweb_8/contract.php?appid=YOUR_APP_ID");
                intent.putExtra("name", getString(R.string.login_service_item));
                startActivity(intent);
                return;
            default:
                return;
        }
    }

    /**
     * Sends the local paths of all real pictures to ShowImagesActivity, skipping the add slot.
     * Because the slot is always last, the grid position still points at the same picture in this
     * list.
     */
    final void gotoShowImgs(int position) {
        ArrayList<String> listUrl = new ArrayList();
        Iterator it = this.imgItems.iterator();
        while (it.hasNext()) {
            ForumPublishContentImgsItem forumPublishContentImgsItem = (ForumPublishContentImgsItem) it.next();
            if (!StringUtils.isNullOrEmpty(forumPublishContentImgsItem.getLocalPic())) {
                listUrl.add(forumPublishContentImgsItem.getLocalPic());
            }
        }
        Intent intent = new Intent(this, ShowImagesActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("imgurllist", listUrl);
        startActivityForResult(intent, REQ_SHOWIMG_CODE);
    }

    /**
     * Full-screen popup (-1 is MATCH_PARENT) with pick and take photo buttons. mPopupWindow and
     * ll_pop must be assigned before setPopupwindParams runs, because it shows and animates both.
     */
    final void showAddPicPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.avatar_pop_window, null);
        this.mPopupWindow = new PopupWindow(view, -1, -1);
        this.ll_pop = (LinearLayout) view.findViewById(R.id.avatar_pop_ll);
        setPopupwindParams();
        view.findViewById(R.id.avatar_pop_outside).setOnClickListener(this.popOnclickListener);
        view.findViewById(R.id.avatar_pop_cancel).setOnClickListener(this.popOnclickListener);
        view.findViewById(R.id.btn_pick_photo).setOnClickListener(this.popOnclickListener);
        view.findViewById(R.id.btn_take_photo).setOnClickListener(this.popOnclickListener);
    }

    private void setPopupwindParams() {
        this.mPopupWindow.setFocusable(true);
        this.mPopupWindow.setOutsideTouchable(true);
        this.mPopupWindow.setBackgroundDrawable(new PaintDrawable(0));
        this.mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        // 80 is Gravity.BOTTOM, anchored to the title field's window.
        this.mPopupWindow.showAtLocation(this.et_title, 80, 0, 0);
        // Slides the panel up from one full height of itself (type 1 is RELATIVE_TO_SELF, y from
        // 1.0 to 0.0) over 300 ms, and keeps it at the end position.
        TranslateAnimation mShowAction = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
        mShowAction.setDuration(300);
        mShowAction.setFillAfter(true);
        this.ll_pop.startAnimation(mShowAction);
    }

    /**
     * Category chooser with the same popup setup; the grid marks selectedPos, and a pick goes
     * through SortItemClickListener.
     */
    private void showChooseSortPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.avatar_pop_window_app_sort, null);
        this.mPopupWindow = new PopupWindow(view, -1, -1);
        this.ll_pop = (LinearLayout) view.findViewById(R.id.sort_pop_ll);
        setPopupwindParams();
        view.findViewById(R.id.sort_pop_outside).setOnClickListener(this.popOnclickListener);
        view.findViewById(R.id.tv_clear).setOnClickListener(this.popOnclickListener);
        GridView gridView = (GridView) view.findViewById(R.id.gridview);
        ForumPublishSortAdapter adapter = new ForumPublishSortAdapter(this, this.forumSorts);
        adapter.setSelectedIndex(this.selectedPos);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new SortItemClickListener(this));
    }

    final void camera() {
        // The capture starts only once camera permission is granted; see CameraPermissionCallback.
        requestCameraPerssion(new CameraPermissionCallback(this));
    }

    final void selectPhoto() {
        // Clears the shared selections before the picker fills them for this request.
        Bimp.selectedImages.clear();
        Bimp.selectedPaths.clear();
        Bimp.selectedThumbPaths.clear();
        // Limits the picker to the free places: 9 minus the adapter's item count, plus one for the
        // add slot. For example, 4 items (3 pictures and the slot) allow 6.
        Constant.TakePhotoImages.maxCount = (MAXIMGSIZE - this.imgGridAdapter.getItems().size()) + 1;
        startActivityForResult(new Intent(this, SelPicDictionaryActivity.class), REQ_CUSTOM_IMAGES_CODE);
    }

    final void dismissPopupWindow() {
        if (this.mPopupWindow != null && this.mPopupWindow.isShowing()) {
            this.mPopupWindow.dismiss();
            this.mPopupWindow = null;
        }
    }

    /**
     * Removing from a full list of nine pictures brings the add slot back, so 9 pictures become 8
     * plus the slot; if a slot is already present, no second one is added.
     */
    private void removeItem(ForumPublishContentImgsItem item) {
        this.imgItems.remove(item);
        if (this.imgItems.size() < 9) {
            // Put back the empty "add picture" slot unless one is still there
            boolean isAdd = true;
            Iterator it = this.imgItems.iterator();
            while (it.hasNext()) {
                if (StringUtils.isNullOrEmpty(((ForumPublishContentImgsItem) it.next()).getLocalPic())) {
                    isAdd = false;
                    break;
                }
            }
            if (isAdd) {
                this.imgItems.add(new ForumPublishContentImgsItem());
            }
        }
        this.imgGridView.setAdapter(this.imgGridAdapter);
    }

    /**
     * True when the title or body has non-blank text, or at least one picture is in the grid.
     */
    final boolean isUpdateInfo() {
        return !StringUtils.isBlankString(this.et_title.getText().toString()) || !StringUtils.isBlankString(this.et_content.getText().toString()) || this.imgItems.size() > 1;
    }

    @Override
    public void onBackPressed() {
        if (isUpdateInfo()) {
            showDelDialog();
        } else if ((this.processDiaolog == null || !this.processDiaolog.isShowing()) && (this.postdialog == null || !this.postdialog.isShowing())) {
            finish();
        }
    }

    private void recyle() {
        this.issend = false;
        Bimp.selectedImages.clear();
        Bimp.selectedPaths.clear();
        Bimp.selectedThumbPaths.clear();
        try {
            for (int i = 0; i < this.imgGridView.getChildCount(); i++) {
                ((AsyncImageView) this.imgGridView.getChildAt(i).findViewById(R.id.img_view)).setImageBitmap(null);
            }
        } catch (Exception e) {
        }
    }

    final void showCustomProcessDialog() {
        // Each call creates a new dialog that replaces the field; touching outside the dialog does
        // not close it.
        this.processDiaolog = new PostProcessDialog(this);
        this.processDiaolog.setOnDismissListener(new ProgressDismissListener(this));
        this.processDiaolog.setCanceledOnTouchOutside(false);
        this.processDiaolog.show();
    }

    /**
     * Does nothing when no progress dialog exists or it is already hidden.
     */
    private void dismissCustomProcessDialog() {
        if (this.processDiaolog != null && this.processDiaolog.isShowing()) {
            this.processDiaolog.dismiss();
        }
    }

    final void showDelDialog() {
        // Any earlier confirm dialog is dismissed first, so only one is on screen.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.dialog = DialogUtils.ComfirmDialog.showFourthDialog(this.mContext, new DiscardConfirmCallback(this), new DiscardCancelCallback(this));
    }

    private void showPostFailureDialog(UploadItem item) {
        if (this.postdialog != null && this.postdialog.isShowing()) {
            this.postdialog.dismiss();
        }
        // Any failure dialog already showing is closed first. Retry and leave are handled by
        // ForumPublishPostActivity$12 and $13, and $14 keeps the back key from closing the dialog.
        this.postdialog = DialogUtils.ComfirmDialog.showNonCancelableDialog(this.mContext, new ForumPublishPostActivity$12(this, item), new ForumPublishPostActivity$13(this));
        this.postdialog.setOnKeyListener(new ForumPublishPostActivity$14(this));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Warns on every change while the title is 30 characters or longer; the text itself is not
        // cut.
        if (this.et_title.getText().length() >= 30) {
            ViewInject.toast(getString(R.string.create_titlelength));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    final void publishForumPost() {
        showCustomProcessDialog();
        // Posting to a Handler on the current thread runs the request after the current event
        // finishes, so the progress dialog shows first.
        new Handler().post(new PublishRequestRunnable(this));
    }

    /**
     * The bean is not used; success just closes the dialog and the screen.
     */
    final void postSuccess(PublishSetBean bean) {
        dismissCustomProcessDialog();
        finish();
    }

    /**
     * Runs when the upload task reports failure; the dialog's retry reuses this item.
     */
    final void postFailure(UploadItem item) {
        dismissCustomProcessDialog();
        showPostFailureDialog(item);
    }

    static class ProgressDismissListener implements DialogInterface.OnDismissListener {
        final ForumPublishPostActivity activity;

        ProgressDismissListener(ForumPublishPostActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
        }
    }

    static class TitleBackClickListener implements PublicTitleBarBuilder.OnLeftClickListener {
        final ForumPublishPostActivity activity;

        TitleBackClickListener(ForumPublishPostActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v, Object... objs) {
            // Unlike onBackPressed, this path does not check whether a progress or failure dialog
            // is showing.
            if (this.activity.isUpdateInfo()) {
                this.activity.showDelDialog();
            } else {
                this.activity.finish();
            }
        }
    }

    static class PublishClickListener implements PublicTitleBarBuilder.OnRightClickListener {
        final ForumPublishPostActivity activity;

        PublishClickListener(ForumPublishPostActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v, Object... objs) {
            // Checks run in order: login, the posting ban (forbid 1), network, not already
            // submitting, a non-blank title, a body or at least one picture, a category, and the
            // ticked terms box. The first failing check stops publishing.
            if (this.activity.isLogined()) {
                if (this.activity.loginBean.forbid == 1) {
                    ViewInject.toast(this.activity.getString(R.string.forbiden));
                } else if (this.activity.isNetwork()) {
                    if (this.activity.isToPublish) {
                        this.activity.closeKeyBoard();
                        this.activity.title = this.activity.et_title.getText().toString();
                        this.activity.content = this.activity.et_content.getText().toString();
                        if (StringUtils.isBlankString(this.activity.title)) {
                            ViewInject.toast(this.activity.getString(R.string.create_title));
                        } else if (StringUtils.isBlankString(this.activity.content) && this.activity.imgItems.size() <= 1) {
                            ViewInject.toast(this.activity.getString(R.string.create_content));
                        } else if (this.activity.forumSort == null) {
                            ViewInject.toast("请选择分类");
                        } else if (this.activity.mServiceCheckBox.isChecked()) {
                            // Cleared before the request, so repeated taps show create_repeat
                            // until a failure re-enables publishing.
                            this.activity.isToPublish = false;
                            this.activity.publishForumPost();
                        } else {
                            ViewInject.toast("未同意同城服务条款,不能发布");
                        }
                    } else {
                        ViewInject.toast(this.activity.getString(R.string.create_repeat));
                    }
                }
            }
        }
    }

    static class DiscardConfirmCallback implements DialogCallBack {
        final ForumPublishPostActivity activity;

        DiscardConfirmCallback(ForumPublishPostActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCallBack() {
            this.activity.dialog.dismiss();
            this.activity.finish();
        }
    }

    static class DiscardCancelCallback implements DialogCallBack {
        final ForumPublishPostActivity activity;

        DiscardCancelCallback(ForumPublishPostActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCallBack() {
            this.activity.dialog.dismiss();
        }
    }

    static class ImageItemClickListener implements AdapterView.OnItemClickListener {
        final ForumPublishPostActivity activity;

        ImageItemClickListener(ForumPublishPostActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            this.activity.closeKeyBoard();
            // The add slot has no local picture, so tapping it opens the add-picture popup;
            // tapping a picture opens the viewer at that position.
            if (StringUtils.isNullOrEmpty(this.activity.imgItems.get(position).getLocalPic())) {
                this.activity.showAddPicPop();
            } else {
                this.activity.gotoShowImgs(position);
            }
        }
    }

    static class PopupClickListener implements View.OnClickListener {
        final ForumPublishPostActivity activity;

        PopupClickListener(ForumPublishPostActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Picking or taking a photo starts that flow and then closes the popup; every other id
            // just closes it.
            switch (view.getId()) {
                case R.id.avatar_pop_outside:
                    this.activity.dismissPopupWindow();
                    return;
                case R.id.btn_pick_photo:
                    this.activity.selectPhoto();
                    this.activity.dismissPopupWindow();
                    return;
                case R.id.btn_take_photo:
                    this.activity.camera();
                    this.activity.dismissPopupWindow();
                    return;
                case R.id.avatar_pop_cancel:
                    this.activity.dismissPopupWindow();
                    return;
                case R.id.sort_pop_outside:
                    this.activity.dismissPopupWindow();
                    return;
                case R.id.tv_clear:
                    this.activity.dismissPopupWindow();
                    return;
                default:
                    this.activity.dismissPopupWindow();
                    return;
            }
        }
    }

    static class SortItemClickListener implements AdapterView.OnItemClickListener {
        final ForumPublishPostActivity activity;

        SortItemClickListener(ForumPublishPostActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            this.activity.dismissPopupWindow();
            this.activity.selectedPos = position;
            // Sets the category from forumSorts at the tapped position and shows its title in
            // tv_sort.
            this.activity.forumSort = this.activity.forumSorts.get(position);
            this.activity.tv_sort.setText(this.activity.forumSort.getTitle());
        }
    }

    static class CameraPermissionCallback implements BaseActivity.PermissCallback {
        final ForumPublishPostActivity activity;

        CameraPermissionCallback(ForumPublishPostActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGranted() {
            // Asks the camera app to write the full photo to a timestamped .png in the image cache
            // directory, given as a file Uri in the "output" extra; the path is kept in cameraFile
            // for onActivityResult.
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            File file = FileDeskAllocator.getImageCacheDir(this.activity.mContext, false);
            StringBuilder append = new StringBuilder().append(System.currentTimeMillis());
            file = new File(file, append.append(".png").toString());
            this.activity.cameraFile = file.getPath();
            intent.putExtra("output", Uri.fromFile(file));
            this.activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }

        /**
         * On denial nothing happens and no capture starts.
         */
        @Override
        public void onDenied() {
        }
    }

    static class PublishRequestRunnable implements Runnable {
        final ForumPublishPostActivity activity;

        PublishRequestRunnable(ForumPublishPostActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Sends the category id, user id, title, body, three empty strings and the whole
            // imgItems list, add slot included.
            ForumRequestHelper.bbsFourmCreate(this.activity, this.activity.forumSort.getId(), this.activity.loginBean.id, this.activity.title, this.activity.content, "", "", "", this.activity.imgItems);
        }
    }

    static class UploadReceiver extends BroadcastReceiver {
        final ForumPublishPostActivity activity;

        UploadReceiver(ForumPublishPostActivity activity) {
            this.activity = activity;
        }

        /**
         * Only broadcasts for the current task id with the BBS_POST type are handled. On the task
         * action, status 2 means success and 3 means failure. On the picture action, status 1
         * updates the progress, and any other status is only logged.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            StringBuilder append;
            if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {
                UploadItem item = (UploadItem) intent.getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                if (this.activity.curtaskId != null && this.activity.curtaskId.equals(item.getTaskId()) && TaskType.BBS_POST.getCode() == item.getType()) {
                    if (item.getStatus() == 2) {
                        this.activity.postSuccess(item.getBean());
                    } else if (item.getStatus() == 3) {
                        this.activity.postFailure(item);
                    }
                }
            } else if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG".equals(action)) {
                UploadItem item2 = (UploadItem) intent.getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG_DATA");
                if (this.activity.curtaskId != null && this.activity.curtaskId.equals(item2.getTaskId()) && TaskType.BBS_POST.getCode() == item2.getType()) {
                    if (item2.getStatus() == 1) {
                        // Below the limit the last grid item is the empty "add picture" slot
                        int count;
                        if (this.activity.imgItems.size() < MAXIMGSIZE) {
                            count = this.activity.imgItems.size() - 1;
                        } else {
                            count = this.activity.imgItems.size();
                        }
                        this.activity.processDiaolog.setProgress(item2.getProcess());
                        // Shows pictures done out of the total. For example, 3 pictures plus the
                        // slot give count 3, and leftcount 1 then shows "正在上传图片2/3".
                        this.activity.processDiaolog.setMessage("正在上传图片" + (count - item2.getLeftcount()) + "/" + count);
                        OLog.logDebugWithTag("test", "上传图片process=" + item2.getProcess());
                        return;
                    }
                    String str = "test";
                    append = new StringBuilder().append("图片上传成功了").append(item2.getStatus()).append("&");
                    append.append(item2.getTasksubId());
                    OLog.logDebugWithTag(str, append.toString());
                }
            }
        }
    }
}
