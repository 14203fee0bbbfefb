/*
 * Lists payment methods in an AdapterView, each row showing the method's icon beside its name and
 * a check image that marks the row at selectedPosition.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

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

public class OrderPayTypeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<PayWayEntity> payWays;
    /**
     * Index of the checked row, given by the constructor and changed by setSelectedPosition.
     */
    private int selectedPosition = -1;
    private String selectedPayName;

    public OrderPayTypeAdapter(Context context, List<PayWayEntity> payWays, int selectedPosition) {

        inflater = LayoutInflater.from(context);
        this.context = context;
        this.payWays = payWays;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Returns null for a null or empty list. Otherwise selectedPosition must be a valid index, or
     * get throws.
     */
    public PayWayEntity getSelectedPayWay() {
        if (this.payWays == null || this.payWays.isEmpty()) {
            return null;
        }

        return this.payWays.get(selectedPosition);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws the rows so that only the new position shows the selected check.
        notifyDataSetChanged();
    }

    public PayWayEntity getPayWay(int position) {

        return payWays.get(position);
    }

    @Override
    public int getCount() {
        return payWays.size();
    }

    @Override
    public Object getItem(int position) {
        return getPayWay(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A null convertView means no recycled row is available. Otherwise the old row is
            // reused and every value below is overwritten.
            convertView = inflater.inflate(R.layout.item_order_pay_type, parent, false);
        }

        TextView payName = ViewHolder.findViewCached(convertView, R.id.pay_type_name_text);
        ImageView payCheckImage = ViewHolder.findViewCached(convertView, R.id.pay_check_image);

        payName.setText(payWays.get(position).payName);

        // The url field is used here as a drawable resource id.
        Drawable drawable = context.getResources().getDrawable(payWays.get(position).url);

        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                .getMinimumHeight());

        // setCompoundDrawables draws with the drawable's current bounds, which is why they are set
        // from its minimum size just above.
        payName.setCompoundDrawablePadding(5);
        payName.setCompoundDrawables(drawable, null, null, null);


        if (selectedPosition == position) {
            payCheckImage.setImageResource(R.drawable.ic_pay_check_selected);
            // selectedPayName is only recorded while the selected row is being drawn.
            selectedPayName = payWays.get(position).payName;
        } else {
            payCheckImage.setImageResource(R.drawable.ic_pay_check_normal);
        }
        return convertView;
    }
}
