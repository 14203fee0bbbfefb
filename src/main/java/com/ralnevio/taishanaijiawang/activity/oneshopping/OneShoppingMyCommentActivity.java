/*
 * Shows a paged, pull-to-refresh list of one user's one-shopping comment entries. The user is
 * either one passed in through the intent or the logged-in user. initWidget chooses the user id,
 * wires the adapter and refresh listeners, then calls pullDown. pullDown and onLoadMore both call
 * getEndListDatas, which requests the page held in page. The reply arrives in dispatchNetResponse,
 * which hands list data to setData; setData replaces or extends the shared oneEndList and advances
 * page only after a full page. Item clicks open sharing, the product detail screen or a comment
 * detail screen.
 */
package com.ralnevio.taishanaijiawang.activity.oneshopping;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.OneShoppingMyCommentListAdater;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;
import com.ralnevio.taishanaijiawang.data.Menu.ShareObj;
import com.ralnevio.taishanaijiawang.data.forum.FourmUserInfoBean;
import com.ralnevio.taishanaijiawang.data.helper.OneShoppingRequestHelper;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingCommentBean;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingMyCommentBean;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

public class OneShoppingMyCommentActivity extends BaseTitleBarActivity {
    private AutoRefreshLayout mAutoRefreshLayout;
    List<OneShoppingMyCommentBean> oneEndList;
    private OneShoppingMyCommentListAdater oneEndListAdater;
    /**
     * Index of the next page to request. It starts at 0, pullDown resets it to 0, and only setData
     * raises it, after a full page.
     */
    private int page = 0;
    LoginBean mLoginBean;
    /**
     * 1 means the user comes from the WHERE_DATA intent extra; any other value means the logged-in
     * user.
     */
    int mWhereCome = 0;
    /**
     * Id whose comments are listed. It stays "0" when neither source supplies one, and otherwise
     * takes whatever userid the chosen user carries.
     */
    private String mUseId = "0";
    public static final String WHERE_COME = "where_come";
    public static final String WHERE_DATA = "where_data";
    FourmUserInfoBean mUserInfoBean;

    /**
     * Returns null for a null item. Otherwise the image is the first thumbnail, or null when the
     * item has no thumbnails, and the title wraps the item's term number.
     */
    private ShareObj getShareObj(final OneShoppingMyCommentBean mData) {
        ShareObj mShareObj = null;
        if (mData != null) {
            String mUrl = null;
            mShareObj = new ShareObj();
            List<String> mThbPic = mData.getThb_pictures();
            if ((mThbPic != null) && (!mThbPic.isEmpty())) {
                mUrl = mThbPic.get(0);
            }
            mShareObj.setTitle("第" + mData.getTerm_no() + "期");
            mShareObj.setContent(mData.getContent());
            mShareObj.setImgUrl(mUrl);
            mShareObj.setShareType(10);
            mShareObj.setShareId(mData.getProd_id());
        }
        return mShareObj;
    }

    /**
     * Restarts from the first page, so setData sees page 0 and replaces the list instead of
     * appending to it.
     */
    final void pullDown() {
        page = 0;
        getEndListDatas();
    }

    /**
     * Example: a first load of 10 items clears the list, adds them and moves page to 1. A
     * following load of 4 appends them, marks no more data and leaves page at 1. An empty list
     * adds nothing and reports no data for the current page; a null list does the same without
     * touching the load state.
     */
    private void setData(List<OneShoppingMyCommentBean> data_list) {
        if (page == 0) {
            this.oneEndList.clear();
        }
        if (data_list != null) {
            if (data_list.size() > 0) {
                this.oneEndList.addAll(data_list);
            } else {
                loadNoData(page);
            }
            // a full page of 10 means more data may follow
            if (data_list.size() >= 10) {
                page++;
                mAutoRefreshLayout.resetLoadState();
            } else {
                mAutoRefreshLayout.setNoMoreData();
            }
        } else {
            loadNoData(page);
        }
        mAutoRefreshLayout.notifyDataSetChanged();
    }

    private void share(OneShoppingMyCommentBean data) {
        showMenuDialog(mAutoRefreshLayout, data);
    }

    /**
     * The menu callback does nothing with item clicks and returns false; the only content set up
     * is the share menu built from data.
     */
    private void showMenuDialog(View parent,final OneShoppingMyCommentBean data) {
        TopNavMenuWindow mTopNavWindow = new TopNavMenuWindow(this, null, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem clickMenuItem, int type) {
                return false;
            }
        });
        mTopNavWindow.showShareMenu(getShareObj(data));
        mTopNavWindow.togglePopup(parent);

    }

    /**
     * A tap on the loading-failure view retries from the first page.
     */
    @Override
    public void LoadingFarlureClickCallBack(){
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String responseCode,int requestCode, String message, Object response) {
        super.dispatchNetResponse(responseCode,requestCode, message, response);
        cancelProgressDialog();
        mAutoRefreshLayout.onRefreshComplete();
        loadSuccess();
        switch (requestCode) {
            case 86039:
                // Here "500" is the code that carries the comment list. A missing or non-list
                // payload is shown as no data instead of being cast.
                if ("500".equals(responseCode)) {
                    if (response == null || !(response instanceof List<?>)) {
                        loadNoData(page);
                        return;
                    }
                    // The list elements are not checked, so setData relies on the payload holding
                    // OneShoppingMyCommentBean items.
                    setData((List<OneShoppingMyCommentBean>) response);
                } else if ("-1".equals(responseCode)) {
                    loadFailure(page);
                } else {
                    // On the first page, non-empty payload text becomes the no-data message. On
                    // later pages, or with no text, only the page-based no-data state is shown.
                    if (page == 0 && response != null && !StringUtils.isNullOrEmpty(response.toString())) {
                        loadNoData(response.toString());
                    } else {
                        loadNoData(page);
                    }
                }
                break;
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Both cases rely on the adapter having stored the row's OneShoppingMyCommentBean in the
        // view's tag.
        switch (v.getId()) {
            case R.id.item_one_shopping_my_comment_list_item_bt_reply:
                OneShoppingMyCommentBean oneShaidaData = (OneShoppingMyCommentBean) v.getTag();
                share(oneShaidaData);
                break;
            case R.id.item_one_shopping_my_comment_list_item_ll_image_layout:
                OneShoppingMyCommentBean oneCommentBean = (OneShoppingMyCommentBean) v.getTag();
                Intent intent = new Intent(OneShoppingMyCommentActivity.this,
                        OneShoppingDetailActivity.class);
                intent.putExtra("id", oneCommentBean.getProd_id());
                // The detail screen gets the item's product id and the string "0" as term_id.
                intent.putExtra("term_id", "0");
                startActivity(intent);
                break;
        }
    }

    /**
     * A request for page number page is sent for mUseId when a user is logged in. With no login it
     * is sent only when mUseId is non-empty, since TextUtils treats null and "" as empty.
     * Otherwise the method only clears the loading state, sends nothing, and no response follows.
     */
    protected void getEndListDatas() {
        if (mLoginBean != null) {
            OneShoppingRequestHelper.getOneShoppingMyCmtList(OneShoppingMyCommentActivity.this, mUseId, page);
        } else {
            if (mLoginBean == null && !TextUtils.isEmpty(mUseId)) {
                OneShoppingRequestHelper.getOneShoppingMyCmtList(OneShoppingMyCommentActivity.this, mUseId, page);
            } else {
                loadSuccess();
            }
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_one_shopping_my_comment);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("\u6652\u5355\u8bb0\u5f55");
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.second_auto_refresh_layout);
        // The logged-in user is read from preferences; it is null when nobody is logged in.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        mWhereCome = getIntent().getIntExtra(WHERE_COME, 0);
        // With mWhereCome 1 but no user extra, mUseId keeps its default "0".
        if (mWhereCome == 1) {
            mUserInfoBean = (FourmUserInfoBean) getIntent().getSerializableExtra(WHERE_DATA);
            if (mUserInfoBean != null) {
                mUseId = mUserInfoBean.userid;
            }
        } else if (mLoginBean != null) {
            mUseId = mLoginBean.id;
        }
        // The adapter shares this same list instance, so setData's clear and addAll become visible
        // once notifyDataSetChanged runs.
        oneEndList = new ArrayList<>();
        oneEndListAdater = new OneShoppingMyCommentListAdater(mContext, oneEndList);
        // Passing the activity as the click listener routes row clicks from the adapter into
        // widgetClick.
        oneEndListAdater.setClickListener(this);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(oneEndListAdater);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                // Loading more reuses page as setData left it, which is the page after the last
                // full one.
                getEndListDatas();
            }
        });

        oneEndListAdater.setReplyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this listener the tag is the row's position in oneEndList, unlike
                // widgetClick, where tags hold the item itself; a tag that is not an Integer is
                // ignored.
                if (v.getTag() != null && (v.getTag()) instanceof Integer) {
                    int position = (Integer) v.getTag();
                    OneShoppingMyCommentBean oneCommentBean = oneEndList.get(position);
                    // The row is copied into the bean that the comment detail screen reads under
                    // KEY_OBJ.
                    OneShoppingCommentBean data = new OneShoppingCommentBean();
                    data.setBuy_count(oneCommentBean.getBuy_count());
                    data.setContent(oneCommentBean.getContent());
                    data.setEnd_time(oneCommentBean.getEnd_time());
                    // The author fields come from the passed-in user or from the logged-in user;
                    // with no logged-in user the author fields are left unset.
                    if (mWhereCome == 1) {
                        data.setHeadimage(mUserInfoBean.headimage);
                        data.setNickname(mUserInfoBean.nickname);
                        data.setUserid(mUserInfoBean.userid);
                    } else if (mLoginBean != null) {
                        data.setHeadimage(mLoginBean.headimage);
                        data.setNickname(mLoginBean.nickname);
                        data.setUserid(mLoginBean.id);
                    }
                    data.setOpen_number(oneCommentBean.getOpen_number());
                    data.setPictures(oneCommentBean.getPictures());
                    data.setThb_pictures(oneCommentBean.getThb_pictures());
                    data.setProd_id(oneCommentBean.getProd_id());
                    data.setProd_name(oneCommentBean.getProd_name());
                    data.setTerm_id(oneCommentBean.getTerm_id());
                    data.setTerm_no(oneCommentBean.getTerm_no());
                    data.setTime(oneCommentBean.getTime());
                    Intent intent = new Intent(mContext, OneShoppingCommentDetailActivity.class);
                    intent.putExtra("KEY_OBJ", data);
                    startActivity(intent);
                }
            }
        });
        // loading() shows the loading state before the first request, and pullDown then fetches
        // page 0.
        loading();
        pullDown();
    }
}
