/*
 * Binds a list of TakeawayShopProdBean to rows of an AdapterView, reusing recycled row views. Each
 * row shows the picture through BitmapManager, the n, c and s values, and the cart count from
 * getShopcartCount. The add and reduce buttons carry the product as their tag. They all share the
 * one listener given to setItemClickListener, so that listener has to read the product from the
 * clicked view's tag. The listener is attached only inside getView, so it must be set before rows
 * are built to reach every row.
 */
package com.ralnevio.taishanaijiawang.adapter.takeaway;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayShopProdBean;

import java.util.List;

/**
 * 超市搜索结果：图片、名称、价格、销量和购物车数量。加减按钮(super_item_add / super_item_reduce)
 * 以该商品为标签，点击交给 itemClickListener。
 */
public class SuperMarketSearchAdapter extends BaseAdapter {
    private List<TakeawayShopProdBean> prodList;
    private View.OnClickListener itemClickListener;
    /**
     * One loader serves all rows; each row asks it for the picture named by the product's p value.
     */
    private BitmapManager imageLoader = new BitmapManager();

    public SuperMarketSearchAdapter(List<TakeawayShopProdBean> prodList) {
        this.prodList = prodList;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return prodList == null ? 0 : prodList.size();
    }

    @Override
    public Object getItem(int position) {
        return prodList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the AdapterView adds the row itself; a recycled
            // convertView is reused without inflating.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_super_market_search, parent, false);
        }
        TakeawayShopProdBean prod = prodList.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.super_item_image);
        TextView name = (TextView) convertView.findViewById(R.id.super_item_name);
        TextView price = (TextView) convertView.findViewById(R.id.super_item_price);
        TextView saleCount = (TextView) convertView.findViewById(R.id.super_item_sale_count);
        TextView count = (TextView) convertView.findViewById(R.id.super_item_count);
        View add = convertView.findViewById(R.id.super_item_add);
        View reduce = convertView.findViewById(R.id.super_item_reduce);
        imageLoader.display(image, prod.getP());
        name.setText(prod.getN());
        price.setText("¥" + prod.getC());
        saleCount.setText("已售" + prod.getS());
        // The count and the reduce button both show only for a positive cart count. For example, 0
        // hides both, and 2 shows "2" with reduce. Both are set on every bind because a recycled
        // row keeps the previous product's visibility.
        int cartCount = prod.getShopcartCount();
        count.setText(String.valueOf(cartCount));
        count.setVisibility(cartCount > 0 ? View.VISIBLE : View.GONE);
        reduce.setVisibility(cartCount > 0 ? View.VISIBLE : View.GONE);
        // 售完(f 为 1)的商品不能再加入购物车
        add.setVisibility(prod.getF() == 1 ? View.GONE : View.VISIBLE);
        // The sold-out label is always the exact opposite of the add button, as both depend on f
        // == 1.
        convertView.findViewById(R.id.super_item_sold_out).setVisibility(prod.getF() == 1 ? View.VISIBLE : View.GONE);
        // Tags are rewritten on every bind because a recycled row still holds its previous
        // product; the shared listener must go by the tag, not by a position.
        add.setTag(prod);
        reduce.setTag(prod);
        add.setOnClickListener(itemClickListener);
        reduce.setOnClickListener(itemClickListener);
        return convertView;
    }
}
