/*
 * Feeds a list of recruitment items, each row showing an image, title, company and address. It
 * inflates a row only when no convertView is offered and stores the looked-up child views in a
 * ViewHolder kept as the row's tag. On every call it rebinds the image and three text fields from
 * the bean at that position. An optional BitmapParam sets the image size and makes the divider
 * line match the image width.
 */
package com.ralnevio.taishanaijiawang.adapter.recruit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.recruit.RecruitBean;

import java.util.List;

public class HomeRecruitHListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<RecruitBean> beans;
    /**
     * May be null, in which case both the image and the divider keep their sizes from the layout.
     */
    private BitmapParam bitmapParam;
    private BitmapManager bitmapManager = new BitmapManager();

    public HomeRecruitHListAdapter(Context context, List<RecruitBean> beans, BitmapParam bitmapParam) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.beans = beans;
        this.bitmapParam = bitmapParam;
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecruitBean recruit = beans.get(position);
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_home_recruit_hlist, null);
            holder.image = (ImageView) convertView.findViewById(R.id.item_home_recruit_image_view);
            holder.title = (TextView) convertView.findViewById(R.id.item_home_recruit_title_view);
            holder.company = (TextView) convertView.findViewById(R.id.item_home_recruit_company_view);
            holder.address = (TextView) convertView.findViewById(R.id.item_home_recruit_address_view);
            // The row layout must contain a view with this id for the divider width change below.
            holder.divider = convertView.findViewById(R.id.divider);

            if (bitmapParam != null) {
                holder.image.getLayoutParams().height = bitmapParam.getHeight();
                holder.image.getLayoutParams().width = bitmapParam.getWidth();

                // The divider width follows the image width. For example, a BitmapParam of 200
                // wide by 150 high makes the image 200 by 150 and the divider 200 wide, while the
                // divider's height stays as laid out.
                holder.divider.getLayoutParams().width = bitmapParam.getWidth();
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All four fields are set on every call, so a recycled row is always bound to the current
        // bean's data.
        bitmapManager.displayImage(holder.image, recruit.getImage());
        holder.title.setText(recruit.getTitle());
        holder.address.setText(recruit.getAddress());
        holder.company.setText(recruit.getCompany());
        return convertView;

    }

    /**
     * Holds the five child views found once for each inflated row.
     */
    static class ViewHolder {
        ImageView image;
        TextView title;
        TextView company;
        TextView address;
        View divider;
    }
}
