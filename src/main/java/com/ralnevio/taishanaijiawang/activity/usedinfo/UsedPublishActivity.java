/*
 * Collects and publishes a second-hand item listing: photos, district, condition, two-level
 * category, prices, title, description, contact and seller type, gated by a terms checkbox.
 * Pickers started with startActivityForResult fill the fields through onActivityResult, and the
 * photo grid is backed by imgItems, which keeps a trailing empty "add" item while fewer than
 * MAXIMGSIZE photos are present. Publishing sends the text fields with
 * UsedRequestHelper.UsedCreate; dispatchNetResponse takes the returned record id, stores an upload
 * task and its photos in TaskInfoDB and ImgUploadDB, and starts UploadImgService. Progress and the
 * final result come back as local broadcasts to msgReceiver, filtered by curtaskId, which either
 * closes the screen or offers a retry.
 */
package com.ralnevio.taishanaijiawang.activity.usedinfo;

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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.DescriptionActivity;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.PhoneSettingActivity;
import com.ralnevio.taishanaijiawang.activity.SelPicDictionaryActivity;
import com.ralnevio.taishanaijiawang.activity.ShowImagesActivity;
import com.ralnevio.taishanaijiawang.activity.WebViewActivity;
import com.ralnevio.taishanaijiawang.activity.house.HouseChooseActivity;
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
import com.ralnevio.taishanaijiawang.data.helper.UsedRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppUsedDistrictEntity;
import com.ralnevio.taishanaijiawang.data.home.AppUsedSortEntity;
import com.ralnevio.taishanaijiawang.data.used.UsedSecondSortEntity;
import com.ralnevio.taishanaijiawang.enums.TaskType;
import com.ralnevio.taishanaijiawang.service.UploadImgService;
import com.ralnevio.taishanaijiawang.utils.Bimp;
import com.ralnevio.taishanaijiawang.utils.BitmapUtil;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.IOUtil;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.utils.ToastUtils;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UsedPublishActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.description_tv)
    TextView description_tv;
    @BindView(R.id.new_or_old_tv)
    TextView new_or_old_tv;
    /**
     * Pixel size of one photo grid cell, computed in initViews before initImgGridView; cells are
     * square, and camera captures are decoded at twice these sizes.
     */
    private int gridItmeWidth;
    private int gridItmeHeight;
    @BindView(R.id.upload_img)
    ImageView upload_img;
    @BindView(R.id.imgGridView)
    IGridView imgGridView;
    @BindView(R.id.address_tv)
    TextView address_tv;
    @BindView(R.id.type_tv)
    TextView type_tv;
    @BindView(R.id.price_et)
    EditText price_et;
    @BindView(R.id.pre_price_et)
    EditText pre_price_et;
    @BindView(R.id.mobile_et)
    EditText mobile_et;
    @BindView(R.id.linkman_et)
    EditText link_man_et;
    @BindView(R.id.mServeInfoTv)
    TextView mServeInfoTv;
    @BindView(R.id.used_publish_address_ll)
    LinearLayout used_publish_address_ll;
    @BindView(R.id.used_publish_description_ll)
    LinearLayout used_publish_description_ll;
    @BindView(R.id.used_publish_new_or_old_ll)
    LinearLayout used_publish_new_or_old_ll;
    @BindView(R.id.used_publish_title_ll)
    LinearLayout used_publish_title_ll;
    @BindView(R.id.used_publish_type_ll)
    LinearLayout used_publish_type_ll;
    /**
     * Upper bound on imgItems entries; when full the list holds five photos and no add item,
     * otherwise photos plus one trailing add item.
     */
    private static final int MAXIMGSIZE = 5;
    private static final int REQUEST_CODE_CAMERA = 1001;
    private static final int REQ_CUSTOM_IMAGES_CODE = 1002;
    ForumPublishContentImgsGridAdapter contentImgsGridAdapter;
    private PopupWindow mPopupWindow;
    private LinearLayout ll_pop;
    private List<AppUsedSortEntity> usedTypeList;
    private List<AppUsedDistrictEntity> districtList;
    private AppUsedDistrictEntity districtEntity;
    /**
     * Category id pair passed in by startUsedPublishActivity; showTypeData only uses it when it
     * has exactly two entries.
     */
    private int[] ids;
    /**
     * Text colour applied to each summary label once the user has picked a value, so chosen fields
     * stand out from placeholder text.
     */
    private int selColor;
    private String price, pre_price, title, description, link_man, mobile;
    private String old;
    /**
     * Selected first- and second-level category ids; publishused needs at least two entries and
     * sends index 0 and 1 separately.
     */
    private int[] publish_ids;
    /**
     * Seller type sent with the listing, "0" or "1", switched by onCheckedChanged; defaults to "0"
     * until the radio group changes.
     */
    private String from = "0";
    @BindView(R.id.from_rg)
    RadioGroup from_rg;
    private List<String> dataList;
    private Unbinder unbinder;
    public static final String USED_CATEGORY_TYPE = "USED_CATEGORY_TYPE";
    public static final String USED_DISTRICT_TYPE = "USED_DISTRICT_TYPE";
    public static final int REQ_SHOWIMG_CODE = 1003;
    @BindView(R.id.mServiceCheckBox)
    CheckBox mServiceCheckBox;
    /**
     * Grid data shared with contentImgsGridAdapter; new photos are inserted at index 0, so the
     * empty add item, when present, stays last.
     */
    List<ForumPublishContentImgsItem> imgItems = new ArrayList<>();
    LoginBean mLoginBean;
    /**
     * Path the camera is told to write to; set just before the capture intent and read back in the
     * REQUEST_CODE_CAMERA result.
     */
    String cameraFile;
    //上传进度条
    PostProcessDialog processDiaolog;
    /**
     * Record id of the listing whose photos are uploading; msgReceiver ignores broadcasts for any
     * other task id, and it stays null until a publish response arrives.
     */
    String curtaskId;
    Dialog dialog;

    /**
     * Guards against double submission: publishused sets it false before the request and
     * dispatchNetResponse sets it true when the response arrives.
     */
    boolean isToPublish = true;
    Dialog postdialog = null;

    @Override
    @OnClick({R.id.upload_img, R.id.used_publish_address_ll, R.id.used_publish_new_or_old_ll, R.id.used_publish_type_ll,
            R.id.used_publish_title_ll, R.id.used_publish_description_ll, R.id.mServeInfoTv})
    public void onClick(View view) {
        Intent intent;
        // Click cases here route each summary row to its picker with a request code that
        // onActivityResult uses to fill the matching field.
        switch (view.getId()) {
            case R.id.iv_used_publish_upload:
                closeKeyborad();
                showAddPicPop();
                break;
            case R.id.ll_used_publish_address:
                intent = new Intent(this, UsedpublishChooseActivity.class);
                intent.putExtra(USED_DISTRICT_TYPE, (Serializable) districtList);
                // The picker receives the district list loaded in getStartActivityData; its reply
                // carries a "districtEntity" extra.
                startActivityForResult(intent, 500);
                break;

            case R.id.ll_used_publish_new_or_old:
                intent = new Intent(this, HouseChooseActivity.class);
                intent.putExtra("choose_flag", 102);
                startActivityForResult(intent, 102);
                break;

            case R.id.ll_used_publish_type:
                intent = new Intent(this, UsedFirstSortListActivity.class);
                intent.putExtra(USED_CATEGORY_TYPE, (Serializable) usedTypeList);
                startActivityForResult(intent, 200);
                break;
            //标题
            case R.id.ll_used_publish_title:
                intent = new Intent(this, PhoneSettingActivity.class);
                intent.putExtra("flag", 607);
                // The current label is passed for editing only when it differs from the
                // placeholder title string, so the editor opens empty on first use.
                String title = title_tv.getText().toString();
                if (!title.equals(getString(R.string.used_title))) {
                    intent.putExtra("content", title);
                }
                startActivityForResult(intent, 607);
                break;

            case R.id.ll_used_publish_description:
                intent = new Intent(this, DescriptionActivity.class);
                intent.putExtra("content", description_tv.getText().toString());
                startActivityForResult(intent, 300);
                break;
            case R.id.serveInfoTv:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("uri_key",
                        AppConfig.HOST_NAME + "wweb_8/contract.php?appid=YOUR_APP_ID");
                intent.putExtra("name", getString(R.string.service_information));
                startActivity(intent);
                break;
            case R.id.image_layout_delete:
                // The adapter tags each delete button with its grid item, so the tag identifies
                // which photo to drop.
                ForumPublishContentImgsItem item = (ForumPublishContentImgsItem) view.getTag(R.id.tag_item);
                removeItem(item);
                break;
        }
    }

    //删除图片
    private void removeItem(ForumPublishContentImgsItem item) {
        // Removes a photo and restores the add item if the grid dropped below the limit without
        // one, e.g. five photos and no add item become four photos plus an add item.
        imgItems.remove(item);
        if (imgItems.size() < MAXIMGSIZE) {
            boolean isAdd = true;
            for (ForumPublishContentImgsItem pic : imgItems) {
                if (StringUtils.isNullOrEmpty(pic.getLocalPic())) {
                    isAdd = false;
                    break;
                }
            }
            if (isAdd) {
                ForumPublishContentImgsItem addItem = new ForumPublishContentImgsItem();
                imgItems.add(addItem);
            }
        }
        // Setting the same adapter again forces the grid to redraw from the changed imgItems.
        imgGridView.setAdapter(contentImgsGridAdapter);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the upload receiver registered in initData before the views are unbound, so
        // late broadcasts do not touch released views.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(msgReceiver);
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.used_publish_activity_layout);
        // Binding must follow setContentView, since ButterKnife looks the annotated views up in
        // the inflated layout.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Listens for both the task-status and the per-image progress actions that
        // UploadImgService broadcasts locally.
        ids = getIntent().getIntArrayExtra("intent.parentId");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK");
        filter.addAction("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(msgReceiver, filter);
    }

    @Override
    public void initWidget() {
        initTitleBar();
        initViews();
    }

    @Override
    protected void dispatchNetResponse(String method, int netTask, String resultStr, Object result) {
        switch (netTask) {
            // Response to the create request; isToPublish is reset first so the user can resubmit
            // whatever the outcome.
            case 589828:
                isToPublish = true;
                // A method value of "500" is taken as success: "msg" holds a JSON string whose
                // "id" is the new record id used to key the photo upload.
                if ("500".equals(method)) {
                    try {
                        JSONObject obj = new JSONObject(resultStr);
                        JSONObject resultJson = new JSONObject(obj.optString("msg"));
                        String tIssueId = resultJson.optString("id");
                        // On success the progress dialog stays up; it closes later in postSuccess
                        // or postFailure when the upload task ends.
                        pulishImgs(tIssueId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dismissCustomProcessDialog();
                        // A malformed body falls back to the generic failure toast; any other
                        // method value shows the server message when one is present.
                        ViewInject.toast("提交失败");
                    }
                } else {
                    dismissCustomProcessDialog();
                    if (result != null) {
                        ViewInject.toast(result.toString());
                    } else {
                        ViewInject.toast("提交失败");
                    }
                }
                break;
        }
    }

    private void initTitleBar() {
        PublicTitleBarBuilder titleBarBuilder = TitleBarUtils.createInfoPublishTitleBar(mActivity);
        titleBarBuilder.setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {
            @Override
            public void onRightClick(View v, Object... args) {
                // Publishing needs network, a stored login and an account whose forbid flag is not
                // 1; isToPublish blocks a second tap while a request is in flight.
                if (isNetwork()) {
                    closeKeyborad();
                    if (isLogined()) {
                        if (mLoginBean.forbid == 1) {
                            ViewInject.toast(getString(R.string.mForbidTip));
                        } else {
                            if (isToPublish) {
                                publishused();
                            } else {
                                ViewInject.toast(mContext, getString(R.string.now_pubulishing));
                            }
                        }
                    }
                }
            }
        });
        titleBarBuilder.setOnLeftClickListener(new PublicTitleBarBuilder.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, Object... args) {
                // Leaving with any entered data asks for confirmation first; an untouched form
                // closes directly.
                if (isUpdateInfo()) {
                    showDelDialog();
                } else {
                    finish();
                }
            }
        });
    }

    private void initViews() {
        // getStartActivityData must run first: it fills usedTypeList, which showTypeData below
        // needs, and loads mLoginBean for the phone pre-fill.
        getStartActivityData();
        if (mLoginBean != null && mLoginBean.mobile != null) {
            mobile_et.setText(mLoginBean.mobile);
        }

        int width = DensityUtils.getScreenWidth(mContext);
        // The top upload banner keeps a 640:288 ratio, e.g. a 1080 px wide screen gives 1080 * 288
        // / 640 = 486 px of height.
        int height = width * 288 / 640;
        upload_img.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        from_rg.setOnCheckedChangeListener(this);

        // Three columns share the width left after 55 dp of padding, e.g. 1080 px at density 3
        // gives (1080 - 165) / 3 = 305 px per cell.
        gridItmeWidth = (width - Util.dpToPx(this, 55.0F)) / 3;
        gridItmeHeight = gridItmeWidth;
        //初始化图片网格控件数据
        initImgGridView();

        selColor = getResources().getColor(R.color.blue);
        // Pre-selects the category passed in by the caller; nothing is shown unless exactly two
        // ids came with the intent.
        showTypeData(ids);
    }

    private void dismissCustomProcessDialog() {
        if (processDiaolog != null && processDiaolog.isShowing()) {
            processDiaolog.dismiss();
        }
    }

    final void showDelDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Confirm leaves the screen and drops the entered data; the other button only closes the
        // dialog.
        dialog = DialogUtils.ComfirmDialog
                .showFourthDialog(this.mContext, new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                dialog.dismiss();
                                finish();
                            }
                        },
                        new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                dialog.dismiss();
                            }
                        });
    }

    final void gotoShowImgs(int position) {
        // Only real photos are listed, so a grid position maps to the same index here while the
        // add item stays last.
        ArrayList<String> list = new ArrayList<>();
        for (ForumPublishContentImgsItem item : imgItems) {
            if (!StringUtils.isNullOrEmpty(item.getLocalPic())) {
                list.add(item.getLocalPic());
            }
        }
        Intent intent = new Intent(this, ShowImagesActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("imgurllist", list);
        startActivity(intent);
    }

    private void initImgGridView() {
        // The grid starts with just the empty add item, which triggers the picture chooser when
        // tapped.
        ForumPublishContentImgsItem addItem = new ForumPublishContentImgsItem();

        imgItems.add(addItem);

        contentImgsGridAdapter = new ForumPublishContentImgsGridAdapter(this, imgItems, new BitmapParam(gridItmeWidth, gridItmeHeight));
        contentImgsGridAdapter.setClickListener(this);
        imgGridView.setAdapter(contentImgsGridAdapter);

        imgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                closeKeyborad();
                // An item with no local path is the add item and opens the chooser; any other item
                // opens the full-screen viewer at that position.
                ForumPublishContentImgsItem contentImgsItem = contentImgsGridAdapter.getItems().get(position);
                if (StringUtils.isNullOrEmpty(contentImgsItem.getLocalPic())) {
                    showAddPicPop();
                } else {
                    gotoShowImgs(position);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        // The outer switch is on the result code: RESULT_OK carries image results, while the text
        // pickers reply with the codes 300, 500, 200, 102 or 607 to say which field to fill.
        switch (arg1) {
            case Activity.RESULT_OK:
                switch (arg0) {
                    // 拍摄图片回调
                    case REQUEST_CODE_CAMERA:
                        if (cameraFile != null) {
                            BitmapParam bitmapParam = new BitmapParam();
                            // Decoding at twice the cell size keeps memory low while staying sharp
                            // in the grid.
                            bitmapParam.setWidth(gridItmeWidth * 2);
                            bitmapParam.setHeight(gridItmeHeight * 2);

                            Bitmap bitmap = BitmapUtil.decodeBitmap(cameraFile, bitmapParam);
                            //获取旋转角
                            int angle = BitmapUtil.getRotationDegree(cameraFile);
                            // Photos stored with a rotation tag are turned upright here, e.g. a 90
                            // degree tag turns a 400x300 bitmap into 300x400.
                            if (angle > 0) {
                                //说明需要旋转
                                Matrix matrix = new Matrix();
                                matrix.setRotate(angle);
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                            }

                            String fileName = System.currentTimeMillis() + ".png";
                            // The upright copy is written as a timestamped PNG into the image
                            // cache directory, and that copy is what enters the grid.
                            String filePath = DiskLruCache.createFilePath(ImageLoaderManager.getInstance(UsedPublishActivity.this).getImageCache().getCacheDir(), fileName);
                            try {
                                writeBitmapToFile(bitmap, filePath);
                                resultForImages(filePath);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            File delPhotoFile = new File(cameraFile);
                            // The full-size capture is deleted afterwards, leaving only the cached
                            // copy.
                            IOUtil.deleteFile(delPhotoFile);
                        } else {
                            return;
                        }
                        break;

                    case REQ_CUSTOM_IMAGES_CODE:
                        // The album picker returns its choice through the static Bimp lists that
                        // selectPhoto cleared beforehand.
                        resultForImages(Bimp.selectedPaths, Bimp.selectedThumbPaths);
                        break;
                }
                // The count includes the add item, so a value above 1 means at least one photo and
                // the grid replaces the banner.
                if (contentImgsGridAdapter.getCount() > 1) {
                    upload_img.setVisibility(View.GONE);
                    imgGridView.setVisibility(View.VISIBLE);
                } else {
                    upload_img.setVisibility(View.VISIBLE);
                    imgGridView.setVisibility(View.GONE);
                }
                break;

            case 300:
                String content = arg2.getExtras().getString("content");
                description_tv.setText(content);
                description_tv.setTextColor(selColor);
                break;

            case 500:
                districtEntity = (AppUsedDistrictEntity) arg2.getSerializableExtra("districtEntity");
                if (districtEntity != null) {
                    address_tv.setText(districtEntity.getName());
                    address_tv.setTextColor(selColor);
                }
                break;

            case 200:
                // The category picker returns the id pair; showTypeData rebuilds the
                // "first/second" label and stores it in publish_ids.
                publish_ids = arg2.getIntArrayExtra("sortEntityIDs");
                showTypeData(publish_ids);
                break;

            case 102:
                old = arg2.getExtras().getString("choose_obj");
                // The chosen condition value is shown with a suffix string, and old being non-null
                // is what publishing checks for.
                new_or_old_tv.setText(old + getString(R.string.used_new_suffix));
                new_or_old_tv.setTextColor(selColor);
                break;

            case 607:
                String title = arg2.getExtras().getString("house_publish_title");
                this.title_tv.setText(title);
                this.title_tv.setTextColor(selColor);
                break;
        }
    }

    /**
     * Returns false for a null bitmap; otherwise writes lossless through an 8 KB buffer and
     * returns what compress reports.
     */
    private boolean writeBitmapToFile(Bitmap bitmap, String filePath) throws IOException {
        if (bitmap == null) {
            return false;
        }
        OutputStream os = null;
        boolean result = false;
        try {
            os = new BufferedOutputStream(new FileOutputStream(filePath), 8 * 1024);
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            // The format follows the file name: any name containing "PNG" in upper case is saved
            // as PNG, anything else as JPEG at quality 100.
            result = bitmap.compress(fileName.toUpperCase().contains("PNG") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, os);
        } finally {
            if (os != null) {
                // Closing in finally releases the file even when compress throws.
                os.close();
            }
        }
        return result;
    }

    private void resultForImages(List<String> images, List<String> thumnailImg) {
        // The two lists are read by the same index, so the thumbnail list must be at least as long
        // as the path list.
        if (images == null || thumnailImg == null) {
            return;
        }
        String pw, ph;
        for (int i = 0; i < images.size(); i++) {
            String item = images.get(i);
            String itemthumb = thumnailImg.get(i);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding reads the pixel size without loading the image, and the size is
            // stored with the item for upload.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(item, options);
            pw = options.outWidth + "";
            ph = options.outHeight + "";
            ForumPublishContentImgsItem imgsItem = new ForumPublishContentImgsItem();
            imgsItem.setLocalPic(item);
            imgsItem.setLocalthbPic(itemthumb);
            imgsItem.setPw(Integer.parseInt(pw));
            imgsItem.setPh(Integer.parseInt(ph));
            String uid = "1001";
            if (mLoginBean != null) {
                uid = mLoginBean.id;
            }
            // The server path is built from the loop index and the user id, and the id is parsed
            // as an integer, so it must be numeric.
            String serveImgUrl = Util.buildPhotoPath(i, Integer.valueOf(uid));
            imgsItem.setPic(serveImgUrl);
            imgsItem.setThbpic(Util.buildThumbnailPath(i, Integer.valueOf(uid)));
            // Inserting at index 0 keeps the add item last, and a multi-photo pick ends up in
            // reverse order in the grid.
            imgItems.add(0, imgsItem);
        }
        // Only one entry is trimmed: with four photos plus the add item, one more photo makes six,
        // and removing index 5 drops the add item to leave five photos.
        if (imgItems.size() > MAXIMGSIZE) {
            imgItems.remove(MAXIMGSIZE);
        }
        imgGridView.setAdapter(contentImgsGridAdapter);
    }

    /**
     * Single camera photo: the saved file serves as both full image and thumbnail, and its server
     * paths are always built with index 0.
     */
    private void resultForImages(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        ForumPublishContentImgsItem imgsItem = new ForumPublishContentImgsItem();
        imgsItem.setLocalPic(filePath);
        imgsItem.setLocalthbPic(filePath);
        imgsItem.setPw(options.outWidth);
        imgsItem.setPh(options.outHeight);
        String uid = "1001";
        if (mLoginBean != null) {
            uid = mLoginBean.id;
        }
        imgsItem.setPic(Util.buildPhotoPath(0, Integer.valueOf(uid)));
        imgsItem.setThbpic(Util.buildThumbnailPath(0, Integer.valueOf(uid)));
        imgItems.add(0, imgsItem);
        if (imgItems.size() > MAXIMGSIZE) {
            imgItems.remove(MAXIMGSIZE);
        }
        imgGridView.setAdapter(contentImgsGridAdapter);
    }

    /**
     * 选择图片
     */
    final void selectPhoto() {
        // 清空选择的图片
        Bimp.selectedImages.clear();
        Bimp.selectedPaths.clear();
        Bimp.selectedThumbPaths.clear();
        // Allows only as many picks as free slots: the item count includes the add item, so one
        // add item alone gives 5 - 1 + 1 = 5, and three photos plus it give 2.
        Constant.TakePhotoImages.maxCount = MAXIMGSIZE - contentImgsGridAdapter.getItems().size() + 1;
        Intent i = new Intent(this, SelPicDictionaryActivity.class);
        startActivityForResult(i, REQ_CUSTOM_IMAGES_CODE);
    }

    private void showTypeData(int[] ids) {
        String sort;
        // Builds "first/second" from the category titles; if the second id is not found the label
        // ends with "/", and if the first id is not found it is empty.
        if (ids != null && ids.length == 2 && usedTypeList != null) {
            sort = "";
            for (AppUsedSortEntity usedType : usedTypeList) {
                if (ids[0] == Integer.valueOf(usedType.getId())) {
                    sort = usedType.getTitle() + "/";
                    List<UsedSecondSortEntity> age = usedType.getSub();
                    for (UsedSecondSortEntity ageType : age) {
                        if (ids[1] == Integer.valueOf(ageType.getId())) {
                            sort += ageType.getTitle();
                        }
                    }
                }
            }
            type_tv.setText(sort);
            type_tv.setTextColor(selColor);
            // The ids are stored even when no title matched, so publishing may still proceed with
            // them.
            publish_ids = ids;
        }
    }

    final boolean isLogined() {
        // The login is read fresh on each call, so a login finished in LoginActivity takes effect
        // on the next publish tap.
        mLoginBean = (LoginBean) mUserPreference
                .getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            showActivity(this, LoginActivity.class);
            return false;
        }
        return true;
    }

    /**
     * Entry point: the id pair travels under "intent.parentId", which initData reads back as ids.
     */
    public static void startUsedPublishActivity(Context context, int[] idsArray) {
        Intent i = new Intent(context, UsedPublishActivity.class);
        i.putExtra("intent.parentId", idsArray);
        context.startActivity(i);
    }

    final void publishused() {
        // One entry or fewer means only the add item is present, so at least one photo is
        // required.
        if (imgItems.size() <= 1) {
            ViewInject.toast(getString(R.string.mHouseChooseUploadImage));
            return;
        }

        if (districtEntity == null) {
            ViewInject.toast(getString(R.string.system_choose_area));
            return;
        }

        if (old == null) {
            ViewInject.toast(getString(R.string.mMUsedProductInfoTips));
            return;
        }

        if (publish_ids == null || publish_ids.length < 2) {
            ViewInject.toast(getString(R.string.mUsedPleaseChooseProduct));
            return;
        }

        // Checks run in on-screen order and stop at the first problem with a toast, so one error
        // is shown per attempt.
        price = price_et.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(price)) {
            ToastUtils.showResourceImmediately(mContext,
                    R.string.used_publish_new_price_toast);
            return;
        }

        pre_price = pre_price_et.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(pre_price)) {
            ToastUtils.showResourceImmediately(mContext,
                    R.string.used_publish_orign_price_toast);
            return;
        }

        title = title_tv.getText().toString().trim();
        // The title and description labels start with placeholder strings, which count as empty
        // here.
        if (StringUtils.isNullOrEmpty(title) || title.equals(getString(R.string.used_title))) {
            ToastUtils.showResourceImmediately(mContext, R.string.used_title_toast);
            return;
        }

        description = description_tv.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(description) || description.equals(getString(R.string.used_description))) {
            ToastUtils.showResourceImmediately(mContext, R.string.used_description_toast);
            return;
        }

        link_man = link_man_et.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(link_man)) {
            ToastUtils.showResourceImmediately(mContext,
                    R.string.used_linkman_toast);
            return;
        }

        mobile = mobile_et.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(mobile)) {
            ToastUtils.showResourceImmediately(mContext,
                    R.string.used_mobile_toast);
            return;
        }
        // The number must be non-empty and also pass StringUtils.isValidPhone.
        if (!StringUtils.isValidPhone(mobile)) {
            ToastUtils.showResourceImmediately(mContext,
                    R.string.phone_wrong);
            return;
        }
        if (!mServiceCheckBox.isChecked()) {
            ViewInject.toast("未同意同城服务条款,不能发布");
            return;
        }

        // Set before showing progress and sending, so a second tap during the request only shows
        // the "publishing" toast.
        isToPublish = false;

        showCustomProcessDialog();

        // The response arrives in dispatchNetResponse; photos are sent afterwards in pulishImgs,
        // keyed by the returned record id.
        UsedRequestHelper.UsedCreate(this, mLoginBean.id, title, imgItems,
                districtEntity.getId(), price, pre_price, old,
                String.valueOf(publish_ids[0]),
                String.valueOf(publish_ids[1]), description,
                link_man, mobile, from);
    }

    /**
     * True when any field differs from its start state; the mobile field is read but not counted,
     * so a number pre-filled from the login profile alone never triggers the leave prompt.
     */
    final boolean isUpdateInfo() {
        String price = price_et.getText().toString().trim();
        String prePrice = pre_price_et.getText().toString().trim();
        String title = title_tv.getText().toString().trim();
        String description = description_tv.getText().toString().trim();
        String lanName = link_man_et.getText().toString().trim();
        String phone = mobile_et.getText().toString().trim();

        return (imgItems.size() > 1 || districtEntity != null || old != null
                || (publish_ids != null && publish_ids.length >= 2)
                || !StringUtils.isNullOrEmpty(price)
                || !StringUtils.isNullOrEmpty(prePrice)
                || (!StringUtils.isNullOrEmpty(title) && !title.equals(getString(R.string.used_title)))
                || (!StringUtils.isNullOrEmpty(description) && !description.equals(getString(R.string.used_description)))
                || (!StringUtils.isNullOrEmpty(lanName))
        );
    }

    /**
     * Each call builds a new dialog and replaces the previous reference; touches outside it do not
     * close it.
     */
    final void showCustomProcessDialog() {
        processDiaolog = new PostProcessDialog(this);
        processDiaolog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        processDiaolog.setCanceledOnTouchOutside(false);
        processDiaolog.show();
        // 设置点击进度对话框外的区域对话框不消失
    }

    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            //任务状态
            if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {
                UploadItem item = (UploadItem) intent.getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                if (curtaskId != null && curtaskId.equals(item.getTaskId())) {
                    if (item.getType() == TaskType.USED.getCode()) {
                        int status = item.getStatus();//2是成功，3是失败
                        if (status == 2) {//成功直接退出
                            postSuccess(item.getBean());

                        } else if (status == 3) {
                            postFailure(item);
                        }
                    }
                }
                //进度回调
            } else if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG".equals(action)) {
                UploadItem item = (UploadItem) intent.getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG_DATA");
                if (curtaskId != null && curtaskId.equals(item.getTaskId())) {
                    if (item.getType() == TaskType.USED.getCode()) {
                        int status = item.getStatus();//1正在上传
                        if (status == 1) {
                            // The total excludes the add item when one is present, e.g. three
                            // photos plus the add item give 3, and one left to send shows "2/3".
                            int allCount = imgItems.size() < MAXIMGSIZE ? imgItems.size() - 1 : imgItems.size();
                            processDiaolog.setProgress(item.getProcess());
                            processDiaolog.setMessage("正在上传图片" + (allCount - item.getLeftcount()) + "/" + allCount);
                            OLog.logDebugWithTag("test", "上传图片process=" + item.getProcess());
                        } else {
                            OLog.logDebugWithTag("test", "图片上传成功了" + item.getStatus() + "&" + item.getTasksubId());
                        }
                    }
                }
            }
        }
    };

    final void postFailure(UploadItem item) {
        dismissCustomProcessDialog();
        showPostFailureDialog(item);
    }

    /**
     * The bean is not used; a finished upload just closes the progress dialog and the screen.
     */
    final void postSuccess(PublishSetBean bean) {
        dismissCustomProcessDialog();
        finish();
    }


    private void showPostFailureDialog(final UploadItem item) {
        if (postdialog != null && postdialog.isShowing()) {
            postdialog.dismiss();
        }

        postdialog = DialogUtils.ComfirmDialog.showNonCancelableDialog(mContext, new DialogCallBack() {
            @Override
            public void onCallBack() {
                // Retry needs network and reloads the saved task by id, user and type from
                // TaskInfoDB, so photos stored earlier in ImgUploadDB are handed back to the
                // service.
                if (isNetwork()) {
                    postdialog.dismiss();
                    showCustomProcessDialog();
                    processDiaolog.showResult();
                    TaskInfoEntity taskobj = TaskInfoDB.getInstance(UsedPublishActivity.this).queryObjByTaskId(item.getTaskId(), item.getUserId(), item.getType());
                    goupload(taskobj);
                }
            }
        }, new DialogCallBack() {
            @Override
            public void onCallBack() {
                postdialog.dismiss();
                finish();
            }
        });

        // Back presses are consumed, so the dialog closes only through one of its two buttons.
        postdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With entered data the confirmation dialog is shown; otherwise the screen closes only
        // when neither the progress nor the failure dialog is visible.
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

    final void goupload(TaskInfoEntity taskinfo) {
        Intent intent = new Intent(this, UploadImgService.class);
        // The service receives the whole task entity under this key and reports back through the
        // broadcasts msgReceiver listens for.
        intent.putExtra("com.ralnevio.taishanaijiawang.INTNET_PARAM_DATA_TASKID", taskinfo);
        this.startService(intent);
    }

    //上传图片
    private void pulishImgs(String tIssueId) {
        // More than one entry means at least one real photo besides the add item; with none,
        // nothing is queued and the progress dialog stays as it is.
        if (imgItems.size() > 1) {//如果有图片说名需要上传图片。
            processDiaolog.showResult();

            // Set before the service starts so the first broadcasts for this task already pass the
            // msgReceiver filter.
            curtaskId = tIssueId; //taskid
            //保存任务信息
            TaskInfoEntity taskinfo = new TaskInfoEntity();
            taskinfo.setStarttime(System.currentTimeMillis());
            taskinfo.setTaskId(tIssueId);
            taskinfo.setTaskInfo(title); //任务内容文本
            taskinfo.setStarttime(System.currentTimeMillis());
            taskinfo.setUserId(mLoginBean.id);
            taskinfo.setTasktype(TaskType.USED.getCode());
            taskinfo.setTaskStatus(0);
            TaskInfoDB.getInstance(this).save(taskinfo); //保存新任务。

            for (ForumPublishContentImgsItem item : imgItems) {
                // The add item has no local path and is skipped; each photo is stored with upload
                // status 0 and the record id so the service can find it.
                if (!StringUtils.isNullOrEmpty(item.getLocalPic())) {
                    UploadImgEntity imgentity = new UploadImgEntity();
                    imgentity.setLocalPic(item.getLocalPic());
                    imgentity.setLocalThumbPic(item.getLocalthbPic());
                    imgentity.setServerPicUrl(item.getPic());
                    imgentity.setServerThumbPicUrl(item.getThbpic());
                    imgentity.setPh(item.getPh());
                    imgentity.setPw(item.getPw());
                    imgentity.setTime(System.currentTimeMillis());
                    imgentity.setRecordeId(tIssueId);
                    imgentity.setUploadStatus(0);
                    imgentity.setRecordeType(TaskType.USED.getCode());
                    ImgUploadDB.getInstance(this).save(imgentity);
                }
            }
            // The task and its photos are saved to the databases before the service starts, which
            // is what lets a failed upload be retried from showPostFailureDialog.
            goupload(taskinfo); //先本地，保存进数据库然后上传。
        }
    }


    final void showAddPicPop() {
        // 设置PopupWindow的View
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.add_moment_picture_pop_dialog, null);
        // The popup covers the whole window, so a tap on its backdrop (R.id.parent) closes it.
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ll_pop = (LinearLayout) contentView.findViewById(R.id.ll_pop);
        setPopupwindParams();

        contentView.findViewById(R.id.parent).setOnClickListener(popOnclickListener);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(popOnclickListener);
        contentView.findViewById(R.id.btn_pick_photo).setOnClickListener(popOnclickListener);
        contentView.findViewById(R.id.btn_take_photo).setOnClickListener(popOnclickListener);
    }

    private void setPopupwindParams() {
        mPopupWindow.setFocusable(true);// 设置PopupWindow可获得焦点
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new PaintDrawable(0));
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        // The popup must be shown before its panel is animated; the anchor view only supplies the
        // window token.
        mPopupWindow.showAtLocation(address_tv, Gravity.BOTTOM, 0, 0);
        // The panel slides up from one full own-height below its place to its final position over
        // 300 ms and keeps the end state.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        ll_pop.startAnimation(animation);
    }

    final void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            // Clearing the reference lets the next showAddPicPop build a fresh popup.
            mPopupWindow = null;
        }
    }

    private View.OnClickListener popOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.parent:
                    dismissPopupWindow();
                    break;
                case R.id.btn_pick_photo:
                    // Both choices start their picker first and then close the popup; results
                    // arrive in onActivityResult.
                    selectPhoto();
                    dismissPopupWindow();
                    break;
                case R.id.btn_cancel:
                    dismissPopupWindow();
                    break;
                case R.id.btn_take_photo:
                    camera();
                    dismissPopupWindow();
                    break;
            }
        }
    };

    /**
     * 调用系统相机，回调在 onActivityResult
     */
    final void camera() {
        // The capture only starts once camera permission is granted; a denial does nothing.
        requestCameraPerssion(new PermissCallback() {
            @Override
            public void onGranted() {
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = FileDeskAllocator.allocateDirectory(mContext, false);
                String fileName = System.currentTimeMillis() + ".png";
                File photoFile = new File(file, fileName);
                // The path is kept so the REQUEST_CODE_CAMERA result can decode, copy and then
                // delete the file.
                cameraFile = photoFile.getPath();
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(intentFromCapture, REQUEST_CODE_CAMERA);
            }

            @Override
            public void onDenied() {
            }
        });
    }


    public void closeKeyborad() {
        try {
            InputMethodManager imm = (InputMethodManager) UsedPublishActivity.this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus, and the resulting exception is
            // caught and logged here.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.from_individual_rb:
                // The chosen radio button sets the seller type sent with the listing: "0" for the
                // individual option, "1" for the broker option.
                from = "0";
                break;

            case R.id.from_broker_rb:
                from = "1";
                break;

            default:
                break;
        }

    }

    private void getStartActivityData() {
        // Fresh lists are always created, so the pickers get empty lists rather than null when the
        // app has no home data.
        usedTypeList = new ArrayList<>();
        districtList = new ArrayList<>();

        if (BaseApplication.getInstance().getHomeResult() != null) {
            List<AppUsedSortEntity> appUsedSortTypeList = BaseApplication
                    .getInstance().getHomeResult().getUsedSortTypeList();
            if (appUsedSortTypeList != null && appUsedSortTypeList.size() > 0) {
                usedTypeList.addAll(appUsedSortTypeList);
            }

            List<AppUsedDistrictEntity> usedDistrictEntities = BaseApplication
                    .getInstance().getHomeResult().getDistrictList();
            if (usedDistrictEntities != null && usedDistrictEntities.size() > 0) {
                districtList.addAll(usedDistrictEntities);
            }
        }

        // Loads the stored login used to pre-fill the phone field and to build photo server paths;
        // isLogined reloads it before publishing.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
    }

}
