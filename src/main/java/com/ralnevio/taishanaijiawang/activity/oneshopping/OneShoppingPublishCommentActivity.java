/*
 * Lets a logged-in user write a text review for the product and term ids passed in the launching
 * intent, attach up to four pictures from the camera or a gallery picker, and submit them.
 * commitComment validates the input, opens the progress dialog and sends the text through
 * OneShoppingRequestHelper. dispatchNetResponse reads the returned id and point awards; with no
 * pictures it finishes at once, otherwise pulishImgs saves the upload task and image records to
 * the databases and starts UploadImgService. The service reports progress and final status through
 * local broadcasts, which msgReceiver matches against curtaskId before it finishes with RESULT_OK
 * or offers a retry. imgItems is shared with the grid adapter, and an item with no local picture
 * serves as the grid's add cell.
 */
package com.ralnevio.taishanaijiawang.activity.oneshopping;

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
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.SelPicDictionaryActivity;
import com.ralnevio.taishanaijiawang.activity.ShowImagesActivity;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumPublishContentImgsGridAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.cache.DiskLruCache;
import com.ralnevio.taishanaijiawang.cache.FileDeskAllocator;
import com.ralnevio.taishanaijiawang.cache.ImageLoaderManager;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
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
import com.ralnevio.taishanaijiawang.data.helper.OneShoppingRequestHelper;
import com.ralnevio.taishanaijiawang.enums.TaskType;
import com.ralnevio.taishanaijiawang.service.UploadImgService;
import com.ralnevio.taishanaijiawang.utils.Bimp;
import com.ralnevio.taishanaijiawang.utils.BitmapUtil;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.IOUtil;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.IGridView;
import com.ralnevio.taishanaijiawang.view.dialog.PostProcessDialog;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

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

public class OneShoppingPublishCommentActivity extends BaseActivity {
    /**
     * Both keys are read from the launching intent in initParams and put back into the RESULT_OK
     * intent when the activity finishes after a post.
     */
    public static final String KEY_PROID = "KEY_PROID";
    public static final String KEY_TERMID = "KEY_TERMID";

    // 从本地图库选图
    private static final int REQ_CUSTOM_IMAGES_CODE = 1002;

    // 从相机中拍照，并将图片显示到ImageView 的ID
    private static final int REQUEST_CODE_CAMERA = 1001;
    public static final int REQ_SHOWIMG_CODE = 1003;
    /**
     * contentET also serves as the anchor view when the add-picture popup is shown at the bottom
     * of the window.
     */
    @BindView(id = R.id.onlineshopping_publish_comment_content)
    private EditText contentET;

    @BindView(id = R.id.onlineshopping_publish_comment_pictures)
    private IGridView imgGridView;

    /**
     * The adapter is built over imgItems itself, so each change to that list is followed by
     * setAdapter to redraw the grid.
     */
    ForumPublishContentImgsGridAdapter contentImgsGridAdapter;
    /**
     * Picture items are inserted at index 0 and the empty add cell stays at the end, so grid
     * positions of pictures match their order in this list; the list holds at most MAXIMGSIZE
     * entries, and with four pictures there is no add cell.
     */
    List<ForumPublishContentImgsItem> imgItems = new ArrayList<ForumPublishContentImgsItem>();

    private LoginBean loginBean;
    /**
     * One grid cell's side in pixels: (screen width − 40dp) / 4. For example, a 1080px screen at
     * density 3 gives (1080 − 120) / 4 = 240px. Camera shots are decoded at twice this size.
     */
    private int gridItmeWidth;
    private int gridItmeHeight;
    /**
     * Set in onDestroy; JumpToSortActivity checks it so no toast or result is produced once the
     * activity has been destroyed.
     */
    private boolean isfinish;
    private String proId = null;
    private String termId = null;

    private static final int MAXIMGSIZE = 4;
    /**
     * addJifen and empiric are filled from the server reply in dispatchNetResponse and only used
     * to build the success toast.
     */
    private int addJifen = 0;// 增加积分数
    private int empiric = 0;// 增加经验值

    /**
     * Id returned by the server for the new post, also used as the upload task id; broadcasts from
     * UploadImgService are acted on only when their task id equals this value.
     */
    String curtaskId;
    /**
     * Path of the file the camera app writes to; set in camera() before the capture starts and
     * read back in onActivityResult.
     */
    String cameraFile;
    int ptcsize = 0;
    int psize = 0;
    /**
     * Retry dialog shown when an upload fails; onBackPressed does nothing while it is showing.
     */
    Dialog postdialog = null;
    /**
     * Re-created on each showCustomProcessDialog call; the upload broadcasts write progress into
     * whichever instance is current.
     */
    PostProcessDialog processDiaolog;// 自定义的dialog

    /**
     * Confirmation dialog asking whether to leave with unsaved edits.
     */
    Dialog dialog;
    private PopupWindow mPopupWindow;

    @Override
    public void initData() {
        // The receiver registered here is unregistered in onDestroy, so both actions are only
        // heard while the activity exists.
        super.initData();
        initParams();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK");
        intentFilter.addAction("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app's process
        // reach msgReceiver.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(msgReceiver, intentFilter);
    }

    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {
                UploadItem taskInfoEntity = (UploadItem) intent.getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                // Task id and ONESHOP type together filter out broadcasts for other upload tasks.
                // Status 2 ends the post, status 3 shows the retry dialog, and other statuses are
                // ignored.
                if (curtaskId != null && curtaskId.equals(taskInfoEntity.getTaskId()) && TaskType.ONESHOP.getCode() == taskInfoEntity.getType()) {
                    if (taskInfoEntity.getStatus() == 2) {
                        postSuccess(taskInfoEntity.getBean());
                    } else if (taskInfoEntity.getStatus() == 3) {
                        postFailure(taskInfoEntity);
                    }
                }
            } else if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG".equals(action)) {
                UploadItem taskInfoEntity = (UploadItem) intent.getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG_DATA");
                if (curtaskId != null && curtaskId.equals(taskInfoEntity.getTaskId()) && TaskType.ONESHOP.getCode() == taskInfoEntity.getType()) {
                    if (taskInfoEntity.getStatus() == 1) {
                        // p is the list size minus one while the size is below MAXIMGSIZE, and the
                        // full size otherwise. For size 3 and leftcount 1, p is 2 and the message
                        // reads 1/2.
                        int p = 0;
                        if (imgItems.size() < MAXIMGSIZE) {
                            p = imgItems.size() - 1;
                        } else {
                            p = imgItems.size();
                        }
                        // processDiaolog exists here because commitComment, or the retry button,
                        // created it before any upload was started.
                        processDiaolog.setProgress(taskInfoEntity.getProcess());
                        processDiaolog.setMessage("正在上传图片" + (p - taskInfoEntity.getLeftcount()) + "/" + p);
                        OLog.logDebugWithTag("test", "上传图片process=" + taskInfoEntity.getProcess());
                    } else {
                        OLog.logDebugWithTag("test", "图片上传成功了" + taskInfoEntity.getStatus() + "&" + taskInfoEntity.getTasksubId());
                    }
                }
            }
        }
    };

    /**
     * Closes the progress dialog before the retry dialog appears, so the two are never stacked.
     */
    final void postFailure(UploadItem uploadItem) {
        dismissCustomProcessDialog();
        showPostFailureDialog(uploadItem);
    }

    /**
     * Used when the post had no pictures to upload. For addJifen 5 and empiric 10 the toast reads
     * 发帖成功,获得5个 followed by the points label, then 增加10经验; with neither award the fixed success
     * string is shown instead. It then returns RESULT_OK with the product and term ids.
     */
    private void JumpToSortActivity() {
        if (isfinish == false) {
            StringBuilder sb = new StringBuilder();
            sb.append("发帖成功,");
            if (addJifen > 0) {
                sb.append("获得").append(addJifen).append("个").append(Constant.TypeLable.jifenName);
            }
            if (empiric > 0) {
                sb.append("增加").append(empiric).append("经验");
            }
            if (addJifen > 0 || empiric > 0) {
                ViewInject.toast(sb.toString());
            } else {
                ViewInject.toast(getString(R.string.onlineshopping_publish_notify_success));
            }

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_PROID, proId);
            bundle.putString(KEY_TERMID, termId);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Called after all pictures are uploaded; it returns the same result extras as
     * JumpToSortActivity but shows no points toast.
     */
    final void postSuccess(PublishSetBean publishSetBean) {
        dismissCustomProcessDialog();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PROID, proId);
        bundle.putString(KEY_TERMID, termId);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void dispatchNetResponse(String responseCode, int requestCode,
                                       String resultJson, Object sender) {
        switch (requestCode) {
            // Only request code 5397 is handled; any other code falls through with no effect.
            case 5397:
                cancelProgressDialog();
                // On response code "500" the progress dialog stays open; it is closed only on the
                // no-picture path or later by the upload broadcasts.
                if ("500".equals(responseCode)) {
                    try {
                        JSONObject jsonObject = new JSONObject(resultJson);
                        String misc = jsonObject.optString("msg");
                        // The msg field carries a nested JSON object as a string, for example
                        // {"id":12,"add_jifen":"5","add_empiric":10}; a msg that does not start
                        // with "{" leads to no further action here.
                        if (misc != null && misc.startsWith("{")) {
                            JSONObject json = new JSONObject(misc);
                            int id = json.optInt("id");
                            String jifen = json.optString("add_jifen");
                            empiric = json.optInt("add_empiric");
                            // add_jifen is read as a string and parsed. A non-numeric value throws
                            // NumberFormatException, which the JSONException catch does not
                            // handle. A missing, empty or negative value gives 0 points.
                            if (!StringUtils.isNullOrEmpty(jifen) && Integer.valueOf(jifen) > 0) {
                                addJifen = Integer.valueOf(jifen);
                            } else {
                                addJifen = 0;
                            }
                            // A size above 1 means at least one picture besides the add cell, so
                            // the returned id becomes the upload task id; otherwise the post is
                            // complete.
                            if (imgItems.size() > 1) {
                                pulishImgs(termId, String.valueOf(id));
                            } else {
                                dismissCustomProcessDialog();
                                JumpToSortActivity();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // For any other response code the server's msg text is toasted and both the
                    // custom and the base progress dialogs are closed.
                    dismissCustomProcessDialog();
                    try {
                        ViewInject.toast(new JSONObject(resultJson).optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    cancelProgressDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The second parameter shadows the field; assigning it to this.curtaskId is what lets
     * msgReceiver accept the service's broadcasts for this post. One TaskInfoEntity with status 0
     * is saved, then one UploadImgEntity per picture, all keyed by that id, before the service is
     * started.
     */
    private void pulishImgs(String termid, String curtaskId) {
        int size = imgItems.size();
        if (size > 1) {
            processDiaolog.showResult();
            this.curtaskId = curtaskId;
            TaskInfoEntity info = new TaskInfoEntity();
            info.setStarttime(System.currentTimeMillis());
            info.setTaskId(curtaskId);
            info.setTaskInfo(contentET.getText().toString());
            info.setTaskSubId(termid);
            info.setStarttime(System.currentTimeMillis());
            info.setUserId(loginBean.id);
            info.setTasktype(TaskType.ONESHOP.getCode());
            info.setTaskStatus(0);
            TaskInfoDB taskInfoDB = TaskInfoDB.getInstance(this);
            taskInfoDB.save(info);
            // Items with an empty local path, that is the add cell, produce no upload record.
            for (ForumPublishContentImgsItem item : imgItems) {
                if (!StringUtils.isNullOrEmpty(item.getLocalPic())) {
                    UploadImgEntity imgTask = new UploadImgEntity();
                    imgTask.setLocalPic(item.getLocalPic());
                    imgTask.setLocalThumbPic(item.getLocalthbPic());
                    imgTask.setServerPicUrl(item.getPic());
                    imgTask.setServerThumbPicUrl(item.getThbpic());
                    imgTask.setPh(item.getPh());
                    imgTask.setPw(item.getPw());
                    imgTask.setTime(System.currentTimeMillis());
                    imgTask.setRecordeId(curtaskId);
                    imgTask.setUploadStatus(0);
                    imgTask.setRecordeType(TaskType.ONESHOP.getCode());
                    ImgUploadDB.getInstance(this).save(imgTask);
                }
            }
            goupload(info);
        }
    }

    /**
     * Used for the first upload and for retries; the whole TaskInfoEntity travels as an intent
     * extra to UploadImgService.
     */
    final void goupload(TaskInfoEntity info) {
        Intent interent = new Intent(this, UploadImgService.class);
        interent.putExtra("com.ralnevio.taishanaijiawang.INTNET_PARAM_DATA_TASKID", info);
        startService(interent);
    }

    /**
     * 提交评论
     */
    final void commitComment() {
        // Checks run in order and each stops the submit on failure. isLogined must run before the
        // ban check because it is what loads loginBean.
        closeKeyBoard();
        if (!isNetwork()) {
            return;
        }

        if (!isLogined()) {
            return;
        }

        if (loginBean.forbid == 1) {
            ViewInject.toast(getString(R.string.ban_notify));
            return;
        }

        // A submit needs both non-blank text and at least one picture; size 1 means only the add
        // cell is present.
        if (StringUtils.isNullOrEmpty(contentET.getText().toString().trim()) || contentImgsGridAdapter.getItems().size() <= 1) {
            ViewInject.toast("请输入晒单内容并且添加图片!");
            return;
        }

        // The dialog is created before the request so the response and upload broadcasts have a
        // dialog to update or close.
        showCustomProcessDialog();
        requestCommit();
    }

    /**
     * Reloads the stored user into loginBean on each call; when none is stored it opens
     * LoginActivity and returns false, leaving the form as it is.
     */
    private boolean isLogined() {
        BaseApplication application = BaseApplication.getInstance();
        loginBean = (LoginBean) application.getUserPreference(application)
                .getObject("APP_USER_KEY");
        if (loginBean == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * 提交晒单评论请求
     */
    private void requestCommit() {
        // The text is trimmed the same way as in the validation, so whitespace-only content never
        // reaches this point.
        String content = contentET.getText().toString().trim();
        OneShoppingRequestHelper.publishOneShoppingCmt(this, loginBean.id, proId, termId, content, imgItems);
    }


    /**
     * 关闭软键盘
     */
    final void closeKeyBoard() {
        // getCurrentFocus returns null when no view has focus; the resulting exception is caught
        // and only logged.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Unsaved text or pictures bring up the discard confirmation first; otherwise back is
        // ignored while the progress or retry dialog is showing.
        if (isUpdateInfo()) {
            showDelDialog();
        } else {
            if (processDiaolog != null && processDiaolog.isShowing()) {
                return;
            }
            if (postdialog != null && postdialog.isShowing()) {
                return;
            }
            finish();
            System.gc();
        }
    }

    /**
     * 判断是否有编辑过的内容
     */
    final boolean isUpdateInfo() {
        // Counts as edited when the trimmed text is non-blank or the list holds more than the add
        // cell.
        if (!StringUtils.isNullOrEmpty(contentET.getText().toString().trim())
                || contentImgsGridAdapter.getItems().size() > 1) {
            return true;
        }
        return false;
    }

    /**
     * 构造初始化dialog
     */
    final void showDelDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The first callback confirms leaving and finishes the activity, the second only closes
        // the dialog; both reach the dialog through the field assigned here.
        dialog = DialogUtils.ComfirmDialog
                .showFourthDialog(
                        mContext,
                        new DialogCallBack() {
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
    protected void onDestroy() {
        super.onDestroy();
        // Marks the activity as gone so a late JumpToSortActivity call does nothing.
        isfinish = true;
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(msgReceiver);
    }

    @Override
    public void initWidget() {
        initTitleBar();
        initViews();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.onlineshopping_publish_comment_activity_layout);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.base_imgbtn_close:
                // The grid item belonging to the pressed close button is stored in the view's tag
                // under R.id.position_tag.
                ForumPublishContentImgsItem imageInfo = (ForumPublishContentImgsItem) v.getTag(R.id.position_tag);
                removeItem(imageInfo);
                break;
            default:
                break;
        }
    }

    /**
     * After a removal below MAXIMGSIZE an add cell is appended only if none exists. For example,
     * removing one of four pictures leaves three and no empty item, so an add cell is added and
     * the size returns to 4.
     */
    private void removeItem(ForumPublishContentImgsItem record) {
        imgItems.remove(record);
        if (imgItems.size() < MAXIMGSIZE) {
            boolean iscontain = false;
            for (ForumPublishContentImgsItem item : imgItems) {
                if (StringUtils.isNullOrEmpty(item.getLocalPic())) {
                    iscontain = true;
                    break;
                }
            }
            if (!iscontain) {
                ForumPublishContentImgsItem info = new ForumPublishContentImgsItem();
                imgItems.add(info);
            }
        }
        imgGridView.setAdapter(contentImgsGridAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    // The capture is decoded at twice the cell size (480px for a 240px cell),
                    // rotated by its recorded angle, saved as a PNG in the image disk cache and
                    // added to the grid; the original capture file is deleted afterwards even if
                    // saving failed.
                    if (cameraFile != null) {
                        BitmapParam bitmapParam = new BitmapParam();
                        bitmapParam.setWidth(gridItmeWidth * 2);
                        bitmapParam.setHeight(gridItmeHeight * 2);
                        Bitmap mBitmap = BitmapUtil.decodeBitmap(cameraFile, bitmapParam);
                        int degree = BitmapUtil.readPictureDegree(cameraFile);
                        if (degree > 0) {
                            Matrix m = new Matrix();
                            m.setRotate(degree);
                            mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), m, true);
                        }
                        // The .png name makes writeBitmapToFile choose PNG compression.
                        String fileName = System.currentTimeMillis() + ".png";
                        String filePath = DiskLruCache.getFilePath(
                                ImageLoaderManager.getInstance(this).getImageLoader().getDiskCache(), fileName);
                        try {
                            writeBitmapToFile(mBitmap, filePath);
                            resultForImages(filePath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        IOUtil.deleteFile(new File(cameraFile));
                    }
                    break;
                case REQ_CUSTOM_IMAGES_CODE:
                    // The picker returns its choices through the static Bimp lists, which
                    // selectPhoto cleared before launching it, so only this pick's paths are read.
                    resultForImages(Bimp.imagePaths, Bimp.thumbnailPaths);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Adds one picture whose local and thumbnail paths are the same file. inJustDecodeBounds reads
     * only the width and height without allocating pixels. Without a login the id "1001" is used
     * for the server paths, and Integer.valueOf throws if the id is not numeric.
     */
    private void resultForImages(String file) {
        ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
        item.setLocalPic(file);
        item.setLocalthbPic(file);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        item.setPw(options.outWidth);
        item.setPh(options.outHeight);
        String uid = "1001";
        if (loginBean != null) {
            uid = loginBean.id;
        }
        item.setPic(Util.buildPhotoPath(0, Integer.valueOf(uid)));
        item.setThbpic(Util.buildThumbnailPath(0, Integer.valueOf(uid)));
        // Inserting at index 0 keeps the add cell last; removing index MAXIMGSIZE when the list
        // grows to five drops that add cell, leaving four pictures.
        imgItems.add(0, item);
        int imgsize = imgItems.size();
        if (imgsize > MAXIMGSIZE) {
            imgItems.remove(MAXIMGSIZE);
        }
        imgGridView.setAdapter(contentImgsGridAdapter);
    }

    /**
     * Each chosen path i is paired with thumbnail i and given server paths built with index i.
     * Because every item is inserted at index 0, picks A then B end up as B, A, add cell. Only one
     * entry is trimmed, which is enough when the picker keeps to the maxCount set in selectPhoto.
     */
    private void resultForImages(List<String> file, List<String> thenfile) {
        if (file != null && thenfile != null) {
            for (int i = 0; i < file.size(); i++) {
                String f = file.get(i);
                String thf = thenfile.get(i);
                ForumPublishContentImgsItem item = null;

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(f, options);
                item = new ForumPublishContentImgsItem();
                item.setLocalPic(f);
                item.setLocalthbPic(thf);
                item.setPw(options.outWidth);
                item.setPh(options.outHeight);
                String uid = "1001";
                if (loginBean != null) {
                    uid = loginBean.id;
                }
                item.setPic(Util.buildPhotoPath(i, Integer.valueOf(uid)));
                item.setThbpic(Util.buildThumbnailPath(i, Integer.valueOf(uid)));
                imgItems.add(0, item);
            }
            int imgsize = imgItems.size();
            if (imgsize > MAXIMGSIZE) {
                imgItems.remove(MAXIMGSIZE);
            }
            imgGridView.setAdapter(contentImgsGridAdapter);
        }

    }

    /**
     * Returns false for a null bitmap without creating a file. The format is PNG when the
     * upper-cased file name contains "PNG" and JPEG otherwise, at quality 100 through an 8KB
     * buffer; the stream is closed in finally even when compress throws.
     */
    private boolean writeBitmapToFile(Bitmap mBitmap, String filePath)
            throws IOException {
        if(mBitmap == null){
            return false;
        }
        OutputStream out = null;
        boolean result = false;
        try {
            int index = filePath.lastIndexOf("/");
            String name = filePath.substring(index + 1);
            name = name.toUpperCase();
            out = new BufferedOutputStream(new FileOutputStream(filePath),
                    8 * 1024);
            result = mBitmap.compress((name.contains("PNG") ? Bitmap.CompressFormat.PNG
                    : Bitmap.CompressFormat.JPEG), 100, out);
        } finally {
            if (out != null) {
                out.close();
            }
        }
        return result;
    }

    private void initParams() {
        // Both ids may be null if the launching intent lacks them; they are passed through
        // unchanged to the request and the result.
        proId = getIntent().getStringExtra(KEY_PROID);
        termId = getIntent().getStringExtra(KEY_TERMID);
        gridItmeWidth = (DensityUtils.getScreenWidth(mContext) - Util
                .dpToPx(this, 40.0f)) / 4;
        gridItmeHeight = gridItmeWidth;
    }

    private void initTitleBar() {
        PublicTitleBarBuilder titleBarBuilder = TitleBarUtils
                .createReviewPublishTitleBar(mActivity);
        titleBarBuilder
                .setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {

                    @Override
                    public void onRightClick(View clickType, Object... params) {
                        commitComment();
                    }
                });
        titleBarBuilder
                .setOnLeftClickListener(new PublicTitleBarBuilder.OnLeftClickListener() {

                    @Override
                    public void onLeftClick(View clickType, Object... params) {
                        if (isUpdateInfo()) {
                            showDelDialog();
                        } else {
                            finish();
                        }

                    }
                });
    }

    private void initViews() {
        initGridView();
    }

    /**
     * The list starts with a single add cell. A tap on a cell with no local picture opens the
     * add-picture popup, and any other tap opens the preview at that position.
     */
    private void initGridView() {
        ForumPublishContentImgsItem add = new ForumPublishContentImgsItem();
        imgItems.add(add);
        contentImgsGridAdapter = new ForumPublishContentImgsGridAdapter(
                this, imgItems, new BitmapParam(gridItmeWidth, gridItmeWidth));
        // The adapter receives the activity as click listener; widgetClick handles the cells'
        // close buttons.
        contentImgsGridAdapter.setClickListener(this);
        imgGridView.setAdapter(contentImgsGridAdapter);
        imgGridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        closeKeyBoard();
                        if (StringUtils.isNullOrEmpty(contentImgsGridAdapter
                                .getItems().get(position).getLocalPic())) {
                            showAddPicPop();
                        } else {
                            gotoShowImgs(position);
                        }
                    }
                });
    }

    /**
     * A new full-screen popup is built on every call; its four buttons share popOnclickListener,
     * which closes the popup after each choice.
     */
    final void showAddPicPop() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.forum_add_photo_pop_window_lay,
                null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout layout = (LinearLayout) view
                .findViewById(R.id.push_add_photo_pop_ll);
        setPopupwindParams(mPopupWindow, layout);
        view.findViewById(R.id.forum_add_photo_pop_share_tv).setOnClickListener(
                popOnclickListener);
        view.findViewById(R.id.push_cancel).setOnClickListener(
                popOnclickListener);
        view.findViewById(R.id.push_from_photo).setOnClickListener(
                popOnclickListener);
        view.findViewById(R.id.push_from_camera)
                .setOnClickListener(popOnclickListener);
    }

    private View.OnClickListener popOnclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.forum_add_photo_pop_share_tv:
                    dismissPopupWindow();
                    break;
                case R.id.push_from_photo:
                    // 跳转到选图片界面
                    selectPhoto();
                    dismissPopupWindow();
                    break;
                case R.id.push_from_camera:
                    // 跳转到照相机界面
                    camera();
                    dismissPopupWindow();
                    break;
                case R.id.push_cancel:
                    dismissPopupWindow();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Clearing the field lets the next showAddPicPop start from a fresh window.
     */
    final void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * maxCount is 5 minus the list size, which is the number of free picture slots: size 1 (only
     * the add cell) allows 4, size 3 (two pictures plus the add cell) allows 2.
     */
    final void selectPhoto() {
        Bimp.selectedImages.clear();
        Bimp.imagePaths.clear();
        Bimp.thumbnailPaths.clear();
        Constant.TakePhotoImages.maxCount = (4 - contentImgsGridAdapter
                .getItems().size() + 1);
        Intent imageIntent = new Intent(this,
                SelPicDictionaryActivity.class);
        startActivityForResult(imageIntent, REQ_CUSTOM_IMAGES_CODE);
    }

    /**
     * The capture file is named by the current time in the app cache directory, and its path is
     * saved before the camera starts so onActivityResult can find it; a denied permission does
     * nothing.
     */
    final void camera() {
        requestCameraPerssion(new PermissCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                File cacheFile = FileDeskAllocator.getCacheDirectory(
                        mContext, false);
                String path = System.currentTimeMillis()
                        + ".png";
                File file = new File(cacheFile, path);
                cameraFile = file.getPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(file));
                startActivityForResult(intent,
                        REQUEST_CODE_CAMERA);
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * The add cell is skipped, and because it is always last, the tapped grid position is also the
     * right index into showItems.
     */
    final void gotoShowImgs(int position) {
        ArrayList<String> showItems = new ArrayList<String>();
        for (ForumPublishContentImgsItem info : imgItems) {
            if (!StringUtils.isNullOrEmpty(info.getLocalPic())) {
                showItems.add(info.getLocalPic());
            }
        }
        Intent intent = new Intent(this, ShowImagesActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("imgurllist", showItems);
        startActivity(intent);
    }

    /**
     * A focusable, outside-touchable popup with a transparent background is shown at the bottom;
     * the inner layout then slides up from one own height below into place over 300ms and stays
     * there.
     */
    private void setPopupwindParams(PopupWindow mPopupWindow,
                                    LinearLayout parent) {
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // 点击除popView意外的背景为透明色.
        mPopupWindow.setBackgroundDrawable(new PaintDrawable(0));
        // 设置PopupWindow显示和隐藏时的动画
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // 显示窗口
        mPopupWindow.showAtLocation(contentET, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
        // 显示窗口动画
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(300);
        mHiddenAction.setFillAfter(true);
        parent.startAnimation(mHiddenAction);
    }

    /**
     * Touching outside does not close the dialog, so it stays until the upload result or the
     * response handler dismisses it.
     */
    final void showCustomProcessDialog() {
        processDiaolog = new PostProcessDialog(this);
        processDiaolog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
        processDiaolog.setCanceledOnTouchOutside(false);
        processDiaolog.show();
    }

    private void dismissCustomProcessDialog() {
        if (processDiaolog != null && processDiaolog.isShowing()) {
            processDiaolog.dismiss();
        }
    }

    /**
     * The dialog cannot be cancelled, and its key listener consumes the back key. Retry acts only
     * with a network: it reloads the saved task from TaskInfoDB by task id, user id and type and
     * starts the upload again under a new progress dialog. The other button closes the activity
     * without setting a result.
     */
    private void showPostFailureDialog(final UploadItem failureTask) {
        if (postdialog != null && postdialog.isShowing()) {
            postdialog.dismiss();
        }
        postdialog = DialogUtils.ComfirmDialog.showNonCancelableDialog(
                mContext, new DialogCallBack() {

                    @Override
                    public void onCallBack() {
                        if (isNetwork()) {
                            postdialog.dismiss();
                            showCustomProcessDialog();
                            processDiaolog.showResult();
                            TaskInfoEntity taskInfoEntity = TaskInfoDB.getInstance(OneShoppingPublishCommentActivity.this)
                                    .queryObjByTaskId(failureTask.getTaskId(), failureTask.getUserId(), failureTask.getType());
                            goupload(taskInfoEntity);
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
            public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

    }
}
