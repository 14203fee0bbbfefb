package com.ralnevio.taishanaijiawang.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;

/**
 * Holds the views of one product row in item_product_view_layout.
 */
public class SearchProductAdapter$SearchProductHolder extends RecyclerView.ViewHolder {
    final SearchProductAdapter adapter;
    LinearLayout itemLayout;
    ImageView productImage;
    TextView productName;
    TextView shopName;
    TextView price;
    TextView originalPrice;
    TextView salesCount;
    TextView extraLabel;
    LinearLayout tagContainer;

    public SearchProductAdapter$SearchProductHolder(SearchProductAdapter adapter, View itemView) {
        super(itemView);
        this.adapter=adapter;
        itemLayout= (LinearLayout) itemView.findViewById(R.id.rl_item_product_view);
        productImage=(ImageView)itemView.findViewById(R.id.iv_item_product_view);
        productName= (TextView) itemView.findViewById(R.id.tv_item_product_view_title);
        shopName=(TextView)itemView.findViewById(R.id.tv_shop_name);
        price= (TextView) itemView.findViewById(R.id.tv_item_product_view_price);
        originalPrice= (TextView) itemView.findViewById(R.id.tv_item_product_view_original_cost);
        salesCount=(TextView)itemView.findViewById(R.id.tv_item_product_view_sales_count);
        extraLabel= (TextView) itemView.findViewById(R.id.tv_item_product_view_express_price_HZ);
        tagContainer = (LinearLayout) itemView.findViewById(R.id.ll_item_product_view_product_tag);
        // setFlags replaces every paint flag with strike-through alone. Anti-aliasing is then
        // turned back on, since setFlags had cleared it.
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originalPrice.getPaint().setAntiAlias(true);
        // The listener is read only when the holder is built, so setOnItemClickListener must be
        // called before rows are made. Holders built earlier get no click handler.
        if(adapter.itemClickListener!=null){
            itemLayout.setOnClickListener(adapter.itemClickListener);
        }
    }
}
