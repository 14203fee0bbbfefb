/*
 * Shows the user's collected yellow-page entries in a paged, pull-to-refresh list where each entry
 * can be called, opened in a detail screen or removed from the collection. initView builds the
 * adapter over mDataList, registers with the shared CollectDoingWatched so edit mode can be
 * switched through isOpen, and starts the first load through pullDown. Requests go through
 * MineRemoteRequestHelper, and dispatchNetResponse treats request code 1793 as a list page (fed to
 * setData) and 1794 as a delete result. page holds the next page to ask for, while
 * mCurrentDeletePos and deleteBean record what a successful delete must remove.
 */
package com.ralnevio.taishanaijiawang.activity.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.MineCollectActivity;
import com.ralnevio.taishanaijiawang.activity.yellowpage.YellowPageDetailActivity;
import com.ralnevio.taishanaijiawang.adapter.YellowPageAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.data.yellowpage.YellowPageBean;
import com.ralnevio.taishanaijiawang.listener.CollectDoingFace;
import com.ralnevio.taishanaijiawang.listener.CollectDoingWatched;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.dialog.YellowPageCallPhoneDialog;

import java.util.ArrayList;
import java.util.List;

public class CollectYellowPageFragment extends BaseTitleBarFragment implements CollectDoingFace {
    private AutoRefreshLayout mAutoRefreshLayout;
    private YellowPageAdapter adapter;
    /**
     * Sent as the collection category in both the list request and the delete request, so both act
     * on the same kind of collected item.
     */
    private int type = 2;//2，黄页
    private LoginBean mLoginBean;
    List<YellowPageBean> mDataList;
    YellowPageBean deleteBean;
    Dialog mComfirmDialog;
    /**
     * Index to drop from mDataList when a delete succeeds; -1 means none, and the success branch
     * sets it back to -1 after use.
     */
    int mCurrentDeletePos = -1;
    /**
     * Zero-based page of the next list request; 0 means the next reply replaces the list, and it
     * only advances when a full page of 10 or more arrives.
     */
    private int page = 0;


    /**
     * Shared watcher instance; this fragment adds itself in initView and removes itself in
     * onDestroyView.
     */
    CollectDoingWatched watched = CollectDoingWatched.getInstance();




    /**
     * 删除
     */
    final void deteteDataInfoThread(String id, int position) {
        // Falls back to uid "0" when no user is stored or the stored id is blank.
        String uid = "0";
        if (mLoginBean != null && !StringUtils.isBlankString(mLoginBean.id))
            uid = mLoginBean.id;

        MineRemoteRequestHelper.deteteCollectData(this, type, id, uid);
    }


    final void getDataListThread() {
        String uid = "0";
        if (mLoginBean != null && !StringUtils.isBlankString(mLoginBean.id))
            uid = mLoginBean.id;

        // The page is sent as it stands; setData then decides from the same page value whether to
        // replace or append.
        MineRemoteRequestHelper.getCollectList(this, type, page, uid, YellowPageBean.class);
    }

    private void initView(View mView) {

        // The user is re-read from preferences each time the view is built; null leaves requests
        // using uid "0".
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        mDataList = new ArrayList<>();
        watched.addFace(this);
        mAutoRefreshLayout = (AutoRefreshLayout) mView.findViewById(R.id.auto_refresh_collect);
        adapter = new YellowPageAdapter(mContext, mDataList);
        adapter.setUserLocation(Constant.Location.latitude, Constant.Location.longitude);
        mAutoRefreshLayout.setItemSpacing(1);
        // BOTH enables pull-down refresh and load-more at the bottom.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(adapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                // Load-more does not reset page, so it fetches the page that setData advanced to
                // after the last full page.
                getDataListThread();
            }
        });
        // Initial edit mode mirrors the host's getIsOpen; the cast throws ClassCastException if
        // the fragment sits in any other activity.
        if (((MineCollectActivity) getActivity()).getIsOpen())
            adapter.setEditMode(true);
        else
            adapter.setEditMode(false);

        adapter.setCallListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call button's tag carries the bean; the call dialog opens only when that
                // bean has a non-empty telephone.
                YellowPageBean bean = (YellowPageBean) v.getTag();
                if (bean != null && !StringUtils.isNullOrEmpty(bean.getTelephone())) {
                    YellowPageCallPhoneDialog dialog = new YellowPageCallPhoneDialog((BaseActivity) getActivity(), bean);
                    dialog.show();
                }
            }
        });

        adapter.setMapListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped bean is kept in deleteBean so the delete success branch can remove it
                // from mDataList by object.
                deleteBean = (YellowPageBean) v.getTag();
                if (deleteBean != null) {
                    mComfirmDialog = DialogUtils.ComfirmDialog.showEleventhDialog(mContext, new DialogCallBack() {
                        @Override
                        public void onConfirm() {
                            // The shop id is sent as a string along with mCurrentDeletePos; the
                            // dialog closes right after the request is started.
                            deteteDataInfoThread("" + deleteBean.getShopid(), mCurrentDeletePos);
                            mComfirmDialog.dismiss();
                        }
                    });
                }
            }
        });


        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the tag is the row index rather than the bean, and it selects which entry's
                // shop id goes to the detail screen.
                if (v.getTag() != null && v.getTag() instanceof Integer) {
                    int pos = (int) v.getTag();
                    Intent yellowPage = new Intent(mContext, YellowPageDetailActivity.class);
                    yellowPage.putExtra("shop_id", "" + mDataList.get(pos).getShopid());
                    mActivity.startActivity(yellowPage);
                }

            }
        });


        // Shows the loading state before the first request.
        loading();
        pullDown();
    }

    final void pullDown() {
        // Resetting to page 0 makes the reply replace the list instead of appending to it.
        page = 0;
        getDataListThread();
    }


    /**
     * Example: page 0 returns 10 items, so the list is cleared, filled, page becomes 1 and loading
     * is re-enabled; page 1 then returns 4 items, which are appended before setNoMoreData is
     * called.
     */
    private void setData(List<YellowPageBean> dataList) {
        if (page == 0)
            mDataList.clear();
        if (dataList != null) {
            if (dataList.size() > 0) {
                mDataList.addAll(dataList);
            } else if (page == 0) {
                loadNodata();
                mAutoRefreshLayout.setNoMoreData();
            }

            // 10 is treated as a full page; anything shorter ends paging.
            if (dataList.size() >= 10) {
                page++;
                mAutoRefreshLayout.resetLoadState();
            } else {
                mAutoRefreshLayout.setNoMoreData();
            }
        } else if (page == 0) {
            loadNodata();
            mAutoRefreshLayout.setNoMoreData();
        }
        mAutoRefreshLayout.notifyDataSetChanged();
    }


    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String statusCode, int requestCode, String errorMessage, Object responseData) {
        // Every response first stops the progress dialog and refresh indicator and marks loading
        // as finished, whatever its code.
        super.dispatchNetResponse(statusCode, requestCode, errorMessage, responseData);
        cancelProgressDialog();
        mAutoRefreshLayout.onRefreshComplete();
        loadSuccess();
        switch (requestCode) {
            case 1793:
                // "500" is the success status for the list request.
                if ("500".equals(statusCode)) {
                    if (responseData != null && responseData instanceof List) {
                        setData((List<YellowPageBean>) responseData);
                    } else if (page == 0) {
                        loadNodata();
                        mAutoRefreshLayout.setNoMoreData();
                    }
                } else if ("-1".equals(statusCode)) {
                    // "-1" is reported as a load failure, passing page so the base class can tell
                    // a first load from a load-more.
                    loadFailure(page);
                } else {
                    if (page == 0) {
                        loadNodata();
                        mAutoRefreshLayout.setNoMoreData();
                    }
                }
                break;
            case 1794:
                if (statusCode.equals("500")) {
                    // Removal by index and removal by object are both attempted, each only when
                    // its marker is set, and each marker is cleared afterwards.
                    if (mCurrentDeletePos > -1) {
                        mDataList.remove(mCurrentDeletePos);
                        mCurrentDeletePos = -1;
                    }

                    if (deleteBean != null) {
                        mDataList.remove(deleteBean);
                        deleteBean = null;
                    }
                    mAutoRefreshLayout.notifyDataSetChanged();
                    if (mDataList.size() <= 0) {
                        // An emptied list switches to the no-data view.
                        loadNodata();
                    }

                    ViewInject.toast(getString(R.string.delete_success));
                } else if (statusCode.equals("501")) {
                    ViewInject.toast(getString(R.string.delete_collectdata_not));
                } else if (statusCode.equals("502")) {
                    ViewInject.toast(getString(R.string.delete_collectdata_not));
                } else if (statusCode.equals("503")) {
                    ViewInject.toast(getString(R.string.error_network));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = setContentView(inflater, container, R.layout.fragment_custom_collect);
        initView(mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away so the watcher stops calling into this fragment.
        watched.removeFace(this);
        super.onDestroyView();
    }


    @Override
    public void isOpen(boolean open) {
        // Guarded because the watcher may call in before the adapter has been created.
        if (adapter != null) {
            adapter.setEditMode(open);
            mAutoRefreshLayout.notifyDataSetChanged();
        }
    }

    /**
     * Same effect as isOpen, exposed so callers can set edit mode on this fragment directly.
     */
    public void isOpenDoing(boolean isOpen) {
        if (adapter != null) {
            adapter.setEditMode(isOpen);
            mAutoRefreshLayout.notifyDataSetChanged();
        }
    }
}
