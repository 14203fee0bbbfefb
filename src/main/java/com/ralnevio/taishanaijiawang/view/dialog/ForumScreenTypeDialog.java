/*
 * Lists the forum filter types without the "all" entry in a dialog 3/4 of the screen wide, and
 * hands the tapped position to a PostItemClickListener. The labels come from ForumScreenType and
 * are read once, when the adapter is built in onCreate. getScreenTypes calls the same
 * ForumScreenType method as the adapter. Rows are recycled through a ViewHolder kept in each
 * view's tag.
 */
package com.ralnevio.taishanaijiawang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumPostAdapter;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.enums.ForumScreenType;

/***
 * 论坛筛选分类类型弹窗
 *
 */
public class ForumScreenTypeDialog extends Dialog {

    private ListView listView;
    private LinearLayout container;
    private ScreenTypeAdapter adapter;
    Context context;
    /**
     * Receives the position of the tapped row through onPostItemClick.
     */
    ForumPostAdapter.PostItemClickListener listener;

    public void setListener(ForumPostAdapter.PostItemClickListener listener) {
        this.listener = listener;
    }

    public ForumScreenTypeDialog(Context context) {
        super(context, R.style.common_dialog);
        this.context = context;
    }

    public String[] getScreenTypes() {
        return ForumScreenType.getLabelsWithoutAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview_only);

        listView = (ListView) findViewById(R.id.listView);

        container = (LinearLayout) findViewById(R.id.container);
        int screenWidth = DensityUtils.getDisplayMetrics(context).widthPixels;
        int screenHeight = DensityUtils.getDisplayMetrics(context).heightPixels;

        // E.g. a 1080-pixel screen gives an 810-pixel width; the height wraps the rows.
        int layoutWidth = (int) (screenWidth * 3 / 4f);
        int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        container.getLayoutParams().width = layoutWidth;
        container.getLayoutParams().height = layoutHeight;
        listView.getLayoutParams().width = layoutWidth;
        listView.getLayoutParams().height = layoutHeight;

        adapter = new ScreenTypeAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The dialog closes only when a listener is set; without one, a tap leaves it
                // open.
                if (listener != null) {
                    listener.onPostItemClick(position);
                    dismiss();
                }
            }
        });
    }

    class ScreenTypeAdapter extends BaseAdapter {

        /**
         * Read once when the adapter is created; a null array shows no rows.
         */
        private String[] types = ForumScreenType.getLabelsWithoutAll();

        public ScreenTypeAdapter() {
        }

        @Override
        public int getCount() {
            return types == null ? 0 : types.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, boxed, not the label.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and pads a row only when no recycled view is offered; recycled rows keep
            // their ViewHolder in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_simple_listitem, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.textView);
                holder.titleView.setPadding(0, DensityUtils.dp2px(context, 20), 0, DensityUtils.dp2px(context, 20));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // position stays below types.length because getCount sets the row count.
            holder.titleView.setText(types[position]);
            return convertView;
        }

        class ViewHolder {
            TextView titleView;
        }
    }
}
