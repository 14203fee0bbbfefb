/*
 * Edits one shipping address, either new or existing, and saves it through
 * MineRemoteRequestHelper. The intent's "isUpdate" flag picks the request type, and its "address"
 * extra, when present, pre-fills the form; otherwise the name and phone come from the logged-in
 * user. The region line and its ids are filled from that address or from ProvinceActivity's
 * result. The save button in the title bar validates the form before sending. Server replies come
 * back through dispatchNetResponse keyed by request type, which also caches the province list on
 * the application when it had to be fetched here.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.PreferenceUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.core.utils.Utils;
import com.ralnevio.taishanaijiawang.data.AddressBean;
import com.ralnevio.taishanaijiawang.data.AddressResultBean;
import com.ralnevio.taishanaijiawang.data.CityBean;
import com.ralnevio.taishanaijiawang.data.DistrictBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.ProviceBean;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加新地址
 * 
 * 
 */
@TargetApi(11)
public class AddressAddActivity extends BaseActivity implements
		View.OnClickListener {

	@BindView(id = R.id.public_title_bar)
	private RelativeLayout public_title_bar;

	@BindView(id = R.id.et_name)
	private EditText et_name;// 收货人
	@BindView(id = R.id.et_phone)
	private EditText et_phone;// 手机
	@BindView(id = R.id.et_address)
	private EditText et_address;// 详细地址
	@BindView(id = R.id.et_pcd, click = true)
	private LinearLayout et_pcd_ly;// 总地址
	@BindView(id = R.id.et_pcd_)
	private TextView et_pcd;// 总地址
	@BindView(id = R.id.et_postcode)
	private EditText et_postcode;// 邮政编码

	/**
	 * Address being edited; it is required when isUpdate is true, since the update request reads
	 * its id and default flag.
	 */
	private AddressBean mAddress;
	private List<AddressBean> mAddressList;
	private boolean isUpdate;// 是否是更新
	/**
	 * Logged-in user whose id is sent with every save request.
	 */
	private LoginBean mLoginBean;
	/**
	 * Preferences read after a successful update to compare against the stored default address.
	 */
	private PreferenceUtils sp;

	/**
	 * Region ids sent with the save; they stay empty until initViews copies them from the edited
	 * address or the picker result sets them.
	 */
	private String provinceId = "";
	private String cityId = "";
	private String districtId = "";
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 获取省市县信息
	 */
	private void getPcd() {
		MineRemoteRequestHelper.getPcd(this);
	}

	@Override
	public void initData() {

		super.initData();

		// Defaults to adding a new address when the flag is absent.
		isUpdate = getIntent().getBooleanExtra("isUpdate", false);
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		sp = new PreferenceUtils(mContext, "APP_ADDRESS_MANAGER_SHARE_KEY");
		mAddress = (AddressBean) getIntent().getSerializableExtra("address");
	}

	@Override
	public void initWidget() {

		super.initWidget();
		initTitleBar();
		initViews();
		List<ProviceBean> listproBeans = BaseApplication.getInstance()
				.getProviceList();
		// The province list is fetched only when the application cache is not marked loaded or
		// holds no provinces; the reply is handled under request type 4358.
		if (!BaseApplication.getInstance().isLoaded()
				|| listproBeans == null || listproBeans.isEmpty()) {
			getPcd();
		}
	}

	private void initViews() {
		if (mAddress != null) {
			et_name.setText(mAddress.getContact());
			et_phone.setText(mAddress.getMobile());
			et_address.setText(mAddress.getAddress());
			// Appending "" turns the zipcode into text whatever type the getter returns.
			et_postcode.setText(mAddress.getZipcode() + "");
			// Builds the region label from the parts that are present, separated by spaces; for
			// example, it holds only the province and city when the district is empty.
			StringBuffer stringBuffer = new StringBuffer();
			if (!StringUtils.isNullOrEmpty(mAddress.getProvince())) {
				stringBuffer.append(mAddress.getProvince());
			}
			if (!StringUtils.isNullOrEmpty(mAddress.getCity())) {
				stringBuffer.append(" " + mAddress.getCity());
			}
			if (!StringUtils.isNullOrEmpty(mAddress.getDistrict())) {
				stringBuffer.append(" " + mAddress.getDistrict());
			}
			et_pcd.setText(stringBuffer.toString());
			provinceId = String.valueOf(mAddress.getProvince_id());
			cityId = String.valueOf(mAddress.getCity_id());
			districtId = String.valueOf(mAddress.getDistrict_id());
		} else {
			// New address: pre-fill from the stored user, skipping the nickname when it is itself
			// a phone number.
			LoginBean mLoginBean = (LoginBean) mUserPreference
					.getObject("APP_USER_KEY");
			if (!Utils.isPhoneNumber(mLoginBean.nickname)) {
				et_name.setText(mLoginBean.nickname);
			}
			et_phone.setText(mLoginBean.mobile);
		}
	}

	private void initTitleBar() {
		TitleBarUtils.createLabelSaveTitleBar(mActivity)
				.setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {
					@Override
					public void onRightClick(View button, Object... titleBarItem) {
						// Saving is attempted only when isNetwork reports a connection.
						if (isNetwork()) {
							submit();
						}
					}
				});
	}

	/**
	 * Validates in this order: name, phone present, phone format, region label, detail address,
	 * then postcode. The first failure shows a toast and stops. The postcode is optional and is
	 * checked only when it is not empty.
	 */
	final void submit() {
		if (et_name.getText().toString().trim().isEmpty()) {
			ViewInject.toast(getString(R.string.shop_input_name));
			return;
		}
		if (et_phone.getText().toString().trim().isEmpty()) {
			ViewInject.toast(getString(R.string.shop_phone_empty));
			return;
		}
		if (!PhoneUtils.isValidMobile(et_phone.getText().toString())) {
			ViewInject.toast(getString(R.string.shop_phone_error));
			return;
		}
		if (et_pcd.getText().toString().trim().isEmpty()) {
			ViewInject.toast(getString(R.string.shop_address_empty));
			return;
		}
		if (et_address.getText().toString().trim().isEmpty()) {
			ViewInject.toast(getString(R.string.shop_input_address));
			return;
		}
		if (!StringUtils.isNullOrEmpty(et_postcode.getText().toString())
				&& !PhoneUtils.isValidCode(et_postcode.getText().toString())) {
			ViewInject.toast(getString(R.string.shop_postcode_error));
			return;
		}
		// The progress dialog stays up until dispatchNetResponse cancels it when a reply arrives.
		showProgressDialog(getString(R.string.submiting));
		if (isUpdate) {
			insertOrUpdateAddress(2);
		} else {
			insertOrUpdateAddress(1);
		}
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(this.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Type 1 creates an address with an empty address id and default flag. Type 2 updates,
	 * carrying over the edited address's id and default flag.
	 */
	private void insertOrUpdateAddress(int update_type) {
		if (update_type == 1) {
			MineRemoteRequestHelper.insertOrUpdateAddress(this, update_type, "",
					"", mLoginBean.id, provinceId, cityId, districtId,
					et_name.getText().toString(),
					et_phone.getText().toString(),
					et_address.getText().toString(),
					et_postcode.getText().toString());
		} else {
			MineRemoteRequestHelper.insertOrUpdateAddress(this, update_type,
					mAddress.getAddress_id(), mAddress.getDefault_flag(),
					mLoginBean.id, provinceId, cityId, districtId,
					et_name.getText().toString(),
					et_phone.getText().toString(),
					et_address.getText().toString(),
					et_postcode.getText().toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only result code 214 is handled; the picker is launched with request code 0xd6, which is
		// the same value.
		switch (resultCode) {
		case 214:
			// When Constant.APP_TYPE is 61, the picker result is read as province and city only,
			// and districtId keeps whatever value it had.
			if (Constant.APP_TYPE == 61) {
				Bundle bundle = intent.getExtras();
				ProviceBean proviceBean = (ProviceBean) bundle
						.getSerializable("PROVICE_SEL_OBJ");
				CityBean cityBean = (CityBean) bundle
						.getSerializable("CITY_SEL_OBJ");
				StringBuffer stringBuffer = new StringBuffer();
				if (!StringUtils.isNullOrEmpty(proviceBean.getFullname())) {
					stringBuffer.append(proviceBean.getFullname());
				}
				if (!StringUtils.isNullOrEmpty(cityBean.getFullName())) {
					stringBuffer.append(" " + cityBean.getFullName());
				}
				et_pcd.setText(stringBuffer.toString());
				provinceId = String.valueOf(proviceBean.getId());
				cityId = String.valueOf(cityBean.getId());
			} else {
				// Otherwise all three levels are read, and the label and all three ids are rebuilt
				// from them.
				Bundle bundle = intent.getExtras();
				ProviceBean proviceBean = (ProviceBean) bundle
						.getSerializable("PROVICE_SEL_OBJ");
				CityBean cityBean = (CityBean) bundle
						.getSerializable("CITY_SEL_OBJ");
				DistrictBean districtBean = (DistrictBean) bundle
						.getSerializable("DISTRICT_SEL_OBJ");
				StringBuffer stringBuffer = new StringBuffer();
				if (!StringUtils.isNullOrEmpty(proviceBean.getFullname())) {
					stringBuffer.append(proviceBean.getFullname());
				}
				if (!StringUtils.isNullOrEmpty(cityBean.getFullName())) {
					stringBuffer.append(" " + cityBean.getFullName());
				}
				if (!StringUtils.isNullOrEmpty(districtBean.getName())) {
					stringBuffer.append(" " + districtBean.getName());
				}
				et_pcd.setText(stringBuffer.toString());
				provinceId = String.valueOf(proviceBean.getId());
				cityId = String.valueOf(cityBean.getId());
				districtId = String.valueOf(districtBean.getId());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setRootView() {

		setContentView(R.layout.activity_address_add);
	}

	@Override
	public void widgetClick(View v) {

		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.et_pcd:
			Intent intent = new Intent(AddressAddActivity.this,
					ProvinceActivity.class);
			// The "comein" extra and the request code are both 0xd6, that is 214, the value
			// onActivityResult switches on.
			intent.putExtra("comein", 0xd6);
			startActivityForResult(intent, 0xd6);
			break;

		default:
			break;
		}
	}

	@Override
	protected void dispatchNetResponse(String status, int requestType,
			String msg, Object returnObj) {

		// Every reply, success or not, closes the progress dialog first.
		cancelProgressDialog();
		switch (requestType) {
		case 4354:// 添加地址
			// Only status "500" counts as success here; any other status for an insert leaves the
			// screen open with no message.
			if (status.equals("500")) {
				AddressBean addressBean = new AddressBean();
				addressBean.setAddress(et_address.getText().toString());
				addressBean.setDefault_flag("0");
				addressBean.setMobile(et_phone.getText().toString());
				addressBean.setZipcode(et_postcode.getText().toString());
				// Result code 0X104 (260) is returned to the caller before closing.
				setResult(0X104);
				finish();
			}
			break;
		case 4355:// 更新地址
			if (status.equals("500")) {
				// When the edited address is the one stored as default, mAddress is pointed at the
				// stored copy before the screen closes.
				boolean has_default_address = sp.getBoolean(
						"has_default_address", false);
				AddressBean mAddressBean = (AddressBean) sp
						.getObject("default_address");
				if (has_default_address
						&& mAddressBean != null
						&& mAddress != null
						&& mAddressBean.getAddress_id().equals(
								mAddress.getAddress_id())) {
					mAddress = new AddressBean();
					mAddress = mAddressBean;
				}
				setResult(0X104);
				finish();

			} else {
				ViewInject.toast(getString(R.string.update_address_fail));
			}
			break;
		case 4358:// 省市县信息
			if (status.equals("500")) {
				// The cache is marked loaded as soon as the status succeeds, before the reply
				// object is checked.
				BaseApplication.getInstance().setLoaded(true);
				AddressResultBean mAddressResultBean = (AddressResultBean) returnObj;
				if (mAddressResultBean != null) {

					List<AddressBean> mList = mAddressResultBean
							.getAddressList();
					List<ProviceBean> mProviceBeans = new ArrayList<ProviceBean>();
					if (mList != null) {
						// Each returned address becomes one province entry that uses its province
						// text as both full name and name and carries its city list; a null list
						// stores an empty province list.
						for (AddressBean address : mList) {
							ProviceBean proviceBean = new ProviceBean();
							proviceBean.setFullname(address.getProvince());
							proviceBean.setName(address.getProvince());
							proviceBean.setId(address.getProvince_id());
							proviceBean.setCity(address.getCityList());
							mProviceBeans.add(proviceBean);
						}
					}
					BaseApplication.getInstance().setProviceList(mProviceBeans);
				}
			}
			break;
		default:
			break;
		}
	}

}
