/*
 * Renders a list of payment options, each row showing the option's name with a logo drawn to its
 * left and a selected or unselected check icon. The logos come from drawable resource ids stored
 * on each PayWayEntity. The index in selectedPosition decides which row gets the selected icon;
 * setSelectedPosition changes it and redraws the list, and getSelectedItem reads back the matching
 * entity.
 */
package com.ralnevio.taishanaijiawang.adapter.takeaway;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.find.PayWayEntity;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

/**
 * 支付方式适配器
 */
public class TakeAwayPayWayAdapter extends BaseAdapter {

    private Context context;
    private List<PayWayEntity> payWays;

    /**
     * Index of the chosen row. The default of -1 marks no choice, and the constructor may
     * overwrite it with any starting index.
     */
    private int selectedPosition = -1;
    private String selectedName;

    public PayWayEntity getSelectedItem() {

        // Returns null rather than throwing when the list is null or empty, or the index is -1 or
        // past the end, e.g. index 3 on a two-item list.
        if (payWays != null && !payWays.isEmpty() && selectedPosition >= 0 &&
                payWays.size() > selectedPosition) {

            return payWays.get(selectedPosition);
        }
        return null;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // The redraw makes getView compare every visible row against the new index, so the check
        // icon moves to the new row.
        notifyDataSetChanged();
    }

    public TakeAwayPayWayAdapter(Context context, List<PayWayEntity> payWays, int selectedPosition) {
        this.context = context;
        this.payWays = payWays;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return payWays == null ? 0 : payWays.size();
    }

    @Override
    public Object getItem(int i) {
        return payWays.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_pay_way, viewGroup, false);
        }

        TextView title = ViewHolder.findViewCached(view, R.id.tv_pay_way_ttile);
        ImageView selectImg = ViewHolder.findViewCached(view, R.id.img_select_ok);
        View marginView = ViewHolder.findViewCached(view, R.id.line_pay_way_margin);

        title.setText(payWays.get(i).payName);

        // The entity's url field is used as a drawable resource id, not as a web address.
        Drawable payLogoDrawble = context.getResources().getDrawable(payWays.get(i).url);
        // Bounds are 10 px smaller than the drawable's minimum size in each direction, e.g. a
        // 48x48 logo is drawn at 38x38.
        payLogoDrawble.setBounds(0, 0, payLogoDrawble.getMinimumWidth() - 10, payLogoDrawble.getMinimumHeight() - 10);
        title.setCompoundDrawablePadding(20);
        title.setCompoundDrawables(payLogoDrawble, null, null, null);

        if (selectedPosition == i) {
            selectImg.setImageResource(R.drawable.shoppingcart_icon_xuanze);
            selectedName = payWays.get(i).payName;
        } else {
            selectImg.setImageResource(R.drawable.shoppingcart_icon_weixuanze);
        }

        return view;
    }
}
