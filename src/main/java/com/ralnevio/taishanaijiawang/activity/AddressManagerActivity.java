/*
 * Lists the logged-in user's saved addresses, lets the user add, edit, delete and choose a default
 * address, and hands an address back to the page that opened it. initData reads the entry flag and
 * the stored user, and initWidget builds the adapter and requests the list. Replies to the remote
 * helper calls all arrive in dispatchNetResponse and are told apart by tag: 4353 carries the list,
 * 4357 answers a set-default request and 4356 answers a delete. The adapter calls checkDefault,
 * deleteAddress and updateAddress, which store the address id or row position before the request
 * so the reply handler knows which row it concerns. The known default is mirrored into preferences
 * and returned as the result when the page is left.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.AddressListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.OLog;
import com.ralnevio.taishanaijiawang.core.utils.PreferenceUtils;
import com.ralnevio.taishanaijiawang.data.AddressBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.EmptyLayout;
import com.ralnevio.taishanaijiawang.view.IconButton;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选取地址页
 */
public class AddressManagerActivity extends BaseActivity implements AddressListAdapter.CheckDefault, AddressListAdapter.DeleteAddressListener, AddressListAdapter.UpdateAddressListener {

    /**
     * Intent extra key for how the page was entered. setResults maps COME_IN_ORDER to result code
     * 259 and COME_INT_SELF to 258, and only COME_IN_ORDER makes a row tap return that row.
     */
    public static final String COME_IN_FLAG = "come_inf_flag";
    public static final int COME_IN_ORDER = 1;
    public static final int  COME_INT_SELF = 2;

    LoginBean mLoginBean;
    @BindView(id = R.id.address_list)
    private ListView address_list;
    private AddressListAdapter adapter;
    /**
     * Becomes true once a default address is known; the back key and the title back button return
     * a result only while it is set.
     */
    boolean isSetDefault = false;
    private PreferenceUtils sp;
    List<AddressBean> mAddressList;
    AddressBean mDefaultAddress;
    /**
     * Overwritten in initData. The starting 258 matches neither entry constant, so setResults
     * would set no result with it.
     */
    int mIntentComeIn = 258;

    @BindView(id = R.id.id_addAddress, click=true)
    private IconButton addAddressView;

    @BindView(id = R.id.mEmptyLayout)
    private EmptyLayout mEmptyLayout;

    @BindView(id = R.id.mBodyLay)
    private ScrollView mBodyLay;
    /**
     * Address id sent with the last set-default request, or -1 before any; the 4357 reply compares
     * it, in string form, with each address id.
     */
    private int mCurrentCheckDefault = -1;
    /**
     * List position of the row whose delete was last confirmed for sending, or -1; the 4356 reply
     * removes the entry at this index.
     */
    private int mDeletePosition = -1;
    private Dialog mDeleteDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code, so both add and edit refresh the list
        // only when the edit page returns 260.
        switch (resultCode) {//结果码
            case 260:
                getAddressList();//更新
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepts only the first back press, and only once a default is known, so the default
        // goes back as the result; otherwise normal back handling runs with no result set.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && isSetDefault) {
            setResults(mDefaultAddress);
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Falls back to COME_INT_SELF when the flag extra is absent.
        mIntentComeIn = getIntent().getExtras().getInt(COME_IN_FLAG, COME_INT_SELF);
        // Its id goes with every list, set-default and delete request.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        sp = new PreferenceUtils(mContext, "APP_ADDRESS_MANAGER_SHARE_KEY");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();

        // Offline: shows error type 1, hides the list body and makes no request.
        if (!enableNetwork()){
            mEmptyLayout.setErrorType(1);
            mBodyLay.setVisibility(View.GONE);
        } else {
            // The adapter starts on an empty list; the list reply replaces it through
            // setAddressList.
            mAddressList = new ArrayList<AddressBean>();
            adapter = new AddressListAdapter(this, mAddressList);
            adapter.setCheckDefaultListener(this);
            adapter.setDeleteListener(this);
            adapter.setUpdateListener(this);
            address_list.setAdapter(adapter);
            getAddressList();

            address_list.setOnItemClickListener(new AddressItemClickListener(this));
        }
    }

    /**
     * 获取地址列表
     */
    private void getAddressList() {
        MineRemoteRequestHelper.getAddressList(this, mLoginBean.id); // 根据用户id进行搜索地址
    }

    private void initTitleBar() {
        TitleBarUtils.initAddressManagerTitleBar(mActivity).setOnLeftClickListener(new TitleBackClickListener(this));
    }

    /**
     * 返回选取的地址
     **/
    final void setResults(AddressBean address) {
        // A null address sets no result, as does an entry flag other than the two constants.
        if (address != null) {
            Intent intent = new Intent();
            OLog.d(OLog.TAG, "back_" + address.getAddress());
            intent.putExtra("address", address);
            switch (mIntentComeIn) { // 选择返回码
                case COME_IN_ORDER:
                    setResult(259, intent);
                    break;
                case COME_INT_SELF:
                    setResult(258, intent);
                    break;
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.id_addAddress:
                Intent intent = new Intent(mContext, AddressAddActivity.class);
                startActivityForResult(intent, 260);
                break;
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_address_manager);
    }

    /**
     * Writes a has-default flag and the address object into the address-manager preference file;
     * runs whenever a default is found or newly set.
     */
    private void saveShare(AddressBean address) {
        sp.putBoolean2("has_default_address", true);
        sp.saveObject(address, "default_address");
    }

    @Override
    public void checkDefault(int address_id) {
        // 设置默认地址
        MineRemoteRequestHelper.setDefaultAddress(this, mLoginBean.id, address_id);
        // Stored so the reply can find which row became the default.
        mCurrentCheckDefault = address_id;
    }

    @Override
    public void deleteAddress(final int address_id, int position) {
        // Only the position is stored here; the request is sent when the dialog is confirmed, and
        // the position is used when the reply arrives.
        mDeletePosition = position;

        mDeleteDialog = DialogUtils.ComfirmDialog.showSixthDialog(mContext, new DeleteAddressConfirmCallback(this, address_id));
    }

    @Override
    protected void dispatchNetResponse(String status, int tag, String message, Object obj) {
        // Dismisses the progress dialog for every reply, whatever its tag or status.
        cancelProgressDialog();

        switch (tag) {
            case 4353: {
                // "500" is the success status for all three tags here.
                if (status.equals("500")) {
                    if (obj != null) {
                        mAddressList = (List<AddressBean>) obj;

                        if (mAddressList.size() > 0) {
                            boolean hasDefault = false;

                            // The first entry flagged "1" wins and the loop stops there. It is
                            // always saved to preferences, but it becomes mDefaultAddress only if
                            // no default was known yet, so a later refresh keeps the one picked
                            // first.
                            for (AddressBean address : mAddressList) {

                                if (address.getDefault_flag().equals("1")) {
                                    saveShare(address);
                                    hasDefault = true;
                                    if (mDefaultAddress == null && !isSetDefault) {
                                        mDefaultAddress = new AddressBean();
                                        mDefaultAddress = address;
                                        Log.i("info", "defalut" + mDefaultAddress.getAddress());
                                        isSetDefault = true;
                                    }
                                    break;
                                }
                            }

                            // With no flagged entry, the first entry is marked "1" only in the
                            // local list and preferences; no set-default request is sent.
                            if (!hasDefault) { // 使用第一个做为默认地址，刷新适配器
                                saveShare(mAddressList.get(0));

                                mAddressList.get(0).setDefault_flag("1");
                                mDefaultAddress = mAddressList.get(0);
                                isSetDefault = true;
                            }
                            adapter.setAddressList(mAddressList);

                            // Error type 4 with a visible body means data is shown; error type 3
                            // with the body hidden marks an empty list.
                            mEmptyLayout.setErrorType(4);
                            mBodyLay.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyLayout.setErrorType(3);
                            mBodyLay.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Status "-2" returns without a toast or any layout change.
                    if ("-2".equals(status)){
                        return;
                    }

                    if (mAddressList.size() < 0){
                        mEmptyLayout.setErrorType(3);
                        mBodyLay.setVisibility(View.GONE);
                    } else {
                        // Other failures show the reply object's text as a toast.
                        if (obj != null) {
                            ViewInject.toast(obj.toString());
                        }
                    }

                }
            }
            break;
            case 4357:
                if (status.equals("500")) {
                    // On success every row's flag is rewritten: the row whose id equals
                    // mCurrentCheckDefault gets "1" and is saved as the default, all others get
                    // "0". For example id 12 matches an address_id of "12".
                    isSetDefault = true;
                    for (AddressBean address : mAddressList) {
                        if (address.getAddress_id().equals(String.valueOf(mCurrentCheckDefault))) {
                            mDefaultAddress = new AddressBean();
                            mDefaultAddress = address;
                            address.setDefault_flag("1");

                            saveShare(address);
                        } else {
                            address.setDefault_flag("0");
                        }
                    }
                    adapter.setAddressList(mAddressList);
                }else {
                    if (obj != null){
                        ViewInject.toast(obj.toString());
                    }
                }
                break;
            case 4356: {
                if (status.equals("500")) {
                    // Removes the stored position from the same list the adapter shows, then
                    // redraws it.
                    if (mDeletePosition != -1) {
                        mAddressList.remove(mDeletePosition);
                        adapter.setAddressList(mAddressList);
                    }
                }else {
                    if (obj != null){
                        ViewInject.toast(obj.toString());
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Opens the add page in edit mode with the row's address; it uses request code 260 like
     * adding, so a save refreshes through onActivityResult.
     */
    @Override
    public void updateAddress(AddressBean address) {
        // 编辑地址，转到编辑地址页
        Intent intent = new Intent(mContext, AddressAddActivity.class);

        intent.putExtra("isUpdate", true);
        intent.putExtra("address", address);
        startActivityForResult(intent, 260);
    }

    /**
     * Nested listeners hold the activity directly and read its fields when they fire.
     */
    static class AddressItemClickListener
    implements AdapterView.OnItemClickListener {
        final AddressManagerActivity activity;

        AddressItemClickListener(AddressManagerActivity addressManagerActivity) {
            this.activity = addressManagerActivity;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // A tap returns the tapped address and closes the page only when the page was opened with
            // COME_IN_ORDER. Otherwise taps are ignored.
            switch (this.activity.mIntentComeIn) {
                default: {
                    return;
                }
                case COME_IN_ORDER: 
            }
            // The position indexes mAddressList, the same list handed to the adapter.
            AddressBean addressBean = this.activity.mAddressList.get(position);
            this.activity.setResults(addressBean);
            // The result is set first, so it is in place when onBackPressed closes the page.
            this.activity.onBackPressed();
        }
    }

    static class TitleBackClickListener
    implements PublicTitleBarBuilder.OnLeftClickListener {
        final AddressManagerActivity activity;

        TitleBackClickListener(AddressManagerActivity addressManagerActivity) {
            this.activity = addressManagerActivity;
        }

        @Override
        public void onLeftClick(View view, Object ... args) {
            // Same rule as the back key: the default is returned only once one is known.
            if (this.activity.isSetDefault) {
                this.activity.setResults(this.activity.mDefaultAddress);
            }
            this.activity.onBackPressed();
        }
    }

    static class DeleteAddressConfirmCallback
    implements DialogCallBack {
        final AddressManagerActivity activity;
        final int addressId;

        DeleteAddressConfirmCallback(AddressManagerActivity addressManagerActivity, int addressId) {
            this.activity = addressManagerActivity;
            this.addressId = addressId;
        }

        @Override
        public void onConfirm() {
            // The delete request takes an array of ids; a single delete sends one element.
            int[] addressIds = new int[]{this.addressId};
            MineRemoteRequestHelper.deleteAddressByRemote(this.activity, this.activity.mLoginBean.id, addressIds);
        }
    }
}
