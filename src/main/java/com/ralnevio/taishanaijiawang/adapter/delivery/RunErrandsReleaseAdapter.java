/*
 * Shows a list of run-errand orders in a RecyclerView, one inflated item per RunnerOrderBean.
 * onCreateViewHolder and onBindViewHolder delegate to createHolder and bindItem. bindItem fills
 * price, urgent fee, distance, addresses, times, remaining time and a status label, then tags the
 * root view with its position. A single adapter-level click handler reads that tag back and
 * forwards the position to the registered PublicItemClickListener.
 */
package com.ralnevio.taishanaijiawang.adapter.delivery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.delivery.RunnerOrderBean;
import com.ralnevio.taishanaijiawang.listener.PublicItemClickListener;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.Util;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class RunErrandsReleaseAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Optional. While it is null, item clicks are read but go nowhere.
     */
    private PublicItemClickListener clickListener;
    private Context context;
    /**
     * Held by reference, so changes made by the caller show after a notify call. A null list
     * counts as empty.
     */
    private List<RunnerOrderBean> orders;

    public RunErrandsReleaseAdapter(Context context, List<RunnerOrderBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ReleaseHolder) holder, position);
    }

    /**
     * Overwrites the constructor's context with the parent's, so the color and formatting lookups
     * in bindItem use the RecyclerView's context.
     */
    public ReleaseHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout
                .item_running_errands_release, parent, false);
        return new ReleaseHolder(this, itemView);
    }

    public void bindItem(final ReleaseHolder holder, final int
            position) {
        // Every holder comes from createHolder, so the cast in onBindViewHolder always yields a
        // ReleaseHolder.
        final RunnerOrderBean order = getOrder(position);
        holder.tvPrice.setText(Util.formatPrice(context,
                order.getTotalFee()));

        // The urgent fee only shows when it is positive. Zero or negative hides it with GONE,
        // which also resets recycled holders that showed a fee before.
        if (order.getTfee() > 0) {
            holder.urgentFeeTv.setVisibility(View.VISIBLE);
            holder.urgentFeeTv.setText("加急" + order.getTfee() + "元");
        } else {
            holder.urgentFeeTv.setVisibility(View.GONE);
        }

        // The distance comes from the pickup ("f") and delivery ("t") coordinates, passed to
        // formatDistance as longitude then latitude.
        String range = Util.formatDistance(order.getFlongitude
                (), order.getFlatitude(), order.getTlongitude(),
                order.getTlatitude());

        holder.tvRange.setText(range);
        holder.tvGetAddress.setText(order.getFaddress());
        holder.tvSendAddress.setText(order.getTaddress());
        holder.tvSendtime.setText(order.getPlannedDate() + " " + order.getPlannedTime());

        holder.tvPutOrderTime.setText(order.getAddTime());

        holder.tvLastTimeTitle.setText("剩余时间");
        // The same "date time" string shown in tvSendtime is passed with order.getTime() to
        // compute the remaining time.
        String tempTime = DateUtils.getRemainingTime(order.getPlannedDate
                () + " " + order.getPlannedTime(), order.getTime());
        // The swapped text is only used for display. The check below compares the unswapped
        // tempTime, so it must match getRemainingTime's raw output exactly.
        holder.tvLastTime.setText(Util.swapFirstTwoWords(tempTime));
        if (tempTime.equals("超时")) {
            holder.tvLastTime.setTextColor(context.getResources().getColor(R.color.color_d93334));
        } else {
            holder.tvLastTime.setTextColor(context.getResources().getColor(R.color.color_f0504f));
        }

        // 状态文字颜色
        if (order.getSenderStatus() == 0) {// 待接单
            holder.tvDoingbtn.setText("等待接单");
            holder.tvDoingbtn.setTextColor(context.getResources().getColor(R.color.color_d93334));
        } else if (order.getSenderStatus() == 1) {// 已接单
            holder.tvDoingbtn.setText("已接单");
            holder.tvDoingbtn.setTextColor(context.getResources().getColor(R.color.color_4ca620));
        } else if (order.getSenderStatus() == 2 && order.getOrderStatus() == 1) {// 已取件
            holder.tvDoingbtn.setText("已取件");
            holder.tvDoingbtn.setTextColor(context.getResources().getColor(R.color.color_4ca61f));
        } else if (order.getSenderStatus() == 2 && (order.getOrderStatus() == 2 || order.getOrderStatus() == 3) || order.getOrderStatus() == 5) {// 已取件
            holder.tvDoingbtn.setText("已取件");
            holder.tvDoingbtn.setTextColor(context.getResources().getColor(R.color.color_4ca61f));
        } else if (order.getSenderStatus() == 3 && order.getOrderStatus() != 6) {// 已送达
            holder.tvDoingbtn.setText("已送达");
            holder.tvDoingbtn.setTextColor(context.getResources().getColor(R.color.color_4ca61f));
        } else if (order.getOrderStatus() == 6) {// 已完成
            holder.tvDoingbtn.setText("已完成");
            holder.tvDoingbtn.setTextColor(context.getResources().getColor(R.color.color_4ca61f));
        }

        // The bottom section is hidden for every item this adapter binds.
        holder.rlayoutSendBottom.setVisibility(View.GONE);

        // The root view carries its adapter position as an Integer tag, which onClick reads back.
        // It is reset on each bind, so a recycled view gets its new position.
        holder.flayoutRoot.setTag(position);
        holder.flayoutRoot.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so no bind is attempted.
        return orders == null ? 0 : orders.size();
    }

    public RunnerOrderBean getOrder(int position) {
        // No bounds check: an out-of-range position throws IndexOutOfBoundsException from
        // List.get.
        return orders.get(position);
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag set in bindItem. This handler is only registered on flayoutRoot,
        // which always has that tag.
        int position = (int) v.getTag();
        if (clickListener != null) {
            clickListener.onPublicItemClick(position);
        }
    }

    public void setClickListener(PublicItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class ReleaseHolder extends RecyclerView.ViewHolder {
        /**
         * Set from the creating adapter on construction. Nothing in this adapter reads it
         * afterward.
         */
        final RunErrandsReleaseAdapter owner;
        @BindView(R.id.fLayoutRoot)
        RelativeLayout flayoutRoot;
        @BindView(R.id.iv_take_flag)
        ImageView ivTakeFlag;
        @BindView(R.id.tv_store_name)
        TextView tvStoreName;
        @BindView(R.id.rlayout_flag)
        RelativeLayout rlayoutFlag;
        @BindView(R.id.tv_qu)
        TextView tvQu;
        @BindView(R.id.tv_song)
        TextView tvSong;
        @BindView(R.id.tv_get_address)
        TextView tvGetAddress;
        @BindView(R.id.tv_send_address)
        TextView tvSendAddress;
        @BindView(R.id.llayout_address)
        LinearLayout llayoutAddress;
        @BindView(R.id.layout_left)
        LinearLayout layoutLeft;
        @BindView(R.id.tv_put_order_time)
        TextView tvPutOrderTime;
        @BindView(R.id.tv_sendtime)
        TextView tvSendtime;
        @BindView(R.id.tv_last_time_title)
        TextView tvLastTimeTitle;
        @BindView(R.id.tv_last_time)
        TextView tvLastTime;
        @BindView(R.id.rlayout_time_title)
        RelativeLayout rlayoutTimeTitle;
        @BindView(R.id.llayout_time_info)
        LinearLayout llayoutTimeInfo;
        @BindView(R.id.fLayout_content)
        FrameLayout flayoutContent;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.urgent_fee_tv)
        TextView urgentFeeTv;
        @BindView(R.id.tv_range)
        TextView tvRange;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.tv_discuss_title)
        TextView tvDiscussTitle;
        @BindView(R.id.tv_send_already_time)
        TextView tvSendAlreadyTime;
        @BindView(R.id.discuss_grade_ratbar)
        RatingBar discussGradeRatbar;
        @BindView(R.id.rlayout_send_bottom)
        RelativeLayout rlayoutSendBottom;
        @BindView(R.id.tv_doing_btn)
        TextView tvDoingbtn;
        @BindView(R.id.iv_complete_flag)
        ImageView ivCompleteFlag;

        public ReleaseHolder(RunErrandsReleaseAdapter owner, View itemView) {
            super(itemView);
            this.owner = owner;
            // Runs after super so itemView is set. ButterKnife fills all @BindView fields here,
            // before bindItem touches them.
            ButterKnife.bind(this, itemView);
        }
    }
}
