/*
 * Shows recruitment posts in a RecyclerView and opens a post's detail screen when its row is
 * tapped. Creating a holder wires its container to one click listener shared by the whole adapter.
 * Binding fills the text, image and top badge, and stores the row's position as the container's
 * tag. The shared listener reads that tag back to pick the bean and launches RecruitdetailActivity
 * with the bean's id.
 */
package com.ralnevio.taishanaijiawang.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.recruit.RecruitdetailActivity;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.recruit.RecruitBean;

import java.util.List;

public class RecruitListAdapter extends RecyclerView.Adapter {

    Context context;
    List<RecruitBean> recruits;
    private BitmapManager bitmapManager = new BitmapManager();
    private String[] labels;

    public RecruitListAdapter(Context context, List<RecruitBean> recruits) {
        this.context = context;
        this.recruits = recruits;
        this.labels = this.context.getResources().getStringArray(R.array.recruit_labels);
    }

    @Override
    public int getItemCount() {
        return recruits == null ? 0 : recruits.size();
    }

    public RecruitHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context, not the parent's, and does not attach the view,
        // since RecyclerView adds it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recuit_list, parent, false);
        return new RecruitHolder(this, view);
    }

    public void bindViewHolder(RecruitHolder holder, int position) {
        RecruitBean bean = recruits.get(position);
        holder.title.setText(bean.getTitle());
        holder.address.setText(bean.getAddress());
        holder.company.setText(bean.getCompany());
        bitmapManager.displayImage(holder.image, bean.getImage());
        // An isTop of 0 hides the badge, and any other value, such as 1, shows it. Both branches
        // set visibility so a recycled holder does not keep a badge from an earlier post.
        if (bean.getIsTop() == 0) {
            holder.topBadge.setVisibility(View.GONE);
        } else {
            holder.topBadge.setVisibility(View.VISIBLE);
        }

        // Rewritten on every bind, so a recycled container always carries the position it
        // currently shows; the shared click listener reads this tag as an Integer.
        holder.container.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RecruitHolder) holder, position);
    }

    public static class RecruitHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView company;
        TextView address;
        TextView topBadge;
        LinearLayout container;
        /**
         * Used during construction to reach the adapter's shared click listener.
         */
        final RecruitListAdapter adapter;

        public RecruitHolder(RecruitListAdapter adapter,View view) {
            super(view);
            this.adapter = adapter;
            image = (ImageView) view.findViewById(R.id.item_recruit_image_view);
            title = (TextView) view.findViewById(R.id.item_recruit_title_view);
            company = (TextView) view.findViewById(R.id.item_home_recruit_company_view);
            address = (TextView) view.findViewById(R.id.item_home_recruit_address_view);
            topBadge = (TextView) view.findViewById(R.id.item_recruit_top_tv);
            container = (LinearLayout) view.findViewById(R.id.container);
            // Every holder gets the same listener instance, which tells rows apart by the
            // container's tag, not by holder.
            container.setOnClickListener(adapter.itemClickListener);
        }
    }

    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when any holder reads it.
     */
    View.OnClickListener itemClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is set in bindViewHolder, which runs before a row is shown, so a tapped
            // container carries its Integer position.
            int position= (Integer) v.getTag();
            RecruitBean bean=recruits.get(position);
            RecruitdetailActivity.launcher(context,bean.getId());
        }
    };
}
