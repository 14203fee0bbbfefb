/*
 * Lists the line items of one takeaway order in a ListView. Each item shows its name with
 * quantity, a line total, an optional attribute summary, and a give-away icon for free items.
 * getView reuses convertView and looks up child views through ViewHolder.findViewCached.
 */
package com.ralnevio.taishanaijiawang.adapter.takeaway;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeawayCheckAttrNodeEntity;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

public class TakeAwayODShopAdapter extends BaseAdapter {
    private List<TakeAwaySubEntity> subEntities;
    private Context context;
    private LayoutInflater inflater;

    public TakeAwayODShopAdapter(Context context, List<TakeAwaySubEntity> subEntities) {
        this.context = context;
        this.subEntities = subEntities;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Joins the attributes as name:value pairs, each followed by a tab. For example, size L and
     * spice mild give "size:L\tspice:mild\t". A null or empty list returns an empty string, which
     * makes getView hide the attribute view.
     */
    private String formatAttributes(List<TakeawayCheckAttrNodeEntity> list) {
        StringBuffer stringBuffer = new StringBuffer();
        if (list == null || list.isEmpty()) {
            return stringBuffer.toString();
        }
        for (TakeawayCheckAttrNodeEntity e : list) {
            stringBuffer.append(e.getName() + ":").append(e.getValue()).append("\t");
        }
        return stringBuffer.toString();
    }

    @Override
    public int getCount() {
        return subEntities.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entity, so callers must index subEntities
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listveiw_item_takeaway_item_child, parent, false);
        }
        final TextView goodsNameView = (TextView) ViewHolder.findViewCached(convertView, R.id.goodsNameView);
        final TextView priceView = (TextView) ViewHolder.findViewCached(convertView, R.id.priceView);
        final TextView attributesView = (TextView) ViewHolder.findViewCached(convertView, R.id.attributesView);
        TakeAwaySubEntity take = subEntities.get(position);
        // Free items (is_give 1) get the icon to the right of the name. Other items clear the
        // drawable so a reused row loses any earlier icon.
        if (take.is_give == 1) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.free_give_product_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            goodsNameView.setCompoundDrawables(null, null, drawable, null);
            goodsNameView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 10));
        } else {
            goodsNameView.setCompoundDrawables(null, null, null, null);
        }
        goodsNameView.setText(take.goods_name + "×" + take.goods_number + "份");
        // The line total comes from multiplyIntByString applied to goods_number and goods_price,
        // then passed through trimTrailingZeros before the currency suffix.
        priceView.setText(MathExtendUtil.trimTrailingZeros(MathExtendUtil.multiplyIntByString(take.goods_number, take.goods_price) + "") + "元");
        String attributes = formatAttributes(take.goods_attr);
        if (!StringUtils.isNullOrEmpty(attributes)) {
            attributesView.setVisibility(View.VISIBLE);
            attributesView.setText(attributes);
        } else {
            attributesView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
