/*
 * Lists order adjustment rows, each with an icon and a title on the left and a minus amount on the
 * right, chosen by the integer type of a TakeAwayTypeFlagEntity. Type 0 builds its title from
 * enoughMoney and subtractMoney, types 2 and 3 use fixed titles, and each of these three shows
 * subtractMoney as the deducted amount. Rows are inflated once and reused, with their child views
 * found through ViewHolder.findViewCached.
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
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayTypeFlagEntity;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

public class TakeAwayTypeFalgAdapter extends BaseAdapter {

    private Context context;
    private List<TakeAwayTypeFlagEntity> entities;

    public TakeAwayTypeFalgAdapter(Context context, List<TakeAwayTypeFlagEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_take_away_allmenu_type, parent, false);
        }

        TextView tv_item_flag_title = ViewHolder.findViewCached(convertView, R.id.tv_item_flag_title);
        TextView tv_item_flag_total = ViewHolder.findViewCached(convertView, R.id.tv_item_flag_total);

        TakeAwayTypeFlagEntity entity = entities.get(postion);
        // Each handled case loads its own icon, sizes it to its minimum width and height, and pads
        // it 10 dp away from the title text.
        Drawable drawable_img = null;
        switch (entity.type) {
            case 0:
                drawable_img = context.getResources().getDrawable(R.drawable.allcaipin_icon_manjian);
                drawable_img.setBounds(0, 0, drawable_img.getMinimumWidth(), drawable_img.getMinimumHeight());
                tv_item_flag_title.setCompoundDrawables(drawable_img, null, null, null);
                tv_item_flag_title.setCompoundDrawablePadding(DensityUtils.dip2px(context, 10));
                // The amounts are turned into strings and passed through trimTrailingZeros before
                // going into the title. The right-hand amount uses formatTwoDecimals instead, so
                // subtractMoney appears twice, once trimmed and once with two decimals.
                String newenoughMoney = MathExtendUtil.trimTrailingZeros("" + entity.enoughMoney);
                String newsubtractMoney = MathExtendUtil.trimTrailingZeros("" + entity.subtractMoney);
                tv_item_flag_title.setText("满" + newenoughMoney + "元减" + newsubtractMoney + "元优惠");
                // The right-hand text is a minus sign, then the two-decimal amount, then the
                // currency unit.
                tv_item_flag_total.setText("-" + MathExtendUtil.formatTwoDecimals(entity.subtractMoney) + "元");
                break;
            case 2:
                drawable_img = context.getResources().getDrawable(R.drawable.allcaipin_icon_youhuijuan);
                drawable_img.setBounds(0, 0, drawable_img.getMinimumWidth(), drawable_img.getMinimumHeight());
                tv_item_flag_title.setCompoundDrawables(drawable_img, null, null, null);
                tv_item_flag_title.setCompoundDrawablePadding(DensityUtils.dip2px(context, 10));
                tv_item_flag_title.setText("使用优惠券");
                // Uses the same right-hand format as type 0; only the icon and the fixed title
                // differ.
                tv_item_flag_total.setText("-" + MathExtendUtil.formatTwoDecimals(entity.subtractMoney) + "元");
                break;
            case 3:
                drawable_img = context.getResources().getDrawable(R.drawable.allcaipin_icon_yue);
                drawable_img.setBounds(0, 0, drawable_img.getMinimumWidth(), drawable_img.getMinimumHeight());
                tv_item_flag_title.setCompoundDrawables(drawable_img, null, null, null);
                tv_item_flag_title.setCompoundDrawablePadding(DensityUtils.dip2px(context, 10));
                tv_item_flag_title.setText("使用余额支付");
                tv_item_flag_total.setText("-" + MathExtendUtil.formatTwoDecimals(entity.subtractMoney) + "元");
                break;
            // Any other type, such as 1, sets neither icon nor text, so a recycled convertView
            // keeps whatever the row last showed.
            default:
                break;
        }
        return convertView;
    }
}
