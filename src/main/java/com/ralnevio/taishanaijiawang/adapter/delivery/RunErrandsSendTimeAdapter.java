/*
 * Lists send-time options in an AdapterView. Each row shows the entity's time and its fee followed
 * by 元. Every row is forced to the fixed height given at construction. Rows reuse convertView, and
 * subviews are looked up through ViewHolder.findViewCached.
 */
package com.ralnevio.taishanaijiawang.adapter.delivery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.delivery.RunnerSendTimeEntity;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

public class RunErrandsSendTimeAdapter extends BaseAdapter {
    private Context context;
    /**
     * A height in pixels, applied to every row's layout params.
     */
    private int itemHeight;
    private List<RunnerSendTimeEntity> entities;


    public RunErrandsSendTimeAdapter(Context context, int height, List<RunnerSendTimeEntity> entities) {
        this.context = context;
        this.itemHeight = height;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflation happens only when there is no recycled row. A reused row keeps its earlier
        // inflation.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout
                    .item_running_errands_weight, parent, false);
        }
        // Set on every call, including recycled rows, so all rows share the same height.
        view.getLayoutParams().height = itemHeight;
        TextView tvName = (TextView) ViewHolder.findViewCached(view, R.id
                .tv_name);
        TextView tvPrice = (TextView) ViewHolder.findViewCached(view, R.id
                .tv_price);
        RunnerSendTimeEntity bean = getEntity(position);
        // Both texts are shown explicitly, since the shared weight layout's visibility defaults
        // are not assumed.
        tvName.setVisibility(View.VISIBLE);
        tvPrice.setVisibility(View.VISIBLE);

        tvName.setText(bean.getTime());
        // For example, a fee of 5 displays as 5元.
        tvPrice.setText(bean.getFee() + "元");
        return view;
    }

    public RunnerSendTimeEntity getEntity(int position) {
        return entities.get(position);
    }
}
