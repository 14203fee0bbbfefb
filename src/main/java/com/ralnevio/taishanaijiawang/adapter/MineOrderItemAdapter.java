/*
 * Fills the sub-item rows of one order in the nested list. Each row gets the goods name, with a
 * gift icon over a placeholder token, its attribute pairs, its quantity, a price whose form
 * depends on the order mode, a review label in mode 3, and the product picture. MineOrderAdapter
 * creates one instance for each bound order and calls updateOrderItems before attaching it;
 * convert then fills one row from one Sub.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.widget.AdapterHolder;
import com.ralnevio.taishanaijiawang.core.widget.OAdapter;
import com.ralnevio.taishanaijiawang.data.OrderBean;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopCarAttrNodeEntity;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;
import com.ralnevio.taishanaijiawang.widget.VerticalImageSpan;

import java.util.List;

public class MineOrderItemAdapter extends OAdapter<OrderBean.Sub> {

    private int orderType;
    private String payWay;
    private int shippingWay = 0;
    /**
     * Placeholder in the name text that the gift icon covers on screen.
     */
    private final String giveTag = "[give]";
    /**
     * One image loader per adapter instance, which means one per bound order.
     */
    private final BitmapManager bitmapManager = new BitmapManager();
    private int unusedCount = 0;

    public MineOrderItemAdapter(Context context, AbsListView view, List<OrderBean.Sub> data, int viewType, String payWay, int shippingWay) {
        super(view, data, R.layout.item_mine_order_list);
        this.orderType = viewType;
        this.payWay = payWay;
        this.shippingWay = shippingWay;
    }

    @Override
    public void convert(AdapterHolder adapterHolder, OrderBean.Sub beanSub, boolean byScrolling) {

        // A fresh holder object is built on every convert, so the findView lookups run each time.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.picture = (ImageView) adapterHolder.findView(R.id.item_store_picture);
        viewHolder.goodsName = (TextView) adapterHolder.findView(R.id.item_store_goods_name);
        viewHolder.attrText = (TextView) adapterHolder.findView(R.id.item_store_attr_text);
        viewHolder.priceText = (TextView) adapterHolder.findView(R.id.item_store_tv_price);
        viewHolder.numberText = (TextView) adapterHolder.findView(R.id.item_store_count);
        viewHolder.reviewStatus = (TextView) adapterHolder.findView(R.id.item_mine_order_review_status);

        /**
         * 判断是赠品 加赠品标签
         */
        StringBuilder nameStringBuilder = new StringBuilder();
        // Example: is_give 1 and goods_name "Tea" give "[give] Tea", with the icon span over 0 to
        // 6 and the name after the space.
        if(beanSub.is_give != 0){
            nameStringBuilder.append(giveTag).append(" ");
        }
        nameStringBuilder.append(beanSub.goods_name);

        SpannableString nameSpanString = new SpannableString(nameStringBuilder);
        int giveSspanPosition = nameStringBuilder.indexOf(giveTag);
        int giveEndPosition = giveSspanPosition + giveTag.length();
        // The icon is loaded and sized to 13dp even when the item is not a gift; it is attached
        // only when the token is found.
        Drawable drawable = context.getResources().getDrawable(R.drawable.give_tag);
        int dpWidth = DensityUtils.dp2px(context, 13f);
        drawable.setBounds(0, 0, dpWidth, dpWidth);
        VerticalImageSpan giveVerticalImageSpan = new VerticalImageSpan(drawable);
        if(giveSspanPosition >= 0){
            nameSpanString.setSpan(giveVerticalImageSpan, giveSspanPosition, giveEndPosition, 1);
        }
        viewHolder.goodsName.setText(nameSpanString);
        String numberStr = ResourceFormat.getHint(context, beanSub.goods_number);
        viewHolder.numberText.setText(numberStr);
        /**
         * 商品属性
         */
        StringBuilder attrTextString = new StringBuilder();
        List<FindProdShopCarAttrNodeEntity> goodAttrs = beanSub.goods_attr;
        // Each attribute is written as name:value followed by a tab; a null or empty list sets
        // empty text, which also clears a reused row.
        if ((goodAttrs != null) && (!goodAttrs.isEmpty())) {
            for (FindProdShopCarAttrNodeEntity attr : goodAttrs) {
                attrTextString.append(attr.getName());
                attrTextString.append(":");
                attrTextString.append(attr.getValue());
                attrTextString.append("\t");
            }
        }
        viewHolder.attrText.setText(attrTextString.toString());

        /**
         * 设置商品价格
         */
        switch (orderType) {
            // Mode 0 always shows the cash price; modes 1 to 3 show points when jfcount is set and
            // not "0"; any other mode leaves the price text unchanged.
            case 0:
                viewHolder.priceText.setText(ResourceFormat.getMessage(context, new Object[]{beanSub.goods_price}));
                break;
            case 1:
            case 2:
            case 3:
                if (beanSub.jfcount != null && !"0".equals(beanSub.jfcount)) {
                    viewHolder.priceText.setText(ResourceFormat.getTypeLabel(context, beanSub.jfcount));
                } else {
                    viewHolder.priceText.setText(ResourceFormat.getMessage(context, new Object[]{beanSub.goods_price}));
                }
                break;
        }

        /**
         * 显示评价状态
         */
        if (orderType == 3) {
            // The label is made visible only in mode 3; is_cmt 0 gives the not-yet-reviewed text,
            // and any other value gives the reviewed text.
            viewHolder.reviewStatus.setVisibility(View.VISIBLE);
            if (beanSub.is_cmt == 0) {
                viewHolder.reviewStatus.setText("待评价");
            } else {
                viewHolder.reviewStatus.setText("已评价");
            }
        }
        bitmapManager.loadImage(viewHolder.picture, beanSub.picture1);
    }


    /**
     * Replaces the list reference and the mode without notifying the view; in MineOrderAdapter the
     * call is followed by setAdapter, which makes the list read the new data.
     */
    public void updateOrderItems(List<OrderBean.Sub> data, int viewType, String payWay) {
        this.data = data;
        this.orderType = viewType;
        this.payWay = payWay;
    }

    public static class ViewHolder {

        TextView goodsName;
        TextView attrText;
        TextView priceText;
        TextView numberText;
        ImageView picture;
        TextView reviewStatus;
    }
}
