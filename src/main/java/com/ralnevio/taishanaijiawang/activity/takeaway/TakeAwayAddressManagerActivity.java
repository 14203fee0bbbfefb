/*
 * Lists the signed-in user's delivery addresses, lets the user pick, delete, edit or add one, and
 * returns the picked address to the caller. initWidget reads the entity, info and isAcceptPerson
 * extras, ties the adapter to awaybeanList and requests the list; replies arrive in
 * dispatchNetResponse by task id. Adding and editing go through TakeAwayAddAddressActivity, and
 * its result codes trigger a reload here. Back, the title bar's left button and item taps all end
 * the screen, and only an entry whose isRange is false is handed back.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwayAddressManagerAdapter;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwayAddressManagerAdapter.AddressItemListener;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwayAddressManagerAdapter.EditAddressItemListener;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.TakeAwayRequestHelper;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送地址管理
 */
public class TakeAwayAddressManagerActivity extends BaseTitleBarActivity {

    @BindView(id = R.id.address_lv)
    private ListView addressLv;
    @BindView(id = R.id.tx_add_address, click = true)
    private TextView addAddressTv;

    /**
     * Result code used when isAcceptPerson is not "1"; ORDER_ACCEPT_IN is used when it is.
     */
    public static final int ORDER_COME_IN = 501;

    public static final int ORDER_ACCEPT_IN = 502;

    private TakeAwayAddressManagerAdapter mAddressManagerAdapter;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place and assigned only
     * once, so the adapter always sees the same list.
     */
    List<TakeAwayAddressBean> awaybeanList;

    /**
     * Index of the entry whose delete is in flight; the 5638 reply removes that index, so the list
     * must not change between the request and its reply.
     */
    int mDetelePosition;

    String isAcceptPerson;// 1表示接单员进来的

    /**
     * Address passed in by the caller; after each load the first entry with the same address_id
     * becomes selected.
     */
    private TakeAwayAddressBean addressBean;

    private TakeAwayOutShopBean shopInfoBean;

    /**
     * Loads the list only for a user with an id, and the reply is handled as task 5636. Without a
     * login the login screen opens and no loading view is shown.
     */
    private void getOutAddressThread() {
        LoginBean loginBean = (LoginBean) mUserPreference
                .getObject("APP_USER_KEY");
        if (loginBean != null && !TextUtils.isEmpty(loginBean.id)) {
            loading();
            // 确保登录状态下才 获取地址列表
            TakeAwayRequestHelper.getOutAddressList(this, loginBean.id);
        } else {
            showActivity(this, LoginActivity.class);
        }
    }

    private void initTitleBar() {
        setTitle(getString(R.string.deliver_address));
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {

            @Override
            public void onLeftClick() {
                onChageReturn();
            }
        });
    }

    /**
     * With no selection (a negative position) or a selected entry whose isRange is true, the
     * screen finishes with no result set, so the caller gets the platform's default canceled
     * result.
     */
    final void onChageReturn() {

        int selecPosition = mAddressManagerAdapter.getSelectedPosition();
        if (selecPosition >= 0) {
            TakeAwayAddressBean takeAwayAddressBean = awaybeanList
                    .get(selecPosition);
            if (!takeAwayAddressBean.isRange) {
                Intent intent = new Intent();
                intent.putExtra("entity", takeAwayAddressBean);
                if ("1".equals(isAcceptPerson)) {
                    setResult(ORDER_ACCEPT_IN, intent);
                } else {
                    setResult(ORDER_COME_IN, intent);
                }
            }
        }
        finish();
    }

    @Override
    protected void dispatchNetResponse(String actionUrl, int taskId,
            String responseString, Object responseObj) {
        super.dispatchNetResponse(actionUrl, taskId, responseString,
                responseObj);
        switch (taskId) {
        case 5636:
            loadSuccess();
            if (actionUrl.equals("500")) {
                // A null or empty list keeps the entries already shown, along with their
                // selection.
                List<TakeAwayAddressBean> takeAwayAddressBeans = (List<TakeAwayAddressBean>) responseObj;
                if (takeAwayAddressBeans != null
                        && takeAwayAddressBeans.size() > 0) {
                    awaybeanList.clear();
                    awaybeanList.addAll(takeAwayAddressBeans);
                    // 选中传入的地址
                    if (addressBean != null) {
                        // Example: with address ids 7, 9 and 12 and an incoming address_id of 9,
                        // position 1 is selected. With no match the adapter keeps its earlier
                        // selection.
                        for (int i = 0; i < takeAwayAddressBeans.size(); i++) {
                            if (awaybeanList.get(i).address_id == addressBean.address_id) {
                                mAddressManagerAdapter.setSelectedPosition(i);
                                break;
                            }
                        }
                    }
                    mAddressManagerAdapter.notifyDataSetChanged();
                }
            }
            break;
        case 5638:
            if (actionUrl.equals("500")) {
                // Removes the entry locally instead of reloading; on failure the entry stays and
                // only a toast is shown.
                awaybeanList.remove(mDetelePosition);
                mAddressManagerAdapter.notifyDataSetChanged();
            } else {
                ViewInject.toast("删除失败,接口异常!");
            }
            break;
        default:
            break;
        }

    }

    @Override
    public void LoadingFarlureClickCallBack() {
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // getExtras() must be non-null here, so callers must start this screen with at least one
        // extra.
        addressBean = (TakeAwayAddressBean) getIntent().getExtras()
                .getSerializable("entity");
        shopInfoBean = (TakeAwayOutShopBean) getIntent().getExtras()
                .getSerializable("info");
        isAcceptPerson = getIntent().getExtras().getString("isAcceptPerson");
        initTitleBar();
        // The list and adapter exist before the first load, so the reply always has a list to
        // fill.
        awaybeanList = new ArrayList<TakeAwayAddressBean>();
        mAddressManagerAdapter = new TakeAwayAddressManagerAdapter(this,
                awaybeanList, shopInfoBean);
        addressLv.setAdapter(mAddressManagerAdapter);
        getOutAddressThread();
        mAddressManagerAdapter
                .setAddressItemListener(new AddressItemListener() {
                    @Override
                    public void onAddressClick(int position) {
                        // Sends a delete for the entry at this position with no confirmation step,
                        // and remembers the position for the reply.
                        mDetelePosition = position;
                        LoginBean loginBean = (LoginBean) mUserPreference
                                .getObject("APP_USER_KEY");
                        if (loginBean != null
                                && !TextUtils.isEmpty(loginBean.id)) {
                            // 确保登录状态下删除地址
                            TakeAwayRequestHelper
                                    .deleteOutAddress(
                                            TakeAwayAddressManagerActivity.this,
                                            loginBean.id, awaybeanList.get(
                                                    mDetelePosition).address_id
                                                    + "");
                        } else {
                            showActivity(TakeAwayAddressManagerActivity.this,
                                    LoginActivity.class);
                        }
                    }
                });
        mAddressManagerAdapter
                .setEditAddressItemListener(new EditAddressItemListener() {

                    @Override
                    public void onEditAddressClick(int position) {
                        Intent interitEdit = new Intent(
                                TakeAwayAddressManagerActivity.this,
                                TakeAwayAddAddressActivity.class);
                        // Opens the form in update mode with the entry. The request code is
                        // UPDATE_ADDRESS_CODE, but onActivityResult matches on the result code.
                        interitEdit.putExtra("code",
                                TakeAwayAddAddressActivity.UPDATE_ADDRESS_CODE);
                        interitEdit.putExtra("entity", awaybeanList
                                .get(position));
                        startActivityForResult(interitEdit,
                                TakeAwayAddAddressActivity.UPDATE_ADDRESS_CODE);
                    }
                });

        addressLv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // An entry whose isRange is true is refused with a toast, and the screen stays
                // open.
                if (awaybeanList.get(position).isRange) {
                    ViewInject.toast("不在配送范围内,请选择配送范围内的地址!");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("entity", awaybeanList.get(position));
                    if ("1".equals(isAcceptPerson)) {
                        setResult(ORDER_ACCEPT_IN, intent);
                    } else {
                        setResult(ORDER_COME_IN, intent);
                    }
                    finish();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The form finishes with these codes only after a successful save, and always attaches an
        // intent; a plain back press gives RESULT_CANCELED and falls to default.
        switch (resultCode) {
        case TakeAwayAddAddressActivity.ADD_ADDRESS_CODE:
            Bundle bundle = data.getExtras();
            TakeAwayAddressBean mAwayAddressBean = (TakeAwayAddressBean) bundle
                    .getSerializable("entity");
            if (mAwayAddressBean != null) {
                // 获取新地址添加成功
                getOutAddressThread();
            }
            break;
        case TakeAwayAddAddressActivity.UPDATE_ADDRESS_CODE:
            Bundle bundle2 = data.getExtras();
            // A successful update puts boolean true here; a missing key reads as false and skips
            // the reload.
            boolean isChangeSussceful = bundle2.getBoolean("entity");
            if (isChangeSussceful) {
                getOutAddressThread();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as the title bar's left button.
        onChageReturn();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_shipaddress);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
        case R.id.tx_add_address:
            // Adding needs a logged-in user; the form opens in add mode with ADD_ADDRESS_CODE as
            // the request code.
            LoginBean loginBean = (LoginBean) mUserPreference
                    .getObject("APP_USER_KEY");
            if (loginBean != null && !TextUtils.isEmpty(loginBean.id)) {
                Intent intentAdd = new Intent(
                        TakeAwayAddressManagerActivity.this,
                        TakeAwayAddAddressActivity.class);
                intentAdd.putExtra("code",
                        TakeAwayAddAddressActivity.ADD_ADDRESS_CODE);
                startActivityForResult(intentAdd,
                        TakeAwayAddAddressActivity.ADD_ADDRESS_CODE);
            } else {
                showActivity(this, LoginActivity.class);
            }
            break;
        default:
            break;
        }
    }
}
