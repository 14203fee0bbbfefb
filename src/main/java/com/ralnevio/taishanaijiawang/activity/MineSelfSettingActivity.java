/*
 * Shows and edits the signed-in user's profile: avatar, nickname, signature, sex, birthday,
 * province and city, and medals. It also links to the password, phone, address and logout actions.
 * The LoginBean and PersonalBean cached in preferences seed the state, and a remote fetch then
 * fills the views through dispatchNetResponse. Each field is edited in a child screen launched for
 * a result, and the answer is written straight into a TextView. Those TextViews are the pending
 * edit state that isUpdateInfo and commitInfo compare against mPersonal. A new avatar goes through
 * the camera, or the gallery plus cropping, then UploadPicUtil; the path the server returns lands
 * in headImagePath for the next commit.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.item.home.MappingUtils;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumSelfAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseActivity.PermissCallback;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.callback.EditDialogCallBack;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.im.BaseMsgReq;
import com.ralnevio.taishanaijiawang.core.im.IMManager;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.CityBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.PersonalBean;
import com.ralnevio.taishanaijiawang.data.ProviceBean;
import com.ralnevio.taishanaijiawang.data.entity.ImageItem;
import com.ralnevio.taishanaijiawang.data.forum.FourmUserInfoBean;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.utils.CompBitmap;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.utils.UploadPicUtil;
import com.ralnevio.taishanaijiawang.utils.UploadPicUtil.OnUploadProcessListener;
import com.ralnevio.taishanaijiawang.view.CircleImageView;
import com.ralnevio.taishanaijiawang.view.MyGridView;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder.OnLeftClickListener;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder.OnRightClickListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心 --> 个人设置
 */
public class MineSelfSettingActivity extends BaseActivity implements OnUploadProcessListener {

	private final static int PERMISSION_REQEUST_CAMERA = 201;
	public final static int TO_SELECT_PHOTO = 13; // 选择照片
	/* 拍照的照片存储位置 */
	public final static String SDPATH = Environment.getExternalStorageDirectory() + File.separator + "com.ralnevio.taishanaijiawang/ImageCache" + File.separator;
	/**
	 * Request codes passed to startActivityForResult and matched again by the inner switch of
	 * onActivityResult, which runs only under RESULT_OK, so they must stay distinct from one
	 * another.
	 */
	private static final int CAMERA = 100;
	private static final int REQUEST_IMG_CROP = 101;
	private static final int REQUEST_PICK = 102;// 相册选取
	/**
	 * Message codes dispatched by mHandler; the upload callbacks post them so their handling runs
	 * on the handler's thread rather than on the caller's.
	 */
	protected final static int TO_UPLOAD_FILE = 11;

	protected final static int UPLOAD_FILE_DONE = 12; // 上传服务器完成标志
	private final static int UPLOAD_INIT_PROCESS = 14; // 上传初始化
	private final static int UPLOAD_IN_PROCESS = 15; // 上传中
	/**
	 * titlebar *
	 */
	private PublicTitleBarBuilder mTitleBar;

	/**
	 * A new popup is built on every avatar-row click; this field holds the latest one so the
	 * option listeners in initPopView can dismiss it.
	 */
	PopupWindow mHeadImageWindow;

	// 个人信息面板
	@BindView(id = R.id.mine_self_setting_age_item, click = true)
	private RelativeLayout age_item;
	@BindView(id = R.id.mine_self_setting_sex_item, click = true)
	private RelativeLayout sex_item;
	@BindView(id = R.id.mine_self_setting_nickname_item, click = true)
	private RelativeLayout nickname_item;
	@BindView(id = R.id.mine_self_setting_sign_item, click = true)
	private RelativeLayout sign_item;
	@BindView(id = R.id.mine_self_setting_head_item, click = true)
	private RelativeLayout head_item;
	// 退出登录
	@BindView(id = R.id.mine_self_setting_cancel_login_btn, click = true)
	private TextView cancel_login_bt;

	@BindView(id = R.id.mine_self_setting_address_item, click = true)
	private RelativeLayout address_item;
	// 修改密码
	@BindView(id = R.id.mine_self_setting_change_password_rl, click = true)
	private RelativeLayout chang_password_rl;
	// 修改手机绑定
	@BindView(id = R.id.mine_self_setting_change_phone_rl, click = true)
	private RelativeLayout change_phone_rl;
	// 城市
	@BindView(id = R.id.mine_self_setting_city_rl, click = true)
	private RelativeLayout city_item;
	@BindView(id = R.id.mine_self_setting_sex_name_tv)
	private TextView sexNameTv;
	@BindView(id = R.id.mine_self_setting_city_tv)
	private TextView citySettingTv;
	@BindView(id = R.id.mine_self_setting_age_tv)
	private TextView ageSettingTv;

	@BindView(id = R.id.mine_self_setting_tv)
	private TextView mAddressSettingTv;// 添加地址 详情

	@BindView(id = R.id.mine_self_setting_circleImageView)
	private CircleImageView mCircleImageView;
	@BindView(id = R.id.mine_self_setting_nickname_tv)
	private TextView nicknameTv;
	@BindView(id = R.id.mine_self_setting_sign_tv)
	private TextView signContentTv;
	private ForumSelfAdapter forumSelfAdapter;

	/**
	 * 严选勋章 *
	 */
	@BindView(id = R.id.fragment_forum_mine_yxxz_self_setting_gv)
	private MyGridView selfMedalGv;
	@BindView(id = R.id.fragment_forum_mine_self_yxxz_count)
	private TextView self_medal_count;
	@BindView(id = R.id.fragment_forum_mine_self_yxxz_auth, click = true)
	private TextView self_medal_gz;

	/**
	 * Backing list owned by forumSelfAdapter; setSelfInfo changes it in place and notifies, so the
	 * list object must not be replaced after initGridView.
	 */
	private List<FourmUserInfoBean.MedalsEntity> medalsEntityList;
	/* 上传的头像存储位置 */
	String headImagePath = "";
	/* 修改其他信息 */
	private boolean isCheck = false;
	private Uri photoUri;

	/**
	 * Local file of the avatar to upload, written by doPhoto or by the crop result and read later
	 * by toUploadPic when TO_UPLOAD_FILE is handled.
	 */
	private String pathStr;
	/**
	 * Labels from R.array.sex_list; indexes 0, 1 and 2 line up with PersonalBean.sex, and the
	 * label-to-code mapping in isUpdateInfo and commitInfo relies on that same order.
	 */
	private String[] mSex;
	/***
	 * 省份列表
	 *****/
	private List<ProviceBean> mProviceList;
	private PersonalBean mPersonal;
	LoginBean mLoginBean;

	private final BitmapManager mImageLoder = new BitmapManager();
	// handler
	private Handler mHandler = new Handler() {
		// Runs on the thread whose looper this Handler was built with, the activity's thread, so
		// view updates and field writes here need no extra locking.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TO_UPLOAD_FILE:
				// 上传图片
				toUploadPic();
				break;
			case UPLOAD_INIT_PROCESS:

				break;
			case UPLOAD_IN_PROCESS:

				break;

			case UPLOAD_FILE_DONE: // 上传服务器完成标志
				// A reply counts as success only when its text contains "upload"; that whole text
				// becomes headImagePath and is later sent as the new avatar by commitInfo.
				if (msg.obj.toString().contains("upload")) {
					headImagePath = msg.obj.toString();
					ViewInject.toast(getString(R.string.submit_image_success));
				} else {
					ViewInject.toast(getString(R.string.submit_image_fail));
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Set only when the city picker returns; while non-null its ids replace the profile's province
	 * and city ids in both the change check and the commit.
	 */
	private CityBean city;

	@Override
	public void initData() {
		super.initData();
		// 登录用户信息
		mLoginBean = (LoginBean) mUserPreference.get("APP_USER_KEY");
		// 个人用户设置信息
		mPersonal = (PersonalBean) mUserPreference.get("APP_MEMBER_KEY");
		// 城市信息

		mProviceList = (List<ProviceBean>) mPlateformPreference.get("APP_PLATEFORM_CITY_LOCAL_KEY");

		mSex = getResources().getStringArray(R.array.sex_list);

	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_mine_self_setting);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// 创建标题栏
		initTitleBar();
		initGridView();
		initView();
		self_medal_gz.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		self_medal_gz.getPaint().setAntiAlias(true);
	}

	private void initGridView() {
		// Cell width for three medal columns: if screenWidth is 1080 and dipToPx(125) gives 375,
		// each cell is (1080 - 375) / 3 = 235 px.
		int w = (mAppcation.screenWidth - DensityUtils.dipToPx(mContext, 125)) / 3;
		// 勋章管理
		medalsEntityList = new ArrayList<FourmUserInfoBean.MedalsEntity>();
		forumSelfAdapter = new ForumSelfAdapter(medalsEntityList, w);
		selfMedalGv.setAdapter(forumSelfAdapter);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		// The right button always tries to commit; the left button asks first only when
		// isUpdateInfo finds an edit, otherwise it closes at once.
		PublicTitleBarBuilder titleBar = TitleBarUtils.createSelfSettingTitleBar(mActivity);
		titleBar.setOnRightClickListener(new OnRightClickListener() {
			@Override
			public void onRightClick(View view, Object... obj) {
				commitInfo();
			}
		});
		titleBar.setOnLeftClickListener(new OnLeftClickListener() {
			@Override
			public void onLeftClick(View view, Object... obj) {
				if (isUpdateInfo()) {
					showDelDialog();
				} else {
					finish();
				}
			}
		});
	}

	private void initView() {
		// 部分应用类型隐藏修改手机号
		if (Constant.appType == 157 || Constant.appType == 61)
			change_phone_rl.setVisibility(View.GONE);
		// Only fires the request; the result reaches dispatchNetResponse, which fills the views
		// once it arrives.
		queryInfoThread();
	}

	public static void launcher(Context context) {
		Intent intent = new Intent(context, MineSelfSettingActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 把图片以 JPEG 格式保存到 SDPATH 目录并通知媒体库扫描
	 * 
	 * @param bitmap
	 */
	public static void saveBitmap(Bitmap bitmap, String bitName, Context context) {
		// Creates the cache directory if needed and replaces any file of the same name. It writes
		// the bitmap as a JPEG, then asks the media scanner to index it. IO errors are only
		// printed, so callers get no signal of failure.
		File file = new File(SDPATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		// The caller passes the name without an extension, so doPhoto must build its own pathStr
		// with the same ".jpg" suffix for the two to point at one file.
		bitName = bitName + ".jpg";
		file = new File(SDPATH, bitName);
		if (file.exists()) {
			file.delete();
		}
		try {
			FileOutputStream fout = new FileOutputStream(file);
			// Quality 100 is the highest JPEG quality setting, so no extra size reduction happens
			// here.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
			fout.flush();
			fout.close();

			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(SDPATH
					+ bitName))));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化popWindow
	 */
	@SuppressLint("InlinedApi")
	private void initHeadPopwindow() {
		// Inflates the three-option sheet, wires it through initPopView, and shows it at once at
		// the bottom of the window; mCircleImageView only provides the window to anchor to.
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.popupwindow_headimage, null, true);
		initPopView(view);
		// The last argument makes the popup focusable, so it takes key and touch focus while it is
		// open.
		mHeadImageWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		mHeadImageWindow.setTouchable(true);
		mHeadImageWindow.setOutsideTouchable(true);
		// Dismissing on an outside touch needs a non-null background on PopupWindow; the empty
		// BitmapDrawable supplies one.
		mHeadImageWindow.setBackgroundDrawable(new BitmapDrawable());
		LinearLayout rl = (LinearLayout) view.findViewById(R.id.mine_self_setting_popup_head);
		Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.tip);
		rl.setAnimation(mAnimation);
		// Returning false lets every touch through to the popup's own views unchanged.
		mHeadImageWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		mHeadImageWindow.showAtLocation(mCircleImageView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 初始化popwindow View
	 * 
	 * @param view
	 */
	private void initPopView(View view) {
		// 关闭
		LinearLayout tb = (LinearLayout) view.findViewById(R.id.mine_self_setting_cancel_btn);
		// 相册
		LinearLayout gallary_rl = (LinearLayout) view.findViewById(R.id.mine_self_setting_gallery_btn);
		// 拍照
		LinearLayout camera_rl = (LinearLayout) view.findViewById(R.id.mine_self_setting_camera_btn);
		// 关闭
		LinearLayout self_ll = (LinearLayout) view.findViewById(R.id.mine_self_setting_popup_layout);

		// Tapping the outer layout, outside the option buttons, closes the sheet like the cancel
		// button.
		self_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mHeadImageWindow.dismiss();

			}
		});

		tb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mHeadImageWindow.dismiss();

			}
		});

		gallary_rl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup is dismissed right after the permission request starts, not after it
				// is answered. On grant, the content picker is limited to PNG and JPEG and its
				// answer returns as REQUEST_PICK.
				requestSDCard(new PermissCallback() {
					@Override
					public void onGranted() {
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.setType("image/*");
						intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "image/png", "image/jpeg" });
						startActivityForResult(intent, REQUEST_PICK);
					}

					@Override
					public void onDenied() {
					}
				});
				mHeadImageWindow.dismiss();
			}
		});

		camera_rl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// On grant the camera opens; the popup is again dismissed straight away.
				requestCameraPerssion(new PermissCallback() {
					@Override
					public void onGranted() {
						takePhoto();
					}

					@Override
					public void onDenied() {
					}
				});
				mHeadImageWindow.dismiss();
			}
		});

	}

	/**
	 * 调用相机拍照
	 */
	final void takePhoto() {
		// No EXTRA_OUTPUT is given, so the camera app returns only a small thumbnail Bitmap under
		// the "data" extra, which doPhoto reads.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, CAMERA);
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The outer switch is on resultCode. RESULT_OK covers the avatar flows, and the other
		// cases match the numeric result codes the field-editing screens send back.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case CAMERA:
				// The camera path skips cropping and uploads the saved thumbnail directly once
				// doPhoto has set pathStr.
				doPhoto(requestCode, data);
				if (pathStr != null) {
					mHandler.sendEmptyMessage(TO_UPLOAD_FILE);
				} else {
					ViewInject.toast(getString(R.string.cut_image_fail));
				}
				break;
			case REQUEST_IMG_CROP:
				// The crop screen hands back the cropped file path under "RESULT_DATA_FILEPATH";
				// the picture is shown at once, before the upload finishes.
				pathStr = data.getStringExtra("RESULT_DATA_FILEPATH");
				if (pathStr != null) {
					mImageLoder.display(mCircleImageView, pathStr);
					mHandler.sendEmptyMessage(TO_UPLOAD_FILE);
				} else {
					ViewInject.toast(getString(R.string.cut_image_fail));
				}
				break;
			case REQUEST_PICK:
				// Turns the picked content Uri into a file path through the MediaStore DATA
				// column. Providers without that column give index -1, and the path stays null,
				// which leads to the failure toast.
				android.net.Uri selectedImage = data.getData();
				Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
				String filepath = null;

				if (cursor != null && cursor.moveToFirst()) {
					int column_index;
					column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					if (column_index >= 0)
						filepath = cursor.getString(column_index);
					cursor.close();
				}
				if (!StringUtils.isNullOrEmpty(filepath)) {
					Intent mIntent = new Intent(this, CropImgActivity.class);
					mIntent.putExtra("IMG_FILEPATH", filepath);
					startActivityForResult(mIntent, REQUEST_IMG_CROP);
				} else {
					ViewInject.toast("获取图片失败");
				}

				break;

			}
			break;
		// Only 1 and 2 change the label, to mSex[1] or mSex[2]; 0 or any other value leaves the
		// current text.
		case 203:
			int sex = data.getIntExtra("sex", 0);
			switch (sex) {
			case 1:
				sexNameTv.setText(mSex[1]);
				break;
			case 2:
				sexNameTv.setText(mSex[2]);
				break;
			}
			break;
		// Nickname editor result, shown as-is; it becomes pending until commitInfo compares it
		// with mPersonal.nickname.
		case 606:
			// 显示信息
			String real_name = data.getExtras().getString("real_name");
			nicknameTv.setText(real_name);
			break;
		case 306:
			String content = data.getExtras().getString("content");

			signContentTv.setText(content);

			break;
		// The birthday text returned under "birthday" replaces the label, and isUpdateInfo
		// compares it with mPersonal.birthday.
		case BirthdaySettingActivity.BIRTHDAY_CODE:

			String gender = data.getExtras().getString("birthday");

			ageSettingTv.setText(gender);

			break;

		case 213:
			// Stores the chosen CityBean for its ids, and shows "province-cityFullName" using the
			// province name passed alongside.
			city = (CityBean) data.getExtras().getSerializable("CITY_SEL_OBJ");
			String provinceName = data.getExtras().getString("name");
			citySettingTv.setText(provinceName+"-"+city.getFullName());
			break;
		}

	}

	private void doPhoto(int requestCode, Intent data) {
		// A name from the current milliseconds keeps each capture unique; a value of N ends up as
		// SDPATH + "N.jpg".
		String fileName = String.valueOf(System.currentTimeMillis());
		Bitmap bitmap = (Bitmap) data.getExtras().get("data"); // 获取相机返回的数据，并转换为Bitmap图片格式
		pathStr = SDPATH + fileName + ".jpg";
		saveBitmap(bitmap, fileName, this);
		ImageItem imageItem = new ImageItem();
		imageItem.setBitmap(bitmap);
		imageItem.setImagePath(pathStr);
		// Also adds the image to the shared static CompBitmap.selectedItems list, so it is visible
		// to other code that reads that list.
		CompBitmap.selectedItems.add(imageItem);
	}

	/**
	 * 接口回调
	 */
	@Override
	public void onUploadProcess(int uploadSize) {
		// Progress callbacks may arrive off the main thread; Message.obtain plus mHandler hands
		// them to handleMessage instead of touching views here.
		Message msg = Message.obtain();
		msg.what = UPLOAD_IN_PROCESS;
		msg.arg1 = uploadSize;
		mHandler.sendMessage(msg);
	}

	@Override
	public void initUpload(int fileSize) {
		Message msg = Message.obtain();
		msg.what = UPLOAD_INIT_PROCESS;
		msg.arg1 = fileSize;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onUploadDone(int responseCode, String message) {
		Message msg = Message.obtain();
		msg.what = UPLOAD_FILE_DONE;
		msg.arg1 = responseCode;
		// The server reply text travels in msg.obj; handleMessage decides success by looking for
		// "upload" in it.
		msg.obj = message;
		mHandler.sendMessage(msg);
	}

	/**
	 * Fetches the shared UploadPicUtil and sets this activity as its listener each time, then
	 * uploads pathStr under the form field "Filedata" to AppConfig.uploadUrl.
	 */
	final void toUploadPic() {
		// 上传图片
		UploadPicUtil uploadUtil = UploadPicUtil.getInstance();
		uploadUtil.setProcessListener(this);
		Map<String, String> params = new HashMap<String, String>();
		// Fixed form fields, sent the same on every upload whatever the logged-in uid is.
		params.put("account_id", String.valueOf(219));
		params.put("fr", "chat_icon");
		params.put("check", "nocheck");
		uploadUtil.compressAndUpload(pathStr, "Filedata", AppConfig.uploadUrl, params);
	}

	/**
	 * 获取自己个人信息
	 */
	private void queryInfoThread() {
		// Falls back to uid "0" when there is no login bean or its id is blank.
		String uid = "0";
		if (mLoginBean != null && !StringUtils.isBlankString(mLoginBean.id))
			uid = mLoginBean.id;
		MineRemoteRequestHelper.getPersonInfo(this, uid);
	}

	private void setSelfInfo(PersonalBean p) {
		// Blank values are skipped, and for the signature and nickname so is the literal text
		// "null", so the layout's default text stays. Sex values outside 0 to 2 leave the label
		// untouched.
		if (!StringUtils.isBlankString(p.headimage)) {
			mImageLoder.display(mCircleImageView, p.headimage);
		}
		if (!StringUtils.isBlankString(p.isign) && !p.isign.equals("null"))
			signContentTv.setText(p.isign);
		if (!StringUtils.isBlankString(p.nickname) && !p.nickname.equals("null"))
			nicknameTv.setText(p.nickname);
		switch (p.sex) {
		case 0:
			sexNameTv.setText(mSex[0]);
			break;
		case 1:
			sexNameTv.setText(mSex[1]);
			break;
		case 2:
			sexNameTv.setText(mSex[2]);
			break;
		}
		if (!StringUtils.isBlankString(p.birthday))
			ageSettingTv.setText(p.birthday);
		// 设置地址信息

		if (!StringUtils.isBlankString(p.province) && !StringUtils.isBlankString(p.city))
			citySettingTv.setText(p.province + "-" + p.city);

		// A non-empty medal list replaces the adapter contents and sets the count. Otherwise a
		// single placeholder entry is added with name "暂无勋章" and pic "NULL", and the count label
		// is not changed.
		if (p.medals != null && p.medals.size() > 0) {
			medalsEntityList.clear();
			medalsEntityList.addAll(p.medals);
			forumSelfAdapter.notifyDataSetChanged();
			self_medal_count.setText(String.valueOf(p.medals.size()));
		} else {
			FourmUserInfoBean.MedalsEntity entity = new FourmUserInfoBean().new MedalsEntity();
			entity.name = "暂无勋章";
			entity.pic = "NULL";
			medalsEntityList.add(entity);
			forumSelfAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 个人资料是否有修改
	 * 
	 * @return
	 */
	final boolean isUpdateInfo() {
		// Without a loaded profile there is nothing to compare, so it reports no changes and the
		// back actions simply finish.
		if (mPersonal == null) {
			return false;
		}

		String uid = "0";
		if (mLoginBean != null && !StringUtils.isBlankString(mLoginBean.id))
			uid = mLoginBean.id;

		String mHeadImage = mPersonal.headimage;
		// A successfully uploaded avatar path counts as the current avatar; otherwise the
		// profile's own value is used, so the avatar alone never reports a change.
		if (!StringUtils.isBlankString(headImagePath)) {
			mHeadImage = headImagePath;
		}

		String mNickname = nicknameTv.getText().toString().trim();
		String mSign = signContentTv.getText().toString().trim();

		String tempsexSetting = sexNameTv.getText().toString().trim();
		// Maps the label back to a code: the text of mSex[1] gives "1", mSex[2] gives "2", and
		// anything else, including mSex[0], gives "0".
		String mSexValue = "0";
		if (tempsexSetting.equals(mSex[1])) {
			mSexValue = "1";
		} else if (tempsexSetting.equals(mSex[2])) {
			mSexValue = "2";
		}
		String mBirthDate = ageSettingTv.getText().toString();

		String provinceId;
		String cityId;

		if (city != null) {
			provinceId = city.getNparentid();
			cityId = city.getNid();
		} else {
			provinceId = mPersonal.province_id;
			cityId = mPersonal.city_id;
		}

		// Fields are checked in a fixed order and the first mismatch returns true. For example, a
		// nickname changed from "A" to "B" returns true without looking at the signature or later
		// fields.
		if (mHeadImage.equals(mPersonal.headimage)) {
			if (mNickname.equals(mPersonal.nickname)) {
				if (mSign.equals(mPersonal.isign)) {
					if (mSexValue.equals(String.valueOf(mPersonal.sex))) {
						if (mBirthDate.equals(mPersonal.birthday)) {
							if (provinceId.equals(mPersonal.province_id)) {
								if (cityId.equals(mPersonal.city_id)) {
									return false;
								} else {
									return true;
								}
							} else {
								return true;
							}
						} else {
							return true;
						}
					} else {
						return true;
					}
				} else {
					return true;
				}
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	/**
	 * 修改个人信息
	 */
	final void commitInfo() {

		// Gives up silently when the profile was never loaded.
		if (mPersonal == null) {
			return;
		}
		String uid = "0";
		if (mLoginBean != null && !StringUtils.isBlankString(mLoginBean.id))
			uid = mLoginBean.id;

		// Unlike isUpdateInfo, the avatar sent stays empty unless an upload succeeded, so an
		// unchanged avatar is sent as "".
		String mHeadImage = "";
		if (!StringUtils.isBlankString(headImagePath)) {
			mHeadImage = headImagePath;
		}

		String mNickname = nicknameTv.getText().toString().trim();

		// An empty nickname blocks the commit with a toast before anything is sent.
		if (mNickname.isEmpty()) {
			ViewInject.toast(getString(R.string.plz_modify_nickname));
			return;
		}

		String mSign = signContentTv.getText().toString().trim();

		String tempsexSetting = sexNameTv.getText().toString().trim();
		String mSexValue = "0";
		if (tempsexSetting.equals(mSex[1])) {
			mSexValue = "1";
		} else if (tempsexSetting.equals(mSex[2])) {
			mSexValue = "2";
		}
		String mBirthDate = ageSettingTv.getText().toString();

		String provinceId;
		String cityId;

		if (city != null) {
			provinceId = city.getNparentid();
			cityId = city.getNid();
		} else {
			provinceId = mPersonal.province_id;
			cityId = mPersonal.city_id;
		}

		// The update is skipped, with a "no change" toast, only when all seven values match the
		// profile; any single difference falls through to updatePersonInfo.
		if (mHeadImage.equals(mPersonal.headimage)) {
			// 各项均未改动时提示没有信息更改
			if (mNickname.equals(mPersonal.nickname)) {
				if (mSign.equals(mPersonal.isign)) {
					if (mSexValue.equals(String.valueOf(mPersonal.sex))) {
						if (mBirthDate.equals(mPersonal.birthday)) {
							if (provinceId.equals(mPersonal.province_id)) {
								if (cityId.equals(mPersonal.city_id)) {
									ViewInject.toast("没有信息更改");
									return;
								}
							}
						}
					}
				}
			}
		}

		// The reply comes back through dispatchNetResponse, which saves the new profile and closes
		// the screen on success.
		MineRemoteRequestHelper.updatePersonInfo(this, uid, mHeadImage, mNickname, mSign, mSexValue, mBirthDate,
				provinceId, cityId);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.mine_self_setting_change_password_rl:
			startActivity(new Intent(this, ChangePasswordActivity.class));
			break;
		case R.id.mine_self_setting_change_phone_rl:
			// 手机号
			showInputDialog();
			break;
		case R.id.mine_self_setting_age_item:
			setIsCheck();
			intent = new Intent(this, BirthdaySettingActivity.class);
			// The current birthday text is passed in so the picker can start from it.
			String age = ageSettingTv.getText().toString();
			intent.putExtra("birthday", age);
			startActivityForResult(intent, 841);
			break;
		case R.id.mine_self_setting_sex_item:
			setIsCheck();
			Intent intent_sex = new Intent(this, SexSettingActivity.class);
			startActivityForResult(intent_sex, 203);
			break;
		case R.id.mine_self_setting_nickname_item:
			setIsCheck();
			Intent intent_nn = new Intent(this, PhoneSettingActivity.class);
			intent_nn.putExtra("flag", 606);
			String nick_name = nicknameTv.getText().toString().trim();
			intent_nn.putExtra("content", nick_name);
			startActivityForResult(intent_nn, 606);
			break;
		case R.id.mine_self_setting_sign_item:
			setIsCheck();
			Intent intent_sign = new Intent(this, SignSettingActivity.class);
			String sign = signContentTv.getText().toString().trim();
			if (null == sign) {
				sign = "";
			}
			intent_sign.putExtra("content", sign);
			startActivityForResult(intent_sign, 306);
			break;
		case R.id.mine_self_setting_head_item:
			setIsCheck();
			initHeadPopwindow();
			break;
		// Logout order: analytics sign-off, IM logout broadcast, clear the user preferences, clear
		// the application's login bean, then send the local login-state broadcast so listeners see
		// the cleared state, and close.
		case R.id.mine_self_setting_cancel_login_btn:
			// 数据统计
			MobclickAgent.onProfileSignOff();
			IMManager im = IMManager.getInstance();
			BaseMsgReq msg = new BaseMsgReq();
			im.sendLogoutBroadcast(msg);
			mUserPreference.clear();
			mAppcation.setLoginBean(null);

			Intent intent1 = new Intent();
			intent1.setAction("csl.loginchangstate.broadcast");
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent1);

			finish();

			break;
		case R.id.mine_self_setting_city_rl:
			setIsCheck();
			Intent intent_city = new Intent(this, ProvinceActivity.class);
			// Tells ProvinceActivity it was opened for city selection; the answer comes back as
			// result 213.
			intent_city.putExtra("comein", 213);
			startActivityForResult(intent_city, 213);
			break;
		case R.id.mine_self_setting_address_item:
			// 地址管理item
			// 我的地址详情
			Intent addressIntent = new Intent(MineSelfSettingActivity.this, AddressManagerActivity.class);
			addressIntent.putExtra("come_inf_flag", 2);
			startActivity(addressIntent);
			break;
		case R.id.fragment_forum_mine_self_yxxz_auth:
			// 勋章规则
			String url = AppConfig.ruleUrl;
			MappingUtils.openWebViewNoShare(this, url, "勋章规则");
			break;
		}
	}

	/**
	 * Marks that an editor was opened; the flag only ever goes from false to true.
	 */
	private void setIsCheck() {
		if (!isCheck)
			isCheck = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any queued upload messages so handleMessage does not run for a destroyed activity.
		mHandler.removeCallbacksAndMessages(null);
		System.gc();
	}

	@Override
	protected void dispatchNetResponse(String url, int action, String responseString, Object responseData) {
		// Any response first closes the progress dialog, whichever action it belongs to.
		cancelProgressDialog();
		switch (action) {
		// 获取个人信息
		case 4097:
			// 赋值
			if ("500".equals(url)) {
				mPersonal = (PersonalBean) responseData;
				if (mPersonal != null) {
					// syncMemberInfo dereferences mLoginBean, so this path expects a logged-in
					// user. The refreshed beans are then shown, saved back to preferences and set
					// on the application.
					syncMemberInfo();
					setSelfInfo(mPersonal);
					mUserPreference.put(mLoginBean, "APP_USER_KEY");
					mUserPreference.put(mPersonal, "APP_MEMBER_KEY");
					mAppcation.setLoginBean(mLoginBean);
				}
			} else {
				if (responseData != null) {
					ViewInject.toast(responseData.toString());
				} else {
					ViewInject.toast(getString(R.string.loading_fail_text));

				}
			}
			break;
		// 修改个人信息
		case 4098:
			int result = Integer.parseInt(url);
			// On success the returned profile replaces mPersonal, both beans are saved, the
			// login-state broadcast tells other screens to refresh, and the activity finishes.
			if (result == 500) {

				mPersonal = (PersonalBean) responseData;
				if (mPersonal != null) {
					syncMemberInfo();
				}
				// 提示信息
				ViewInject.toast(getString(R.string.submit_success));

				mUserPreference.put(mLoginBean, "APP_USER_KEY");
				mUserPreference.put(mPersonal, "APP_MEMBER_KEY");
				mAppcation.setLoginBean(mLoginBean);

				Intent intent = new Intent("csl.loginchangstate.broadcast");
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

				finish();

			} else {
				// 操作失败
				JSONObject jsonObj;
				try {
					// On failure the server's "msg" field is shown; if the body is not JSON with
					// "msg", the error is only printed and no toast appears.
					jsonObj = new JSONObject(responseString);
					String message = jsonObj.getString("msg");
					ViewInject.toast(message);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			break;
		}
	}

	/**
	 * 更新 LoginBean 信息
	 */
	private void syncMemberInfo() {
		// Copies the profile fields into the login bean so that code reading APP_USER_KEY or the
		// application's login bean sees the edits; mLoginBean must be non-null here.
		mLoginBean.headimage = mPersonal.headimage;
		mLoginBean.nickname = mPersonal.nickname;
		mLoginBean.isgin = mPersonal.isign;
		mLoginBean.sex = mPersonal.sex;

		mLoginBean.birthday = mPersonal.birthday;

		mLoginBean.province_id = mPersonal.province_id;
		mLoginBean.city_id = mPersonal.city_id;
		mLoginBean.city = mPersonal.city;

		mLoginBean.forbid = mPersonal.forbid;
	}

	@Override
	public void onBackPressed() {
		// 获得当前用户的信息
		if (isUpdateInfo()) {
			showDelDialog();
		} else {
			finish();
		}

	}

	final void showDelDialog() {
		// The first callback commits the pending edits and the second discards them by finishing;
		// commitInfo can still return early, for example on an empty nickname, leaving the screen
		// open.
		DialogUtils.ComfirmDialog.showDualChoiceDialog(mContext, new DialogCallBack() {

			@Override
			public void onCallBack() {
				commitInfo();
			}
		}, new DialogCallBack() {

			@Override
			public void onCallBack() {
				finish();
			}
		});
	}

	/**
	 * 修改手机号输入密码确认对话框的显示
	 */
	private void showInputDialog() {
		// Before the phone-change screen opens, the typed text is compared with the password
		// stored under APP_USER_PASSWORD_KEY. Empty input or a missing login counts as a mismatch,
		// and the dialog stays open with an error toast.
		DialogUtils.ComfirmDialog.showPasswordInputDialog(this, new EditDialogCallBack() {

			@Override
			public void onConfirm(String text, Dialog dialog) {
				String psd = mUserPreference.getString("APP_USER_PASSWORD_KEY");
				if (mLoginBean != null && !StringUtils.isNullOrEmpty(text) && text.equals(psd)) {
					dialog.dismiss();
					// 跳转到手机绑定界面
					ChangePhoneNumberActivity.launcher(MineSelfSettingActivity.this);
				} else {
					ViewInject.toast("登录密码不正确!");
				}
			}
		});
	}

}
