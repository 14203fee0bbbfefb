/*
 * Collects a user's review of one takeaway order and submits it: two star ratings, a text comment,
 * up to four photos from the camera or the gallery, and whether delivery was on time, with a
 * chosen delivery time. The comment goes out through TakeAwayRequestHelper and the reply arrives
 * in dispatchNetResponse. When photos are attached, it saves an upload task and one record per
 * photo to the local databases, then starts UploadImgService. Progress and the final result come
 * back as local broadcasts matched on curtaskId. The shared imgItems list holds the photos, newest
 * first, then an empty "add" placeholder whenever fewer than four photos are present.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.ralnevio.taishanaijiawang.data.helper.TakeAwayRequestHelper;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayOrderBean;
import com.ralnevio.taishanaijiawang.enums.TaskType;
import com.ralnevio.taishanaijiawang.service.UploadImgService;
import com.ralnevio.taishanaijiawang.utils.Bimp;
import com.ralnevio.taishanaijiawang.utils.BitmapUtil;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.IOUtil;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.GradeStartLayout;
import com.ralnevio.taishanaijiawang.view.IGridView;
import com.ralnevio.taishanaijiawang.view.dialog.PostProcessDialog;
import com.ralnevio.taishanaijiawang.view.dialog.SendTimeDialog;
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
 * EVALUATION_SUCCED is set as the result after a successful submit and also when the user leaves
 * through the back or title-bar paths. The cancel button of the upload-failure dialog finishes
 * without setting any result.
 */
public class TakeAwayOrderEvaluationActivity extends BaseActivity {
    /***
     * 评价成功
     */
    public static final int EVALUATION_SUCCED = 1010;
    /**
     * Upper bound on attached photos. selectPhoto derives the gallery picker limit from it, while
     * the add and remove paths use the same four as a literal.
     */
    private final static int MAXIMGSIZE = 4;
    /***
     * 打开相机
     */
    private static final int REQUEST_CODE_CAMERA = 1001;
    /***
     * 打开图库
     */
    private static final int REQ_CUSTOM_IMAGES_CODE = 1002;
    /***
     * 查看大图
     */
    public static final int REQ_SHOWIMG_CODE = 1003;

    /**
     * Shows the chosen delivery time; tapping it opens timeDialog through widgetClick.
     */
    @BindView(click = true, id = R.id.tv_time)
    TextView sendTimeTv;
    /**
     * okTimeCb and nookTimeCb form an on-time or late choice, toggled through their row layouts
     * and the time dialog. At most one is checked; neither may be checked, which commitComment
     * rejects.
     */
    @BindView(id = R.id.mCbYes)
    CheckBox okTimeCb;
    @BindView(id = R.id.mCbNo)
    CheckBox nookTimeCb;
    /**
     * Hidden in initWidget when the order finished before its planned time.
     */
    @BindView(id = R.id.rl_no_time_send_layout)
    private RelativeLayout notimeSendLayout;

    @BindView(id = R.id.qualityRatingBar)
    TextView qualityScoreTv;
    @BindView(id = R.id.qualityStartRatingBar)
    private GradeStartLayout qualityStartLayout;
    @BindView(id = R.id.qualityServiceRatingBar)
    TextView serviceScoreTv;
    @BindView(id = R.id.qualityServiceStartRatingBar)
    private GradeStartLayout serviceStartLayout;
    @BindView(id = R.id.order_discuss_et)
    private EditText orderDiscussEt;
    @BindView(id = R.id.order_post_gridview)
    private IGridView ordePostGridview;
    @BindView(id = R.id.order_post_gridview)
    private GridView orderPostGridView;
    /**
     * Order under review, read from the "entity" extra. Its orderid goes into the submission, and
     * its planned and finish times drive the time list.
     */
    private TakeawayOrderBean orderBean;
    ForumPublishContentImgsGridAdapter contentImgsGridAdapter;
    @BindView(click = true, id = R.id.mCLayoutYes)
    private LinearLayout cbOkLayout;
    @BindView(click = true, id = R.id.mCLayoutNo)
    private LinearLayout noSendCheckLayout;
    /**
     * Side length in pixels of one square grid cell, computed in initWidget; camera captures are
     * decoded within twice this size.
     */
    private int gridItmeHeight;
    private int gridItmeWidth;
    SendTimeDialog timeDialog;
    /**
     * Delivery time sent with the comment when nookTimeCb is checked. It is preset to the first
     * entry of the time list and replaced by the dialog's choice, and stays null if the list is
     * empty.
     */
    private String plannedTime;
    private String finishTime;
    private String sendTime;
    /**
     * Set in onDestroy; once it is true, requestCommit returns without sending.
     */
    private boolean isfinish;
    private LoginBean loginBean;
    /**
     * Path of the raw camera output. It is set when the capture intent is launched, then read and
     * deleted in onActivityResult.
     */
    String cameraFile;
    private PopupWindow mPopupWindow;
    /**
     * Grid backing list: chosen photos first, then at most one empty placeholder that opens the
     * add-photo popup. It starts with just the placeholder, so a size of one means no photos.
     */
    List<ForumPublishContentImgsItem> imgItems = new ArrayList<>();
    int psize = 0;
    int ptcsize = 0;
    PostProcessDialog processDiaolog;
    /**
     * Comment id of the background upload this screen follows. It stays null until pulishImgs sets
     * it, so every upload broadcast is ignored before then.
     */
    String curtaskId;
    /**
     * Scores sent to the server as strings equal to twice the star count; for example, four stars
     * gives "8". Both start at "0" until a star listener fires.
     */
    public String qualitySoce = "0";
    public String sendScoe = "0";
    Dialog dialog;
    Dialog postdialog = null;
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_takeaway_order_evaluation);
    }

    @Override
    public void initWidget() {
        PublicTitleBarBuilder titleBar = TitleBarUtils.createPostPublishTitleBar(this).setTitle(getString(R.string.takeaway_evaluation_title));
        titleBar.setOnRightClickListener(new OnRightClickListener() {

            @Override
            public void onRightClick(View v, Object... args) {
                commitComment();
            }
        });
        titleBar.setOnLeftClickListener(new OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, Object... args) {
                // Leaving with edits asks for confirmation first; otherwise the screen closes at
                // once with EVALUATION_SUCCED.
                if (isUpdateInfo()) {
                    showDelDialog();
                } else {
                    setResult(EVALUATION_SUCCED);
                    finish();
                }
            }
        });
        // The caller must pass a TakeawayOrderBean under "entity"; if the extra is missing this is
        // null and the next line throws.
        orderBean = (TakeawayOrderBean) getIntent().getSerializableExtra("entity");
        plannedTime = orderBean.planned_time;
        finishTime = orderBean.finish_time;
        // When the order finished before its planned time, the late-delivery option is hidden,
        // leaving only the on-time box, which is preselected below.
        boolean b = DateUtils.isBefore(finishTime, plannedTime);
        if (b) {
            notimeSendLayout.setVisibility(View.GONE);
        }
        // Four cells share the screen width minus 40dp of margin. For example, a 1080 px screen at
        // density 3 gives (1080 - 120) / 4 = 240 px per cell.
        gridItmeWidth = (DensityUtils.getScreenWidth(mContext) - Util.dpToPx(this, 40.0F)) / 4;
        gridItmeHeight = gridItmeWidth;
        // Seeds the list with the empty placeholder cell that opens the add-photo popup.
        ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
        imgItems.add(item);
        contentImgsGridAdapter = new ForumPublishContentImgsGridAdapter(this,
                imgItems, new BitmapParam(gridItmeWidth, gridItmeWidth));
        // With the activity as click listener, each cell's delete button reaches widgetClick,
        // which reads the item from the view's itemdata tag.
        contentImgsGridAdapter.setClickListener(this);
        orderPostGridView.setAdapter(contentImgsGridAdapter);
        orderPostGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                closeKeyBoard();
                ForumPublishContentImgsItem imgItem = contentImgsGridAdapter
                        .getItems().get(position);
                // Cells with a local picture open the image viewer. The placeholder has none, so
                // it opens the camera or gallery popup instead.
                if (!StringUtils.isNullOrEmpty(imgItem.getLocalPic())) {
                    gotoShowImgs(position);
                } else {
                    showAddPicPop();
                }
            }
        });
        nookTimeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        qualityStartLayout
                .setStartStatusListener(new GradeStartLayout.StartStatusListener() {

                    @Override
                    public void onStartCountChanged(int count) {
                        // Each star is worth two points, so five stars gives score "10" and the
                        // label "10.0分".
                        qualitySoce = count * 2 + "";
                        qualityScoreTv.setText(count * 2 + ".0分");
                    }
                });
        serviceStartLayout
                .setStartStatusListener(new GradeStartLayout.StartStatusListener() {

                    @Override
                    public void onStartCountChanged(int count) {
                        sendScoe = count * 2 + "";
                        serviceScoreTv.setText(count * 2 + ".0分");
                    }
                });
        // Both ratings start at five stars and the on-time box starts checked, so the only
        // required input left is a comment or a photo.
        qualityStartLayout.setStartNumber(5);
        serviceStartLayout.setStartNumber(5);
        okTimeCb.setChecked(true);
        // Must run after plannedTime and finishTime are read above, because it builds the
        // selectable time list from them.
        sendTimeDialog();
    }

    @Override
    public void initData() {
        // Listens for task-level and per-image upload broadcasts from UploadImgService; the
        // receiver is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter
                .addAction("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK");
        intentFilter
                .addAction("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                msgReceiver, intentFilter);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                timeDialog.show();
                break;
            // Tapping a checked row unchecks it, leaving neither box set. Tapping an unchecked row
            // checks it and clears the other box, so these rows never leave both checked.
            case R.id.mCLayoutYes:
                if (okTimeCb.isChecked()) {
                    okTimeCb.setChecked(false);
                    if (nookTimeCb.isChecked()) {
                        nookTimeCb.setChecked(true);
                    }
                } else {
                    okTimeCb.setChecked(true);
                    if (nookTimeCb.isChecked()) {
                        nookTimeCb.setChecked(false);
                    }
                }
                break;
            case R.id.mCLayoutNo:
                if (nookTimeCb.isChecked()) {
                    nookTimeCb.setChecked(false);
                    if (okTimeCb.isChecked()) {
                        okTimeCb.setChecked(true);
                    }
                } else {
                    nookTimeCb.setChecked(true);
                    if (okTimeCb.isChecked()) {
                        okTimeCb.setChecked(false);
                    }
                }
                break;
            // Delete button inside a photo cell; the cell's item travels on the view tag under
            // R.id.itemdata.
            case R.id.item_grida_del_img:
                removeItem((ForumPublishContentImgsItem) v.getTag(R.id.itemdata));
                break;
        }
    }

    /**
     * 请求提交
     */
    private void requestCommit() {
        // Sends the same request as commitComment but skips validation and the progress dialog. It
        // sends nothing once the activity has been destroyed.
        if (isfinish) {
            return;
        }
        String discuss = orderDiscussEt.getText().toString().trim();
        TakeAwayRequestHelper.outShopCmtSubmit(this, loginBean.id,
                orderBean.orderid, qualitySoce, sendScoe, discuss, nookTimeCb.isChecked() ? sendTime : "0", imgItems);
    }

    /***
     * popwindow的点击事件
     */
    private View.OnClickListener popOnclickListener = new View.OnClickListener() {
        // Every target, including the dimmed background, closes the popup. The camera and gallery
        // buttons start their flow before closing it.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    camera();// 拍照
                    dismissPopupWindow();
                    break;
                case R.id.btn_pick_photo:// 图库选择
                    selectPhoto();
                    dismissPopupWindow();
                    break;
                case R.id.btn_cancel:
                    dismissPopupWindow();
                    break;
                case R.id.ll_pop_bg_view:
                    dismissPopupWindow();
                    break;
                default:
                    break;
            }
        }
    };

    /***
     * 提交评论
     */
    final void commitComment() {
        // Hides the keyboard, then checks network and login. isLogined also refreshes loginBean,
        // or opens the login screen and stops here.
        closeKeyBoard();
        if (isNetwork() && isLogined()) {
            // Checks run in a fixed order, so the user sees one toast at a time: banned account,
            // each rating, empty content, then the on-time choice.
            if (loginBean.forbid == 1) {
                ViewInject.toast(getString(R.string.user_forbided));
                return;
            }
            if (qualityStartLayout.getStartNumber() == 0) {
                ViewInject.toast("请对商品质量做出评分!");
                return;
            }
            if (serviceStartLayout.getStartNumber() == 0) {
                ViewInject.toast("请对配送服务做出评分!");
                return;
            }
            String ordercontent = orderDiscussEt.getText().toString().trim();
            // Content counts as empty only when the text is blank and the list holds nothing but
            // the placeholder; a photo alone is enough.
            if (StringUtils.isNullOrEmpty(ordercontent) && imgItems.size() <= 1) {
                ViewInject.toast("请输入您的评论!");
                return;
            }
            if (!okTimeCb.isChecked() && !nookTimeCb.isChecked()) {
                ViewInject.toast("请选择是否准时送达!");
                return;
            }
            // The progress dialog created here is reused by pulishImgs and by the upload receiver,
            // so it must exist before the response arrives.
            showCustomProcessDialog();
            // The delivery time is sent only with a late-delivery answer; an on-time answer sends
            // "0".
            TakeAwayRequestHelper.outShopCmtSubmit(this, loginBean.id, orderBean.orderid, qualitySoce,
                    sendScoe, ordercontent, nookTimeCb.isChecked() ? sendTime : "0", imgItems);
        }
    }

    /**
     * Handles two local broadcast actions from UploadImgService: task-level results carrying an
     * UploadItem, and per-image progress carrying the same type.
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {
                UploadItem obj = (UploadItem) intent
                        .getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                // Ignores broadcasts for any other task id or for a type other than
                // TAKEAWAY_ORDER. Nothing matches until pulishImgs has set curtaskId.
                if (curtaskId != null && curtaskId.equals(obj.getTaskId())) {
                    if (TaskType.TAKEAWAY_ORDER.getCode() != obj.getType()) {
                        return;
                    }
                    // 2: 任务上传成功, 3: 任务上传失败
                    if (obj.getStatus() == 2) {
                        // Status 2 is success and closes the screen through postSuccess. Status 3
                        // offers a retry through postFailure; other statuses are ignored.
                        PublishSetBean bean = obj.getBean();
                        postSuccess(bean);
                    } else if (obj.getStatus() == 3) {
                        postFailure(obj);
                    }
                }
            } else if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG".equals(action)) {
                UploadItem obj = (UploadItem) intent
                        .getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG_DATA");
                if (curtaskId != null && curtaskId.equals(obj.getTaskId())) {
                    if (TaskType.TAKEAWAY_ORDER.getCode() != obj.getType()) {
                        return;
                    }
                    // 1: 图片上传中
                    if (obj.getStatus() == 1) {
                        // Progress total. Below four items, one is subtracted for the placeholder:
                        // two photos plus the placeholder gives 3 - 1 = 2. At four items, all four
                        // are counted.
                        int fontsize;
                        if (imgItems.size() < 4) {
                            fontsize = imgItems.size() - 1;
                        } else {
                            fontsize = imgItems.size();
                        }
                        processDiaolog.setProgress(obj.getProcess());
                        // Shows done and total; for example, a total of 2 with leftcount 1 reads
                        // "1/2".
                        processDiaolog.setMessage("正在上传图片" + (fontsize - obj.getLeftcount())
                                + "/" + fontsize);
                        OLog.logDebugWithTag("test",
                                "上传图片process=" + obj.getProcess());
                    } else {
                        OLog.logDebugWithTag("test",
                                "图片上传成功了" + obj.getStatus() + "&" + obj.getTasksubId());
                    }
                }
            }
        }
    };

    /***
     * 请求之后的操作
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled camera or gallery screen changes
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    if (cameraFile != null) {
                        BitmapParam param = new BitmapParam();
                        // Requests a decode within twice the cell size, for example 480 by 480 for
                        // a 240 px cell.
                        int showImgWidth = gridItmeWidth * 2;
                        param.setWidth(showImgWidth);
                        int showImgHeight = gridItmeHeight * 2;
                        param.setHeight(showImgHeight);
                        Bitmap bitmap = BitmapUtil.decodeBitmap(cameraFile, param);
                        // Rotates by the degree BitmapUtil reports for the file, so the saved copy
                        // is turned accordingly; zero or less skips rotation.
                        int rotateAngle = BitmapUtil.getRotateDegree(cameraFile);
                        if (rotateAngle > 0) {
                            Matrix matrix = new Matrix();
                            matrix.setRotate(rotateAngle);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                                    bitmap.getWidth(), bitmap.getHeight(), matrix,
                                    true);
                        }
                        // The copy is written under a timestamped .png name inside the image disk
                        // cache, which makes writeBitmapToFile choose PNG.
                        String tempImgsPath = System.currentTimeMillis() + ".png";
                        DiskLruCache diskLruCache = ImageLoaderManager
                                .getInstance(this).getImageCache().getDiskCache();
                        String localPath = DiskLruCache.createFilePath(diskLruCache,
                                tempImgsPath);
                        try {
                            writeBitmapToFile(bitmap, localPath);
                            String iconPath = localPath;
                            resultForImages(iconPath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The original capture is deleted whether or not the copy was written.
                        IOUtil.deleteFile(new File(cameraFile));
                    }
                    break;
                case REQ_CUSTOM_IMAGES_CODE:
                    // The selector fills the shared Bimp lists that selectPhoto cleared; full
                    // paths and thumbnail paths are read in parallel.
                    resultForImages(Bimp.selectedPaths, Bimp.selectedThumbPaths);
                    break;
                default:
                    break;
            }
        }
    }

    /***
     * 是否更改过数据
     */
    final boolean isUpdateInfo() {
        // Any star above zero or any non-blank text counts as a change; photos alone do not.
        String orderdiscuss = orderDiscussEt.getText().toString().trim();
        if (qualityStartLayout.getStartNumber() > 0
                || serviceStartLayout.getStartNumber() > 0
                || !StringUtils.isNullOrEmpty(orderdiscuss)) {
            return true;
        }
        return false;
    }

    /***
     * 点击图片列表跳转到大图查看页
     */
    final void gotoShowImgs(int position) {
        // Only items with a local picture are passed. Photos sit before the placeholder, so the
        // clicked position is also their index in this list.
        List<String> pathList = new ArrayList<>();
        for (ForumPublishContentImgsItem imgItem : imgItems) {
            String localPic = imgItem.getLocalPic();
            if (!StringUtils.isNullOrEmpty(localPic)) {
                pathList.add(localPic);
            }
        }
        Intent intent = new Intent(this, ShowImagesActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("imgurllist", (ArrayList<String>) pathList);
        startActivity(intent);
    }

    /***
     * 发送后台上传
     */
    final void goupload(TaskInfoEntity taskInfoEntity) {
        Intent intent = new Intent(this, UploadImgService.class);
        // Hands the whole task entity to the service under this key; the retry path passes an
        // entity reloaded from TaskInfoDB the same way.
        intent.putExtra(
                "com.ralnevio.taishanaijiawang.INTNET_PARAM_DATA_TASKID", taskInfoEntity);
        startService(intent);
    }

    /***
     * 显示相机
     */
    final void camera() {
        // Capture starts only after camera permission is granted; a denial does nothing.
        requestCameraPerssion(new PermissCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                File dir = FileDeskAllocator.allocateDir(mContext, false);
                String filename = System.currentTimeMillis() + ".png";
                File cameraFile2 = new File(dir, filename);
                // Remembered for onActivityResult, because EXTRA_OUTPUT makes the camera write the
                // full image to this file rather than return it in the result.
                cameraFile = cameraFile2.getPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(cameraFile2));
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }

            @Override
            public void onDenied() {
            }
        });
    }

    /***
     * 相册
     */
    final void selectPhoto() {
        // Clears the shared selection lists so onActivityResult sees only this pick.
        Bimp.selectedBitmaps.clear();
        Bimp.selectedPaths.clear();
        Bimp.selectedThumbPaths.clear();
        // Remaining slots are four minus the item count, plus one for the placeholder. For
        // example, one photo plus the placeholder gives 4 - 2 + 1 = 3.
        Constant.TakePhotoImages.maxCount = MAXIMGSIZE
                - contentImgsGridAdapter.getItems().size() + 1;
        Intent intent = new Intent(this, SelPicDictionaryActivity.class);
        startActivityForResult(intent, REQ_CUSTOM_IMAGES_CODE);
    }

    /***
     * 关闭键盘
     */
    final void closeKeyBoard() {
        // getCurrentFocus returns null when no view has focus; the resulting exception is caught
        // and printed here.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * select-图片回来
     */
    private void resultForImages(List<String> imgList,
                                 List<String> thumbnailList) {
        // Does nothing if either list is null; thumbnailList must be at least as long as imgList.
        if (imgList != null && thumbnailList != null) {
            for (int i = 0; i < imgList.size(); i++) {
                String localPic = imgList.get(i);
                String localthbPic = thumbnailList.get(i);
                Options temOptions = new Options();
                // A bounds-only decode fills outWidth and outHeight without loading pixels; these
                // are stored as the photo's size for upload.
                temOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(localPic, temOptions);
                ForumPublishContentImgsItem imgItem = new ForumPublishContentImgsItem();
                imgItem.setLocalPic(localPic);
                imgItem.setLocalthbPic(localthbPic);
                int pw = temOptions.outWidth;
                imgItem.setPw(pw);
                int ph = temOptions.outHeight;
                imgItem.setPh(ph);
                // Falls back to user id "1001" when no login is stored. The id must parse as an
                // integer, or Integer.valueOf throws.
                loginBean = (LoginBean) BaseApplication.getInstance()
                        .getUserPreference(BaseApplication.getInstance()).readObject("APP_USER_KEY");
                String userId = "1001";
                if (loginBean != null) {
                    userId = loginBean.id;
                }
                // Server paths are built from the index within this pick and the user id.
                String serverPicUrl = Util.buildPhotoPath(i,
                        Integer.valueOf(userId));
                imgItem.setPic(serverPicUrl);
                String serverThumbPicUrl = Util.buildThumbnailPath(i,
                        Integer.valueOf(userId));
                imgItem.setThbpic(serverThumbPicUrl);
                // Inserting at 0 keeps the placeholder last and puts later picks first, so a, b, c
                // are stored as c, b, a.
                imgItems.add(0, imgItem);
            }
            // With four photos the fifth item is the placeholder, so removing index 4 drops it and
            // hides the add cell.
            if (imgItems.size() > 4) {// 最大数量处理
                imgItems.remove(4);
            }
            // Setting the adapter again makes the grid rebuild its cells from the changed items.
            orderPostGridView.setAdapter(contentImgsGridAdapter);
        }
    }

    /**
     * Returns false for a null bitmap. Otherwise it returns Bitmap.compress's result, writing
     * through an 8 KB buffered stream that finally always closes. IOExceptions from opening or
     * closing the file propagate to the caller.
     */
    private boolean writeBitmapToFile(Bitmap bitmap, String fileName)
            throws IOException {
        if (bitmap == null) {
            return false;
        }
        boolean isSucess = false;
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(fileName),
                    8 * 1024);
            // The format comes from the file name alone. If the part after the last slash contains
            // "PNG" in any case, PNG is used, otherwise JPEG; "1234.png" gives PNG.
            CompressFormat compressFormat = (fileName
                    .substring(fileName.lastIndexOf("/") + 1).toUpperCase()
                    .contains("PNG")) ? CompressFormat.PNG
                    : CompressFormat.JPEG;
            // 参数100表示不压缩
            isSucess = bitmap.compress(compressFormat, 100, out);
        } finally {
            if (out != null) {
                out.close();
            }
        }
        return isSucess;
    }

    /**
     * 评论取消处理
     */
    @Override
    public void onBackPressed() {
        // With edits present, a confirmation appears. Otherwise back is ignored while the progress
        // or failure dialog is showing.
        if (isUpdateInfo()) {
            showDelDialog();
        } else {
            if ((processDiaolog == null || !processDiaolog.isShowing())
                    && (postdialog == null || !postdialog.isShowing())) {
                setResult(EVALUATION_SUCCED);
                finish();
            }
        }
    }

    /***
     * 调用相机后返回
     */
    private void resultForImages(String fileName) {
        // The one file serves as both picture and thumbnail. Server paths always use index 0,
        // unlike the gallery path, which uses each item's index.
        ForumPublishContentImgsItem imgItem = new ForumPublishContentImgsItem();
        imgItem.setLocalPic(fileName);
        imgItem.setLocalthbPic(fileName);
        Options temOptions = new Options();
        temOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, temOptions);
        int pw = temOptions.outWidth;
        imgItem.setPw(pw);
        int ph = temOptions.outHeight;
        imgItem.setPh(ph);
        loginBean = (LoginBean) BaseApplication.getInstance()
                .getUserPreference(BaseApplication.getInstance()).readObject("APP_USER_KEY");
        String userId = "1001";
        if (loginBean != null) {
            userId = loginBean.id;
        }
        String serverPicUrl = Util.buildPhotoPath(0,
                Integer.valueOf(userId));
        imgItem.setPic(serverPicUrl);
        String serverThumbPicUrl = Util.buildThumbnailPath(0,
                Integer.valueOf(userId));
        imgItem.setThbpic(serverThumbPicUrl);
        // Same bound as the gallery path: a fourth photo pushes the placeholder to index 4, where
        // it is removed.
        imgItems.add(0, imgItem);
        if (imgItems.size() > 4) {
            imgItems.remove(4);
        }
        orderPostGridView.setAdapter(contentImgsGridAdapter);
    }

    /***
     * 关闭popwindow
     */
    final void dismissPopupWindow() {
        // Nulling the field lets showAddPicPop build a fresh popup next time; calling this when
        // nothing is showing does nothing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }

    }

    /**
     * 发送失败提示
     */
    private void showPostFailureDialog(final UploadItem item) {
        // Replaces any earlier failure dialog still on screen.
        if (postdialog != null && postdialog.isShowing()) {
            postdialog.dismiss();
        }
        postdialog = DialogUtils.ComfirmDialog.showNonCancelableDialog(mContext,
                new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        // Retry works only with a network connection. It reloads the saved task by
                        // id, user and type, then restarts the service; offline, the dialog simply
                        // stays open.
                        if (isNetwork()) {
                            postdialog.dismiss();
                            showCustomProcessDialog();
                            processDiaolog.showResult();
                            TaskInfoEntity obj = TaskInfoDB.getInstance(
                                    TakeAwayOrderEvaluationActivity.this).queryObjByTaskId(
                                    item.getTaskId(), item.getUserId(), item.getType());
                            goupload(obj);
                        }
                    }
                }, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        // Giving up closes the screen without setting a result.
                        postdialog.dismiss();
                        finish();
                    }
                });
        postdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event) {
                // The back key is consumed, so the dialog can only be closed through one of its
                // two choices.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 评论提交成功后，保存并后台上传图片
     *
     * @param obj 订单id
     * @param commentId 评论id
     */
    private void pulishImgs(String obj, String commentId) {
        // Runs only when at least one photo exists. curtaskId is set to the comment id before the
        // service starts, so the receiver accepts this task's broadcasts.
        if (imgItems.size() > 1) {
            processDiaolog.showResult();
            curtaskId = commentId;
            TaskInfoEntity taskInfoEntity = new TaskInfoEntity();
            taskInfoEntity.setStarttime(System.currentTimeMillis());
            taskInfoEntity.setTaskId(commentId);
            // The order id is stored as the task's sub id, and the comment id as its task id.
            taskInfoEntity.setTaskSubId(obj);
            taskInfoEntity.setTaskInfo(orderDiscussEt.getText()
                    .toString());
            taskInfoEntity.setStarttime(System.currentTimeMillis());
            taskInfoEntity.setUserId(loginBean.id);
            taskInfoEntity.setTasktype(TaskType.TAKEAWAY_ORDER.getCode());
            taskInfoEntity.setTaskStatus(0);
            // The task and each photo record are saved with status 0 before the service starts;
            // the retry in showPostFailureDialog reloads this task from TaskInfoDB.
            TaskInfoDB.getInstance(this).save(taskInfoEntity);
            for (ForumPublishContentImgsItem imgItem : imgItems) {
                String localPic = imgItem.getLocalPic();
                // The placeholder has no local picture and gets no upload record.
                if (!StringUtils.isNullOrEmpty(localPic)) {
                    UploadImgEntity entity = new UploadImgEntity();
                    entity.setLocalPic(localPic);
                    entity.setLocalThumbPic(imgItem.getLocalthbPic());
                    entity.setServerPicUrl(imgItem.getPic());
                    entity.setServerThumbPicUrl(imgItem.getThbpic());
                    entity.setPh(imgItem.getPh());
                    entity.setPw(imgItem.getPw());
                    entity.setTime(System.currentTimeMillis());
                    entity.setRecordeId(commentId);
                    entity.setUploadStatus(0);
                    entity.setRecordeType(TaskType.TAKEAWAY_ORDER.getCode());
                    ImgUploadDB.getInstance(this).save(entity);
                }
            }
            goupload(taskInfoEntity);
        }
    }

    /***
     * 设置弹出框的参数
     */
    private void setPopupwindParams(PopupWindow popupWindow,
                                    LinearLayout contentView) {
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable(
                android.graphics.Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.PopupAnimFromBottom);
        // The comment field serves only to reach the window; the popup is placed at the bottom of
        // the screen.
        popupWindow.showAtLocation(orderDiscussEt, Gravity.BOTTOM, 0, 0);
        // Slides the content up from one full height of itself below into place over 300 ms;
        // fillAfter keeps it at the end position.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        contentView.startAnimation(animation);

    }

    /***
     * 显示选取相机或者图库的popwindow
     */
    final void showAddPicPop() {
        // The popup fills the screen. Its ll_pop_bg_view background and the three buttons all
        // route to popOnclickListener.
        View view = LayoutInflater.from(this).inflate(
                R.layout.activity_pop_feedback, null);
        mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        LinearLayout contentView = (LinearLayout) view
                .findViewById(R.id.pop_content);
        setPopupwindParams(mPopupWindow, contentView);
        view.findViewById(R.id.ll_pop_bg_view).setOnClickListener(
                popOnclickListener);
        view.findViewById(R.id.btn_cancel).setOnClickListener(
                popOnclickListener);

        view.findViewById(R.id.btn_pick_photo).setOnClickListener(
                popOnclickListener);
        view.findViewById(R.id.btn_take_photo).setOnClickListener(
                popOnclickListener);
    }

    /**
     * 图片上传成功处理
     */
    final void postSuccess(PublishSetBean bean) {
        // Upload success closes the progress dialog, then the screen, with EVALUATION_SUCCED.
        dismissCustomProcessDialog();
        setResult(EVALUATION_SUCCED);
        finish();
    }

    /***
     * 发布失败后提示框
     */
    final void postFailure(final UploadItem item) {
        dismissCustomProcessDialog();
        showPostFailureDialog(item);
    }

    private boolean isLogined() {
        // Reloads loginBean from preferences on every check. With no stored user, it opens the
        // login screen and returns false.
        loginBean = (LoginBean) BaseApplication.getInstance()
                .getUserPreference(BaseApplication.getInstance()).readObject("APP_USER_KEY");
        if (loginBean == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Sets isfinish and stops the broadcast delivery registered in initData.
        super.onDestroy();
        isfinish = true;
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
                msgReceiver);
    }

    @Override
    protected void dispatchNetResponse(String url, int method, String result,
                                       Object object) {
        // Method 5649 is the order comment submission. Its success branch runs only when url
        // equals "500"; any other value reports failure.
        super.dispatchNetResponse(url, method, result, object);
        switch (method) {
            case 5649://外卖套餐- 餐品评价
                if (url.equals("500")) {
                    try {
                        // The msg field is itself a JSON string holding add_jifen, add_empiric and
                        // an optional id. A missing int field throws and is reported as failure.
                        JSONObject json = new JSONObject(result);
                        String msg = json.getString("msg");
                        json = new JSONObject(msg);
                        int jifen = json.getInt("add_jifen");
                        int exp = json.getInt("add_empiric");
                        String commentId = json.optString("id");
                        StringBuilder message = new StringBuilder();
                        // For example, jifen 5 and exp 0 give "获得5积分", while both at zero give
                        // "评论成功!".
                        if (jifen > 0 || exp > 0) {
                            message.append("获得");
                            if (jifen > 0) {
                                message.append(jifen + "积分");

                            }
                            if (exp > 0) {
                                message.append(exp + "经验");
                            }
                        } else {

                            message.append("评论成功!");
                        }
                        // With photos, the message is not shown: pulishImgs starts the upload and
                        // the screen waits for the service's broadcast. Without photos, the screen
                        // closes now.
                        if (imgItems.size() > 1) {
                            pulishImgs(orderBean.orderid, commentId);
                        } else {
                            ViewInject.toast(message.toString());
                            setResult(EVALUATION_SUCCED);
                            finish();
                        }
                    } catch (JSONException e) {
                        dismissCustomProcessDialog();
                        ViewInject.toast("评论失败");
                    }
                } else {
                    dismissCustomProcessDialog();
                    ViewInject.toast("评论失败");
                }
                break;
        }
    }

    /**
     * 显示进度
     */
    final void showCustomProcessDialog() {
        // Creates a new dialog on every call and replaces the reference; touches outside it do not
        // cancel it.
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

    /**
     * 取消进度条
     */
    private void dismissCustomProcessDialog() {
        // Does nothing when no dialog exists or it is already hidden.
        if (processDiaolog != null && processDiaolog.isShowing()) {
            processDiaolog.dismiss();
        }

    }

    /**
     * 移除图片
     */
    private void removeItem(ForumPublishContentImgsItem item) {
        // After removal, if fewer than four items remain and none is the placeholder, one is
        // appended. Removing one of four photos leaves three and brings back the add cell.
        imgItems.remove(item);
        if (imgItems.size() < 4) {
            // 列表中没有添加图片的空项时补一个
            boolean isnull = true;
            // isnull stays true only when every remaining item has a local picture.
            for (ForumPublishContentImgsItem itemimg : imgItems) {
                if (StringUtils.isNullOrEmpty(itemimg.getLocalPic())) {
                    isnull = false;
                    break;
                }
            }
            if (isnull) {
                ForumPublishContentImgsItem item2 = new ForumPublishContentImgsItem();
                imgItems.add(item2);
            }

        }
        orderPostGridView.setAdapter(contentImgsGridAdapter);
    }

    /**
     * 送达时间
     */
    private void sendTimeDialog() {
        List<String> timeList = new ArrayList<String>();
        // Builds the selectable times from the planned and finish times through DateUtils; if
        // either is empty, the list stays empty.
        if (!TextUtils.isEmpty(plannedTime) && !TextUtils.isEmpty(finishTime)) {
            List<String> listTime = DateUtils.getTimeList(plannedTime, finishTime);
            if (listTime != null) {
                timeList.addAll(listTime);
            }
        }
        // The first time is preselected and shown, so sendTime has a value even if the dialog is
        // never opened.
        if (timeList.size() > 0) {
            sendTime = timeList.get(0);
            sendTimeTv.setText(Html.fromHtml(Util.concatWithSuffixColor("送达时间: ", timeList.get(0), getResources().getColor(R.color.app_style_main_color))));
        }
        timeDialog = new SendTimeDialog(this, timeList, 0);
        timeDialog.setCallback(new SendTimeDialog.SelectTimeCallBack() {
            @Override
            public void onTimeSelected(String time, int postion) {
                // Picking a time implies late delivery: the late box is checked and the on-time
                // box cleared.
                nookTimeCb.setChecked(true);
                if (okTimeCb.isChecked()) {
                    okTimeCb.setChecked(false);
                }
                sendTime = time;
                sendTimeTv.setText(Html.fromHtml(Util.concatWithSuffixColor("送达时间: ", time, getResources().getColor(R.color.app_style_main_color))));
                if (timeDialog != null && timeDialog.isShowing()) {
                    timeDialog.dismiss();
                }
            }
        });
    }

    /***
     * 退出提示框
     */
    final void showDelDialog() {
        // Confirming leaves with EVALUATION_SUCCED; the other choice only closes the dialog and
        // keeps the draft.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = DialogUtils.ComfirmDialog.showFourthDialog(mContext,
                new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        dialog.dismiss();
                        setResult(EVALUATION_SUCCED);
                        finish();
                    }
                }, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        dialog.dismiss();
                    }
                });
    }
}
