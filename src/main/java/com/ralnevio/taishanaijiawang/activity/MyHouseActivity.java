/*
 * Shows a paged list of house listings, either for the logged-in user or for another user whose id
 * arrives in the intent, and lets the user delete entries from their own list with a long press.
 * initWidget reads the entry mode, sets the title, wires the refresh layout and adapter, then asks
 * for the first page through pullDown. Requests go out through HouseRequestHelper, and the replies
 * come back through dispatchNetResponse, which fills the shared houseList that backs the adapter
 * and advances page. A long press stores delPosition before the confirm dialog opens, and the
 * delete reply removes that index from houseList.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.text.TextUtils;
import android.view.View;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.HouseInfoListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.HouseRequestHelper;
import com.ralnevio.taishanaijiawang.data.house.HouseListItemBean;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyHouseActivity extends BaseTitleBarActivity {
    private String title;
    /**
     * Assigned only in initData and afterwards just cleared or refilled in place, so the instance
     * handed to the adapter stays the one being changed.
     */
    private List<HouseListItemBean> houseList;
    private HouseInfoListAdapter mHouseInfoListAdapter;
    private AutoRefreshLayout mAutoRefreshLayout;
    private String mUseId;


    /**
     * Zero-based page index sent with each request; pullDown resets it to 0, and it grows only
     * after a reply brings a full page.
     */
    private int page = 0;

    /**
     * 进入方式 0、个人中心进入；1、他人房源列表进入
     */
    int mWhereCome = 0;

    public static final String WHERE_COME = "where_come";
    public static final String USE_ID = "use_id";
    public static final String KEY_TYPE = "type";

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_my_house_list_layout);
    }

    @Override
    public void initData() {
        houseList = new ArrayList<>();
    }

    @Override
    public void initWidget() {
        // When the extra is absent this defaults to 0, so the screen runs in own-list mode.
        mWhereCome = getIntent().getIntExtra(WHERE_COME, 0);
        title = "我的租房";

        // In mode 1 the passed id is compared, as a string, with the logged-in user's numeric id;
        // on a match the own-list title is kept.
        if (mWhereCome==1){
            mUseId = getIntent().getStringExtra(USE_ID);
            if (null!=mAppcation.getUserInfo()&&String.valueOf(mAppcation.getUserInfo().id).equals(mUseId)){
                title = "我的租房";
            }else {
                title = "他的租房";
            }
        }

        // The views must exist before pullDown, because the reply handler calls
        // mAutoRefreshLayout.
        initTitleBar();
        initViews();
        loading();
        pullDown();
    }
    /**
     * Reloaded from preferences by every isLogined call; the request code reads its id right after
     * that call succeeds.
     */
    LoginBean mLoginBean;

    private void initTitleBar() {
        setTitle(title);
    }

    private void initViews() {
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.myHouse_rcyview);
        mAutoRefreshLayout.setItemSpacing(1);
        mHouseInfoListAdapter = new HouseInfoListAdapter(mContext, houseList);
        mAutoRefreshLayout.setAdapter(mHouseInfoListAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                getHouseListData();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });
        // Deletion is offered only in mode 0, and the row's tag is read as its int position in
        // houseList.
        mHouseInfoListAdapter.setLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mWhereCome == 0) {
                    delPosition = (int) v.getTag();
                    showDelDialog(delPosition);
                }
                return false;
            }
        });
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    /**
     * Mode 1 uses the passed id and sends nothing if that id is empty; mode 0 uses the logged-in
     * id. Any other state sends no request.
     */
    final void getHouseListData() {
        if (mWhereCome == 1 && !TextUtils.isEmpty(mUseId)){
            HouseRequestHelper.getHouseList(this, mUseId, page, null, null, null, null, null, null, null);
        }else if (isLogined()&&mWhereCome == 0){
            HouseRequestHelper.getHouseList(this, mLoginBean.id, page, null, null, null, null, null, null, null);
        }
    }

    /**
     * Reads the stored user again on each call. When no user is stored it opens LoginActivity and
     * returns false, so callers skip their request.
     */
    final boolean isLogined() {
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean != null) {
            return true;
        } else {
            showActivity(this, LoginActivity.class);
            return false;
        }
    }
    /**
     * Resetting page makes the reply replace the list instead of adding to it.
     */
    final void pullDown(){
        page = 0;
        getHouseListData();
    }

    @Override
    protected void dispatchNetResponse(final String code, int what, String message, Object data) {
        cancelProgressDialog();
        // The progress dialog and the refresh indicator are cleared for every reply, before any
        // branch runs.
        mAutoRefreshLayout.onRefreshComplete();
        switch (what) {
            case 524289:
                if ("500".equals(code)) {
                    if (data != null && data instanceof List) {
                        loadSuccess();
                        List<HouseListItemBean> houseListItemBeen = (List<HouseListItemBean>) data;
                        // Example: pullDown gets 10 items back, so page becomes 1 and a later
                        // load-more asks for page 1 and appends; if that reply has 4 items,
                        // no-more-data is set and page stays 1.
                        if (page == 0) {
                            houseList.clear();
                        }
                        // A reply of 10 or more items counts as a full page and allows more
                        // loading.
                        if (houseListItemBeen != null && houseListItemBeen.size() >= 10) {
                            page++;
                            mAutoRefreshLayout.resetLoadState();
                        } else {
                            mAutoRefreshLayout.setNoMoreData();
                        }
                        if (houseListItemBeen != null && houseListItemBeen.size() > 0) {
                            houseList.addAll(houseListItemBeen);
                        }
                        mAutoRefreshLayout.notifyDataSetChanged();
                    } else {
                        loadFailure(page);
                        mAutoRefreshLayout.setLoadFailed();
                    }
                } else {
                    loadFailure(page);
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
            case 524293:
                if ("500".equals(code)) {
                    // delPosition was stored when the row was long-pressed.
                    houseList.remove(delPosition);
                    mAutoRefreshLayout.notifyDataSetChanged();
                    ViewInject.toast(getString(R.string.success_del_house));
                } else {
                    if (data!=null){
                        ViewInject.toast(data.toString());
                    }
                }
                break;
            default:
                break;
        }
        // The base class handles the reply only after the local handling above.
        super.dispatchNetResponse(code, what, message, data);
    }

    int delPosition;

    final void showDelDialog(final int position) {
        // The id is captured when the dialog is built, so the delete request carries the pressed
        // row's id.
        final String houseId = houseList.get(position).getId();
        DialogUtils.ComfirmDialog.showSimpleDialog(mContext,new DialogCallBack() {

            @Override
            public void onConfirm() {
                if (isLogined()){
                    showProgressDialog(getString(R.string.note_del_loading));
                    HouseRequestHelper.houseDelete(MyHouseActivity.this, mLoginBean.id, houseId);
                }
            }
        });
    }
}
