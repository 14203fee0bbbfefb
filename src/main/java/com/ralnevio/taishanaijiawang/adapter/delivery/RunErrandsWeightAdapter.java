/*
 * Lists weight options or plain text items in an AdapterView, using one layout in two forms chosen
 * by mode. With mode 2, rows come from stringItems and show only the unlimited-size text. With any
 * other mode, rows come from params and show a name and a fee followed by 元. Every row gets the
 * fixed height from construction.
 */
package com.ralnevio.taishanaijiawang.adapter.delivery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.delivery.RunerParams;

import java.util.List;

public class RunErrandsWeightAdapter extends BaseAdapter {
    private Context context;
    private int itemHeight;
    private List<RunerParams> params;
    private List<String> stringItems;
    /**
     * 2 selects stringItems, and any other value selects params. Only the selected list is read,
     * so the other may be null.
     */
    private int mode;

    public RunErrandsWeightAdapter(Context context, int height, List<RunerParams> params, List<String> stringItems, int mode) {
        this.context = context;
        this.itemHeight = height;
        this.params = params;
        this.stringItems = stringItems;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // There is no null check here, unlike the send-time adapter, so the selected list must be
        // non-null.
        return mode == 2 ? stringItems.size() : params.size();
    }

    @Override
    public Object getItem(int position) {
        return mode == 2 ? stringItems.get(position) : params.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates and searches a new row.
        View view = LayoutInflater.from(context).inflate(R.layout
                .item_running_errands_weight, parent, false);
        view.getLayoutParams().height = itemHeight;
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
        TextView tvUnLimitSize = (TextView) view.findViewById(R.id.tv_unlimit_size);

        // Each branch sets all three visibilities, so the row never depends on the layout's
        // defaults.
        if (mode == 2) {
            tvName.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
            tvUnLimitSize.setVisibility(View.VISIBLE);
            tvUnLimitSize.setText(stringItems.get(position));
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvPrice.setVisibility(View.VISIBLE);
            tvUnLimitSize.setVisibility(View.GONE);

            tvName.setText(params.get(position).getName());
            // For example, a param with fee 3 shows 3元 next to its name.
            tvPrice.setText(params.get(position).getFee() + "元");
        }
        return view;
    }
}
