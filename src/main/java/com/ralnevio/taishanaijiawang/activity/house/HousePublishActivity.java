/*
 * Runs the screen where a user fills in and submits a rental house listing with up to five photos,
 * a community, prices, layout and contact details. Picker screens are started for a result and
 * report back through onActivityResult, keyed by the result code they return; the photo grid and
 * the equipment grid edit shared lists that their adapters draw. Publishing first validates the
 * form and sends the text fields with HouseRequestHelper.houseCreate. The id in the reply is then
 * stored, together with each photo, in the local task and image databases and handed to
 * UploadImgService. A local broadcast receiver follows that upload and either closes the screen
 * with RESULT_OK or offers a retry. Constant.appType selects one of two form layouts and
 * validation paths.
 */
package com.ralnevio.taishanaijiawang.activity.house;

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
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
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
import com.ralnevio.taishanaijiawang.adapter.HouseEquipmentAdapter;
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
import com.ralnevio.taishanaijiawang.data.helper.HouseRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppHouseEquipmentEntity;
import com.ralnevio.taishanaijiawang.data.house.HouseVillageBean;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onCheckedChanged serves all three radio groups, because their button ids differ. onClick
 * handles the ButterKnife-bound rows and also the delete buttons inside the photo grid, since the
 * grid adapter is given this activity as its click listener.
 */
public class HousePublishActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.imgGridView)
    IGridView imgGridView;
    @BindView(R.id.upload_img)
    ImageView upload_img;
    @BindView(R.id.house_publish_village_ll)
    LinearLayout house_publish_village_ll;
    @BindView(R.id.village_tv)
    TextView village_tv;
    @BindView(R.id.address_tv)
    TextView address_tv;
    @BindView(R.id.house_publish_address_ll)
    LinearLayout house_publish_address_ll;
    @BindView(R.id.house_publish_renovation_type_ll)
    LinearLayout house_publish_renovation_type_ll;
    @BindView(R.id.house_publish_orientation_ll)
    LinearLayout house_publish_orientation_ll;
    @BindView(R.id.house_publish_orientation_ll_ly)
    LinearLayout house_publish_orientation_ll_ly;
    @BindView(R.id.orientation_tv)
    TextView orientation_tv;
    @BindView(R.id.renovation_type_tv)
    TextView renovation_type_tv;
    @BindView(R.id.house_publish_title_ll)
    LinearLayout house_publish_title_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.house_publish_description_ll)
    LinearLayout house_publish_description_ll;
    @BindView(R.id.description_tv)
    TextView description_tv;

    @BindView(R.id.from_rg)
    RadioGroup from_rg;
    @BindView(R.id.rental_type_rg)
    RadioGroup rental_type_rg;
    @BindView(R.id.bathroom_et)
    EditText bathroom_et;
    @BindView(R.id.hall_et)
    EditText hall_et;
    @BindView(R.id.room_et)
    EditText room_et;
    @BindView(R.id.bet_et)
    EditText bet_et;
    @BindView(R.id.house_publish_bet_ly)
    LinearLayout house_publish_bet_ly;
    @BindView(R.id.pay_et)
    EditText pay_et;
    @BindView(R.id.area_et)
    EditText area_et;
    @BindView(R.id.floor_et)
    EditText floor_et;
    @BindView(R.id.floor_sum_et)
    EditText floor_sum_et;
    @BindView(R.id.link_man_et)
    EditText link_man_et;

    @BindView(R.id.mobile_et)
    EditText mobile_et;
    @BindView(R.id.house_publish_floor_ly)
    LinearLayout house_publish_floor_ly;
    @BindView(R.id.house_publish_floor_sum_ly)
    LinearLayout house_publish_floor_sum_ly;

    @BindView(R.id.rent_et)
    EditText rent_et;
    @BindView(R.id.house_publish_room_ly)
    LinearLayout house_publish_room_ly;
    @BindView(R.id.house_publish_area_ly)
    LinearLayout house_publish_area_ly;
    @BindView(R.id.house_publish_rent_label)
    TextView house_publish_rent_label;
    @BindView(R.id.house_publish_rental_type_ly)
    LinearLayout house_publish_rental_type_ly;
    @BindView(R.id.house_publish_rental_type_ly_bbg)
    LinearLayout house_publish_rental_type_ly_bbg;
    @BindView(R.id.house_publish_rental_type_tv)
    TextView house_publish_rental_type_tv;

    @BindView(R.id.house_publish_housing_type_label)
    TextView house_publish_housing_type_label;
    @BindView(R.id.house_publish_housing_type_ly)
    LinearLayout house_publish_housing_type_ly;
    @BindView(R.id.housing_type_rg)
    RadioGroup housing_type_rg;
    @BindView(R.id.house_publish_housing_type_ly_bbg)
    LinearLayout house_publish_housing_type_ly_bbg;
    @BindView(R.id.house_publish_housing_type_tv)
    TextView house_publish_housing_type_tv;

    @BindView(R.id.equiGridView)
    IGridView equiGridView;

    @BindView(R.id.parentScrollView)
    ScrollView parentScrollView;

    @BindView(R.id.mServiceCheckBox)
    CheckBox mServiceCheckBox;

    @BindView(R.id.mServeInfoTv)
    TextView mServeInfoTv;
    /**
     * Returned by ButterKnife.bind in setRootView and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Upper bound on entries in imgItems, counting the empty "add" entry. Four photos plus the add
     * entry make five; a fifth photo pushes the add entry out, so the grid then holds five photos
     * and no add slot.
     */
    private static final int MAXIMGSIZE = 5;
    /**
     * Camera and gallery results are matched on requestCode only when the result code is
     * RESULT_OK. The other picker screens are told apart by the result code they return instead.
     */
    private static final int REQ_CUSTOM_IMAGES_CODE = 1002;
    private static final int UPLOAD_SUCCEED = 100;
    public static final int REQ_SHOWIMG_CODE = 1003;
    private static final int REQUEST_CODE_CAMERA = 1001;
    private boolean issend = true;
    /**
     * These form values are copied out of the views only when publishing. Any value a path does
     * not read keeps its previous content, which is null before the first publish, and is still
     * passed to houseCreate.
     */
    private String title;
    private HouseVillageBean village;
    private String area;
    private String the_floor;
    private String highest_floor;
    private String link_man;
    private String mobile;
    private String description;
    private String rent;
    private String pay;
    private String hall;
    private String bathroom;
    private String bet;
    private String room;
    /**
     * Empty until HouseChooseActivity returns an id under result code 100 or 101. An empty value
     * blocks publishing, and a non-empty orientation counts as an edit in isUpdateInfo.
     */
    private String orientation = "";
    private String renovation_type = "";
    /**
     * Codes "0" and "1" are set by the radio groups in onCheckedChanged, and housing_type is also
     * set by the 104 picker. In the appType 61 path, housing_type "0" is read as nothing picked
     * yet.
     */
    private String rental_type = "0";
    private String housing_type = "0";
    /**
     * This field is never reassigned here, so every houseCreate call sends "0" for it.
     */
    private String type = "0";
    private String from = "0";
    private List<String> dataList;
    /**
     * Built over imgItems. Code that adds or removes photos edits that list and then sets the
     * adapter on the grid again so the grid redraws.
     */
    ForumPublishContentImgsGridAdapter contentImgsGridAdapter;
    private LinearLayout ll_pop;
    private PopupWindow mPopupWindow;
    /**
     * The photo grid cell size in pixels, computed in initViews before the photo grid adapter is
     * built. Camera shots are decoded at twice these sizes.
     */
    private int gridItmeWidth;
    private int gridItmeHeight;
    HouseEquipmentAdapter equipmentAdapter;
    List<AppHouseEquipmentEntity> equipment;
    /**
     * Ids of the equipment entries whose flag is "1", kept in step by the equipment grid click
     * handler and sent with the publish request.
     */
    List<String> equiIds = new ArrayList<>();
    /**
     * Photos in newest-first order, followed by one entry with no local picture that the grid
     * shows as the add button. A size of 1 means no photo has been chosen yet, which is why
     * several checks compare the size against 1.
     */
    List<ForumPublishContentImgsItem> imgItems = new ArrayList<>();
    /**
     * Path the camera app is told to write to. It is set just before the camera is launched, then
     * read and deleted when the camera result comes back.
     */
    String cameraFile;
    PostProcessDialog processDiaolog;
    LoginBean mLoginBean;
    /**
     * Task id from the create reply. The upload receiver acts only on broadcasts whose task id
     * equals this value.
     */
    String curtaskId;
    Dialog dialog;
    /**
     * Set to false just before houseCreate is sent, and set back to true as soon as the create
     * reply reaches dispatchNetResponse, whether or not that reply succeeded.
     */
    boolean isToPublish = true;//防止重复多次点击发布，重置不计其数重复的发布信息
    /**
     * 显示具体错误提示dialog
     */
    Dialog postdialog = null;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_house_publish);
        // Binding must follow setContentView, because ButterKnife looks the views up in the layout
        // that has just been set.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {

        // equipment must exist before initEquiGridView runs, because that method builds the
        // equipment adapter only when the list is non-null.
        equipment = new ArrayList<AppHouseEquipmentEntity>();
        hasFurnitureData();
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        // Both upload actions go to msgReceiver through the local broadcast manager. The receiver
        // is unregistered in onDestroy.
        intentFilter
                .addAction("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK");
        intentFilter.addAction("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(msgReceiver, intentFilter);

    }

    @Override
    public void initWidget() {
        initTitleBar();
        initViews();
    }

    // 加载设备数据
    private void hasFurnitureData() {
        // When the application holds a home result, its cached furniture list is copied into
        // equipment. If that list is missing, the list is requested from the server, and the reply
        // comes back through dispatchNetResponse as request type 524294. Without a home result,
        // nothing is loaded.
        if (BaseApplication.getInstance().getHomeResult() != null) {
            List<AppHouseEquipmentEntity> furnitureList = BaseApplication
                    .getInstance().getHomeResult().getFurnitureList();
            if (furnitureList != null) {
                for (AppHouseEquipmentEntity entity : furnitureList) {
                    equipment.add(entity);
                }
            } else {
                HouseRequestHelper.getFurnitureList(this);
            }
        }
    }

    // 保存并刷新设备数据
    private void setFurintureData(List<AppHouseEquipmentEntity> list) {
        // A null or empty list changes nothing. Otherwise the list is cached on the home result,
        // and equipment is cleared and refilled in place, because it is the list object handed to
        // equipmentAdapter and read by position in the click handler. equipmentAdapter must
        // already exist at this point.
        if (BaseApplication.getInstance().getHomeResult() != null && list != null && list.size() > 0) {
            BaseApplication.getInstance().getHomeResult().setFurnitureList(list);
            equipment.clear();
            for (AppHouseEquipmentEntity entity : list) {
                equipment.add(entity);
            }
            equipmentAdapter.notifyDataSetChanged();
            // After the equipment grid is refilled, the form is scrolled back to its top.
            parentScrollView.scrollTo(0, 0);
        }
    }

    // 设备初始化
    private void initEquiGridView() {
        if (equipment != null) {
            equipmentAdapter = new HouseEquipmentAdapter(mContext, equipment);
            equiGridView.setAdapter(equipmentAdapter);
            equiGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Each tap flips the entry between flag "1" (selected) and "0". Selecting
                    // appends the id to equiIds, and deselecting removes the matching id, so the
                    // ids sent on publish follow the highlighted cells.
                    AppHouseEquipmentEntity entity = equipment.get(position);
                    if (entity.getFlag() != null
                            && entity.getFlag().equals("1")) {
                        entity.setFlag("0");
                        for (int i = 0; i < equiIds.size(); i++) {
                            if (entity.getId() == equiIds.get(i)) {
                                equiIds.remove(i);
                            }
                        }
                    } else {
                        entity.setFlag("1");
                        equiIds.add(entity.getId());
                    }
                    equipmentAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    // 初始化图片框架
    private void initImgGridView() {
        // The empty add entry goes in first, so that it stays last: every later photo is inserted
        // at index 0.
        ForumPublishContentImgsItem pItem = new ForumPublishContentImgsItem();
        imgItems.add(pItem);
        contentImgsGridAdapter = new ForumPublishContentImgsGridAdapter(
                HousePublishActivity.this, imgItems,
                new BitmapParam(gridItmeWidth, gridItmeHeight));
        // The adapter passes its delete-button clicks to this activity, where onClick handles them
        // under del_imgbtn.
        contentImgsGridAdapter.setClickListener(this);

        imgGridView.setAdapter(contentImgsGridAdapter);
        imgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                closeKeyborad();
                ForumPublishContentImgsItem item = contentImgsGridAdapter
                        .getItems().get(position);
                // An entry without a local picture is the add slot and opens the picture popup.
                // Any other entry opens the viewer at the same position, which matches the
                // viewer's list because the add slot is always last and gotoShowImgs skips only
                // that slot.
                boolean isEmpty = StringUtils.isNullOrEmpty(item.getLocalPic());
                if (isEmpty) {// 添加图片
                    showAddPicPop();
                } else {// 查看图片
                    gotoShowImgs(position);
                }

            }
        });
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        PublicTitleBarBuilder titleBarBuilder = TitleBarUtils
                .createInfoPublishTitleBar(mActivity);
        titleBarBuilder
                .setRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {
                    @Override
                    public void onRightClick(View v, Object... args) {
                        // The publish button does nothing offline. When no user is logged in,
                        // isLogined opens the login screen. A user whose forbid flag is 1 gets a
                        // message and cannot post.
                        if (!isNetwork()) {
                            return;
                        }
                        closeKeyborad();
                        if (isLogined()) {
                            if (mLoginBean.forbid == 1) {
                                ViewInject
                                        .toast(getString(R.string.forbid_message));
                                return;
                            }
                            if (isToPublish) {
                                publishHouse();
                            } else {
                                ViewInject.toast(mContext, getString(R.string.toast_not_repect_post));
                            }
                        }

                    }
                });
        titleBarBuilder
                .setLeftClickListener(new PublicTitleBarBuilder.OnLeftClickListener() {
                    @Override
                    public void onLeftClick(View v, Object... args) {
                        // The left title button applies the same rule as the back key: if anything
                        // was entered, the user is asked to confirm before leaving.
                        if (isUpdateInfo()) {
                            showDelDialog();
                        } else {
                            finish();
                        }
                    }
                });
    }

    private void initViews() {

        // When Constant.appType is 61, rent is labelled per week. The room, deposit, area,
        // orientation and floor rows are hidden, and the rental type and housing type radio rows
        // are replaced by rows that open a picker. publishHouse then validates through
        // publishHousewidthBBG.
        if (Constant.appType == 61) {
            house_publish_rent_label.setText("$/周");
            house_publish_room_ly.setVisibility(View.GONE);
            house_publish_bet_ly.setVisibility(View.GONE);
            house_publish_area_ly.setVisibility(View.GONE);
            house_publish_rental_type_ly.setVisibility(View.GONE);
            house_publish_rental_type_ly_bbg.setVisibility(View.VISIBLE);

            house_publish_orientation_ll_ly.setVisibility(View.GONE);
            house_publish_floor_ly.setVisibility(View.GONE);
            house_publish_floor_sum_ly.setVisibility(View.GONE);

            house_publish_housing_type_ly.setVisibility(View.GONE);
            house_publish_housing_type_ly_bbg.setVisibility(View.VISIBLE);

        } else {
            house_publish_rent_label.setText("元/月");
            house_publish_room_ly.setVisibility(View.VISIBLE);
            // When appType is 88, the deposit row is hidden. That visibility is what makes
            // isUpdateInfo and publishHouse skip the deposit and payment fields.
            if (Constant.appType == 88) {
                house_publish_bet_ly.setVisibility(View.GONE);
            } else {
                house_publish_bet_ly.setVisibility(View.VISIBLE);
            }

            house_publish_area_ly.setVisibility(View.VISIBLE);
            house_publish_rental_type_ly.setVisibility(View.VISIBLE);
            house_publish_rental_type_ly_bbg.setVisibility(View.GONE);

            house_publish_orientation_ll_ly.setVisibility(View.VISIBLE);
            house_publish_floor_ly.setVisibility(View.VISIBLE);
            house_publish_floor_sum_ly.setVisibility(View.VISIBLE);

            house_publish_housing_type_ly.setVisibility(View.VISIBLE);
            house_publish_housing_type_ly_bbg.setVisibility(View.GONE);

        }
        // The stored login is read here only to prefill the mobile field. isLogined reads it again
        // when the user publishes.
        mLoginBean = (LoginBean) mUserPreference
                .getValue("APP_USER_KEY");
        if (mLoginBean != null && mLoginBean.mobile != null) {
            mobile_et.setText(mLoginBean.mobile);
        }
        int parentWith = DensityUtils.getScreenWidth(mContext);
        // The upload banner keeps a 640:288 ratio to the screen width. For example, a 1080 px wide
        // screen gives a height of 1080 * 288 / 640 = 486 px.
        int imgHeight = parentWith * 288 / 640;
        LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(parentWith, imgHeight);
        upload_img.setLayoutParams(parmas);

        rental_type_rg.setOnCheckedChangeListener(this);
        housing_type_rg.setOnCheckedChangeListener(this);
        from_rg.setOnCheckedChangeListener(this);
        // 初始化gridItemwith
        gridItmeWidth = (parentWith - Util.dpToPx(this, 55.0f)) / 3;
        gridItmeHeight = gridItmeWidth;
        // The cell size must be set before this call, because the photo grid adapter receives it
        // through BitmapParam when it is constructed.
        initImgGridView();
        initEquiGridView();
    }

    // 跳转图片结果
    private void resultForImages(String path) {
        ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
        item.setLocalPic(path);
        item.setLocalthbPic(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the image size is read into options and no pixels are
        // decoded. The width and height are stored on the item for the upload records.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.getLocalPic(), options);
        item.setPw(options.outWidth);
        item.setPh(options.outHeight);
        // The fallback id is used when nobody is logged in. Whichever id is used must parse as an
        // int, or Integer.valueOf throws.
        String userId = "1001";// 默认设置值
        if (null != mLoginBean) {
            userId = mLoginBean.id;
        }
        int i = Integer.valueOf(userId);
        // A camera shot is always a single image, so index 0 is used to build its server photo
        // path and thumbnail path.
        String picUrl = Util.buildPhotoPath(0, i);
        item.setPic(picUrl);
        item.setThbpic(Util.buildThumbnailPath(0, i));
        // Inserting at 0 keeps the add entry last. For example, with four photos plus the add
        // entry (five items), a new shot makes six items, and removing index 5 drops the add
        // entry, leaving five photos.
        imgItems.add(0, item);
        if (imgItems.size() > HousePublishActivity.MAXIMGSIZE) {
            imgItems.remove(HousePublishActivity.MAXIMGSIZE);
        }
        // Setting the same adapter again makes the grid redraw from the changed imgItems.
        imgGridView.setAdapter(contentImgsGridAdapter);
    }

    // 跳转图片结果
    private void resultForImages(List<String> alloriginPics,
                                 List<String> allrealpaths) {

        if (alloriginPics != null && allrealpaths != null) {
            int i;
            // The two lists are read in parallel by index, so allrealpaths must be at least as
            // long as alloriginPics. The first list supplies the local picture and the second
            // supplies the local thumbnail.
            for (i = 0; i < alloriginPics.size(); i++) {
                String realpath = alloriginPics.get(i);
                String allpath = allrealpaths.get(i);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(realpath, options);
                ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
                item.setLocalPic(realpath);
                item.setLocalthbPic(allpath);
                item.setPw(options.outWidth);
                item.setPh(options.outHeight);
                String userId = "1001";// 默认设置值
                if (null != mLoginBean) {
                    userId = mLoginBean.id;
                }
                int iuserId = Integer.valueOf(userId);
                // The position in the batch is passed to the path builders along with the user id.
                String picUrl = Util.buildPhotoPath(i, iuserId);
                item.setPic(picUrl);
                item.setThbpic(Util.buildThumbnailPath(i, iuserId));
                imgItems.add(0, item);
            }
            // One removal is enough: selectPhoto caps the picker at the number of free slots plus
            // one, so a full batch can overflow by one entry, and that entry is the trailing add
            // item.
            if (imgItems.size() > HousePublishActivity.MAXIMGSIZE) {
                imgItems.remove(HousePublishActivity.MAXIMGSIZE);
            }
            imgGridView.setAdapter(contentImgsGridAdapter);
        }
    }

    // 调自定义图片界面
    final void selectPhoto() {
        // The picker leaves its choices in these shared static lists, so they are cleared first;
        // otherwise onActivityResult would add pictures from an earlier pick again.
        Bimp.selectedImages.clear();
        Bimp.originalPaths.clear();
        Bimp.thumbPaths.clear();
        int hascount = contentImgsGridAdapter.getItems().size();
        // The add entry is counted in hascount, so adding 1 back gives the number of free slots.
        // For example, with only the add entry, 5 - 1 + 1 = 5; with three photos plus the add
        // entry, 5 - 4 + 1 = 2.
        Constant.TakePhotoImages.maxCount = HousePublishActivity.MAXIMGSIZE
                - hascount + 1;
        Intent intent = new Intent(HousePublishActivity.this,
                SelPicDictionaryActivity.class);
        this.startActivityForResult(intent, REQ_CUSTOM_IMAGES_CODE);
    }

    // 调相机界面
    final void camera() {
        requestCameraPerssion(new PermissCallback() {

            @Override
            public void onGranted() {
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // The shot is written to a file named by the current time in the allocated
                // directory. Its path is kept in cameraFile because the camera result is read from
                // that file, not from the result intent.
                File dir = FileDeskAllocator.allocate(mContext, false);
                String fileName = System.currentTimeMillis()
                        + ".png";
                File outputImage = new File(dir, fileName);
                cameraFile = outputImage.getPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(outputImage));
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }

            // When the permission is denied, no camera is started and nothing else happens.
            @Override
            public void onDenied() {

            }
        });

    }

    // 删除图片
    private void removeItem(ForumPublishContentImgsItem item) {
        // After a photo is removed, the add entry is appended again only when there is room and no
        // add entry is already present. This is why a full grid of five photos gets its add slot
        // back after one deletion.
        imgItems.remove(item);
        if (imgItems.size() < HousePublishActivity.MAXIMGSIZE) {
            // 没有“添加”占位项时补回一个
            boolean needAdd = true;
            for (ForumPublishContentImgsItem imgItem : imgItems) {
                boolean isEmty = StringUtils.isNullOrEmpty(imgItem.getLocalPic());
                if (isEmty) {
                    needAdd = false;
                    break;
                }
            }
            if (needAdd) {
                ForumPublishContentImgsItem pItem = new ForumPublishContentImgsItem();
                imgItems.add(pItem);
            }
        }
        imgGridView.setAdapter(contentImgsGridAdapter);
    }

    // 查看图片
    final void gotoShowImgs(int position) {
        // Only entries with a local picture are passed to the viewer. position indexes into this
        // list, which holds because the add entry is last.
        ArrayList<String> localPicList = new ArrayList<String>();
        for (ForumPublishContentImgsItem mItem : imgItems) {
            boolean isEmpty = StringUtils.isNullOrEmpty(mItem.getLocalPic());
            if (!isEmpty) {
                localPicList.add(mItem.getLocalPic());
            }
        }
        Intent intent = new Intent(HousePublishActivity.this,
                ShowImagesActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("imgurllist", localPicList);
        startActivity(intent);
    }

    /**
     * 是否用户已登录
     *
     * @return
     */
    final boolean isLogined() {
        // The login is re-read on every call so that a login made meanwhile is picked up. When
        // there is none, the login screen opens and false is returned, which stops publishing.
        mLoginBean = (LoginBean) mUserPreference
                .getValue("APP_USER_KEY");
        if (mLoginBean == null) {
            showActivity(HousePublishActivity.this, LoginActivity.class);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检测信息是否被修改
     */
    final boolean isUpdateInfo() {
        // The screen counts as edited when any photo exists, a community is chosen, orientation is
        // set, any listed text field is non-empty, or the title or description differs from its
        // hint text; those two views start out showing the hint as their text. The two branches
        // differ only in whether deposit and payment are checked, following the deposit row's
        // visibility.
        String mFloor = floor_et.getText().toString().trim();
        String mHighFloor = floor_sum_et.getText().toString().trim();
        String mMoney = rent_et.getText().toString().trim();
        String mGoodTitle = title_tv.getText().toString().trim();
        String mGoodContent = description_tv.getText().toString().trim();
        String mSeller = link_man_et.getText().toString().trim();
        String mTotal = room_et.getText().toString().trim();
        String mAt = hall_et.getText().toString().trim();
        String mWei = bathroom_et.getText().toString().trim();
        String mYang = bet_et.getText().toString().trim();
        String mDong = pay_et.getText().toString().trim();
        String mMian = area_et.getText().toString().trim();
        if (house_publish_bet_ly.getVisibility() == View.VISIBLE) {
            if (imgItems.size() > 1 || village != null
                    || !StringUtils.isNullOrEmpty(mMoney)
                    || !StringUtils.isNullOrEmpty(mTotal)
                    || !StringUtils.isNullOrEmpty(mAt)
                    || !StringUtils.isNullOrEmpty(mWei)
                    || !StringUtils.isNullOrEmpty(mYang)
                    || !StringUtils.isNullOrEmpty(mDong)
                    || !StringUtils.isNullOrEmpty(mMian)
                    || !StringUtils.isNullOrEmpty(orientation) //朝向是否选择过
                    || ((!StringUtils.isNullOrEmpty(mGoodTitle) && !mGoodTitle
                    .equals(getString(R.string.publish_input_house_title))))
                    || ((!StringUtils.isNullOrEmpty(mGoodContent) && !mGoodContent
                    .equals(getString(R.string.publish_input_house_description))))
                    || !StringUtils.isNullOrEmpty(mSeller)
                    || !StringUtils.isNullOrEmpty(mFloor)
                    || !StringUtils.isNullOrEmpty(mHighFloor)

                    ) {

                return true;
            }
        } else if (imgItems.size() > 1 || village != null
                || !StringUtils.isNullOrEmpty(mMoney)
                || !StringUtils.isNullOrEmpty(mTotal)
                || !StringUtils.isNullOrEmpty(mAt)
                || !StringUtils.isNullOrEmpty(mWei)
                || !StringUtils.isNullOrEmpty(mMian)
                || !StringUtils.isNullOrEmpty(orientation) //朝向是否选择过
                || ((!StringUtils.isNullOrEmpty(mGoodTitle) && !mGoodTitle
                .equals(getString(R.string.publish_input_house_title))))
                || ((!StringUtils.isNullOrEmpty(mGoodContent) && !mGoodContent
                .equals(getString(R.string.publish_input_house_description))))
                || !StringUtils.isNullOrEmpty(mSeller)
                || !StringUtils.isNullOrEmpty(mFloor)
                || !StringUtils.isNullOrEmpty(mHighFloor)

                ) {

            return true;
        }
        return false;
    }


    /**
     * 真实发布
     */
    final void publishHouse() {
        // The appType 61 layout has its own checks. The other layout validates in a fixed order
        // and shows one toast for the first missing or invalid field, then stops.
        if (Constant.appType == 61) {
            publishHousewidthBBG();
            return;
        }

        // A size of 1 or less means only the add entry is present, so no photo was chosen.
        if (imgItems.size() <= 1) {
            ViewInject.toast(getString(R.string.publish_input_pic));
            return;
        }
        if (village == null) {
            ToastUtils.showResourceImmediately(mContext, R.string.publish_input_village);
            return;
        }
        rent = rent_et.getText().toString().trim();

        if (StringUtils.isNullOrEmpty(rent)) {
            ToastUtils.showResourceImmediately(mContext, R.string.publish_input_house_rent);
            return;
        }
        room = room_et.getText().toString().trim();
        hall = hall_et.getText().toString().trim();
        bathroom = bathroom_et.getText().toString().trim();
        // Room, hall and bathroom counts must all be filled in; otherwise the final else shows the
        // room prompt.
        if (!StringUtils.isNullOrEmpty(room)
                && !StringUtils.isNullOrEmpty(hall)
                && !StringUtils.isNullOrEmpty(bathroom)) {
            // Deposit and payment are read and required only while their row is visible, which
            // means not in the appType 88 layout.
            if (house_publish_bet_ly.getVisibility() == View.VISIBLE) {
                bet = bet_et.getText().toString().trim();
                pay = pay_et.getText().toString().trim();
                if (StringUtils.isNullOrEmpty(bet)
                        || StringUtils.isNullOrEmpty(pay)) {
                    ToastUtils.showResourceImmediately(mContext, R.string.input_bet_and_pay);
                    return;
                }
            }
            area = area_et.getText().toString().trim();
            if (StringUtils.isNullOrEmpty(area)) {
                ToastUtils.showResourceImmediately(mContext, R.string.publish_input_house_area);
                return;
            }
            if (StringUtils.isNullOrEmpty(renovation_type)) {
                ToastUtils.showResourceImmediately(mContext, R.string.publish_input_house_renovation_type);
                return;
            }
            if (StringUtils.isNullOrEmpty(orientation)) {
                ToastUtils.showResourceImmediately(mContext, R.string.publish_input_house_orientation);
                return;
            }
            the_floor = floor_et.getText().toString().trim();
            highest_floor = floor_sum_et.getText().toString().trim();
            if (StringUtils.isNullOrEmpty(the_floor)) {
                ToastUtils.showResourceImmediately(mContext, R.string.publish_input_floor);
                return;
            }
            if (StringUtils.isNullOrEmpty(highest_floor)) {
                ToastUtils.showResourceImmediately(mContext, R.string.publish_input_floor_sum);
                return;
            }
            title = title_tv.getText().toString().trim();
            // A title equal to the hint text is treated as missing, since the view shows the hint
            // until a title is entered.
            if (StringUtils.isNullOrEmpty(title)
                    || title.equals(getString(R.string.publish_input_house_title))) {
                ToastUtils.showResourceImmediately(mContext, R.string.toast_input_house_title);
                return;
            }
            description = description_tv.getText().toString().trim();
            if (StringUtils.isNullOrEmpty(description)
                    || description.equals(getString(R.string.publish_input_house_description))) {
                ToastUtils.showResourceImmediately(mContext,
                        R.string.toast_input_house_description);
                return;
            }
            link_man = link_man_et.getText().toString().trim();
            if (StringUtils.isNullOrEmpty(link_man)) {
                ToastUtils.showResourceImmediately(mContext,
                        R.string.publish_input_contact);
                return;
            }
            mobile = mobile_et.getText().toString().trim();
            if (StringUtils.isNullOrEmpty(mobile)) {
                ToastUtils.showResourceImmediately(mContext,
                        R.string.publish_input_phone);
                return;
            }
            // StringUtils.isValidPhone decides whether a non-empty number is accepted.
            if (!StringUtils.isValidPhone(mobile)) {
                ToastUtils.showResourceImmediately(mContext,
                        R.string.publish_input_valid_phone);
                return;
            }
            // Publishing in this layout also requires the service terms checkbox to be ticked.
            if (!this.mServiceCheckBox.isChecked()) {
                ViewInject.toast("未同意同城服务条款,不能发布");
                return;
            }

            // Repeat taps are blocked and the progress dialog is shown before sending. The reply
            // arrives in dispatchNetResponse under request type 524292, which re-enables
            // publishing.
            isToPublish = false;
            showCustomProcessDialog();
            HouseRequestHelper.houseCreate(this, mLoginBean.id, title,
                    imgItems, village.getId(), rent, room, hall, bathroom,
                    description, bet, pay, orientation, renovation_type,
                    housing_type, area, the_floor, highest_floor, equiIds, type,
                    link_man, mobile, from, rental_type);


        } else {
            ToastUtils.showResourceImmediately(mContext,
                    R.string.publish_input_room);
            return;
        }
    }

    /**
     * 真实 租房发布。八八八做过改造
     */
    private void publishHousewidthBBG() {
        // This path reads rent, title, description, contact and phone from the views. room comes
        // from the rental type picker (result code 103), and housing_type comes from the 104
        // picker. The other fields are passed with whatever value they already hold.
        if (imgItems.size() <= 1) {
            ViewInject.toast(getString(R.string.publish_input_pic));
            return;
        }
        if (village == null) {
            ToastUtils.showResourceImmediately(mContext, R.string.publish_input_village);
            return;
        }
        rent = rent_et.getText().toString().trim();

        if (StringUtils.isNullOrEmpty(rent)) {
            ToastUtils.showResourceImmediately(mContext, R.string.publish_input_house_rent);
            return;
        }

        if (StringUtils.isNullOrEmpty(room)) {
            ToastUtils.showResourceImmediately(mContext, R.string.input_bed);
            return;
        }

        if (StringUtils.isNullOrEmpty(renovation_type)) {
            ToastUtils.showResourceImmediately(mContext, R.string.publish_input_house_renovation_type);
            return;
        }

        // The housing type radio group is hidden in this layout, so "0" means the 104 picker has
        // not returned yet.
        if ("0".equals(housing_type)) {
            ToastUtils.showResourceImmediately(mContext, R.string.chose_house_type);
            return;
        }
        title = title_tv.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(title)
                || title.equals(getString(R.string.publish_input_house_title))) {
            ToastUtils.showResourceImmediately(mContext, R.string.toast_input_house_title);
            return;
        }
        description = description_tv.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(description)
                || description.equals(getString(R.string.publish_input_house_description))) {
            ToastUtils.showResourceImmediately(mContext,
                    R.string.toast_input_house_description);
            return;
        }
        link_man = link_man_et.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(link_man)) {
            ToastUtils.showResourceImmediately(mContext,
                    R.string.publish_input_contact);
            return;
        }
        mobile = mobile_et.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(mobile)) {
            ToastUtils.showResourceImmediately(mContext,
                    R.string.publish_input_phone);
            return;
        }
        if (!StringUtils.isValidPhone(mobile)) {
            ToastUtils.showResourceImmediately(mContext,
                    R.string.publish_input_valid_phone);
            return;
        }

        // The same guard, dialog and request as in publishHouse, so the reply is handled by the
        // same dispatchNetResponse branch.
        isToPublish = false;
        showCustomProcessDialog();
        HouseRequestHelper.houseCreate(this, mLoginBean.id, title,
                imgItems, village.getId(), rent, room, hall, bathroom,
                description, bet, pay, orientation, renovation_type,
                housing_type, area, the_floor, highest_floor, equiIds, type,
                link_man, mobile, from, rental_type);


    }

    /**
     * Called by the receiver when the upload task finishes. The caller receives RESULT_OK, and the
     * returned bean is not read here.
     */
    final void postSuccess(PublishSetBean emitResultBean) {
        dismissCustomProcessDialog();
        setResult(RESULT_OK);
        finish();
    }


    /**
     * Runs only when at least one photo exists, which publishing has already required. The task
     * and each photo are saved locally under the server task id, so UploadImgService can find them
     * by that id and a retry can reload the task from the database.
     */
    private void pulishImgs(String taskid) {


        if (imgItems.size() > 1) {
            // The progress dialog opened by publishing is reused here. curtaskId is set before the
            // service starts so the receiver recognises the first broadcasts.
            processDiaolog.showResult();
            this.curtaskId = taskid;
            //创建数据库图片data
            TaskInfoEntity entity = new TaskInfoEntity();
            entity.setStarttime(System.currentTimeMillis());
            entity.setTaskId(taskid);
            entity.setTaskInfo(title);
            entity.setStarttime(System.currentTimeMillis());
            entity.setUserId(mLoginBean.id);
            entity.setTasktype(TaskType.HOUSE.getCode());
            entity.setTaskStatus(0);
            // The task is saved with status 0, as a HOUSE task for the current user.
            TaskInfoDB.getInstance(this).save(entity);
            // The add entry has no local picture and is skipped. Each photo is stored with the
            // server photo paths built in resultForImages, status 0, and the task id as its record
            // id.
            for (ForumPublishContentImgsItem item : imgItems) {
                boolean isEmpty = StringUtils.isNullOrEmpty(item.getLocalPic());
                if (!isEmpty) {
                    UploadImgEntity ImgEntity = new UploadImgEntity();
                    ImgEntity.setLocalPic(item.getLocalPic());
                    ImgEntity.setLocalThumbPic(item.getLocalthbPic());
                    ImgEntity.setServerPicUrl(item.getPic());
                    ImgEntity.setServerThumbPicUrl(item.getThbpic());
                    ImgEntity.setPh(item.getPh());
                    ImgEntity.setPw(item.getPw());
                    ImgEntity.setTime(System.currentTimeMillis());
                    ImgEntity.setRecordeId(taskid);
                    ImgEntity.setUploadStatus(0);
                    ImgEntity.setRecordeType(TaskType.HOUSE.getCode());
                    ImgUploadDB.getInstance(this).save(ImgEntity);

                }
            }
            // Starts UploadImgService with the saved task. Progress and the result come back as
            // local broadcasts to msgReceiver.
            goupload(entity);
        }
    }

    /**
     * 添加图片操作框
     */
    final void showAddPicPop() {
        // Each call builds a new full-screen popup. dismissPopupWindow clears the reference, so a
        // dismissed popup is never reused.
        View view = LayoutInflater.from(HousePublishActivity.this).inflate(
                R.layout.activity_add_pictureputwindonec, null);
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        ll_pop = (LinearLayout) view.findViewById(R.id.ll_pop);
        setPopupwindParams();
        View cancel = view
                .findViewById(R.id.btn_cancel_add_picturepupwindonec);
        View background = view
                .findViewById(R.id.btn_background_add_picturepupwindonec);
        View takePhoto = view
                .findViewById(R.id.btn_takephoto_add_picturepupwindonec);
        View photograph = view
                .findViewById(R.id.btn_photograph_add_picturepupwindonec);
        cancel.setOnClickListener(popOnclickListener);
        background.setOnClickListener(popOnclickListener);
        takePhoto.setOnClickListener(popOnclickListener);
        photograph.setOnClickListener(popOnclickListener);
    }

    /**
     * 设置popupwindow的显示属性
     */
    private void setPopupwindParams() {
        // The popup takes focus, so it receives key and touch input ahead of the form.
        mPopupWindow.setFocusable(true);// 取得焦点
        // 注意 要是点击外部空白处弹框消息 那么必须给弹框设置一个背景色 不然是不起作用的
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new PaintDrawable(0));
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        // Any view in this window can serve as the anchor for showAtLocation. The content is
        // placed at the bottom.
        mPopupWindow.showAtLocation(village_tv, Gravity.BOTTOM, 0, 0);
        // Moves ll_pop up from one full height of itself below its place (Y from 1.0 to 0.0) over
        // 300 ms. setFillAfter keeps it at the final position.
        TranslateAnimation mShowAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(300);
        mShowAction.setFillAfter(true);
        ll_pop.startAnimation(mShowAction);
    }

    /**
     * 添加图片popup的监听器
     */
    private View.OnClickListener popOnclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The background button opens the gallery picker and the take-photo button opens the
            // camera. The photograph button and the cancel button only close the popup.
            switch (v.getId()) {
                case R.id.btn_cancel_add_picturepupwindonec:
                    dismissPopupWindow();
                    break;
                case R.id.btn_background_add_picturepupwindonec:
                    // The picker is started before the popup is dismissed. dismissPopupWindow only
                    // hides the popup, so the order has no effect on the launch.
                    selectPhoto();// 跳到图片选择列表
                    dismissPopupWindow();
                    break;
                case R.id.btn_photograph_add_picturepupwindonec:
                    dismissPopupWindow();
                    break;
                case R.id.btn_takephoto_add_picturepupwindonec:
                    camera();
                    dismissPopupWindow();
                    break;
            }
        }
    };

    /**
     * 隐藏popupwindow
     */
    final void dismissPopupWindow() {
        // The reference is cleared after dismissing, so showAddPicPop always creates a fresh
        // popup.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * 是否放弃编辑
     */
    final void showDelDialog() {
        // Any confirm dialog still showing is closed before a new one is created. The first
        // callback discards the edits and closes the screen; the second only closes the dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = DialogUtils.ComfirmDialog.showFourthDialog(mContext,
                new DialogCallBack() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        finish();// finish activity
                    }
                }, new DialogCallBack() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // When the form has edits, the user is asked first. While the progress dialog or the
        // failure dialog is showing, back is ignored, so a running publish cannot be left this
        // way.
        if (isUpdateInfo()) {
            showDelDialog();
        } else {
            if (processDiaolog != null && processDiaolog.isShowing()) {

            } else if (postdialog != null && postdialog.isShowing()) {

            } else {
                finish();
            }
        }
    }

    @Override
    @OnClick({R.id.upload_img, R.id.house_publish_village_ll, R.id.house_publish_address_ll,
            R.id.house_publish_renovation_type_ll, R.id.house_publish_orientation_ll,
            R.id.house_publish_rental_type_ly_bbg, R.id.house_publish_housing_type_ly_bbg,
            R.id.house_publish_title_ll, R.id.house_publish_description_ll, R.id.mServeInfoTv})
    public void onClick(View v) {
        // A row's request code tells its picker what to offer. onActivityResult, however, branches
        // on the result code the picker sends back.
        Intent intent = null;
        switch (v.getId()) {
            // The delete button carries its grid item as a tag under key_forum_publish_img_item.
            // That tag identifies which entry removeItem drops.
            case R.id.del_imgbtn:// 删图片
                ForumPublishContentImgsItem item = (ForumPublishContentImgsItem) v
                        .getTag(R.id.key_forum_publish_img_item);
                removeItem(item);
                break;
            case R.id.upload_img:
                closeKeyborad();
                showAddPicPop();
                break;
            case R.id.house_publish_village_ll:
                intent = new Intent(this, HouseVillageActivity.class);
                // HouseVillageActivity is expected to return result code 500 with a villageEntity
                // extra.
                startActivityForResult(intent, 500);
                break;
            case R.id.house_publish_renovation_type_ll:
                intent = new Intent(this, HouseChooseActivity.class);
                // HouseChooseActivity gets the list kind through choose_flag. The same number is
                // used as the request code and is expected back as the result code.
                intent.putExtra("choose_flag", 100);
                startActivityForResult(intent, 100);
                break;
            case R.id.house_publish_orientation_ll:
                intent = new Intent(this, HouseChooseActivity.class);
                intent.putExtra("choose_flag", 101);
                // The current orientation text is passed along so the picker can show the existing
                // choice.
                intent.putExtra("choose_obj", orientation_tv.getText()
                        .toString());
                startActivityForResult(intent, 101);
                break;
            case R.id.house_publish_title_ll:
                intent = new Intent(this, PhoneSettingActivity.class);
                intent.putExtra("flag", 607);
                // The current title is passed for editing only when it is not the hint text. The
                // screen replies under result code 607.
                String tempTitle = title_tv.getText().toString();
                if (!tempTitle
                        .equals(getString(R.string.publish_input_house_title))) {
                    intent.putExtra("content", tempTitle);
                }
                startActivityForResult(intent, 607);
                break;
            case R.id.house_publish_description_ll:
                intent = new Intent(this, DescriptionActivity.class);
                intent.putExtra("content", description_tv.getText().toString());
                startActivityForResult(intent, 300);
                break;
            case R.id.house_publish_rental_type_ly_bbg://租房类型
                intent = new Intent(this, HouseChooseActivity.class);
                intent.putExtra("choose_flag", 103);
                startActivityForResult(intent, 103);
                break;
            case R.id.house_publish_housing_type_ly_bbg://四室二厅
                intent = new Intent(this, HouseChooseActivity.class);
                intent.putExtra("choose_flag", 104);
                startActivityForResult(intent, 104);
                break;
            // Opens the service terms page, built from AppConfig.baseUrl, in the web view.
            case R.id.tv_service_info:
                Intent serveIntent = new Intent(this, WebViewActivity.class);
                serveIntent.putExtra("uri_key",
                        AppConfig.baseUrl
                                + "wweb_8/contract.php?appid=219");
                serveIntent.putExtra("name", getString(R.string.i_contact_service));
                startActivity(serveIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The three groups use distinct button ids, so checkedId alone tells which field to set.
        switch (checkedId) {
            case R.id.from_personal:
                from = "0";
                break;
            case R.id.from_intermediary:
                from = "1";
                break;

            case R.id.rental_type_personal:
                rental_type = "0";
                break;
            case R.id.rental_type_intermediary:
                rental_type = "1";
                break;


            case R.id.housing_type_able_rent:
                housing_type = "0";
                break;
            case R.id.housing_type_unable_rent:
                housing_type = "1";
                break;
        }
    }

    @Override
    protected void dispatchNetResponse(String code, int requestType, String json, Object data) {
        // requestType tells which request the reply belongs to. In both branches handled here, a
        // code of "500" is the path that uses the returned data.
        switch (requestType) {
            case 524292:// 发布房源
                isToPublish = true;
                if ("500".equals(code)) {
                    try {
                        // The reply's msg field holds a JSON object as a string, so it is parsed a
                        // second time to read the new record's id. That id then starts the photo
                        // upload. A parse failure closes the dialog and shows a failure toast.
                        pulishImgs(new JSONObject(new JSONObject(json).optString("msg")).optString("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dismissCustomProcessDialog();
                        ViewInject.toast("提交失败");
                    }
                    break;
                }
                // For any other code, the dialog closes and the server's message is shown when one
                // came with the reply.
                dismissCustomProcessDialog();
                if (data != null) {
                    ViewInject.toast(data.toString());
                } else {
                    ViewInject.toast("提交失败");
                }
                break;
            case 524294:// 设备列表
                // Only a successful, non-null furniture reply replaces the equipment list.
                if ("500".equals(code) && data != null) {
                    List<AppHouseEquipmentEntity> list = (List<AppHouseEquipmentEntity>) data;
                    if (list != null) {
                        setFurintureData(list);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode first. The camera and gallery screens return RESULT_OK and are
        // identified by requestCode; the picker screens return their own codes (100 to 607) and
        // are handled in the outer switch.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_CAMERA:
                        if (cameraFile != null) {
                            BitmapParam mBitmapParam = new BitmapParam();
                            // The shot is decoded at twice the grid cell size instead of full
                            // resolution. For example, 305 px cells give a 610 by 610 px target.
                            mBitmapParam.setWidth(gridItmeWidth * 2);
                            mBitmapParam.setHeight(gridItmeHeight * 2);
                            Bitmap cameraBitmp = BitmapUtil.decodeSampled(
                                    cameraFile, mBitmapParam);
                            // A positive rotation reported for the file is applied to the pixels,
                            // so the saved copy is upright without depending on rotation metadata.
                            int rotation = BitmapUtil.getRotation(cameraFile);
                            if (rotation > 0) {
                                Matrix mtx = new Matrix();
                                mtx.setRotate(rotation);
                                cameraBitmp = Bitmap.createBitmap(cameraBitmp, 0, 0,
                                        cameraBitmp.getWidth(), cameraBitmp.getHeight(),
                                        mtx, true);
                            }
                            // The processed bitmap is saved as a new PNG in the image cache
                            // directory. That copy is the one added to the grid.
                            String bitpath = System.currentTimeMillis() + ".png";
                            String filePath = DiskLruCache.createFilePath(ImageLoaderManager
                                    .getInstance(this).getCacheManager().getCacheDir(), bitpath);
                            try {
                                writeBitmapToFile(cameraBitmp, filePath);
                                resultForImages(filePath);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The camera's own file is deleted after processing, whether or not
                            // the cache copy was written.
                            IOUtil.deleteFile(new File(cameraFile));
                        } else {
                            return;
                        }
                        break;
                    case REQ_CUSTOM_IMAGES_CODE:
                        resultForImages(Bimp.originalPaths, Bimp.thumbPaths);
                        break;
                    default:
                        break;
                }
                // The count includes the add entry, so a count above 1 means at least one photo:
                // the grid then replaces the upload banner.
                if (contentImgsGridAdapter.getCount() > 1) {
                    upload_img.setVisibility(View.GONE);
                    imgGridView.setVisibility(View.VISIBLE);
                } else {
                    upload_img.setVisibility(View.VISIBLE);
                    imgGridView.setVisibility(View.GONE);
                }
                break;
            case 100:
                // This and the following picker branches read extras from data without a null
                // check, so those pickers must return an intent. The chosen id is stored even when
                // the label equals the hint; only the label's display is skipped in that case.
                renovation_type = data.getExtras().getString("choose_ID");
                String renovation_type_str = data.getExtras().getString(
                        "choose_obj");
                if (!renovation_type_str.equals(getString(R.string.chose_house_renovation))) {
                    renovation_type_tv.setText(renovation_type_str);
                    renovation_type_tv.setTextColor(getResources().getColor(
                            R.color.m3_black));
                }
                break;
            case 101:
                orientation = data.getExtras().getString("choose_ID");
                String orientation_str = data.getExtras().getString("choose_obj");
                if (!orientation_str.equals(getString(R.string.chose_orientation_hint))) {
                    orientation_tv.setText(orientation_str);
                    orientation_tv.setTextColor(getResources().getColor(
                            R.color.m3_black));
                }
                break;
            case 103:
                // In the appType 61 layout, the rental type picker fills room, which
                // publishHousewidthBBG requires.
                room = data.getExtras().getString("choose_ID");
                String choose_obj = data.getExtras().getString("choose_obj");
                house_publish_rental_type_tv.setText(choose_obj);
                house_publish_rental_type_tv.setTextColor(getResources().getColor(
                        R.color.m3_black));
                break;
            case 104:
                housing_type = data.getExtras().getString("choose_ID");
                String choose_obj1 = data.getExtras().getString("choose_obj");
                house_publish_housing_type_tv.setText(choose_obj1);
                house_publish_housing_type_tv.setTextColor(getResources().getColor(
                        R.color.m3_black));
                break;
            case 300:
                String content_d = data.getExtras().getString("content");
                // A description identical to the hint text is not shown, so the view keeps its
                // hint state.
                if (!content_d.equals(getString(R.string.publish_input_house_description))) {
                    description_tv.setText(content_d);
                    description_tv.setTextColor(getResources().getColor(
                            R.color.m3_black));
                }
                break;
            case 500:
                // Choosing a community sets village, which both publish paths require, and fills
                // the community name and district labels.
                village = (HouseVillageBean) data.getExtras().getSerializable(
                        "villageEntity");
                if (village != null) {
                    village_tv.setText(village.getName());
                    village_tv.setTextColor(getResources().getColor(
                            R.color.m3_black));
                    address_tv.setText(village.getDistrict());
                }

                break;
            case 607:
                // The title screen returns the text under the house_publish_title extra. Text
                // equal to the hint is not applied.
                String content1 = data.getExtras().getString("house_publish_title");
                if (!content1.equals(getString(R.string.publish_input_house_title))) {
                    title_tv.setText(content1);
                    title_tv.setTextColor(getResources().getColor(
                            R.color.m3_black));
                }
                break;
            default:
                break;
        }
    }

    private boolean writeBitmapToFile(Bitmap bitmap, String filePath)
            throws IOException {
        // Returns false without writing when bitmap is null. The output is buffered in 8 KB
        // chunks, and the stream is closed in finally even if compress throws.
        if (bitmap == null)
            return false;
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(filePath), 8 * 1024);
            // The format is taken from the upper-cased file name. A name such as x.png contains
            // PNG and is written as PNG; any other name is written as JPEG at quality 100.
            String format = filePath.substring(filePath.lastIndexOf("/") + 1)
                    .toUpperCase();
            boolean result = bitmap.compress(
                    format.contains("PNG") ? Bitmap.CompressFormat.PNG
                            : Bitmap.CompressFormat.JPEG, 100, os);

            return result;
        } finally {
            if (os != null)
                os.close();
        }

    }

    /**
     * When no view has focus, getCurrentFocus returns null and the resulting exception is caught
     * and only printed.
     */
    public void closeKeyborad() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The task entity travels as an intent extra. The service reads the task and its images under
     * that key.
     */
    final void goupload(TaskInfoEntity task) {
        Intent msgIntent = new Intent(this, UploadImgService.class);
        msgIntent.putExtra(
                "com.ralnevio.taishanaijiawang.INTNET_PARAM_DATA_TASKID", task);
        startService(msgIntent);
    }

    //图片上传広播监听器
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 当前上传的进度
            if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {
                UploadItem item = (UploadItem) intent
                        .getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                if (curtaskId != null
                        && curtaskId.equals(item.getTaskId())
                        && TaskType.HOUSE.getCode() == item.getType()) {
                    if (item.getStatus() == 2) {// 上传成功
                        postSuccess(item.getBean());
                    } else if (item.getStatus() == 3) {// 上传失败
                        postFailure(item);
                    }
                }
            } else if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG".equals(action)) {
                UploadItem item = (UploadItem) intent
                        .getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG_DATA");
                if (curtaskId != null
                        && curtaskId.equals(item.getTaskId())
                        && TaskType.HOUSE.getCode() == item.getType()) {
                    if (item.getStatus() == 1) {// 上传中
                        // The add entry is left out of the total while the grid has fewer than
                        // five entries. For example, three photos plus the add entry give a total
                        // of 3, and with 2 left the message reads 1/3.
                        int processcount = imgItems.size() < HousePublishActivity.MAXIMGSIZE ? imgItems
                                .size() - 1
                                : imgItems.size();
                        processDiaolog.setProgress(item.getProcess());
                        processDiaolog.setMessage("正在上传图片"
                                + (processcount - item.getLeftcount()) + "/"
                                + processcount);
                        OLog.logDebugWithTag("test", "上传图片process="
                                + item.getProcess());
                    } else {
                        OLog.logDebugWithTag("test",
                                "图片上传成功了" + item.getStatus() + "&"
                                        + item.getTasksubId());
                    }

                }

            }

        }

    };

    /**
     * A new dialog is created on each call, and a touch outside does not close it. Only
     * dismissCustomProcessDialog closes it, on a reply, on an upload result, or on failure.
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

    // 取消dialog
    private void dismissCustomProcessDialog() {
        if (processDiaolog != null && processDiaolog.isShowing()) {
            processDiaolog.dismiss();
        }

    }

    // 显示上传失败的dialog
    private void showPostFailureDialog(final UploadItem item) {
        // Shown after an upload failure. Retry needs a network; it reopens the progress dialog,
        // reloads the saved task by task id, user id and type, and restarts the service with it.
        // The other button closes the screen.
        if (postdialog != null && postdialog.isShowing()) {
            postdialog.dismiss();
        }
        postdialog = DialogUtils.ComfirmDialog.showNonCancelableDialog(mContext,
                new DialogCallBack() {
                    @Override
                    public void onConfirm() {
                        if (isNetwork()) {
                            postdialog.dismiss();
                            showCustomProcessDialog();
                            processDiaolog.showResult();
                            //重试上传
                            TaskInfoEntity task = TaskInfoDB.getInstance(HousePublishActivity.this).queryObjByTaskId(item.getTaskId(), item.getUserId(), item.getType());
                            goupload(task);
                        }
                    }
                }, new DialogCallBack() {
                    @Override
                    public void onConfirm() {
                        postdialog.dismiss();
                        finish();
                    }
                });
        postdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Consuming the back key keeps this dialog open until the user chooses retry or
                // leave.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });
    }

    //上传失败
    final void postFailure(final UploadItem item) {
        // The progress dialog is closed before the failure dialog opens, so the two are never
        // shown together.
        dismissCustomProcessDialog();
        showPostFailureDialog(item);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver added in initData, so upload broadcasts no longer reach this
        // destroyed screen, then releases the ButterKnife bindings.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(msgReceiver);
        unbinder.unbind();
        super.onDestroy();
    }
}
