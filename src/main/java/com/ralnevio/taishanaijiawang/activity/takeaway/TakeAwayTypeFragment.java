/*
 * Shows takeaway categories as a grid of icon-and-title cells; tapping a cell opens
 * TakeAwayInTypeActivity with that category's id under TAKEAWAY_TYPE_ID. onAttach reads the
 * category list and a height from the arguments, and onCreateView inflates the layout and calls
 * init. init sizes the grid from the screen width. TypeAdapter then fills each cell from
 * categoryEntityList, using the iconWH and txtCalcutaWidth values that init set.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayMainMenuBean;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.view.MyGridView;

import java.util.List;

public class TakeAwayTypeFragment extends Fragment {

    public static final String TAKEAWAY_TYPE_LIST = "takeaway_type";
    public static final String TAKEAWAY_TYPE_HEIGHT = "type_height";

    private MyGridView merchantTypeGv;
    Context mContext;
    BitmapManager mImageLoader = new BitmapManager();
    private int height;
    List<TakeAwayMainMenuBean> categoryEntityList;
    /**
     * One fifth of the display width in pixels, used only to derive the title text size.
     */
    int txtCalcutaWidth;
    int iconWH;//图片的宽高

    private void init(View view) {
        mContext = view.getContext();
        txtCalcutaWidth = DensityUtils.getDisplayMetrics(mContext).widthPixels / 5;
        merchantTypeGv = ((MyGridView) view.findViewById(R.id.merchant_type_gv));
        merchantTypeGv.setAdapter(new TypeAdapter());
        int widthScreen = DensityUtils.getScreenW(mContext);
        // Spacing between the five columns is a quarter of one fifth of the screen: on a
        // 1080-pixel screen, 1080 / 5 / 4 = 54 pixels.
        int widthSpaceTmp = (int) (widthScreen / 5d / 4d);
        merchantTypeGv.setHorizontalSpacing(widthSpaceTmp);
        // Icon side = (screen width − four gaps − 20 dp) / 5, truncated. With 1080 pixels, gaps of
        // 54 and 20 dp at 60 pixels, (1080 − 216 − 60) / 5 = 160.8, so the icon side is 160.
        iconWH = (int) ((widthScreen - widthSpaceTmp * 4 - DensityUtils.dip2px(mContext, 20)) / 5d);
        merchantTypeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view,
                                    final int position, final long id) {
                Bundle bundle = new Bundle();
                // The position indexes the same list the adapter draws, so the id matches the
                // tapped cell.
                bundle.putInt("TAKEAWAY_TYPE_ID", categoryEntityList.get(position).getId());
                IntentUtils.startActivityWithExtras(mContext, TakeAwayInTypeActivity.class, bundle);

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments the list stays null and the grid shows no cells.
        if (this.getArguments() != null) {
            this.categoryEntityList = (List<TakeAwayMainMenuBean>) this.getArguments().getSerializable(
                    TAKEAWAY_TYPE_LIST);
            this.height = this.getArguments().getInt(TAKEAWAY_TYPE_HEIGHT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_merchant_fl, container, false);
        this.init(view);
        return view;
    }

    class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return categoryEntityList == null ? 0 : categoryEntityList.size();
        }

        @Override
        public Object getItem(final int position) {
            // Returns the position itself, not the category bean.
            return position;
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            TypeHolder holder;
            if (convertView == null) {
                holder = new TypeHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.grid_item_search_merchant, parent, false);
                holder.title = (TextView) convertView
                        .findViewById(R.id.merchant_type_tv);
                holder.icon = (ImageView) convertView.findViewById(R.id.merchant_type_iv);
                // Icon size and text size are set only when a cell is inflated; recycled cells
                // keep them.
                holder.icon.getLayoutParams().width = iconWH;
                holder.icon.getLayoutParams().height = iconWH;
                //文字大小
                float textsize = (int) (txtCalcutaWidth / 3f) * 0.42f;
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
                convertView.setTag(holder);
            } else {
                holder = (TypeHolder) convertView.getTag();
            }
            TakeAwayMainMenuBean entity = categoryEntityList.get(position);
            holder.title.setText(entity.getTitle());
            // The category color is stored without the leading '#', so "FF6600" becomes "#FF6600".
            // An empty value falls back to the default color, and a value parseColor cannot read
            // throws IllegalArgumentException.
            if (!StringUtils.isNullOrEmpty(entity.getColor())) {
                holder.title.setTextColor(Color.parseColor("#" + entity.getColor()));
            } else {
                holder.title.setTextColor(mContext.getResources().getColor(R.color.takeaway_type_selected_color));
            }
            // The icon is cleared first so a recycled cell does not show the previous category's
            // picture while the new one loads.
            holder.icon.setImageBitmap(null);
            mImageLoader.displayImage(holder.icon, entity.getPicture());
            return convertView;
        }

        class TypeHolder {
            TextView title;
            ImageView icon;
        }

    }

}
