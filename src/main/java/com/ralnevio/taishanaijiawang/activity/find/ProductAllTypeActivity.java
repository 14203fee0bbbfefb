/*
 * Shows the product category browser: top-level categories in a list on the left and, for the
 * selected one, a ProductTypeFragment with its sub-categories on the right. Top-level categories
 * come from the cached home result when it has any; otherwise they are requested with
 * getProdTypePart(this, 1, 0). Sub-categories are looked up in the application's
 * getProdTypeParts() map by category id, and a missing entry is fetched with getProdTypePart(this,
 * 0, id). Replies come back through dispatchNetResponse, which tells the two kinds apart by
 * whether the bean carries a parent list or a sub list. At most one sub-category request is
 * outstanding at a time.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.find.ProductAllTypeAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.find.ProdTypeEntity;
import com.ralnevio.taishanaijiawang.data.find.ProdTypePartBean;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部商品分类：左边一级分类(ProductAllTypeAdapter)，右边选中分类的二级分类(ProductTypeFragment)。
 * 一级分类取首页结果里缓存的，没有时与二级分类一样向服务器要(prodtypepart)；二级分类缓存在
 * BaseApplication.getProdTypeParts()。
 */
public class ProductAllTypeActivity extends BaseActivity {

    private ProductAllTypeAdapter typeAdapter;
    /**
     * Backing list handed to typeAdapter; setTypes refills it in place so the adapter keeps the
     * same reference and only needs notifyDataSetChanged.
     */
    private final List<ProdTypeEntity> types = new ArrayList<ProdTypeEntity>();
    /** 正在向服务器要二级分类的一级分类，0 为没有在要的(回复不带分类 id，所以一次只要一个) */
    private int requestTypeId;
    /** 选中的一级分类 */
    private int selectedTypeId;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_product_all_type);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        TitleBarUtils.createAllCategoriesTitleBar(this);
        ListView typeLv = (ListView) findViewById(R.id.product_all_type_lv);
        typeAdapter = new ProductAllTypeAdapter(types);
        typeLv.setAdapter(typeAdapter);
        typeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectType(position);
            }
        });
        HomeResultBean home = mAppcation.getHomeResult();
        if (home != null && home.getProdTypeEntityList() != null && !home.getProdTypeEntityList().isEmpty()) {
            setTypes(home.getProdTypeEntityList());
        } else {
            // No cached top-level list, so ask the server; the reply is handled in
            // dispatchNetResponse, which passes its parent list to setTypes.
            FindRequestHelper.getProdTypePart(this, 1, 0);
        }
    }

    /** 一级分类，不含"全部"(id 0) */
    private void setTypes(List<ProdTypeEntity> list) {
        types.clear();
        for (ProdTypeEntity type : list) {
            if (type.getId() != 0) {
                types.add(type);
            }
        }
        typeAdapter.notifyDataSetChanged();
        if (!types.isEmpty()) {
            // Selecting row 0 loads or requests its sub-categories, so the right pane fills
            // without a tap.
            selectType(0);
        }
    }

    private void selectType(int position) {
        typeAdapter.setSelectedPosition(position);
        int typeId = types.get(position).getId();
        selectedTypeId = typeId;
        // A cached part whose sub list is null counts as missing and is requested again.
        ProdTypePartBean part = mAppcation.getProdTypeParts().get(typeId);
        if (part != null && part.getSub() != null) {
            showSubTypes(typeId, part.getSub());
        } else if (requestTypeId == 0) {
            requestTypeId = typeId;
            FindRequestHelper.getProdTypePart(this, 0, typeId);
        }
    }

    private void showSubTypes(int typeId, List<ProdTypeEntity> subTypes) {
        ProductTypeFragment fragment = new ProductTypeFragment();
        Bundle args = new Bundle();
        args.putSerializable(ProductTypeFragment.PRODUCT_TYPE_LIST, new ArrayList<ProdTypeEntity>(subTypes));
        args.putInt(ProductTypeFragment.PRODUCT_TYPE_ID, typeId);
        fragment.setArguments(args);
        // commitAllowingStateLoss lets this run from a network reply that arrives after the
        // activity's state has been saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.product_all_type_content, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void dispatchNetResponse(String code, int requestCode, String msg, Object data) {
        super.dispatchNetResponse(code, requestCode, msg, data);
        // Take the pending id before clearing it, because the reply itself does not say which
        // category it answers.
        int typeId = requestTypeId;
        if (requestCode == 4136) {
            requestTypeId = 0;
        }
        // Any other reply is ignored, but the pending id was already cleared above, so a failed
        // request does not block the next one.
        if (requestCode != 4136 || !"500".equals(code) || !(data instanceof ProdTypePartBean)) {
            return;
        }
        ProdTypePartBean bean = (ProdTypePartBean) data;
        if (bean.getParent() != null) {
            // A parent list answers the top-level request: it replaces the left list and reselects
            // row 0.
            setTypes(bean.getParent());
        } else if (bean.getSub() != null) {
            // Cache under the id that was pending, not the current selection, which may have
            // changed while waiting.
            mAppcation.getProdTypeParts().put(typeId, bean);
            if (typeId == selectedTypeId) {
                // Shown only if that category is still selected; otherwise the reply is only
                // cached for later.
                showSubTypes(typeId, bean.getSub());
            } else if (mAppcation.getProdTypeParts().get(selectedTypeId) == null) {
                // 等这个回复时另选了还没有的分类，现在去要
                requestTypeId = selectedTypeId;
                FindRequestHelper.getProdTypePart(this, 0, selectedTypeId);
            }
        }
    }
}
