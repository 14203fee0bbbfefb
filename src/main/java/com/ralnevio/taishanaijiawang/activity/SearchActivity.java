/*
 * Search screen that switches between a product search (searchType 2) and a merchant search
 * (searchType 1), and shows saved history and server hot words for the current type. initWidget
 * wires up the keyword box, the hot-word grid and the history list, then requests hot words. The
 * search button, a hot word or a history entry each set searchKeyWord and call searchInfoThread.
 * Replies come back through dispatchNetResponse, which opens SearchResultActivity with the result
 * list or refills the hot-word grid. History for both types lives in SearchHistoryDB;
 * hotSearchList holds only the current type's entries and is the same list the history adapter
 * shows, so it is changed in place and then announced with notifyDataSetChanged.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.find.SearchHistoryAdapter;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwaySearchHostAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.database.SearchHistoryDB;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;
import com.ralnevio.taishanaijiawang.data.find.SearchHistoryEntity;
import com.ralnevio.taishanaijiawang.data.helper.SearchRequestHelper;
import com.ralnevio.taishanaijiawang.data.helper.TakeAwayRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppRecommendedShopEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayHotSerachBean;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.view.IGridView;
import com.ralnevio.taishanaijiawang.view.IListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 外卖/超市模块的搜索
 */
public class SearchActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Read from the "type" extra in initWidget and changed by the radio group. It is also stored
     * with each history entry and sent with the hot-word request, so every list on screen follows
     * it.
     */
    private int searchType = 2;//1:商家;2:商品,默认2
    @BindView(id = R.id.search_rg)
    private RadioGroup searchRg;
    @BindView(id = R.id.keyword_et)
    private EditText keywordEt;
    /**
     * Footer of the history list, built in code; tapping it clears the history, and it is hidden
     * together with the history area when there is nothing to show.
     */
    TextView textView;
    SearchHistoryAdapter mSearchHistoryAdapter;

    @BindView(id = R.id.return_iv, click = true)
    private ImageView returnIv;//返回按钮
    @BindView(id = R.id.search_btn, click = true)
    private ImageView searchBtn;//点击搜索
    private RelativeLayout mTitleBar;
    @BindView(id = R.id.history_search_lv)
    private IListView hostSearchLv;//历史搜索
    @BindView(id = R.id.host_search_ly)
    private View hostSearchLy;//热搜词汇
    @BindView(id = R.id.history_search_ly)
    View historySearchLy;
    private LoginBean mLoginBean;
    private List<FindProdListBean> productList;
    private List<AppRecommendedShopEntity> shopList;
    String searchKeyWord;//用于存储搜索的关键字
    /**
     * Backing list of mSearchHostAdapter; dispatchNetResponse refills it in place instead of
     * replacing it, so the adapter keeps seeing the same object.
     */
    List<TakeAwayHotSerachBean> awayHotBeanList;
    @BindView(id = R.id.host_search_gv)
    private IGridView hostSearchGv;
    private TakeAwaySearchHostAdapter mSearchHostAdapter;
    /**
     * Despite its name, holds the history entries of the current searchType; it is the same list
     * mSearchHistoryAdapter displays.
     */
    List<SearchHistoryEntity> hotSearchList;
    @BindView(id = R.id.search_shop_rb)
    private RadioButton searchShopRb;
    @BindView(id = R.id.search_store_rb)
    private RadioButton searchStoreRb;
    @BindView(id = R.id.empty_et_iv, click = true)
    ImageView emptyEtIv;// 清空输入框

    /**
     * 从本地获取数据
     */
    private void getHistoryKeyDataFromLocal() {
        // Keeps only entries whose type equals searchType. The list is cleared only when the query
        // returns entries, so a null or empty result leaves hotSearchList as it was.
        List<SearchHistoryEntity> keywordList = SearchHistoryDB.getInstance(this).queryAll();
        if (keywordList != null && keywordList.size() > 0) {
            hotSearchList.clear();
            for (SearchHistoryEntity bean : keywordList) {
                if (bean.getType() == searchType) {
                    hotSearchList.add(bean);
                }
            }
        }
    }

    /**
     * Asks for hot words of the current searchType; dispatchNetResponse refills the grid from the
     * reply.
     */
    private void getHostSearchThread() {
        //获取热搜词汇
        TakeAwayRequestHelper.getHotSearchWords(this, searchType);
    }


    /**
     * Passes the type under "type"; initWidget falls back to 2, products, when the extra is
     * missing.
     */
    public static void launchActivity(Context context, int type) {
        //  1：商家 2：商品
        Bundle extras = new Bundle();
        extras.putInt("type", type);
        IntentUtils.startActivityWithExtras(context, SearchActivity.class, extras);
    }

    /**
     * 重置搜索历史
     */
    private void resetSearchHistory() {
        // Unlike getHistoryKeyDataFromLocal, this clears first, so switching to a type with no
        // history empties the list instead of keeping the previous type's entries.
        hotSearchList.clear();
        //目前有两种类型
        List<SearchHistoryEntity> keywordList = SearchHistoryDB.getInstance(this).queryAll();
        if (keywordList != null && keywordList.size() > 0) {
            for (SearchHistoryEntity bean : keywordList) {
                if (bean.getType() == searchType) {
                    hotSearchList.add(bean);
                }
            }
        }
        // The footer and the history area are shown or hidden together, according to whether the
        // current type has any entries.
        if (hotSearchList.size() == 0) {
            textView.setVisibility(View.GONE);
            historySearchLy.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            historySearchLy.setVisibility(View.VISIBLE);
        }
        mSearchHistoryAdapter.notifyDataSetChanged();
    }

    final void searchInfoThread() {
        // Without a stored login the user id sent is "0"; searchType 2 requests products, and any
        // other value requests merchants.
        String id = "0";
        if (mLoginBean != null) {
            id = mLoginBean.id;
        }
        if (searchType == 2) {
            //商品搜索
            SearchRequestHelper.getSearchProList(this, searchKeyWord, 0, id, 1);
        } else {
            //商家搜索
            SearchRequestHelper.getSearchShopList(this, searchKeyWord, 0, id, 1);
        }
    }

    @Override
    protected void dispatchNetResponse(String requestCode, int taskCode,
                                       String responseString, Object responseObject) {
        super.dispatchNetResponse(requestCode, taskCode, responseString,
                responseObject);
        // The dialog is cancelled for every task code before the switch, so a failed or unexpected
        // reply still dismisses it.
        cancelProgressDialog();
        Intent intent;
        switch (taskCode) {
            // For 4104 and 4105, request code "500" with a non-empty list opens
            // SearchResultActivity with the type, the list and the keyword. An empty list shows a
            // toast, and any other request code does nothing.
            case 4104:
                //搜索商家列表
                if (requestCode.equals("500")) {
                    List<AppRecommendedShopEntity> result = (List<AppRecommendedShopEntity>) responseObject;
                    if (result != null && result.size() > 0) {
                        intent = new Intent(this, SearchResultActivity.class);
                        intent.putExtra("type", this.searchType);
                        // The list travels as a Serializable extra, so the list object and its
                        // elements must serialize for the intent to be delivered.
                        intent.putExtra("result", (Serializable) result);
                        intent.putExtra("key_words", this.searchKeyWord);
                        startActivity(intent);
                    } else {
                        ViewInject.toast("很遗憾,没有搜索到相关商家!");
                    }
                }
                break;
            case 4105:
                //搜索商品列表
                if (requestCode.equals("500")) {
                    List<FindProdListBean> result = (List<FindProdListBean>) responseObject;
                    if (result != null && result.size() > 0) {
                        intent = new Intent(this, SearchResultActivity.class);
                        intent.putExtra("type", this.searchType);
                        intent.putExtra("result", (Serializable) result);
                        intent.putExtra("key_words", this.searchKeyWord);
                        startActivity(intent);
                    } else {
                        ViewInject.toast("很遗憾,没有搜索到相关商品!");
                    }
                }
                break;
            case 5635:
                //获取外卖首页搜索热词
                if (requestCode.equals("500")) {
                    List<TakeAwayHotSerachBean> hotSerachBeanList = (List<TakeAwayHotSerachBean>) responseObject;
                    // Cleared even when the reply list is null, so a null or empty reply empties
                    // the grid and hides the hot-word area.
                    awayHotBeanList.clear();
                    if (hotSerachBeanList != null && hotSerachBeanList.size() > 0) {
                        awayHotBeanList.addAll(hotSerachBeanList);
                        hostSearchLy.setVisibility(View.VISIBLE);
                    } else {
                        hostSearchLy.setVisibility(View.GONE);
                    }
                    mSearchHostAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        // The stored login object may be absent, which leaves mLoginBean null; searchInfoThread
        // then sends id "0".
        super.initData();
        //获取当前用户登录信息
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mTitleBar = (RelativeLayout) findViewById(R.id.title_bar);
        // Read before the lists and radio buttons are set up, because the first history filter and
        // the initially checked button both depend on it.
        searchType = getIntent().getIntExtra("type", 2);
        // Created before getHistoryKeyDataFromLocal and the history adapter, which both use this
        // same list.
        hotSearchList = new ArrayList<SearchHistoryEntity>();
        keywordEt.setHint("搜索商品");
        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Ties the clear button to the text: hidden for null or empty text, shown
                // otherwise. Clearing through empty_et_iv also runs this and hides the button.
                if (s != null) {
                    if (s.length() == 0) {
                        // 不显示清空输入框
                        emptyEtIv.setVisibility(View.GONE);
                    } else {
                        // 显示清空输人框
                        if (emptyEtIv.getVisibility() != View.VISIBLE) {
                            emptyEtIv.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // 不显示清空输入框
                    emptyEtIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        textView = new TextView(SearchActivity.this);
        textView.setText("清空搜索记录");
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(getResources().getColor(android.R.color.white));
        textView.setTextColor(getResources().getColor(R.color.head_line));
        // 10dp of padding converted to pixels for the screen's density.
        int padding = DensityUtils.dip2px(mContext, 10);
        textView.setPadding(padding, padding, padding, padding);
        //热搜
        awayHotBeanList = new ArrayList<TakeAwayHotSerachBean>();
        mSearchHostAdapter = new TakeAwaySearchHostAdapter(this, awayHotBeanList);
        hostSearchGv.setAdapter(mSearchHostAdapter);
        hostSearchGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a hot word searches directly and, unlike the search button, does not add
                // the word to history.
                searchKeyWord = awayHotBeanList.get(position).keyword;
                showProgressDialog(getString(R.string.request_info));
                searchInfoThread();
            }
        });
        //历史搜索
        getHistoryKeyDataFromLocal();
        // The footer is added before setAdapter, because older ListView versions require footers
        // to be added before the adapter is set.
        hostSearchLv.addFooterView(textView);
        if (hotSearchList.size() == 0) {
            textView.setVisibility(View.GONE);
            historySearchLy.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            historySearchLy.setVisibility(View.VISIBLE);
        }
        //历史搜索记录
        mSearchHistoryAdapter = new SearchHistoryAdapter(this, hotSearchList);
        hostSearchLv.setAdapter(mSearchHistoryAdapter);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空搜索记录
                SearchHistoryDB.getInstance(mContext).deleteAllList(hotSearchList);
                hotSearchList.clear();
                mSearchHistoryAdapter.notifyDataSetChanged();
                textView.setVisibility(View.GONE);
                historySearchLy.setVisibility(View.GONE);
            }
        });
        hostSearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a history entry searches again without saving the entry a second time.
                searchKeyWord = hotSearchList.get(position).getKeyword();
                showProgressDialog(getString(R.string.request_info));
                searchInfoThread();
            }
        });
        // When the setChecked below changes the checked button, onCheckedChanged runs and sets the
        // hint for that type; its type guard skips the reload because searchType already matches.
        searchRg.setOnCheckedChangeListener(this);
        //初始化搜索项目
        if (searchType == 2) {
            // search_shop_rb stands for searchType 2 and search_store_rb for 1, matching the cases
            // in onCheckedChanged.
            searchShopRb.setChecked(true);
        } else {
            searchStoreRb.setChecked(true);
        }
        //获取搜索热点
        getHostSearchThread();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.search_shop_rb:
                //搜索商品
                keywordEt.setHint("搜索商品");
                // Selecting the current type again only updates the hint; a real switch reloads
                // the history and hot words for the new type.
                if (searchType != 2) {
                    searchType = 2;
                    resetSearchHistory();
                    //重置数据
                    getHostSearchThread();
                }
                break;
            case R.id.search_store_rb:
                //搜索商家
                keywordEt.setHint("搜索商家");
                if (searchType != 1) {
                    searchType = 1;
                    resetSearchHistory();
                    //重置数据
                    getHostSearchThread();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_search);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.search_btn:
                // The keyword is trimmed, so text made only of spaces counts as empty and shows a
                // toast.
                searchKeyWord = keywordEt.getText().toString().trim();
                if (!TextUtils.isEmpty(searchKeyWord)) {
                    showProgressDialog(getString(R.string.request_info));
                    searchInfoThread();
                    /**
                     * 保存记录
                     */
                    SearchHistoryEntity bean = new SearchHistoryEntity();
                    bean.setKeyword(this.searchKeyWord);
                    bean.setType(this.searchType);
                    //防止重复
                    if (hotSearchList != null && !hotSearchList.isEmpty()) {
                        for (int i = 0; i < hotSearchList.size(); i++) {
                            SearchHistoryEntity data = hotSearchList.get(i);
                            if (bean.getKeyword().equals(data.getKeyword())
                                    && bean.getType() == data.getType()) {
                                SearchHistoryDB.getInstance(this).deleteOneEntity(data);
                                break;
                            }
                        }
                    }
                    //去重后保存
                    SearchHistoryDB.getInstance(this).save(bean);
                    //刷新本地数据
                    getHistoryKeyDataFromLocal();
                    // The reloaded list already contains the entry just saved, so the footer and
                    // history area are shown without checking the count.
                    mSearchHistoryAdapter.notifyDataSetChanged();
                    if (textView.getVisibility() == View.GONE) {
                        textView.setVisibility(View.VISIBLE);
                    }
                    historySearchLy.setVisibility(View.VISIBLE);
                } else {
                    ViewInject.toast("请输入搜索关键字");
                }
                break;
            case R.id.empty_et_iv:
                // Setting empty text triggers onTextChanged, which hides this clear button.
                keywordEt.setText("");
                break;
            case R.id.return_iv:
                finish();
                break;
            default:
                break;
        }
    }
}
