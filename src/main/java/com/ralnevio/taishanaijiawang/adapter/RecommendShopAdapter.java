/*
 * RecyclerView adapter over a caller-owned list of recommended shops, with a user position fixed
 * at construction. Each bind loads the logo through the adapter's own BitmapManager, fills the
 * text fields, computes a distance when the shop has coordinates, and sets a fresh click listener
 * that captures that row's shop. The click branches on type_id: one branch opens the merchant main
 * page, the other builds a TakeAwayOutShopBean for the takeaway shop. The user position is set
 * only in the constructor, so distances always measure from where the user was when the adapter
 * was created.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.find.FindMerchantMainActivity;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.home.AppRecommendedShopEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.Util;

import java.util.List;

/**
 * 推荐商家列表：logo、店名、分类、地址和离当前位置(latitude, longitude)的距离。
 * 点击时 type_id 为 0 打开商家主页，其他打开外卖店铺。
 */
public class RecommendShopAdapter extends RecyclerView.Adapter<RecommendShopAdapter.ShopHolder> {
    private Context context;
    private List<AppRecommendedShopEntity> shopList;
    private double latitude;
    private double longitude;
    private BitmapManager imageLoader = new BitmapManager();

    public RecommendShopAdapter(Context context, List<AppRecommendedShopEntity> shopList, double latitude, double longitude) {
        this.context = context;
        this.shopList = shopList;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives, and
        // onBindViewHolder is then never called.
        return shopList == null ? 0 : shopList.size();
    }

    @Override
    public ShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShopHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(ShopHolder holder, int position) {
        final AppRecommendedShopEntity shop = shopList.get(position);
        imageLoader.display(holder.logo, shop.getLogoImage());
        holder.name.setText(shop.getShopname());
        holder.type.setText(shop.getShopcat_name());
        holder.address.setText(shop.getAddress());
        // A distance is shown only when both coordinate strings are non-empty. Otherwise the text
        // is cleared, which also wipes a value left over from a recycled row.
        if (!StringUtils.isNullOrEmpty(shop.getLatitude()) && !StringUtils.isNullOrEmpty(shop.getLongitude())) {
            // For both points the longitude comes before the latitude: the user's stored pair
            // first, then the shop's parsed pair.
            holder.distance.setText(Util.formatDistance(longitude, latitude,
                    Double.parseDouble(shop.getLongitude()), Double.parseDouble(shop.getLatitude())));
        } else {
            holder.distance.setText("");
        }
        // A new listener is set on every bind because it captures this position's shop. Rebinding
        // a recycled holder replaces it, so a tap always uses the shop currently shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shop.getType_id() == 0) {
                    // The shop id is turned into a string by concatenation for the merchant
                    // launcher.
                    FindMerchantMainActivity.launcher(context, shop.getShopid() + "");
                } else {
                    TakeAwayOutShopBean shopBean = new TakeAwayOutShopBean();
                    shopBean.id = shop.getShopid();
                    // The product_count string is parsed to an int and passed twice, once inside
                    // the bean and once as a separate argument; the final 0 is passed as given.
                    shopBean.prod_count = Integer.parseInt(shop.getProduct_count());
                    IntentUtils.openShopMain(context, shopBean, shopBean.prod_count, 0);
                }
            }
        });
    }

    /**
     * Holds the five row views, looked up once per inflated row so that binding needs no repeated
     * findViewById calls.
     */
    static class ShopHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView name;
        TextView type;
        TextView address;
        TextView distance;

        ShopHolder(View view) {
            super(view);
            logo = (ImageView) view.findViewById(R.id.recommend_shop_logo);
            name = (TextView) view.findViewById(R.id.recommend_shop_name);
            type = (TextView) view.findViewById(R.id.recommend_shop_type);
            address = (TextView) view.findViewById(R.id.recommend_shop_address);
            distance = (TextView) view.findViewById(R.id.recommend_shop_distance);
        }
    }
}
