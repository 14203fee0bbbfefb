/*
 * Shows a paged list of past winner records for one product, whose id arrives in the launching
 * Intent under KEY_PROID. initData reads that id, and initWidget builds the title bar and list and
 * requests the first page with term id "0". Each server reply lands in dispatchNetResponse, which
 * appends rows to the shared oneEndList and switches between the list and the empty layout.
 * Pull-down clears the list and starts again from "0", and pull-up asks for the rows after the
 * last loaded row's term id. Tapping a row opens OneShoppingDetailActivity for that product and
 * term.
 */
package com.ralnevio.taishanaijiawang.activity.oneshopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.OneShoppingWinnerRecordListAdater;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.helper.OneShoppingRequestHelper;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingWinnerRecordeBean;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.EmptyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一元购获奖者历史
 */

public class OneShoppingWinnerRecordActivity extends BaseActivity {


    /**
     * Intent extra key under which callers pass the product id; it is read once in initData.
     */
    public static final String KEY_PROID = "KEY_PROID";


    @BindView(id = R.id.emptylayout)
    private EmptyLayout emptylayout;
    @BindView(id = R.id.mPullToRefreshList)
    PullToRefreshListView mPullToRefreshList;
    private ListView mListView;
    /**
     * The adapter and the list behind it are shared by the pull handlers, the click handler and
     * dispatchNetResponse, which all read or change this same list.
     */
    OneShoppingWinnerRecordListAdater oneEndListAdater;
    List<OneShoppingWinnerRecordeBean> oneEndList;
    String proId;

    /**
     * Shows the list only when at least one row is loaded. Otherwise it hides the list and puts
     * the empty layout into error type 3, for example after a first reply with zero rows.
     */
    private void initEndListLayout() {
        if (oneEndList != null && oneEndList.size() > 0) {
            mPullToRefreshList.setVisibility(View.VISIBLE);
            emptylayout.setVisibility(View.GONE);
        } else {
            mPullToRefreshList.setVisibility(View.GONE);
            emptylayout.setErrorType(3);
        }
    }


    private void initTitleBar() {
        TitleBarUtils.createPastRevealTitleBar(mActivity);
    }


    private void initViews() {
        showProgressDialog();
        // Requests the first page with the cursor "0". The rows are added later, when the reply
        // reaches dispatchNetResponse and is appended to oneEndList.
        getEndListDatas("0");
        mListView = mPullToRefreshList.getRefreshableView();
        oneEndList = new ArrayList<OneShoppingWinnerRecordeBean>();
        oneEndListAdater = new OneShoppingWinnerRecordListAdater(mListView, oneEndList);
        mListView.setAdapter(oneEndListAdater);
        // BOTH turns on the pull-down gesture, which reloads, and the pull-up gesture, which loads
        // more.
        mPullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);

        mPullToRefreshList
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                                DateUtils.formatRefreshTime(mContext));
                        // Clearing before asking for "0" makes the fresh first page replace the
                        // rows already shown instead of being appended after them.
                        oneEndList.clear();
                        oneEndListAdater.notifyDataSetChanged();
                        getEndListDatas("0");
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                        // Pages by cursor: the term id of the last loaded row is sent, so rows
                        // ending at term "12" ask for what follows "12". With nothing loaded there
                        // is no cursor, so the pull spinner is just stopped.
                        if (oneEndList != null && !oneEndList.isEmpty()) {
                            OneShoppingWinnerRecordeBean bean = oneEndList.get(oneEndList.size() - 1);
                            getEndListDatas(bean.getTerm_id());
                        } else {
                            mPullToRefreshList.onRefreshComplete();
                        }
                    }
                });


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list puts its loading header at position 0, so click
                // position 1 maps to index 0 of oneEndList.
                OneShoppingWinnerRecordeBean bean = oneEndList.get(position - 1);
                Intent intent = new Intent(mContext, OneShoppingDetailActivity.class);
                intent.putExtra("id", proId);
                intent.putExtra("term_id", bean.getTerm_id());
                startActivity(intent);

            }
        });
    }



    @Override
    protected void dispatchNetResponse(String errorCode, int netTag, String msg, Object data) {
        // Every reply, success or not, closes the progress dialog and ends any running pull
        // gesture.
        cancelProgressDialog();
        mPullToRefreshList.onRefreshComplete();
        switch (netTag) {
            case 5381: // term list response
                // Only errorCode "500" is handled as a list reply. For any other code, data is
                // shown as a toast and the list is left as it is.
                if ("500".equals(errorCode)) {
                    if (data != null) {
                        List<OneShoppingWinnerRecordeBean> list = (List<OneShoppingWinnerRecordeBean>) data;
                        // An empty page adds nothing and shows the no-more-data toast, so a
                        // pull-up past the last term leaves the list unchanged.
                        if (list.size() > 0) {
                            //要加的数据
                            oneEndList.addAll(list);
                        } else {
                            ViewInject.toast(getString(R.string.no_more_data));
                        }
                    }

                    //显示数据
                    oneEndListAdater.setData(oneEndList);
                    // Runs after every handled reply, so an empty list ends up showing the empty
                    // layout instead of the list.
                    initEndListLayout();
                } else {
                    if (data != null) {
                        ViewInject.toast(data.toString());
                    }
                }
                break;
            default:
                break;
        }
    }



    /**
     * term_id is the paging cursor: "0" for the first page, otherwise the term id of the last
     * loaded row.
     */
    protected void getEndListDatas(String term_id) {
        OneShoppingRequestHelper.getOneShoppingTermList(this, proId, term_id);
    }

    @Override
    public void initData() {
        super.initData();
        // getEndListDatas sends proId with every request, so it has to be set before the first
        // request is issued.
        proId = getIntent().getStringExtra(KEY_PROID);
    }

    @Override
    public void initWidget() {
        initTitleBar();
        initViews();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_one_shopping_winner_record);
    }
}
