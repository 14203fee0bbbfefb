/*
 * Lists news items with three row layouts chosen per position: the first row always uses a large
 * single image sized to the screen, rows missing at least one of their three images use a single
 * thumbnail with date and recommend tag, and rows with all three images get three image views
 * built during binding. getItemViewType makes that choice, onCreateViewHolder inflates the
 * matching layout and onBindViewHolder casts the holder by the same type. Every row's click area
 * carries its position in its tag, and one shared listener uses it to open the details screen with
 * the item's id and the item itself.
 */
package com.ralnevio.taishanaijiawang.adapter.news;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.NewsdetailsActivity;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.NewsBean;

import java.io.Serializable;
import java.util.List;

public class NewsInfoListAdapter extends RecyclerView.Adapter {
    private final int TYPE_ONE = 1;
    private final int TYPE_TWO = 2;
    private final int TYPE_THREE = 3;
    Context context;
    List<NewsBean> newsList;
    /**
     * Overwritten on every bind; they only carry the cast holder within one onBindViewHolder call.
     */
    private ViewHolder1 holder1 = null;
    private ViewHolder2 holder2 = null;
    private ViewHolder3 holder3 = null;
    /**
     * Computed once in the constructor and used by ViewHolder1 to size the first row's image area.
     */
    BitmapParam imageParam = null;
    private BitmapManager bitmapManager = new BitmapManager();
    /**
     * Screen width less a 20dp side margin; each of the three thumbnails takes a third of it.
     */
    private int contentWidth;

    public NewsInfoListAdapter(Context context, List<NewsBean> newsList) {
        this.context = context;
        this.newsList = newsList;
        int screenWidth = DensityUtils.getDisplayMetrics(context).widthPixels;
        this.contentWidth = screenWidth - DensityUtils.dip2px(context, 20f);
        int imageWidth = screenWidth - DensityUtils.dip2px(context, 10f);
        // The large image keeps a 2.3 to 1 ratio, truncated: a width of 1050 px gives a height of
        // 456.
        int imageHeight = (int) (((float) imageWidth) / 2.3);
        imageParam = new BitmapParam(imageWidth, imageHeight);
    }

    @Override
    public int getItemCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ONE) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_news_info_one, parent, false);
            holder = new ViewHolder1(this, v);
        } else if (viewType == TYPE_TWO) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_news_info_two, parent, false);
            holder = new ViewHolder2(this, v);
        } else if (viewType == TYPE_THREE) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_news_info_three, parent, false);
            holder = new ViewHolder3(this, v);
        }
        // getItemViewType only returns the three types, so one of the branches always builds a
        // holder.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        NewsBean bean = newsList.get(position);
        switch (type) {
            case TYPE_ONE:
                holder1 = (ViewHolder1) holder;
                holder1.titleView.setText(bean.getTitle());
                // The placeholder replaces the recycled row's old picture before loadImage is
                // asked for the new one.
                holder1.image.setImageResource(R.drawable.img_default_loading);
                bitmapManager.loadImage(holder1.image, bean.getImage());
                holder1.clickArea.setTag(position);
                break;
            case TYPE_TWO:
                holder2 = (ViewHolder2) holder;
                holder2.titleView.setText(bean.getTitle());
                holder2.dateView.setText(bean.getDate());
                // Only 1 shows the recommend tag; any other value hides it, which a recycled row
                // needs.
                if (bean.getIsTop() == 1) {
                    holder2.topTag.setVisibility(View.VISIBLE);
                    holder2.topTag.setText("荐");
                } else {
                    holder2.topTag.setVisibility(View.GONE);
                }
                holder2.image.setImageResource(R.drawable.img_default_loading);
                bitmapManager.loadImage(holder2.image, bean.getImage());
                holder2.clickArea.setTag(position);
                break;
            case TYPE_THREE:
                holder3 = (ViewHolder3) holder;
                holder3.titleView.setText(bean.getTitle());
                holder3.dateView.setText(bean.getDate());
                if (bean.getIsTop() == 1) {
                    holder3.topTag.setVisibility(View.VISIBLE);
                    holder3.topTag.setText("荐");
                } else {
                    holder3.topTag.setVisibility(View.GONE);
                }
                // Image views are added on every bind, so a recycled row must drop the ones it
                // already has.
                holder3.imageContainer.removeAllViews();
                int imageOffset = DensityUtils.dip2px(context, 5f);
                if (!StringUtils.isNullOrEmpty(bean.getImage())) {
                    ImageView imageView01 = new ImageView(context);
                    LinearLayout.LayoutParams linearParams =
                            new LinearLayout.LayoutParams(contentWidth / 3, contentWidth / 3 * 3 / 5);
                    // The first and third images get side margins and the middle one none.
                    linearParams.leftMargin = imageOffset;
                    linearParams.rightMargin = imageOffset;
                    imageView01.setLayoutParams(linearParams);
                    imageView01.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    bitmapManager.loadImage(imageView01, bean.getImage());
                    holder3.imageContainer.addView(imageView01);
                }
                if (!StringUtils.isNullOrEmpty(bean.getImage2())) {
                    ImageView imageView02 = new ImageView(context);
                    LinearLayout.LayoutParams linearParams =
                            new LinearLayout.LayoutParams(contentWidth / 3, contentWidth / 3 * 3 / 5);
                    imageView02.setLayoutParams(linearParams);
                    imageView02.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    bitmapManager.loadImage(imageView02, bean.getImage2());
                    holder3.imageContainer.addView(imageView02);
                }
                if (!StringUtils.isNullOrEmpty(bean.getImage3())) {
                    ImageView imageView03 = new ImageView(context);
                    LinearLayout.LayoutParams linearParams =
                            new LinearLayout.LayoutParams(contentWidth / 3, contentWidth / 3 * 3 / 5);
                    linearParams.leftMargin = imageOffset;
                    linearParams.rightMargin = imageOffset;
                    imageView03.setLayoutParams(linearParams);
                    imageView03.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    bitmapManager.loadImage(imageView03, bean.getImage3());
                    holder3.imageContainer.addView(imageView03);
                }
                holder3.clickArea.setTag(position);
                break;
        }
    }

    // True when at least one of the three images is missing
    public boolean hasImages(NewsBean bean) {
        return StringUtils.isNullOrEmpty(bean.getImage()) || StringUtils.isNullOrEmpty(bean.getImage2()) || StringUtils.isNullOrEmpty(bean.getImage3());
    }

    @Override
    public int getItemViewType(int position) {
        NewsBean bean = newsList.get(position);
        int type = 0;
        // The first row gets the large layout whatever images it has.
        if (position == 0) {
            type = TYPE_ONE;
        } else {
            // Reaching the else means all three images are set, so the condition below is always
            // true and 0 is never returned.
            if (hasImages(bean)) {
                type = TYPE_TWO;
            } else if ((!StringUtils.isNullOrEmpty(bean.getImage()) && !StringUtils.isNullOrEmpty(bean.getImage2()))
                    || (!StringUtils.isNullOrEmpty(bean.getImage()) && !StringUtils.isNullOrEmpty(bean.getImage3()))) {
                type = TYPE_THREE;
            }
        }
        return type;
    }

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the position stored at bind time.
            int position = (Integer) v.getTag();
            Intent intent = new Intent(context, NewsdetailsActivity.class);
            intent.putExtra("intent.detailId", newsList.get(position).getId() + "");
            // The bean is cast to Serializable so the whole item can be passed along with its id.
            intent.putExtra("news", (Serializable) newsList.get(position));
            context.startActivity(intent);
        }
    };

    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        RelativeLayout imageLayout;
        ImageView image;
        TextView titleView;
        final NewsInfoListAdapter adapter;
        LinearLayout clickArea;

        public ViewHolder1(NewsInfoListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            imageLayout = (RelativeLayout) itemView.findViewById(R.id.rl_current_topic_image);
            image = (ImageView) itemView.findViewById(R.id.iv_list_item_image);
            titleView = (TextView) itemView.findViewById(R.id.tv_current_topic_title);
            clickArea = (LinearLayout) itemView.findViewById(R.id.ll_root_layout);
            // Sizes the image area from imageParam, which the adapter constructor computed before
            // any holder could exist.
            imageLayout.getLayoutParams().height = adapter.imageParam.getHeight();
            imageLayout.getLayoutParams().width = adapter.imageParam.getWidth();
            clickArea.setOnClickListener(adapter.itemClickListener);
        }
    }

    public static class ViewHolder2 extends RecyclerView.ViewHolder {
        final NewsInfoListAdapter adapter;
        LinearLayout clickArea;
        ImageView image;
        TextView dateView;
        TextView topTag;
        TextView titleView;

        public ViewHolder2(NewsInfoListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            clickArea = (LinearLayout) itemView.findViewById(R.id.ll_root_layout);
            image = (ImageView) itemView.findViewById(R.id.iv_list_item_image);
            dateView = (TextView) itemView.findViewById(R.id.tv_list_item_data);
            topTag = (TextView) itemView.findViewById(R.id.tv_is_top);
            titleView = (TextView) itemView.findViewById(R.id.tv_list_item_title);
            // All three holder types route taps to the adapter's single listener.
            clickArea.setOnClickListener(adapter.itemClickListener);
        }
    }

    public static class ViewHolder3 extends RecyclerView.ViewHolder {
        LinearLayout clickArea;
        TextView titleView;
        LinearLayout imageContainer;
        TextView dateView;
        TextView topTag;
        final NewsInfoListAdapter adapter;

        public ViewHolder3(NewsInfoListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            clickArea = (LinearLayout) itemView.findViewById(R.id.ll_root_layout);
            titleView = (TextView) itemView.findViewById(R.id.tv_list_item_title);
            imageContainer = (LinearLayout) itemView.findViewById(R.id.ll_iamges_container);
            dateView = (TextView) itemView.findViewById(R.id.tv_list_item_data);
            topTag = (TextView) itemView.findViewById(R.id.tv_is_top);
            clickArea.setOnClickListener(adapter.itemClickListener);
        }
    }
}
