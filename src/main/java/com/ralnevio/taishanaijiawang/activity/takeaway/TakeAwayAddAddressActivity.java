/*
 * Lets the user enter or edit one delivery address, checks it and sends it to the server, then
 * hands the outcome back to the calling screen as a result. initWidget reads the "code" extra to
 * choose add or update mode, prefills the form, and installs the title bar's right-button handler.
 * That handler reads and checks the fields in order before sending one of two requests. Replies
 * come back through dispatchNetResponse by task id: "500" finishes the screen with a result and
 * "502" shows a duplicate warning. Coordinates come from the edited entry, from fixed values for
 * two site ids, or from the map screen through onActivityResult.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.GLocationBBGMapActivity;
import com.ralnevio.taishanaijiawang.activity.GLocationMapActivity;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.Utils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.TakeAwayRequestHelper;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加/修改配送地址
 */
public class TakeAwayAddAddressActivity extends BaseActivity {

    /**
     * Tapping this row (click = true routes it to widgetClick) opens a map picker; the row is
     * shown only when the site id is neither 140 nor 184.
     */
    @BindView(id = R.id.loaction_layout, click = true)
    private RelativeLayout loacitonLayout;

    /**
     * Holds the address picked on the map; for sites other than 140 and 184, submit reads the
     * delivery address from it.
     */
    @BindView(id = R.id.sd_et_address)
    TextView addressEt;

    /**
     * Shown instead of the map row for site ids 140 and 184, where the address is typed into
     * sdDetailaddressEt.
     */
    @BindView(id = R.id.sd_loaction_layout)
    private LinearLayout sdLoacitonLayout;

    @BindView(id = R.id.et_detail_address)
    EditText detailaddressEt;

    @BindView(id = R.id.sd_et_detail_address)
    EditText sdDetailaddressEt;

    @BindView(id = R.id.et_linkman)
    EditText linkmanEt;

    @BindView(id = R.id.et_linkmanPhone)
    EditText linkmanPhoneEt;

    @BindView(id = R.id.location_iv)
    private ImageView locationIconIv;

    /**
     * Form values captured at submit; the add-success branch copies them into the returned bean,
     * so they hold what was last sent.
     */
    String address;
    String detailAddress;
    String linkman;
    String linkmanPhone;
    /**
     * Kept as strings and sent as they are; submit refuses them when empty or when they parse to
     * zero.
     */
    String longitude;
    String latitude;
    /**
     * Mode taken from the "code" extra; it stays ADD_ADDRESS_CODE unless the caller passes
     * UPDATE_ADDRESS_CODE.
     */
    private int addressCode = ADD_ADDRESS_CODE;
    /**
     * Both constants are also the result codes this screen finishes with, and the address manager
     * switches on them.
     */
    public static final int ADD_ADDRESS_CODE = 205;
    public static final int UPDATE_ADDRESS_CODE = 206;
    /**
     * Set only when update mode also receives an entity; it picks the change request over the add
     * request, so update mode without an entity sends an add.
     */
    boolean isChange = false;
    // 需要修改的地址数据
    TakeAwayAddressBean mAwayAddressBean;

    /**
     * actionUrl holds a status string here, compared with "500" and "502"; the base handler runs
     * first.
     */
    @Override
    protected void dispatchNetResponse(String actionUrl, int taskId,
            String responseString, Object responseObj) {
        super.dispatchNetResponse(actionUrl, taskId, responseString,
                responseObj);
        // 5637 is handled as an add reply and 5651 as an update reply; any other status only
        // dismisses the dialog and leaves the screen open.
        switch (taskId) {
        case 5637:
            cancelProgressDialog();
            if (actionUrl.equals("500")) {
                try {
                    // The msg member is itself a JSON string that is parsed again; for example msg
                    // "{\"address_id\":12}" gives address_id 12. If either parse fails the trace
                    // is printed and the screen stays open.
                    String addressInfoStr = new JSONObject(responseString)
                            .getString("msg");
                    JSONObject jsonObjInfo = new JSONObject(addressInfoStr);
                    int address_id = jsonObjInfo.getInt("address_id");
                    // 新增地址成功
                    mAwayAddressBean = new TakeAwayAddressBean();
                    // Built from the submitted field values rather than from the reply, so only
                    // address_id comes from the server.
                    mAwayAddressBean.address = address;
                    mAwayAddressBean.address_id = address_id;
                    mAwayAddressBean.contact = linkman;
                    mAwayAddressBean.mobile = linkmanPhone;

                    mAwayAddressBean.latitude = latitude;
                    mAwayAddressBean.longitude = longitude;
                    mAwayAddressBean.detailaddr = detailAddress;
                    Intent intentAdd = new Intent();
                    intentAdd.putExtra("entity", mAwayAddressBean);
                    // ADD_ADDRESS_CODE is used as the result code instead of RESULT_OK; the caller
                    // switches on it and reads the bean from "entity".
                    setResult(ADD_ADDRESS_CODE, intentAdd);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (actionUrl.equals("502")) {
                ViewInject.toast("配送地址与联系电话不能与先前的一致!");
            }

            break;
        case 5651:
            cancelProgressDialog();
            if (actionUrl.equals("500")) {
                // 修改配送地址成功
                Intent intentChange = new Intent();
                // On update only a boolean true travels under "entity"; the caller reloads its
                // list instead of receiving the changed address.
                intentChange.putExtra("entity", true);
                setResult(UPDATE_ADDRESS_CODE, intentChange);
                finish();
            } else if (actionUrl.equals("502")) {
                ViewInject.toast("配送地址与联系电话不能与先前的一致!");
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void initWidget() {
        PublicTitleBarBuilder titleBar = TitleBarUtils.createAddressSaveTitleBar(this);
        // Site ids 140 and 184 swap the map row for a typed address; submit repeats the same test
        // to choose which field it reads.
        if (Constant.siteId == 140 || Constant.siteId == 184)
        {
            loacitonLayout.setVisibility(View.GONE);
            sdLoacitonLayout.setVisibility(View.VISIBLE);
        } else {
            loacitonLayout.setVisibility(View.VISIBLE);
            sdLoacitonLayout.setVisibility(View.GONE);
        }

        // Any value other than UPDATE_ADDRESS_CODE is treated as add mode.
        addressCode = getIntent().getIntExtra("code", ADD_ADDRESS_CODE);
        if (addressCode == UPDATE_ADDRESS_CODE) {
            mAwayAddressBean = (TakeAwayAddressBean) getIntent()
                    .getSerializableExtra("entity");
            if (mAwayAddressBean != null) {
                isChange = true;
                addressEt.setText(mAwayAddressBean.address);
                // The typed address field gets address, not detailaddr, because for sites 140 and
                // 184 submit reads the address from it.
                sdDetailaddressEt.setText(mAwayAddressBean.address);
                linkmanEt.setText(mAwayAddressBean.contact);
                linkmanPhoneEt.setText(mAwayAddressBean.mobile);
                detailaddressEt.setText(mAwayAddressBean.detailaddr);
                // Keeping the stored coordinates lets an edit pass the location check without
                // opening the map again.
                latitude = mAwayAddressBean.latitude;
                longitude = mAwayAddressBean.longitude;
            }
        } else {
            // In add mode the stored login, when present, prefills the contact fields. A missing
            // login is sent to the login screen on submit.
            LoginBean loginBean = (LoginBean) mUserPreference
                    .getObject("APP_USER_KEY");
            if (loginBean != null) {
                if (!Utils.isEmpty(loginBean.nickname)) {
                    linkmanEt.setText(loginBean.nickname);
                }
                linkmanPhoneEt.setText(loginBean.mobile);
            }
            // These sites have no map row to supply coordinates, so fixed values are preset;
            // otherwise submit would always refuse the empty coordinates.
            if (Constant.siteId == 140 || Constant.siteId == 184)
            {
                latitude = "21.670868";
                longitude = "99.999146";
            }

        }

        titleBar.setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {

            @Override
            public void onRightClick(View v, Object... args) {
                // Checks run in the order address, detail, contact, phone, phone format,
                // coordinates, login. The first failure shows a toast and stops, and each value is
                // trimmed before its empty test.
                if (Constant.siteId == 140 || Constant.siteId == 184)
                {
                    address = sdDetailaddressEt.getText().toString().trim();
                } else {
                    address = addressEt.getText().toString().trim();
                }

                if (TextUtils.isEmpty(address)) {
                    ViewInject.toast("请填写配送地址!");
                } else {
                    detailAddress = detailaddressEt.getText().toString().trim();
                    if (TextUtils.isEmpty(detailAddress)) {
                        ViewInject.toast("请填写详细地址!");
                    } else {
                        linkman = linkmanEt.getText().toString().trim();
                        if (TextUtils.isEmpty(linkman)) {
                            ViewInject.toast("请填写联系人!");
                        } else {
                            linkmanPhone = linkmanPhoneEt.getText().toString()
                                    .trim();
                            if (TextUtils.isEmpty(linkmanPhone)) {
                                ViewInject.toast("请填写联系电话!");
                            } else {
                                if (!PhoneUtils.isValidPhone(linkmanPhone)) {
                                    ViewInject.toast(getString(R.string.phone_number_vaild));
                                } else {

                                    // Coordinates must be present and must not parse to zero; for
                                    // example "0" or "0.0" makes the user locate again.
                                    if (TextUtils.isEmpty(longitude)
                                            || TextUtils.isEmpty(latitude)
                                            || Double.valueOf(longitude) == 0
                                            || Double.valueOf(latitude) == 0) {
                                        ViewInject.toast("请重新定位!");
                                    } else {
                                        // Login is read again at submit; without a user id the
                                        // login screen opens and nothing is sent.
                                        LoginBean loginBean = (LoginBean) mUserPreference
                                                .getObject("APP_USER_KEY");
                                        if (loginBean != null
                                                && !TextUtils
                                                        .isEmpty(loginBean.id)) {
                                            // The dialog is dismissed only in the 5637 and 5651
                                            // reply branches.
                                            showProgressDialog("正在提交配送地址数据...");
                                            if (isChange) {
                                                TakeAwayRequestHelper
                                                        .getOutChangeAddrees(
                                                                TakeAwayAddAddressActivity.this,
                                                                loginBean.id,
                                                                linkman,
                                                                linkmanPhone,
                                                                mAwayAddressBean.address_id
                                                                        + "",
                                                                address,
                                                                latitude,
                                                                longitude,
                                                                detailAddress);
                                            } else {
                                                TakeAwayRequestHelper
                                                        .getOutAddressList(
                                                                TakeAwayAddAddressActivity.this,
                                                                loginBean.id,
                                                                linkman,
                                                                linkmanPhone,
                                                                address,
                                                                latitude,
                                                                longitude,
                                                                detailAddress);
                                            }
                                        } else {
                                            showActivity(
                                                    TakeAwayAddAddressActivity.this,
                                                    LoginActivity.class);
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
        case GLocationMapActivity.LOACTION_CODE:
            // Only results carrying GLocationMapActivity.LOACTION_CODE are applied. The picked
            // address only fills addressEt; the local variable leaves the address field alone, and
            // submit reads the text instead.
            latitude = data.getStringExtra("DATA_SEL_LAT");
            longitude = data.getStringExtra("DATA_SEL_LNG");
            String address = data
                    .getStringExtra("DATA_SEL_ADDRESS");
            addressEt.setText(address);
            break;

        default:
            break;
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_addaddress);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
        case R.id.loaction_layout:
        case R.id.location_iv:

            // 定位
            if (Constant.siteId == 61 || Constant.siteId == 157) {
                // Site ids 61 and 157 use GLocationBBGMapActivity, started at the current stored
                // location; the others open GLocationMapActivity. Both pass request code 3010, but
                // onActivityResult matches on the result code only.
                GLocationBBGMapActivity.launcher(TakeAwayAddAddressActivity .this,
                        String.valueOf(Constant.Location.latitude),
                        String.valueOf(Constant.Location.longitude),
                        3010);
            } else {
                Intent intentGoogleMap = new Intent(TakeAwayAddAddressActivity .this,
                        GLocationMapActivity.class);
                startActivityForResult(intentGoogleMap,
                        3010);
            }
            break;

        default:
            break;
        }
    }

}
