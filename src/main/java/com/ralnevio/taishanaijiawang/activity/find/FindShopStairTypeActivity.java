/*
 * Shows one top-level product category as a single list of rows in an AutoRefreshLayout: an ad
 * block, a row of subcategory shortcuts and a paged list of products. The category id comes in
 * through the intent extra set by launchFindShopStairTypeActivity. Before a request, the cached
 * home result and prodTypeParts decide the flags pTypeFecth and typeFectch, which are passed along
 * with the request. Replies under request id 4144 go to setView, which rebuilds or extends the
 * rows, updates the caches and the title, and advances mPage. Pull-down and retry reset mPage to
 * 0; load-more asks for the current mPage.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.find.ProductStairTypeAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;
import com.ralnevio.taishanaijiawang.data.find.ProdTypeEntity;
import com.ralnevio.taishanaijiawang.data.find.ProdTypePartBean;
import com.ralnevio.taishanaijiawang.data.find.ProductInTypeDataBean;
import com.ralnevio.taishanaijiawang.data.find.ProductIndexEntity;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.enums.ProductModeType;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**二级分类*/
public class FindShopStairTypeActivity extends BaseTitleBarActivity implements AutoRefreshLayout.RefreshListen {
    /**
     * Intent extra key for the category id, written by the launcher and read in initWidget.
     */
    private static final String SHOP_TYPE_ID = "SHOP_TYPE_ID";

    /**
     * Next page to request; starts at 0 and rises only when a reply holds at least 10 products.
     */
    private int mPage;
    /** 1需要请求一级分类  0不需要请求*/
    private int pTypeFecth;
    /** 1为需要请求二级分类   0不需要请求*/
    private int typeFectch = 1;

    /**
     * Assigned by ButterKnife.bind in initWidget, so it is null before that call.
     */
    @BindView(R.id.refresh)
    AutoRefreshLayout mAutoRefreshLayout;

    private ProductStairTypeAdapter typeAdapter;
    private Unbinder unbinder;
    /**
     * Top-level categories, used only to look up the title that matches typeId.
     */
    private List<ProdTypeEntity> prodTypeEntityList;
    /**
     * This list object is itself handed to the shortcut row as its data, so changes made to it
     * later show up in that row.
     */
    private List<ProdTypeEntity> prodTypeSubEntityList;

    /**
     * The same list object is given to the adapter, so clearing it or adding to it changes what is
     * shown after notifyDataSetChanged.
     */
    private List<ProductIndexEntity> productIndexEntityList;

    /**
     * Falls back to 0 when the intent carries no id.
     */
    private int typeId;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_find_product_stair_type);
    }

    public static void launchFindShopStairTypeActivity(Context context, int shopTypeId) {
        Bundle bundle = new Bundle();
        bundle.putInt(SHOP_TYPE_ID, shopTypeId);
        IntentUtils.startActivityWithExtras(context, FindShopStairTypeActivity.class, bundle);
    }

    @Override
    protected void dispatchNetResponse(String url, int requestID, String responseStatus, Object returnObj) {
        super.dispatchNetResponse(url, requestID, responseStatus, returnObj);

        switch (requestID) {
            case 4144:
                // Stops the refresh indicator for every reply under this id, whether it succeeded
                // or failed.
                mAutoRefreshLayout.onRefreshComplete();
                if ("500".equals(url)) {
                    if (returnObj != null && returnObj instanceof ProductInTypeDataBean) {
                        loadSuccess();
                        ProductInTypeDataBean datas = (ProductInTypeDataBean) returnObj;
                        setView(datas);
                    } else {
                        mAutoRefreshLayout.setLoadFailed();
                        // mPage is left unchanged on failure, so a retry or load-more asks for the
                        // same page again.
                        loadFailure(mPage);
                    }
                } else {
                    mAutoRefreshLayout.setLoadFailed();
                    loadFailure(mPage);
                }
                break;


            default:
                break;
        }

    }

    @Override
    public void initWidget() {
        super.initWidget();

        // Binding has to run before initView, because initView configures mAutoRefreshLayout.
        unbinder = ButterKnife.bind(this);

        typeId = getIntent().getIntExtra(SHOP_TYPE_ID, 0);
        initView();
    }

    private void initView() {

        productIndexEntityList = new ArrayList<>();
        typeAdapter = new ProductStairTypeAdapter(mContext, productIndexEntityList, mAppcation, getSupportFragmentManager(), typeId);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(typeAdapter);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setOnRefreshListen(this);

        // Both checks set their flags before loadData reads them for the first request.
        hasCategoryType();

        hasSubCategoryType();

        loading();

        loadData();
    }

    /**是否存在二级分类*/
    private void hasSubCategoryType() {
        prodTypeSubEntityList = new ArrayList<>();
        // Without a home result, prodTypeParts is not consulted and the subcategories are
        // requested.
        if (mAppcation.getHomeResult() != null) {
            //判断是否存在二级分类
            ProdTypePartBean typePartBean = mAppcation.getProdTypeParts().get(typeId);
            if (typePartBean != null) {
                List<ProdTypeEntity> shopTypeSubList = typePartBean.getSub();
                if (shopTypeSubList != null && shopTypeSubList.size() > 0) {
                    typeFectch = 0;
                    prodTypeSubEntityList.addAll(shopTypeSubList);
                }else{
                    typeFectch = 1;
                }
            }else{
                typeFectch = 1;
            }
        }else{
            typeFectch = 1;
        }
    }

    @Override
    public void onRefresh() {
        // The cache check is repeated on pull-down, so subcategories cached by an earlier reply
        // are reused and the request skips them.
        hasGetSubCategoryType();
        pullDown();
    }

    /**是否存在二级分类*/
    private void hasGetSubCategoryType() {
        //判断是否存在二级分类
        ProdTypePartBean partBean = mAppcation.getProdTypeParts().get(typeId);
        if (partBean != null) {
            List<ProdTypeEntity> productSubList = partBean.getSub();
            // The existing list is cleared and refilled only when the cache has entries; otherwise
            // it keeps its current contents.
            if (productSubList != null && productSubList.size() > 0) {
                typeFectch = 0;
                prodTypeSubEntityList.clear();
                prodTypeSubEntityList.addAll(productSubList);
            }else{
                typeFectch = 1;
            }
        }else{
            typeFectch = 1;
        }
    }

    @Override
    public void onLoadMore() {
        // Uses mPage as setView last left it, which is already the next page.
        loadData();
    }


    private void loadData() {
        FindRequestHelper.getProdData(this, mPage, 1, typeId, 0, Constant.Location.latitude, Constant.Location.longitude, pTypeFecth, typeFectch);
    }

    private void pullDown() {
        mPage = 0;
        loadData();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // A retry after a failed load starts again from page 0.
        pullDown();
    }

    /**
     * 判断是否存在一级分类数据  并 设置标题title
     */
    private void hasCategoryType() {
        HomeResultBean homeResult = mAppcation.getHomeResult();
        prodTypeEntityList = new ArrayList<>();
        // An empty cached list counts as missing and causes a request for the top-level
        // categories.
        if (homeResult != null && homeResult.getProdTypeEntityList() != null && homeResult.getProdTypeEntityList().size() > 0) {
            pTypeFecth = 0;
            prodTypeEntityList.addAll(homeResult.getProdTypeEntityList());
        }else{
            pTypeFecth = 1;
        }
        setTitleBarTitle();
    }

    /**设置标题*/
    private void setTitleBarTitle() {
        // The title is set only when a category id matches typeId, and the loop stops at the first
        // match.
        if (prodTypeEntityList != null && prodTypeEntityList.size() > 0) {
            for (int i = 0; i < prodTypeEntityList.size(); i++) {
                int tagId = prodTypeEntityList.get(i).getId();
                if (typeId == tagId) {
                    String title = prodTypeEntityList.get(i).getTitle();
                    setTitle(title);
                    break;
                }
            }
        }
    }

    /**设置数据*/
    private void setView(ProductInTypeDataBean datas) {
        // Page 0 replaces the list, and later pages append. An ad block is added on the first
        // page only.
        if (mPage == 0) {
            productIndexEntityList.clear();
        }
        /**广告对象*/
        if (mPage == 0 && datas.getAd() != null && datas.getAd().size() > 0) {
            // The ad block is the first row on page 0, so that it comes before the shortcut row
            // and the products.
            ProductIndexEntity productIndexEntity = new ProductIndexEntity();
            productIndexEntity.setIndex_type(ProductModeType.Ad.getCode());
            productIndexEntity.setDataObject(datas.getAd());
            productIndexEntityList.add(productIndexEntity);
        }
        /**一级分类*/
        if (datas.getPtype() != null && datas.getPtype().size() > 0) {
            // Top-level categories from the reply are cached only when a home result exists; they
            // are appended without clearing, and the title lookup then uses the first match.
            if (mAppcation.getHomeResult() != null) {
                mAppcation.getHomeResult().setProdTypeEntityList(datas.getPtype());
                prodTypeEntityList.addAll(datas.getPtype());
                setTitleBarTitle();
            }
        }

        /**二级分类*/
        if (prodTypeSubEntityList != null && prodTypeSubEntityList.size() > 0 && mPage == 0) {
            // On page 0, subcategories already known to the activity take the shortcut row, and
            // any type list in the reply is not used. For example, on a refresh after the first
            // reply cached them, this branch runs.
            typeFectch = 0;
            ProductIndexEntity productIndexEntity = new ProductIndexEntity();
            productIndexEntity.setIndex_type(ProductModeType.ShortCut.getCode());
            productIndexEntity.setDataObject(prodTypeSubEntityList);
            productIndexEntityList.add(productIndexEntity);
        } else if (datas.getType() != null && datas.getType().size() > 0) {
            typeFectch = 0;
            if (mAppcation.getHomeResult() != null) {
                // The reply's subcategories are cached per typeId together with its ads, so a
                // later launch for the same id finds them in hasSubCategoryType and sets
                // typeFectch to 0.
                SparseArray<ProdTypePartBean> prodTypeParts = mAppcation.getProdTypeParts();
                ProdTypePartBean prodTypePartBean = new ProdTypePartBean();
                prodTypePartBean.setSub(datas.getType());
                prodTypePartBean.setAd(datas.getAd());
                prodTypeSubEntityList.addAll(datas.getType());
                prodTypeParts.put(typeId, prodTypePartBean);
            }
            ProductIndexEntity productIndexEntity = new ProductIndexEntity();
            productIndexEntity.setIndex_type(ProductModeType.ShortCut.getCode());
            productIndexEntity.setDataObject(prodTypeSubEntityList);
            productIndexEntityList.add(productIndexEntity);
        }

        /**产品对象*/
        List<FindProdListBean> prodlist = datas.getProdlist();
        if (prodlist != null) {
            // One row is added per product, after any ad and shortcut rows.
            for (int i = 0; i < prodlist.size(); i++) {
                ProductIndexEntity productIndexEntity = new ProductIndexEntity();
                productIndexEntity.setIndex_type(ProductModeType.ProductList.getCode());
                productIndexEntity.setDataObject(prodlist.get(i));
                productIndexEntityList.add(productIndexEntity);
            }
        }

        // A full page is taken to mean that more may follow. For example, 10 products move mPage
        // from 0 to 1 and allow load-more, while 7 products mark the end of the data.
        if (prodlist != null && prodlist.size() >= 10) {
            mPage++;
            mAutoRefreshLayout.resetLoadState();
        } else {
            mAutoRefreshLayout.setNoMoreData();
        }
        mAutoRefreshLayout.notifyDataSetChanged();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The adapter's ad timer runs only while the activity is in the foreground; it is started
        // here and stopped in onPause.
        typeAdapter.startAdTimer();
    }


    @Override
    protected void onPause() {
        super.onPause();
        typeAdapter.stopAdTimer();
    }

    @Override
    protected void onDestroy() {
        // Views are unbound before the base teardown runs.
        unbinder.unbind();
        super.onDestroy();
    }
}
