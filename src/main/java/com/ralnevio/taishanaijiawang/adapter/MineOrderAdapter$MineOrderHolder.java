package com.ralnevio.taishanaijiawang.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.IListView;

/**
 * Caches the view lookups for one order card, so the bind step does not search the layout again.
 */
public class MineOrderAdapter$MineOrderHolder extends RecyclerView.ViewHolder {

    /**
     * Held explicitly, because this class is a top-level class and not an inner class of the
     * adapter.
     */
    final MineOrderAdapter adapter;

    TextView statusText;
    IListView itemList;
    TextView goodsCountText;
    TextView shopName;
    TextView priceText;
    ImageView sureButton;//确认收货
    LinearLayout orderLayout;//订单总体部分
    TextView payWayText;//支付方式显示
    TextView tagText;//标签显示

    /**
     * Every id must exist in item_mine_order. If one is missing, that field stays null and the
     * bind step fails when it uses it.
     */
    public MineOrderAdapter$MineOrderHolder(MineOrderAdapter adapter, View view) {
    super(view);
    this.adapter = adapter;
    this.orderLayout = (LinearLayout) view.findViewById(R.id.item_mine_order_layout_body);
    this.statusText = (TextView) view.findViewById(R.id.item_order_tv_status);
    this.shopName = (TextView) view.findViewById(R.id.item_order_tv_shop_name);
    this.goodsCountText = (TextView) view.findViewById(R.id.item_order_tv_goodscount);
    this.priceText = (TextView) view.findViewById(R.id.item_order_tv_price);
    this.itemList = (IListView) view.findViewById(R.id.item_layout_order_list);
    this.sureButton = (ImageView) view.findViewById(R.id.sure_get_goods);
    this.payWayText = (TextView) view.findViewById(R.id.item_order_tv_pay_way);
    this.tagText = (TextView) view.findViewById(R.id.item_order_tv_tag);
  }

}
