/*
 * Lets a signed-in user rate one line item of an order on four star bars, write a text and attach
 * up to four photos, then submits the review and uploads the photos in the background. The screen
 * is filled from the OrderBean and OrderBean.Sub that launchActivity puts in the intent. Photos
 * come from the camera or a picker screen and are held in imgItems, where an empty item stays last
 * as the add slot. Submitting sends the text and doubled ratings through FindRequestHelper, and
 * the reply arrives in dispatchNetResponse. That reply either ends at once or saves an upload task
 * to the databases and starts UploadImgService, whose local broadcasts msgReceiver matches against
 * curtaskId to drive the progress dialog, the success navigation or a retry dialog.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumPublishContentImgsGridAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.cache.DiskLruCache;
import com.ralnevio.taishanaijiawang.cache.FileDeskAllocator;
import com.ralnevio.taishanaijiawang.cache.ImageLoaderManager;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.OLog;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.OrderBean;
import com.ralnevio.taishanaijiawang.data.PublishSetBean;
import com.ralnevio.taishanaijiawang.data.database.ImgUploadDB;
import com.ralnevio.taishanaijiawang.data.database.TaskInfoDB;
import com.ralnevio.taishanaijiawang.data.entity.TaskInfoEntity;
import com.ralnevio.taishanaijiawang.data.entity.UploadImgEntity;
import com.ralnevio.taishanaijiawang.data.entity.UploadItem;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopCarAttrNodeEntity;
import com.ralnevio.taishanaijiawang.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.enums.ProductOrderStatus;
import com.ralnevio.taishanaijiawang.enums.TaskType;
import com.ralnevio.taishanaijiawang.service.UploadImgService;
import com.ralnevio.taishanaijiawang.utils.Bimp;
import com.ralnevio.taishanaijiawang.utils.BitmapUtil;
import com.ralnevio.taishanaijiawang.utils.DialogUtils.ComfirmDialog;
import com.ralnevio.taishanaijiawang.utils.IOUtil;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.GradeStartLayout;
import com.ralnevio.taishanaijiawang.view.IGridView;
import com.ralnevio.taishanaijiawang.view.dialog.PostProcessDialog;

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
 * Also serves as the photo grid's item click listener, so taps on the add slot and on attached
 * photos both arrive in onItemClick.
 */
public class EvaluateOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(id = R.id.discuss_thread_content_edr) private EditText discussEditText;
    @BindView(id = R.id.numberCountTv) private TextView numberCountTv;
    @BindView(id = R.id.tv_purchase_price) private TextView priceTv;
    @BindView(id = R.id.priceCountTv) private TextView priceCountTv;
    @BindView(id = R.id.numberTv) private TextView numberTv;
    @BindView(id = R.id.discuss_thread_grid) private IGridView evaluateImagsGrid;
    /**
     * The four star bars are all set to 5 in initWidget, must each be nonzero before submitting,
     * and are sent to the server doubled.
     */
    @BindView(id = R.id.quality_start_layout) private GradeStartLayout qualityStartLayout;
    @BindView(id = R.id.logistics_start_layout) private GradeStartLayout logisticsStartLayout;
    @BindView(id = R.id.cost_start_layout) private GradeStartLayout costStartLayout;
    @BindView(id = R.id.serve_start_layout) private GradeStartLayout serveStartLayout;
    @BindView(id = R.id.parent_layout) private RelativeLayout parentLayout;
    @BindView(id = R.id.introduceTitelTv) private TextView introduceTitelTv;
    @BindView(id = R.id.unit_numberTv) private TextView unitNumberTv;
    @BindView(id = R.id.tradeNameTv) private TextView tradeNameTv;
    @BindView(id = R.id.headTitleImg) private ImageView headTitleImg;

    private ForumPublishContentImgsGridAdapter contentImgsGridAdapter;
    /**
     * Holds the attached photos first and, while fewer than four are attached, one item with an
     * empty local path last as the add slot. With four photos attached there is no add slot, so
     * size alone does not give the photo count.
     */
    List<ForumPublishContentImgsItem> imgItems = new ArrayList<ForumPublishContentImgsItem>();
    private BitmapParam mBitmapParam = new BitmapParam();
    @BindView(id = R.id.return_iv, click = true) private ImageView return_iv;
    @BindView(id = R.id.post_comment_ib, click = true) private TextView postCommentIb;
    /**
     * Side length in pixels of one grid cell, computed in initWidget; camera photos are decoded at
     * twice this size.
     */
    private int gridItmeWidth;
    private int ptcsize = 0;
    private BitmapManager mImageLoader = new BitmapManager();
    private String contentStr = "";
    private OrderBean mOrderBean;
    private LoginBean mLoginBean;
    private OrderBean.Sub mChildSub;
    Dialog dialog;
    Dialog postdialog = null;
    PostProcessDialog processDiaolog;
    /**
     * Path the camera was asked to write to; it is read back in onActivityResult and deleted after
     * the image is copied into the cache.
     */
    String cameraFile;
    /**
     * Id of the upload task started by pulishImgs; broadcasts whose task id differs are ignored,
     * and it stays null until a task starts.
     */
    String curtaskId;
    private static final int REQUEST_CODE_CAMERA = 1001;
    private static final int REQ_CUSTOM_IMAGES_CODE = 1002;
    public static final int REQ_SHOWIMG_CODE = 1003;
    /**
     * Upper bound on attached photos; it also sets the picker's maxCount and the size at which
     * removeItem stops re-adding the add slot.
     */
    private static final int MAXIMGSIZE = 4;

    /**
     * Runs only after the camera permission is granted; a denial does nothing and leaves
     * cameraFile unchanged.
     */
    final void camera() {
        requestCameraPerssion(new BaseActivity.PermissCallback() {

            @Override
            public void onGranted() {
                // 拍照
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 指定开启系统相机的Action
                File path = FileDeskAllocator.allocateDir(mContext, false);

                // A millisecond timestamp gives each capture its own file name inside the
                // allocated directory.
                String file = System.currentTimeMillis() + ".png";
                File out = new File(path, file);
                // The camera writes the photo to the EXTRA_OUTPUT Uri, so onActivityResult reads
                // the photo from this stored path rather than from the result intent.
                cameraFile = out.getPath();
                Uri uri = Uri.fromFile(out);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // 设置系统相机拍摄照片完成后图片文件的存放地址
                startActivityForResult(openCameraIntent, REQUEST_CODE_CAMERA);
            }

            @Override
            public void onDenied() {

            }
        });
    }

    private void dismissCustomProcessDialog() {
        if (processDiaolog != null && processDiaolog.isShowing()) {
            processDiaolog.dismiss();

        }
    }

    /**
     * Setting the field to null lets showAddPicPop build a new window on the next tap.
     */
    final void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Only items with a local path are sent, and the add slot is always last, so the tapped grid
     * position is also the index in urllist.
     */
    private void gotoShowImgs(int selIndex) {
        ArrayList<String> urllist = new ArrayList<String>();
        for (ForumPublishContentImgsItem item : imgItems) {
            if (!StringUtils.isNullOrEmpty(item.getLocalPic())) {
                urllist.add(item.getLocalPic());
            }
        }
        Intent intent = new Intent(this, ShowImagesActivity.class);
        intent.putExtra("position", selIndex);
        intent.putStringArrayListExtra("imgurllist", urllist);
        startActivity(intent);
    }

    /**
     * The service receives the whole task entity; its progress and outcome come back through
     * msgReceiver.
     */
    final void goupload(TaskInfoEntity taskInfoEntity) {
        Intent uploadImgIntent = new Intent(this, UploadImgService.class);
        uploadImgIntent.putExtra("com.ralnevio.taishanaijiawang.INTNET_PARAM_DATA_TASKID", taskInfoEntity);
        startService(uploadImgIntent);
    }

    /**
     * Reloads the stored user on each call, so a login done on the opened LoginActivity counts on
     * the next tap; it returns false after starting that screen.
     */
    private boolean isLogined() {
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");

        if (mLoginBean == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Attached photos are not checked. Because initWidget sets every rating to 5, this stays true
     * unless the text is empty and all four ratings are back at zero.
     */
    private boolean isUpdateInfo() {
        String descirbeStr = discussEditText.getText().toString();
        int purity = qualityStartLayout.getStartNumber();
        int colorationLevel = serveStartLayout.getStartNumber();
        int cakeIndex = logisticsStartLayout.getStartNumber();
        int icingLevel = costStartLayout.getStartNumber();
        boolean changeBool = false;
        if (!StringUtils.isNullOrEmpty(descirbeStr) || purity > 0 || colorationLevel > 0 || cakeIndex > 0 || icingLevel > 0) {
            changeBool = true;
        }
        return changeBool;
    }

    /**
     * initWidget reads both extras by these keys and dereferences them at once, so neither may be
     * null.
     */
    public static void launchActivity(Context context, OrderBean bean, OrderBean.Sub sunBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        bundle.putSerializable("childBean", sunBean);
        IntentUtils.startActivityWithExtras(context, EvaluateOrderActivity.class, bundle);
    }

    final void postFailure(UploadItem notifyis) {
        dismissCustomProcessDialog();
        showPostFailureDialog(notifyis);
    }

    /**
     * Opens the order list filtered by the Finish status value and closes this screen.
     */
    final void postSuccess(PublishSetBean publishSetBean) {
        dismissCustomProcessDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("code", ProductOrderStatus.Finish.getFilterValue());
        IntentUtils.startActivityWithExtras(mContext, MyOrderActivity.class, bundle);
        finish();
    }

    /**
     * Called with the new comment id as taskId. It records one task row and one image row per
     * attached photo, then hands the task to UploadImgService.
     */
    private void pulishImgs(String tasksubid, String taskId) {
        // Size above 1 means at least one real photo, because the add slot accounts for one item
        // whenever fewer than four are attached.
        if (imgItems.size() > 1) {
            processDiaolog.showResult();
            // Set before the service starts so the first broadcasts for this task already pass the
            // curtaskId check in msgReceiver.
            curtaskId = taskId;
            TaskInfoEntity taskBean = new TaskInfoEntity();
            taskBean.setStarttime(System.currentTimeMillis());
            taskBean.setTaskId(taskId);
            taskBean.setTaskInfo(contentStr);
            taskBean.setTaskSubId(tasksubid);
            taskBean.setStarttime(System.currentTimeMillis());
            taskBean.setUserId(mLoginBean.id);
            taskBean.setTasktype(TaskType.ORDER.getCode());
            // Task and image rows start with status 0; the service reports 1 for progress, 2 for
            // success and 3 for failure as read by msgReceiver.
            taskBean.setTaskStatus(0);
            TaskInfoDB.getInstance(this).save(taskBean);
            for (ForumPublishContentImgsItem item : imgItems) {
                // Skips the add slot so only real photos are queued for upload.
                if (!StringUtils.isNullOrEmpty(item.getLocalPic())) {
                    UploadImgEntity uploadImgBean = new UploadImgEntity();
                    uploadImgBean.setLocalPic(item.getLocalPic());
                    uploadImgBean.setLocalThumbPic(item.getLocalthbPic());
                    uploadImgBean.setServerPicUrl(item.getPic());
                    uploadImgBean.setServerThumbPicUrl(item.getThbpic());
                    uploadImgBean.setPh(item.getPh());
                    uploadImgBean.setPw(item.getPw());
                    uploadImgBean.setTime(System.currentTimeMillis());
                    // Each image row carries the task id so the service can find the images
                    // belonging to this task.
                    uploadImgBean.setRecordeId(curtaskId);
                    uploadImgBean.setUploadStatus(0);
                    uploadImgBean.setRecordeType(TaskType.ORDER.getCode());
                    ImgUploadDB.getInstance(this).save(uploadImgBean);
                }
            }
            goupload(taskBean);

        }
    }

    /**
     * Removes the photo, then restores the add slot if the list has dropped below four and no
     * empty item is left. For example, removing one of four photos leaves 3 items, none empty, so
     * an add slot is appended as the fourth.
     */
    private void removeItem(ForumPublishContentImgsItem item) {
        imgItems.remove(item);
        if (imgItems.size() < MAXIMGSIZE) {
            boolean ifneed = true;
            for (ForumPublishContentImgsItem bean : imgItems) {
                if (StringUtils.isNullOrEmpty(bean.getLocalPic())) {
                    ifneed = false;
                    break;
                }
            }
            if (ifneed) {
                ForumPublishContentImgsItem bean2 = new ForumPublishContentImgsItem();
                imgItems.add(bean2);
            }
        }
        // Setting the adapter again makes the grid redraw from the changed list.
        evaluateImagsGrid.setAdapter(contentImgsGridAdapter);
    }

    /**
     * Adds one camera photo. The local and thumbnail paths are the same cached file, and the
     * server paths are built with index 0.
     */
    private void resultForImages(String portraitPath) {
        ForumPublishContentImgsItem bean = new ForumPublishContentImgsItem();
        bean.setLocalPic(portraitPath);
        bean.setLocalthbPic(portraitPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header to get the pixel width and height without allocating the bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(portraitPath, options);
        bean.setPw(options.outWidth);
        bean.setPh(options.outHeight);

        // Falls back to "1001" when nobody is logged in; Integer.valueOf throws
        // NumberFormatException if the id is not numeric.
        String userid = "1001";
        if (mLoginBean != null) {
            userid = mLoginBean.id;
        }
        bean.setPic(Util.buildPhotoPath(0, Integer.valueOf(userid)));
        bean.setThbpic(Util.buildThumbnailPath(0, Integer.valueOf(userid)));

        // Inserting at index 0 keeps the add slot at the end of the list.
        imgItems.add(0, bean);

        // Drops the fifth item, which is the add slot. For example, three photos plus the slot
        // make 4, a new photo makes 5, and removing index 4 leaves four photos and no slot.
        if (imgItems.size() > 4) {
            imgItems.remove(4);
        }
        evaluateImagsGrid.setAdapter(contentImgsGridAdapter);

    }

    /**
     * Adds photos returned by the picker, each inserted at the front, so they appear in reverse of
     * pick order. urlList must be at least as long as pathList, because it is read at the same
     * index.
     */
    private void resultForImages(List<String> pathList, List<String> urlList) {
        if (pathList != null && urlList != null) {
            for (int i = 0; i < pathList.size(); i++) {
                String path = pathList.get(i);
                String url = urlList.get(i);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                ForumPublishContentImgsItem bean = new ForumPublishContentImgsItem();
                bean.setLocalPic(path);
                bean.setLocalthbPic(url);
                bean.setPw(options.outWidth);
                bean.setPh(options.outHeight);

                String userid = "1001";
                if (mLoginBean != null) {
                    userid = mLoginBean.id;
                }
                // The loop index i is passed to the path builders, so photos picked together get
                // different server paths.
                bean.setPic(Util.buildPhotoPath(i, Integer.valueOf(userid)));
                bean.setThbpic(Util.buildThumbnailPath(i, Integer.valueOf(userid)));

                imgItems.add(0, bean);
            }
            // Only one item is removed. The picker's maxCount keeps the overflow at one, for
            // example one photo plus the slot, three picked, size 5, and the slot at index 4 is
            // removed.
            if (imgItems.size() > 4) {
                imgItems.remove(4);
            }
            evaluateImagsGrid.setAdapter(contentImgsGridAdapter);
        }

    }

    /**
     * Clears the shared Bimp lists, which onActivityResult reads after the picker returns.
     */
    final void selectPhoto() {
        Bimp.selectedImages.clear();
        Bimp.selectedPaths.clear();
        Bimp.selectedUrls.clear();
        // The add slot is counted in the adapter size, hence the +1. For example, one photo plus
        // the slot is size 2, giving 4 - 2 + 1 = 3 more photos allowed.
        Constant.TakePhotoImages.maxCount = MAXIMGSIZE - contentImgsGridAdapter.getItems().size() + 1;
        Intent toSelectPhotoIntent = new Intent(this, SelPicDictionaryActivity.class);
        startActivityForResult(toSelectPhotoIntent, REQ_CUSTOM_IMAGES_CODE);
    }

    /**
     * Reads the form and sends the comment request; its reply comes back to dispatchNetResponse
     * with request code 4137.
     */
    private void setDiscussThread() {

        contentStr = discussEditText.getText().toString();
        if (contentStr.isEmpty())
            contentStr = "";
        int purity = qualityStartLayout.getStartNumber();
        int colorationLevel = serveStartLayout.getStartNumber();
        int cakeIndex = logisticsStartLayout.getStartNumber();
        int icingLevel = costStartLayout.getStartNumber();
        // Each star count is multiplied by 2 before sending, so 5 stars are sent as 10.
        FindRequestHelper.prodSubmitComment(this, mLoginBean.id, mOrderBean.orderid, mChildSub.lineid, purity * 2,
                colorationLevel * 2, cakeIndex * 2, icingLevel * 2, contentStr, imgItems);
    }

    /**
     * The window must already be created and ll_pop bound, as showAddPicPop does before calling
     * this.
     */
    private void setPopupwindParams() {
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new PaintDrawable(0));
        mPopupWindow.setAnimationStyle(R.style.PopWindowAnimStyle);
        // Shown at the bottom of parentLayout; the window fills the screen, so only ll_pop shows
        // as the sheet.
        mPopupWindow.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
        // 动画
        TranslateAnimation animation = null;
        // Slides ll_pop from one full height of itself below its place up to its place over 300
        // ms, and fillAfter keeps the end position.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        ll_pop.startAnimation(animation);
    }

    private void showAddPicPop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_add_pic, null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ll_pop = (LinearLayout) contentView.findViewById(R.id.ll_pop);
        setPopupwindParams();
        // All four controls share popOnclickListener, which dispatches on view id, including the
        // full-screen parent so a tap outside the sheet closes it.
        contentView.findViewById(R.id.btn_take_photo).setOnClickListener(popOnclickListener);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(popOnclickListener);
        contentView.findViewById(R.id.btn_pick_photo).setOnClickListener(popOnclickListener);
        contentView.findViewById(R.id.parent).setOnClickListener(popOnclickListener);
    }

    /**
     * Builds a new dialog on each call, replacing the reference held in processDiaolog; it cannot
     * be dismissed by touching outside.
     */
    final void showCustomProcessDialog() {

        processDiaolog = new PostProcessDialog(this);
        processDiaolog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {

            }
        });
        processDiaolog.setCanceledOnTouchOutside(false);
        processDiaolog.show();
    }

    /**
     * Any shown instance is dismissed first so only one is on screen. The first callback discards
     * the input and finishes; the second only closes the dialog.
     */
    private void showDelDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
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

    /**
     * The dialog cannot be cancelled, and the back key is consumed below, so the user must choose
     * retry or leave.
     */
    private void showPostFailureDialog(final UploadItem notifyis) {
        if (postdialog != null && postdialog.isShowing()) {
            postdialog.dismiss();
        }
        postdialog = ComfirmDialog.showNonCancelableDialog(mContext, new DialogCallBack() {

            @Override
            public void onCallBack() {
                // Without a network the retry tap does nothing and the dialog stays open.
                if (isNetwork()) {
                    postdialog.dismiss();
                    showCustomProcessDialog();
                    processDiaolog.showResult();
                    // The task is reloaded from TaskInfoDB by task id, user id and type, so the
                    // retry resends the rows that pulishImgs saved.
                    TaskInfoEntity taskinfo = TaskInfoDB.getInstance(EvaluateOrderActivity.this).queryObjByTaskId(
                            notifyis.getTaskId(), notifyis.getUserId(), notifyis.getType());
                    goupload(taskinfo);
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
            public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                // 屏蔽返回键
                if (arg1 == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Returns false for a null bitmap without creating a file; otherwise returns the result of
     * compress, and I/O errors pass to the caller.
     */
    private boolean writeBitmapToFile(Bitmap bm, String targetPath) throws IOException {
        OutputStream outStream = null;
        if (bm == null) {
            return false;
        }
        try {
            outStream = new BufferedOutputStream(new FileOutputStream(targetPath), 8192);
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            // Only the file name after the last '/' is checked, case-insensitively, for "PNG"; for
            // example "1700.png" gives PNG and any other name gives JPEG.
            if (targetPath.substring(targetPath.lastIndexOf("/") + 1).toUpperCase().contains("PNG")) {
                compressFormat = Bitmap.CompressFormat.PNG;
            }
            // Quality 100 is used; PNG ignores the value because it is lossless.
            return bm.compress(compressFormat, 100, outStream);
        } finally {
            // Closing the buffered stream writes out the remaining buffered bytes, so the file is
            // complete only after this.
            if (outStream != null) {
                // 刷新buffer、处理缓冲中的数据
                outStream.close();
            }
        }
    }

    /**
     * getCurrentFocus returns null when no view has focus; the exception that follows is caught
     * and printed.
     */
    public void closeKeyborad() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only request code 4137, the comment submission, is handled here; the post button is
     * re-enabled for any outcome.
     */
    @Override
    protected void dispatchNetResponse(String status, int requestCode, String errerMsg, Object modelObj) {
        super.dispatchNetResponse(status, requestCode, errerMsg, modelObj);
        switch (requestCode) {
            case 4137:
                cancelProgressDialog();
                postCommentIb.setEnabled(true);
                // Only status "500" is taken as a submitted comment; any other status or a null
                // body dismisses the progress dialog with a failure toast.
                if (status.equals("500")) {
                    try {
                        if (modelObj != null) {
                            // Points and experience are read with optInt, so missing keys give 0
                            // and are left out of the message; the returned id becomes the upload
                            // task id.
                            JSONObject json = new JSONObject(modelObj.toString());
                            int add_juifen = json.optInt("add_jifen");
                            int add_empiric = json.optInt("add_empiric");
                            String id = json.optString("id");
                            StringBuilder msg = new StringBuilder();
                            msg.append("评论成功");
                            if (add_juifen > 0) {
                                msg.append(" ," + "获取" + add_juifen + "分");
                            }
                            if (add_empiric > 0) {
                                msg.append(" ," + "获取" + add_empiric + "经验");
                            }
                            // With photos attached, the progress dialog stays open and pulishImgs
                            // takes over, so the outcome is reported later through msgReceiver.
                            if (imgItems.size() > 1) {
                                pulishImgs(mOrderBean.orderid, id);

                            } else {

                                // Without photos the work is done: the message is shown and the
                                // order list opens filtered by the Finish status.
                                dismissCustomProcessDialog();
                                ViewInject.toast(msg.toString());
                                Bundle bundle = new Bundle();
                                bundle.putInt("code", ProductOrderStatus.Finish.getFilterValue());
                                IntentUtils.startActivityWithExtras(mContext, MyOrderActivity.class, bundle);
                            }

                        } else {
                            dismissCustomProcessDialog();
                            ViewInject.toast("评论失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    dismissCustomProcessDialog();
                    ViewInject.toast("评论失败");
                }
                break;
        }

    }

    /**
     * Registers msgReceiver for the task and image actions of UploadImgService; onDestroy
     * unregisters it.
     */
    @Override
    public void initData() {

        IntentFilter msgFilter = new IntentFilter();
        msgFilter.addAction("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK");
        msgFilter.addAction("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(msgReceiver, msgFilter);

    }

    /**
     * Sets up the grid with only the add slot, fills the product and price views from the intent
     * beans, and starts every rating at 5.
     */
    @Override
    public void initWidget() {

        super.initWidget();
        // Subtracts 70 dp and splits the rest into four cells with integer division; for example,
        // with a 1080 px screen and 70 dp converting to 210 px, each cell is 870 / 4 = 217 px.
        gridItmeWidth = (mAppcation.screenWidth - Util.dpToPx(this, 70)) / 4;
        mBitmapParam.setWidth(gridItmeWidth);
        mBitmapParam.setHeight(gridItmeWidth);

        // This empty item is the add slot that every later list change keeps last.
        ForumPublishContentImgsItem bean = new ForumPublishContentImgsItem();
        imgItems.add(bean);
        contentImgsGridAdapter = new ForumPublishContentImgsGridAdapter(this, imgItems,
                new BitmapParam(gridItmeWidth, gridItmeWidth));
        contentImgsGridAdapter.setClickListener(this);
        evaluateImagsGrid.setAdapter(contentImgsGridAdapter);
        evaluateImagsGrid.setOnItemClickListener(this);

        mOrderBean = (OrderBean) getIntent().getSerializableExtra("bean");
        mChildSub = (OrderBean.Sub) getIntent().getSerializableExtra("childBean");
        tradeNameTv.setText(mOrderBean.shop_name);
        mImageLoader.displayImage(headTitleImg, mChildSub.picture1);
        introduceTitelTv.setText(mChildSub.goods_name);
        List<FindProdShopCarAttrNodeEntity> attrList = mChildSub.goods_attr;
        StringBuilder sbAttr = new StringBuilder();
        if (attrList != null && attrList.size() > 0) {
            for (FindProdShopCarAttrNodeEntity attr : attrList) {
                // Each attribute is written as name:value followed by a tab, all on one line.
                sbAttr.append(attr.getName() + ":" + attr.getValue() + "\t");
            }
        }
        unitNumberTv.setText(sbAttr.toString());
        priceTv.setText(getString(R.string.search_currency_icon) + mChildSub.goods_price);
        numberTv.setText(getString(R.string.product_amount) + mChildSub.goods_number);
        String amount_evaluation = ResourceFormat.getString2(mContext,
                R.string.product_evaluate_total_amount_format_str, mChildSub.goods_number);
        numberCountTv.setText(amount_evaluation);
        String commodityMoney = ResourceFormat.getMessage(mContext, mOrderBean.actual_fee);
        String logisticsExpense = ResourceFormat.getMessage(mContext, mOrderBean.shipping_fee);

        String amount_evaluation2 = ResourceFormat.getString2(mContext,
                R.string.product_evaluate_total_mondy_format_str, commodityMoney, logisticsExpense);
        priceCountTv.setText(amount_evaluation2);

        qualityStartLayout.setStartNumber(5);
        serveStartLayout.setStartNumber(5);
        logisticsStartLayout.setStartNumber(5);
        costStartLayout.setStartNumber(5);

    }

    /**
     * Only RESULT_OK is handled; a cancelled camera or picker leaves the list unchanged.
     */
    @Override
    protected void onActivityResult(int arg0, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Bitmap bitmap = null;
            switch (arg0) {
                case REQ_CUSTOM_IMAGES_CODE:
                    // The picker fills Bimp.selectedPaths and selectedUrls, which selectPhoto
                    // cleared before opening it.
                    resultForImages(Bimp.selectedPaths, Bimp.selectedUrls);
                    break;
                case REQUEST_CODE_CAMERA:
                    if (cameraFile != null) {
                        // Decodes at twice the cell size to limit memory while keeping the
                        // thumbnail sharp.
                        int realwidth = gridItmeWidth * 2;
                        int realheight = gridItmeWidth * 2;
                        BitmapParam bp = new BitmapParam();
                        bp.setWidth(realwidth);
                        bp.setHeight(realheight);
                        bitmap = BitmapUtil.decodeSampledBitmap(cameraFile, bp);
                        int degree = BitmapUtil.getRotateDegree(cameraFile);
                        // Rotates by the angle BitmapUtil reads for the file so the image shows
                        // upright; at 0 the decoded bitmap is used as is.
                        if (degree > 0) {
                            Matrix matrix = new Matrix();
                            matrix.setRotate(degree);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                                    true);
                        }
                        // The copy is named with a new timestamp and .png, so writeBitmapToFile
                        // saves it as PNG in the image loader's cache directory.
                        String fileName = System.currentTimeMillis() + ".png";
                        String cacheDir = ImageLoaderManager.getInstance(this).getCacheConfig().getCachePath();
                        String cacheFile = DiskLruCache.createFilePath(cacheDir, fileName);
                        try {
                            // The photo is added only if writing succeeds without an exception; an
                            // IOException is printed and the list is unchanged.
                            writeBitmapToFile(bitmap, cacheFile);
                            resultForImages(cacheFile);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // The full-size camera file is deleted whether or not the copy was
                        // written.
                        IOUtil.deleteFile(new File(cameraFile));
                    }
                    break;
            }
        }
    }

    /**
     * Unsaved input asks for confirmation first; with nothing entered, back is ignored while the
     * progress or failure dialog shows.
     */
    @Override
    public void onBackPressed() {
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
        }
    }

    /**
     * Unregistering matches initData's registration, so broadcasts stop reaching a destroyed
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(msgReceiver);
    }

    /**
     * A tap on the add slot, found by its empty local path, opens the add-photo popup; a tap on a
     * photo opens the viewer at that position.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        closeKeyborad();
        ForumPublishContentImgsItem bean2 = contentImgsGridAdapter.getItems().get(arg2);
        if (StringUtils.isNullOrEmpty(bean2.getLocalPic())) {
            showAddPicPop();
            return;
        }

        gotoShowImgs(arg2);
    }

    /**
     * Loads the stored user early because resultForImages and pulishImgs read mLoginBean.
     */
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_evaluate_order);
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");

    }

    /**
     * Reacts only to broadcasts whose task id equals curtaskId and whose type is ORDER; anything
     * else is ignored.
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context content, Intent intent) {
            String action = intent.getAction();
            if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {
                UploadItem notifyis = (UploadItem) intent.getSerializableExtra(
                        "com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                if (curtaskId == null || !curtaskId.equals(notifyis.getTaskId())) {
                    return;
                }
                if (TaskType.ORDER.getCode() != notifyis.getType()) {
                    return;
                }
                // Task status 2 leads to postSuccess and 3 to postFailure; other statuses do
                // nothing.
                if (notifyis.getStatus() == 2) {
                    postSuccess(notifyis.getBean());
                } else if (notifyis.getStatus() == 3) {
                    postFailure(notifyis);
                }
            } else if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG".equals(action)) {

                UploadItem notifyis = (UploadItem) intent.getSerializableExtra(
                        "com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG_DATA");
                if (curtaskId == null || !curtaskId.equals(notifyis.getTaskId())) {
                    return;
                }
                if (TaskType.ORDER.getCode() != notifyis.getType()) {
                    return;
                }
                // Image status 1 carries progress; any other status is only logged.
                if (notifyis.getStatus() == 1) {
                    int imgcount;
                    // The photo count leaves out the add slot, which is present only below four
                    // items. For example, two photos plus the slot give size 3 and count 2.
                    if (imgItems.size() < 4) {
                        imgcount = imgItems.size() - 1;
                    } else {
                        imgcount = imgItems.size();
                    }
                    processDiaolog.setProgress(notifyis.getProcess());
                    // Shows uploaded over total; for example, count 2 with leftcount 1 reads 1/2.
                    processDiaolog.setMessage("正在上传图片" + (imgcount - notifyis.getLeftcount()) + "/" + imgcount);
                    OLog.logDebugWithTag("test", "上传图片process=" + notifyis.getProcess());
                } else {
                    OLog.logDebugWithTag("test", "图片上传成功了" + notifyis.getStatus() + "&" + notifyis.getTasksubId());
                }
            }
        }

    };

    /**
     * Handles the post button, the back arrow and each photo's remove button.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.post_comment_ib:
                if (isLogined()) {
                    // A forbid value of 1 blocks posting with a toast, even after a successful
                    // login check.
                    if (mLoginBean.forbid == 1) {
                        ViewInject.toast(getString(R.string.text_forbid_reply));
                        return;
                    }
                    // The text may be blank only if a photo is attached; size 1 or less means just
                    // the add slot.
                    if (StringUtils.isBlankString(discussEditText.getText().toString()) && imgItems.size() <= 1) {
                        ViewInject.toast("请输入评论!");
                        return;
                    }
                    int purity = qualityStartLayout.getStartNumber();
                    int colorationLevel = serveStartLayout.getStartNumber();
                    int cakeIndex = logisticsStartLayout.getStartNumber();
                    int icingLevel = costStartLayout.getStartNumber();
                    // Any rating at zero stops the submission before the progress dialog opens.
                    if (purity == 0 || colorationLevel == 0 || cakeIndex == 0 || icingLevel == 0) {
                        ViewInject.toast("评分不能为空!");
                        return;
                    }
                    // The progress dialog must exist before the request is sent, because the reply
                    // handling and pulishImgs use processDiaolog.
                    showCustomProcessDialog();
                    setDiscussThread();
                }
                break;
            case R.id.return_iv:
                if (isUpdateInfo()) {
                    showDelDialog();
                } else {
                    finish();
                }
                break;

            // The photo to remove is read from the button's tag stored under R.id.source.
            case R.id.clean_button:
                ForumPublishContentImgsItem bean = (ForumPublishContentImgsItem) v.getTag(R.id.source);
                removeItem(bean);
                break;
        }

    }

    /* pop处理事件 */
    private PopupWindow mPopupWindow;
    /**
     * Sheet inside the popup; setPopupwindParams animates it, so it must be bound before that
     * call.
     */
    private LinearLayout ll_pop;

    private View.OnClickListener popOnclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {
                case R.id.btn_take_photo:
                    // The camera or picker is started first, then the popup is closed.
                    camera();
                    dismissPopupWindow();
                    break;
                case R.id.btn_cancel:
                    dismissPopupWindow();
                    break;
                case R.id.btn_pick_photo:
                    selectPhoto();
                    dismissPopupWindow();
                    break;
                case R.id.parent:
                    dismissPopupWindow();
                    break;
            }
        }
    };

}
