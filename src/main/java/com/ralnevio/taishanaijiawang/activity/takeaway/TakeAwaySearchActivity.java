/*
 * Search screen for takeaway shops. It fills a grid with hot keywords from the server and a list
 * with past keywords from a local database, and a tap on either, or a typed keyword, starts a shop
 * search near the stored location. Requests go out through TakeAwayRequestHelper, and their
 * replies come back to dispatchNetResponse, told apart by request id. A non-empty result opens
 * TakeAwaySearchResultActivity with the keyword and the first page of shops. searchWord is shared:
 * each trigger sets it before searchInfoThread, and the response handler reads it back, while
 * typed keywords are also saved to history.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwaySearchHistoryAdapter;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwaySearchHostAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.database.TakeSearchHistoryDB;
import com.ralnevio.taishanaijiawang.data.helper.TakeAwayRequestHelper;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayHotSerachBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.view.IGridView;
import com.ralnevio.taishanaijiawang.view.IListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description 外卖搜索
 */
public class TakeAwaySearchActivity extends BaseActivity {

    /** 返回 */
    @BindView(id = R.id.iv_back, click = true)
    private ImageView backIv;

    @BindView(id = R.id.llSearchbar)
    private RelativeLayout mSearchBarLayout;

    /** 搜索 */
    @BindView(id = R.id.tvSearch, click = true)
    private TextView searchNameTv;
    @BindView(id = R.id.etSearch)
    private EditText searchEt;

    /** 热门搜素 */
    @BindView(id = R.id.hot_search_ly)
    private View hostSearchLy;
    @BindView(id = R.id.hot_search_gv)
    private IGridView hostSearchGv;
    /** 历史搜索 */
    @BindView(id = R.id.gc_home_select_content_layout)
    View historySearchLy;
    @BindView(id = R.id.history_search_lv)
    private IListView hostSearchLv;
    /**
     * Footer under the history list that wipes all history when tapped; it is shown only while the
     * history has entries.
     */
    TextView textView;
    TakeAwaySearchHistoryAdapter mSearchHistoryAdapter;

    /** 热门搜索 */
    private TakeAwaySearchHostAdapter mSearchHostAdapter;
    /**
     * The hot-word adapter holds this same list object, so the list is filled in place and the
     * adapter is then notified.
     */
    List<TakeAwayHotSerachBean> awayHotBeanList;
    /* 历史搜索 */
    List<TakeAwayHotSerachBean> hotSearchList;

    /**
     * Keyword of the search in flight; it must be set before searchInfoThread, because the
     * response handler passes it on to the results screen.
     */
    String searchWord;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_take_awy_search);
    }

    @Override
    public void initWidget() {
        //热门搜索
        awayHotBeanList = new ArrayList<>();
        // The adapter keeps a reference to awayHotBeanList, so later additions show up after
        // notifyDataSetChanged.
        mSearchHostAdapter = new TakeAwaySearchHostAdapter(this, awayHotBeanList);
        hostSearchGv.setAdapter(mSearchHostAdapter);
        hostSearchGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has no header, so the click position indexes awayHotBeanList directly.
                searchWord = awayHotBeanList.get(position).keyword;
                showProgressDialog("正在努力的搜索中...");
                searchInfoThread();
            }
        });

        //历史搜索
        hotSearchList = new ArrayList<>();
        // History must be loaded before the empty check below, which decides whether the footer
        // and the history section start out visible.
        getHistoryFromLocal();
        textView = new TextView(this);
        textView.setText("清空搜索记录");
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(getResources().getColor(android.R.color.white));
        textView.setTextColor(getResources().getColor(R.color.red_f0592a));
        int padding = DensityUtils.dip2px(mContext,10);
        textView.setPadding(padding, padding, padding, padding);
        // The footer is added before setAdapter, because older Android versions require ListView
        // footers to be added in that order.
        hostSearchLv.addFooterView(textView);
        if (hotSearchList.size()==0){
            textView.setVisibility(View.GONE);
            historySearchLy.setVisibility(View.GONE);
        }else {
            textView.setVisibility(View.VISIBLE);
            historySearchLy.setVisibility(View.VISIBLE);
        }
        mSearchHistoryAdapter = new TakeAwaySearchHistoryAdapter(this,hotSearchList);
        hostSearchLv.setAdapter(mSearchHistoryAdapter);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows are removed from the database first, then the in-memory list the adapter
                // holds is emptied and the section is hidden.
                TakeSearchHistoryDB.getInstance(mContext).deleteAll(hotSearchList);
                hotSearchList.clear();
                mSearchHistoryAdapter.notifyDataSetChanged();
                textView.setVisibility(View.GONE);
                historySearchLy.setVisibility(View.GONE);
            }
        });
        hostSearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer comes after all items, so item positions match indexes in
                // hotSearchList.
                searchWord = hotSearchList.get(position).keyword;
                showProgressDialog("正在努力的搜索中...");
                searchInfoThread();
            }
        });

        // Hot words are requested with argument 3, and the reply arrives in dispatchNetResponse as
        // id 5635.
        getHostSearchThread();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.iv_back:
                finish();
                break;
            // 搜索
            case R.id.tvSearch:
                // Input is trimmed, so text made only of spaces counts as empty and leads to the
                // toast instead of a search.
                String etSearch = searchEt.getText().toString().trim();
                if (!TextUtils.isEmpty(etSearch)) {
                    searchWord = etSearch;
                    showProgressDialog("正在努力的搜索中...");
                    searchInfoThread();

                    //保存搜索记录
                    TakeAwayHotSerachBean bean = new TakeAwayHotSerachBean();
                    bean.keyword = etSearch;
                    // Before saving, the first history entry with the same keyword is removed from
                    // the database so the word is not stored twice. For example, with history [a,
                    // b], typing "b" deletes the old "b" and then saves a new one.
                    if (hotSearchList != null && !hotSearchList.isEmpty()){
                        for (int i = 0; i < hotSearchList.size(); i++) {
                            TakeAwayHotSerachBean bb = hotSearchList.get(i);
                            if (bean.getKeyword().equals(bb.getKeyword())){
                                TakeSearchHistoryDB.getInstance(this).deleteOneEntity(bb);
                                // Setting i to the size ends the loop after the first match.
                                i=hotSearchList.size();
                            }
                        }
                    }
                    // After the save, the whole list is reloaded from the database, so the shown
                    // history follows the database's contents and order.
                    TakeSearchHistoryDB.getInstance(this).save(bean);
                    getHistoryFromLocal();
                    mSearchHistoryAdapter.notifyDataSetChanged();
                    // At least one entry now exists, so the footer and history section are always
                    // shown here.
                    textView.setVisibility(View.VISIBLE);
                    historySearchLy.setVisibility(View.VISIBLE);
                }else {
                    ViewInject.toast("请输入搜索关键字");
                }
                break;
        }
    }

    /**
     * 请求搜索结果线程
     */
    final void searchInfoThread() {
        // Always asks for page 0 with the current searchWord; the reply comes back as id 5634.
        TakeAwayRequestHelper.setOutShopList(this, String.valueOf(Constant.Location.longitude), String.valueOf(Constant.Location.latitude),searchWord, 0);
    }

    /**
     * 从本地获取历史搜索列表
     */
    private void getHistoryFromLocal() {
        // If the query returns null or nothing, hotSearchList is left as it was rather than
        // cleared.
        List<TakeAwayHotSerachBean> hotSearch = TakeSearchHistoryDB.getInstance(this).queryAll();
        if (hotSearch!=null && hotSearch.size()>0){
            hotSearchList.clear();
            hotSearchList.addAll(hotSearch);
        }
    }

    /**获取热门搜素
     */
    private void getHostSearchThread() {
        TakeAwayRequestHelper.getHotSearchWords(this, 3);
    }


    @Override
    protected void dispatchNetResponse(String HttpUrl, final int id, String result, final Object baseBean) {
        // The progress dialog is dismissed for every response id, before the result is checked.
        cancelProgressDialog();
        switch (id) {
            // 热门搜索
            case 5635:
                // The payload is used only when the first argument equals "500"; any other value
                // leaves the hot-word grid unchanged.
                if (HttpUrl.equals("500")){
                    List<TakeAwayHotSerachBean> typeList = (List<TakeAwayHotSerachBean>)baseBean;
                    if (typeList!=null && typeList.size()>0){
                        hostSearchLy.setVisibility(View.VISIBLE);
                        // New words are appended to the list the adapter shares, then the grid is
                        // refreshed.
                        awayHotBeanList.addAll(typeList);
                        mSearchHostAdapter.notifyDataSetChanged();
                    }else {
                        hostSearchLy.setVisibility(View.GONE);
                    }
                }
                break;
            // 搜索结果
            case 5634:
                if (HttpUrl.equals("500")){
                    List<TakeAwayOutShopBean> setList = (List<TakeAwayOutShopBean>) baseBean;
                    if (setList!=null&&setList.size()>0) {
                        final Bundle bundle = new Bundle();
                        bundle.putString("key_word", searchWord);
                        // The keys "key_word" and "search_info" match SEARCH_KEY_WORD and
                        // SEARCH_DATA_KEY in the results activity, and the cast needs the returned
                        // list to be Serializable.
                        bundle.putSerializable("search_info", (Serializable) setList);
                        showActivity(this, TakeAwaySearchResultActivity.class, bundle);
                    }else {
                        ViewInject.toast("抱歉,没有搜索到相关数据!");
                    }
                }else {
                    // A search reply whose first argument is not "500" gets the same no-data toast
                    // as an empty result.
                    ViewInject.toast("抱歉,没有搜索到相关数据!");
                }
                break;
        }
    }


}
