/*
 * Builds the product discovery page as one list of typed rows (ad banner, category shortcut row,
 * template sections and product items), loaded page by page with pull-to-refresh and load-more.
 * initView sets up FindProductMainAdapter over productIndexEntityList, copies cached categories
 * from the application's home result and starts the first fetch. Each fetch calls
 * FindRequestHelper.getProdIndexThread with mPage and typeFecth; dispatchNetResponse handles
 * request code 4145 by passing the ProdIndexBean to setModeData, which turns it into rows and
 * advances mPage. typeFecth is set to 0 once categories are known and to 1 otherwise. A scroll
 * listener shows a back-to-top button once the list has scrolled past 1.5 screen heights.
 */
package com.ralnevio.taishanaijiawang.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.SearchActivity;
import com.ralnevio.taishanaijiawang.adapter.find.FindProductMainAdapter;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.PublicTplsEntity;
import com.ralnevio.taishanaijiawang.data.find.ProdIndexBean;
import com.ralnevio.taishanaijiawang.data.find.ProdTypeEntity;
import com.ralnevio.taishanaijiawang.data.find.ProductIndexCountEnitity;
import com.ralnevio.taishanaijiawang.data.find.ProductIndexEntity;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.enums.ProductModeType;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FindCommodityFragment extends BaseTitleBarFragment implements AutoRefreshLayout.RefreshListen{
    private View mView;
    AutoRefreshLayout mAutoRefreshLayout;
    ImageView meanUpIv;
    private FindProductMainAdapter productMainAdapter;
    private List<ProductIndexEntity> productIndexEntityList;
    private int mPage;
    private List<ProdTypeEntity> prodTypeEntityList;
    /**
     * Sent with every request; starts at 1, becomes 0 once categories are found in the home result
     * or in a response, and hasGetCategory sets it back to 1 when the cache is empty.
     */
    private int typeFecth = 1;
    private ImageView searchIv;


    /**
     * Recreates prodTypeEntityList from the cached home result; an empty or missing cache leaves
     * the list empty and typeFecth at 1.
     */
    private void hasCategoryType() {
        HomeResultBean homeResultBean = mAppcation.getHomeResult();
        prodTypeEntityList = new ArrayList<>();
        if (homeResultBean != null && homeResultBean.getProdTypeEntityList() != null && homeResultBean.getProdTypeEntityList().size() > 0){
            typeFecth =0;
            prodTypeEntityList.addAll(homeResultBean.getProdTypeEntityList());
        }else{
            typeFecth =1;
        }
    }

    /**
     * Recomputes only the flag and leaves prodTypeEntityList as it is.
     */
    private void hasGetCategory(){
        HomeResultBean homeResultBean = mAppcation.getHomeResult();
        if (homeResultBean != null && homeResultBean.getProdTypeEntityList() != null && homeResultBean.getProdTypeEntityList().size() > 0){
            typeFecth =0;
        }else{
            typeFecth = 1;
        }

    }
    private void initView() {
        // Back-to-top threshold: for a screen height of 1920 px it is 2880 px.
        mMaxHeight = (int)(DensityUtils.getScreenHeight(mContext)*1.5);
        meanUpIv = (ImageView) mView.findViewById(R.id.iv_move_top);
        searchIv = (ImageView) mView.findViewById(R.id.iv_fragment_find_commodity_search);
        mAutoRefreshLayout = (AutoRefreshLayout) mView.findViewById(R.id.pull_refresh_prod);
        productIndexEntityList = new ArrayList<>();
        productMainAdapter = new FindProductMainAdapter(mContext,
                productIndexEntityList, BaseApplication.screenWidth,
                Constant.Location.latitude, Constant.Location.longitude,
                mAppcation.getHomeResult() == null ? 0 : mAppcation.getHomeResult().getPtype_template());
        mAutoRefreshLayout.setAdapter(productMainAdapter);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        // 5 dp is converted to pixels for the current screen density.
        mAutoRefreshLayout.setItemSpacing(DensityUtils.dip2px(mContext, 5.0f));
        mAutoRefreshLayout.setOnRefreshListen(this);
        // Runs before onPullDown so the first request already carries the flag derived from the
        // cache.
        hasCategoryType();
        setMoveToTop();
        loading();
        onPullDown();
    }



    /**
     * 提交参数加载数据
     */
    private void loadData(){
        // Sends the current page and category flag; the reply arrives under request code 4145.
        FindRequestHelper.getProdIndexThread(this, mPage,typeFecth);
    }

    /**
     * 下啦加载数据
     */
    private void onPullDown() {
        // Page 0 makes setModeData clear the list and rebuild the header rows.
        mPage = 0;
        loadData();
    }

    /**
     * 设置数据
     */
    private void setModeData(ProdIndexBean prodIndexBean) {
        // A null bean changes nothing, and the list is not notified.
        if (prodIndexBean != null){
            // An ad section, when present, is added on the first page only.
            if (mPage == 0){
                productIndexEntityList.clear();
            }
            if (mPage == 0 && prodIndexBean.getAd() != null && prodIndexBean.getAd().size() > 0){
                ProductIndexEntity productIndexEntity = new ProductIndexEntity();
                productIndexEntity.setIndex_type(ProductModeType.Ad.getCode());
                productIndexEntity.setDataObject(prodIndexBean.getAd());
                productIndexEntityList.add(productIndexEntity);
            }
            if (mPage ==0){
                // The section counts are passed to the adapter only with the first page.
                ProductIndexCountEnitity productIndexCountEnitity = new ProductIndexCountEnitity();
                productIndexCountEnitity.setGlobal_cnt(prodIndexBean.getGlobal_cnt());
                productIndexCountEnitity.setGroup_cnt(prodIndexBean.getGroup_cnt());
                productIndexCountEnitity.setNew_cnt(prodIndexBean.getNew_cnt());
                productIndexCountEnitity.setPanic_cnt(prodIndexBean.getPanic_cnt());
                productIndexCountEnitity.setScore_cnt(prodIndexBean.getScore_cnt());
                productIndexCountEnitity.setTime_cnt(prodIndexBean.getTime_cnt());
                productMainAdapter.setIndexCount(productIndexCountEnitity);
            }

            // On page 0 the cached categories take precedence; otherwise, including on later
            // pages, a response carrying types adds a shortcut row built from them.
            if(prodTypeEntityList!=null && prodTypeEntityList.size() >0 && mPage ==0){
                ProductIndexEntity productIndexEntity = new ProductIndexEntity();
                productIndexEntity.setIndex_type(ProductModeType.ShortCut.getCode());
                productIndexEntity.setDataObject(prodTypeEntityList);
                productIndexEntityList.add(productIndexEntity);
                typeFecth =0;
            }else {
                if(prodIndexBean.getType() !=null && prodIndexBean.getType().size()>0){
                    ProductIndexEntity productIndexEntity = new ProductIndexEntity();
                    productIndexEntity.setIndex_type(ProductModeType.ShortCut.getCode());
                    productIndexEntity.setDataObject(prodIndexBean.getType());
                    productIndexEntityList.add(productIndexEntity);
                    HomeResultBean homeResultBean = mAppcation.getHomeResult();
                    if (homeResultBean != null){
                        // The received types are stored in the shared home result, and added to
                        // the local list only when that home result exists.
                        homeResultBean.setProdTypeEntityList(prodIndexBean.getType());
                        prodTypeEntityList.addAll(prodIndexBean.getType());
                    }
                    typeFecth =0;
                }
            }

            List<PublicTplsEntity> publicTplsEntityList = prodIndexBean.getTpls();
            if (publicTplsEntityList != null && publicTplsEntityList.size() > 0 ){
                // Null entries are skipped. Templates 2, 3 and 4 with type 0 become row types 201,
                // 301 and 401; any other combination uses the template number itself, e.g. tpl 3
                // with type 5 gives 3 and tpl 7 gives 7.
                for (int i =0; i < publicTplsEntityList.size() ;i++){
                    if (publicTplsEntityList.get(i) != null){
                        ProductIndexEntity productIndexEntity = new ProductIndexEntity();
                        productIndexEntity.setModeType(publicTplsEntityList.get(i).getType());
                        if (publicTplsEntityList.get(i).getTpl() == 2){
                            if (publicTplsEntityList.get(i).getType() == 0){
                                productIndexEntity.setIndex_type(201);
                            }else
                                productIndexEntity.setIndex_type(publicTplsEntityList.get(i).getTpl());
                        }else if (publicTplsEntityList.get(i).getTpl() == 3){
                            if (publicTplsEntityList.get(i).getType() == 0){
                                productIndexEntity.setIndex_type(301);
                            }else
                                productIndexEntity.setIndex_type(publicTplsEntityList.get(i).getTpl());
                        }else if (publicTplsEntityList.get(i).getTpl() == 4){
                            if (publicTplsEntityList.get(i).getType() == 0){
                                productIndexEntity.setIndex_type(401);
                            }else
                                productIndexEntity.setIndex_type(publicTplsEntityList.get(i).getTpl());
                        }else{
                            productIndexEntity.setIndex_type(publicTplsEntityList.get(i).getTpl());
                        }

                        productIndexEntity.setDataObject(publicTplsEntityList.get(i));
                        productIndexEntityList.add(productIndexEntity);
                    }
                }
            }
            List prodlist = prodIndexBean.getProdlist();
            // Paging depends only on the product count: 10 or more moves mPage forward and
            // re-enables load-more, fewer ends paging.
            if (prodlist != null && prodlist.size() >= 10){
                ++ mPage;
                mAutoRefreshLayout.resetLoadState();
            }else{
                mAutoRefreshLayout.setNoMoreData();
            }
            if (prodlist != null && prodlist.size() > 0){
                // prodtpl 1 makes one row per product, 2 makes rows holding two products each, and
                // any other value adds no product rows.
                if (prodIndexBean.getProdtpl() == 1){
                    for (int i = 0 ; i < prodlist.size() ; i ++){
                        ProductIndexEntity productIndexEntity = new ProductIndexEntity();
                        productIndexEntity.setIndex_type(ProductModeType.ProductList.getCode());
                        productIndexEntity.setDataObject(prodlist.get(i));
                        productIndexEntityList.add(productIndexEntity);
                    }
                }else if (prodIndexBean.getProdtpl() == 2){
                    // The loop advances i twice per row. Example: 5 products give rows [0,1],
                    // [2,3] and [4], and the last single-item row ends the loop through break.
                    for (int i =0 ; i< prodlist.size() ; i ++){
                        ProductIndexEntity productIndexEntity = new ProductIndexEntity();
                        productIndexEntity.setIndex_type(ProductModeType.ProductGrid.getCode());
                        List tempList = new ArrayList(2);
                        tempList.add(prodlist.get(i));
                        ++i;
                        if (i >= prodIndexBean.getProdlist().size()){
                            productIndexEntity.setDataObject(tempList);
                            productIndexEntityList.add(productIndexEntity);
                            break;
                        }
                        tempList.add(prodlist.get(i));
                        productIndexEntity.setDataObject(tempList);
                        productIndexEntityList.add(productIndexEntity);
                    }
                }
            }
            // The adapter is notified once, after all rows for this response are in place.
            mAutoRefreshLayout.notifyDataSetChanged();
        }
    }

    /**
     * 回到顶部
     */
    int scrollHeight = 0;
    /**
     * Set in initView; scrollHeight is compared with it on every scroll event.
     */
    int mMaxHeight = 0;
    private void setMoveToTop(){
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The running sum of vertical deltas approximates the distance from the top; only
                // the back-to-top click resets it.
                scrollHeight +=dy;
                if(scrollHeight > mMaxHeight){
                    meanUpIv.setVisibility(View.VISIBLE);
                }else{
                    meanUpIv.setVisibility(View.GONE);
                }
            }
        });

        meanUpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAutoRefreshLayout.scrollToPosition(0);
                // The counter is zeroed here so the button stays hidden until the user scrolls
                // past the threshold again.
                scrollHeight = 0;
                meanUpIv.setVisibility(View.GONE);
            }
        });
        searchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens search as a new task through IntentUtils.
                IntentUtils.startActivityNewTask(mContext, SearchActivity.class);
            }
        });
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        onPullDown();
    }

    @Override
    protected void dispatchNetResponse(String statusCode, int requestCode,String errorMessage, Object responseData) {
        // Only request code 4145 is handled; any other code falls through the switch with no
        // effect.
        switch (requestCode){
            case 4145:
                // The refresh indicator is stopped whatever the status.
                mAutoRefreshLayout.onRefreshComplete();
                if(statusCode.equals("500")){
                    loadSuccess();
                    // A "500" status without a ProdIndexBean payload is handled like a failed
                    // request.
                    if (responseData != null && responseData instanceof ProdIndexBean){
                        setModeData((ProdIndexBean) responseData);
                    }else{
                        mAutoRefreshLayout.setLoadFailed();
                        loadFailure(mPage);
                    }
                }else{
                    loadFailure(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        mView = setContentView(inflater, container, R.layout.fragment_find_commodity);
        initView();
        return mView;
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter's ad auto-scroll follows the fragment lifecycle, paused here and resumed in
        // onResume.
        productMainAdapter.pauseAdScroll();
    }

    @Override
    public void onRefresh() {
        // Re-checks the cached categories to refresh the flag, then reloads from page 0.
        hasGetCategory();
        onPullDown();
    }

    @Override
    public void onResume() {
        super.onResume();
        productMainAdapter.resumeAdScroll();
    }
}
