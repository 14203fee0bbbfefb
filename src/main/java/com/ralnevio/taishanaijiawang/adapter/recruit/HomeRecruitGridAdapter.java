/*
 * Feeds a grid of recruitment items, each showing one image and a title, using BaseAdapter's
 * convertView and ViewHolder reuse pattern. A row is inflated only when no view is offered for
 * reuse, optionally resized from a BitmapParam, and tagged with its holder. Every getView call,
 * fresh or recycled, then rebinds the title and image from the bean at that position.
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

public class HomeRecruitGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<RecruitBean> beans;
    /**
     * Optional; when it is null, images keep the size given in the layout.
     */
    private BitmapParam bitmapParam;
    /**
     * One image loader per adapter, used for the image in every row.
     */
    private BitmapManager bitmapManager = new BitmapManager();

    public HomeRecruitGridAdapter(Context context, List<RecruitBean> beans, BitmapParam bitmapParam) {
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
        // Fetched before the recycling check so both branches bind the same bean; the grid only
        // asks for positions below getCount.
        RecruitBean recruit = beans.get(position);
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_home_recruit_grid, null);
            holder.image = (ImageView) convertView.findViewById(R.id.item_home_recruit_image_view);
            holder.title = (TextView) convertView.findViewById(R.id.item_home_recruit_title_view);

            // Size is applied only on first inflation, because a recycled view already carries
            // these layout params.
            if (bitmapParam != null) {
                holder.image.getLayoutParams().height = bitmapParam.getHeight();
                holder.image.getLayoutParams().width = bitmapParam.getWidth();
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Runs for fresh and recycled rows alike, so a reused row is always asked to show this
        // position's image and title.
        bitmapManager.displayImage(holder.image, recruit.getImage());
        holder.title.setText(recruit.getTitle());

        return convertView;

    }

    /**
     * Holds the two child views on the row's tag so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        ImageView image;
        TextView title;
    }
}
