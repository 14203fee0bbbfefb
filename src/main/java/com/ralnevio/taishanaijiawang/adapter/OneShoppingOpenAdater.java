/*
 * Shows open shopping terms, each with a cover image, name, total count, actual count, remaining
 * count and a progress bar. There are two click paths. The participate image carries the bean and
 * uses the listener supplied through setClickListener. The row root carries its position, and the
 * adapter's own itemListener uses it to open OneShoppingDetailActivity with that item's id and
 * term_id.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingDetailActivity;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingOpenBean;

import java.util.List;

public class OneShoppingOpenAdater extends RecyclerView.Adapter {
    Context context;
    List<OneShoppingOpenBean> items;
    private BitmapManager bitmapManager = new BitmapManager();
    private BitmapParam bitmapParam;

    public OneShoppingOpenAdater(Context context, List<OneShoppingOpenBean> items) {
        this.context = context;
        this.items = items;
        initBitmapParam();
    }

    private void initBitmapParam() {
        // Cover side is the screen width minus dip2px(40), halved. For example, a 1080-px width
        // with a 120-px margin gives 480.
        int size = (DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 40.0F)) / 2;
        bitmapParam = new BitmapParam(size, size);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createHolder only builds OneShoppingHolder.
        bindHolder(((OneShoppingHolder) viewHolder), i);
    }

    public OneShoppingHolder createHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_one_shopping_open_list_item, parent, false);
        return new OneShoppingHolder(this, view);
    }

    /**
     * Applied in bindHolder, so only rows bound after this call use the new listener.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private View.OnClickListener clickListener;

    public void bindHolder(OneShoppingHolder holder, int position) {
        OneShoppingOpenBean bean = items.get(position);
        holder.nameText.setText(bean.getName());
        // The int is turned into a String because TextView.setText(int) would treat the number as
        // a resource id.
        holder.totalCountText.setText(bean.getTotal_count() + "");
        holder.actualCountText.setText(bean.getActual_count() + "");
        // Remaining is total minus actual, e.g. 100 - 37 = 63.
        holder.remainingText.setText((bean.getTotal_count() - bean.getActual_count()) + "");
        // Max is set before progress so ProgressBar does not clamp the new progress against the
        // previous max.
        holder.progressBar.setMax(bean.getTotal_count());
        holder.progressBar.setProgress(bean.getActual_count());
        holder.coverImage.setLayoutParams(new LinearLayout.LayoutParams(bitmapParam.getWidth(), bitmapParam.getHeight()));
        this.bitmapManager.display(holder.coverImage, bean.getMiddle_image());
        holder.itemImage.setTag(bean);
        holder.itemImage.setOnClickListener(clickListener);
        holder.clickLayout.setTag(position);
    }
    /**
     * Reads the Integer position tag set in bindHolder and looks up the item in the adapter's list
     * at click time.
     */
    View.OnClickListener itemListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag()!=null&&view.getTag() instanceof Integer){
                int position= (int) view.getTag();
                Intent intent = new Intent(context, OneShoppingDetailActivity.class);
                intent.putExtra("id", items.get(position).getId());
                intent.putExtra("term_id", items.get(position).getTerm_id());
                context.startActivity(intent);
            }
        }
    };
    public static class OneShoppingHolder extends RecyclerView.ViewHolder {
        final OneShoppingOpenAdater adapter;
        ImageView coverImage;
        ImageView itemImage;    // 去参与
        TextView nameText;
        TextView totalCountText;
        TextView actualCountText;
        TextView remainingText;
        ProgressBar progressBar;
        LinearLayout clickLayout;
        public OneShoppingHolder(OneShoppingOpenAdater adapter, View view) {
            super(view);
            this.adapter=adapter;
            coverImage = (ImageView) view.findViewById(R.id.item_one_shopping_open_list_item_ll_cover_image);
            itemImage = (ImageView) view.findViewById(R.id.main_item_swen_doll_goto);
            nameText = (TextView) view.findViewById(R.id.item_one_shopping_open_list_item_ll_name);
            totalCountText = (TextView) view.findViewById(R.id.item_one_shopping_open_list_item_ll_total_count);
            actualCountText = (TextView) view.findViewById(R.id.item_one_shopping_open_list_item_ll_actual_count);
            remainingText = (TextView) view.findViewById(R.id.item_one_shopping_open_list_item_ll_remaining);
            progressBar = (ProgressBar) view.findViewById(R.id.item_one_shopping_open_list_item_ll_progress_bar);
            clickLayout= (LinearLayout) view.findViewById(R.id.root_linearlayout);
            // Wired once per holder; later binds only change the position tag.
            clickLayout.setOnClickListener(adapter.itemListener);
        }
    }
}
