/*
 * Binds the lines of an order being submitted into list rows: product photo, quantity, price,
 * attribute text and shop name. Points orders show the trimmed price followed by the points label,
 * while cash orders show the price label and a two-decimal price. Gift lines lose their attribute
 * text and get a gift icon before the shop name, drawn by a span laid over a text placeholder.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.find.PutOrderListEntity;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;
import com.ralnevio.taishanaijiawang.widget.VerticalImageSpan;

import java.util.List;

/**
 * 提交订单的数据适配器
 */
public class FindSubmitOrderAdapter extends BaseAdapter {
    /**
     * Placeholder text that the gift icon span covers, so it does not appear as text where the
     * span is applied.
     */
    private final String giveTag = "[give]";
    private Context context;
    private BitmapManager bitmapManager = new BitmapManager();
    private List<PutOrderListEntity> orders;

    public FindSubmitOrderAdapter(List<PutOrderListEntity> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return this.orders == null ? 0 : this.orders.size();
    }

    @Override
    public Object getItem(int position) {
        return this.orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Context is taken from the first parent and reused for resources and density on every
            // later bind.
            context = parent.getContext();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_find_order_submit, parent, false);
        }
        ImageView headPic = (ImageView) ViewHolder.findViewCached(convertView,
                R.id.order_product_photo);
        TextView buyCount = (TextView) ViewHolder.findViewCached(convertView,
                R.id.order_product_buycount);
        TextView shopName = (TextView) ViewHolder.findViewCached(convertView,
                R.id.order_shop_name);
        TextView price = (TextView) ViewHolder.findViewCached(convertView,
                R.id.shopping_cart_item_price);
        TextView skuAttr = (TextView) ViewHolder.findViewCached(convertView,
                R.id.shopping_cart_item_skuattr);
        ImageView skuAttrDivider = (ImageView) ViewHolder.findViewCached(convertView,
                R.id.shopping_cart_item_skuattr_divider);

        PutOrderListEntity order = this.orders.get(position);

        this.bitmapManager.displayImage(headPic, order.getPicture());

        // For example, a buy count of 3 shows as x3.
        buyCount.setText("x" + order.getBuyCount());

        // 是否积分订单标志，1为积分
        if (order.getIsJifen() == 1) {
            price.setText(MathExtendUtil.trimTrailingZeros(String.valueOf(order
                    .getPrice()))
                    + Constant.TypeLable.jifenName);
        } else {
            price.setText(context.getResources().getString(
                    R.string.lable_prompt_price)
                    + MathExtendUtil.formatTwoDecimals(order.getPrice()));
        }

        // The divider is hidden on every bind, whatever the line's data.
        skuAttrDivider.setVisibility(View.GONE);
        /**
         * 0-非赠送商品，其他-赠送商品
         */
        if (order.getIsGive() == 0) {
            skuAttr.setText(order.getAttrStr());
        } else {
            // Cleared explicitly because a recycled row could still hold the previous line's
            // attributes.
            skuAttr.setText("");
        }

        StringBuilder sb = new StringBuilder();
        if (order.getIsGive() != 0) {
            sb.append(this.giveTag).append(" ");
        }
        sb.append(order.getShopName());
        SpannableString ss = new SpannableString(sb);
        // Worked example: a gift line for shop ABC builds "[give] ABC", giving start 0 and end 6,
        // so the span covers exactly the placeholder; a non-gift line gives start -1 and no span.
        int start = sb.indexOf(this.giveTag);
        int end = start + giveTag.length();
        // The icon bounds are a 13dp square converted to pixels, so its size does not depend on
        // the drawable's intrinsic size.
        int size = DensityUtils.dip2px(context, 13);
        Drawable d = context.getResources().getDrawable(R.drawable.gift);
        d.setBounds(0, 0, size, size);
        VerticalImageSpan span = new VerticalImageSpan(d);
        // The guard is needed because setSpan rejects a negative start.
        if (start >= 0)
            ss.setSpan(span, start, end, 1);
        shopName.setText(ss);

        return convertView;
    }

}
