/*
 * Fills each row of a product-category list from a TakeawayShopProdListBean, showing the category
 * name, a selection marker and a badge with the number of items in the cart.
 */
package com.ralnevio.taishanaijiawang.adapter.takeaway;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.widget.AdapterHolder;
import com.ralnevio.taishanaijiawang.core.widget.OAdapter;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayShopProdListBean;
import com.ralnevio.taishanaijiawang.utils.Util;

import java.util.Collection;

/**
 * 商品分类列表适配器
 */

public class TakeAwayShopProdCategoryListAdater extends OAdapter<TakeawayShopProdListBean> {

    public TakeAwayShopProdCategoryListAdater(AbsListView mListViewOrGridView, Collection<TakeawayShopProdListBean> mData) {
        super(mListViewOrGridView, mData, R.layout.item_take_away_shop_prod_category);
    }


    @Override
    public void convert(AdapterHolder holder, TakeawayShopProdListBean bean, boolean isScrolling) {

        TextView tv_name = (TextView) holder.findView(R.id.tv_item_take_away_shop_catagory_name);
        View view_selecter = holder.findView(R.id.view_item_take_away_shop_category_flag);
        TextView tv_num = (TextView) holder.findView(R.id.tv_item_take_away_shop_catagory_num);

        tv_name.setText(bean.getN());

        // 判断是否是选中状态
        if (bean.isselect()) {
            // Both branches set visibility, so a reused row never keeps the previous category's
            // marker state.
            view_selecter.setVisibility(View.VISIBLE);
        } else {
            view_selecter.setVisibility(View.GONE);
        }

        // 显示徽章出来
        if (bean.getShopCartNum() > 0) {
            // The badge appears only for a positive getShopCartNum(). A count of zero or below
            // hides it, and Util.formatBadgeCount turns the number into the badge text.
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(Util.formatBadgeCount(bean.getShopCartNum()));
        } else {
            // Hiding the badge here matters for reused rows: a category whose cart count drops to
            // 0 loses its badge.
            tv_num.setVisibility(View.GONE);
        }
    }
}
