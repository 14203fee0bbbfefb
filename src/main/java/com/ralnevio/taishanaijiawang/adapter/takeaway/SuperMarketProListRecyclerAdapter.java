/*
 * Shows supermarket products in a RecyclerView. Each cell has an image sized itemWidth x
 * itemHeight, a name, a price, a sales count, the current cart quantity, add and reduce buttons,
 * and a sold-out mark. The adapter only reflects each product's fields. Item taps and add and
 * reduce taps all go to one ItemCallBack, which receives the product and must change its cart
 * count and refresh the list.
 */
package com.ralnevio.taishanaijiawang.adapter.takeaway;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayShopProdBean;

import java.util.List;

/**
 * 超市商品格子：图片（itemWidth x itemHeight）、名称、价格、销量和购物车数量，加减按钮与点击交给 ItemCallBack。
 */
public class SuperMarketProListRecyclerAdapter extends RecyclerView.Adapter<SuperMarketProListRecyclerAdapter.ProdHolder> {
    private Context context;
    private List<TakeawayShopProdBean> prodList;
    private int itemWidth;
    private int itemHeight;
    /**
     * Optional. If it is not set, taps on the cell and its buttons do nothing.
     */
    private ItemCallBack itemCallBack;
    private BitmapManager imageLoader = new BitmapManager();

    /**
     * onAddShopcar and onReduceShopcar also get the tapped view, which the handler can use for its
     * position on screen.
     */
    public interface ItemCallBack {
        void onItemClick(TakeawayShopProdBean data);

        void onAddShopcar(TakeawayShopProdBean data, View view);

        void onReduceShopcar(TakeawayShopProdBean data, View view);
    }

    public SuperMarketProListRecyclerAdapter(Context context, List<TakeawayShopProdBean> prodList, int itemWidth, int itemHeight) {
        this.context = context;
        this.prodList = prodList;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    public void setItemCallBack(ItemCallBack itemCallBack) {
        this.itemCallBack = itemCallBack;
    }

    /**
     * Returns the list the adapter uses, not a copy. Changes made to it appear after a notify
     * call.
     */
    public List<TakeawayShopProdBean> getProdList() {
        return prodList;
    }

    @Override
    public int getItemCount() {
        return prodList == null ? 0 : prodList.size();
    }

    @Override
    public ProdHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProdHolder(LayoutInflater.from(context).inflate(R.layout.item_super_market_prod, parent, false));
    }

    @Override
    public void onBindViewHolder(ProdHolder holder, int position) {
        final TakeawayShopProdBean prod = prodList.get(position);
        // Sized on every bind, so a reused holder always has the configured image size.
        holder.image.getLayoutParams().width = itemWidth;
        holder.image.getLayoutParams().height = itemHeight;
        imageLoader.display(holder.image, prod.getP());
        holder.name.setText(prod.getN());
        holder.price.setText("¥" + prod.getC());
        holder.saleCount.setText("已售" + prod.getS());
        // The cart quantity and the reduce button are shown only when getShopcartCount() is above
        // 0. For example, 0 hides both and 2 shows "2" with the reduce button.
        int cartCount = prod.getShopcartCount();
        holder.count.setText(String.valueOf(cartCount));
        holder.count.setVisibility(cartCount > 0 ? View.VISIBLE : View.GONE);
        holder.reduce.setVisibility(cartCount > 0 ? View.VISIBLE : View.GONE);
        // 售完(f 为 1)的商品不能再加入购物车
        holder.add.setVisibility(prod.getF() == 1 ? View.GONE : View.VISIBLE);
        // Shown when f is 1, the opposite of the add button, so exactly one of the two is visible.
        holder.soldOut.setVisibility(prod.getF() == 1 ? View.VISIBLE : View.GONE);
        // The listeners capture this bind's final prod, so a recycled holder reports the product
        // it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemCallBack != null) {
                    itemCallBack.onItemClick(prod);
                }
            }
        });
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemCallBack != null) {
                    itemCallBack.onAddShopcar(prod, v);
                }
            }
        });
        holder.reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemCallBack != null) {
                    itemCallBack.onReduceShopcar(prod, v);
                }
            }
        });
    }

    /**
     * Holds every child view that onBindViewHolder writes to, looked up once when the holder is
     * created.
     */
    static class ProdHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView price;
        TextView saleCount;
        TextView count;
        View add;
        View reduce;
        View soldOut;

        ProdHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.super_item_image);
            name = (TextView) view.findViewById(R.id.super_item_name);
            price = (TextView) view.findViewById(R.id.super_item_price);
            saleCount = (TextView) view.findViewById(R.id.super_item_sale_count);
            count = (TextView) view.findViewById(R.id.super_item_count);
            add = view.findViewById(R.id.super_item_add);
            reduce = view.findViewById(R.id.super_item_reduce);
            soldOut = view.findViewById(R.id.super_item_sold_out);
        }
    }
}
