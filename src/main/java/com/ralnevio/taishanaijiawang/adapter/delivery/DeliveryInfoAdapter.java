/*
 * Renders delivery orders in a RecyclerView and passes taps to two optional callbacks.
 * createHolder inflates each row and also stores the Context that bindDeliveryHolder later uses
 * for colors and price text. bindDeliveryHolder then fills the row from the order at that
 * position. The order's order_type and order_status, together with the adapter-wide status, decide
 * which badges, time fields and action button text appear. The rider's coordinates are copied
 * once, when the adapter is built, and are used for each row's distance. The adapter is its own
 * click listener: the row and its action button carry their bound position as a tag, and onClick
 * routes by view id.
 */
package com.ralnevio.taishanaijiawang.adapter.delivery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.delivery.DeliveryOrderItemEntity;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.Util;

import java.util.List;

public class DeliveryInfoAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private List<DeliveryOrderItemEntity> orderList;
    /**
     * Copied from Constant.Location in the constructor only, so later changes to that location do
     * not change the distances this adapter shows.
     */
    private double currentLatitude, currentLongitude;
    private OnDeliveryItemListener onDeliveryItemListener;
    private OnDoingBtnListener onDoingBtnListener;
    /**
     * 订单状态，默认：全部订单
     * 1 待取件 2 配送中 3 已完成 4 配送失败
     */
    private int status = 0;

    /**
     * Receives the position that was stored on the tapped row when it was last bound.
     */
    public interface OnDeliveryItemListener {
        void onItemClick(int position);
    }

    public interface OnDoingBtnListener {
        void onDoingBtnClick(int position);
    }

    /**
     * Keeps the given list reference, so changes made to it later are shown once the adapter is
     * notified; a null list gives zero rows.
     */
    public DeliveryInfoAdapter(List<DeliveryOrderItemEntity> orderList) {
        this.orderList = orderList;
        currentLatitude = Constant.Location.latitude;
        currentLongitude = Constant.Location.longitude;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDeliveryHolder((DeliveryHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return orderList == null ? 0 : orderList.size();
    }

    public DeliveryHolder createHolder(ViewGroup parent, int viewType) {
        // The parent's Context is stored here because bindDeliveryHolder needs it for colors and
        // price formatting; RecyclerView creates a holder before it binds it, so this is set in
        // time.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_delivery_order_info, parent, false);
        return new DeliveryHolder(view);
    }

    public void bindDeliveryHolder(DeliveryHolder holder, int position) {
        DeliveryOrderItemEntity entity = orderList.get(position);
        // Rows are recycled, so the surcharge is hidden first and shown again only for a type 2
        // order with a positive run_tfee.
        holder.surcharge.setVisibility(View.GONE);
        // Types 2 and 1 both show the type icon and the planned and added times, and differ in
        // icon and in the type 2 surcharge; any other type hides these and shows the plain type
        // label.
        if (entity.order_type == 2) {
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.typeLabel.setVisibility(View.GONE);
            holder.typeIcon.setImageResource(R.mipmap.icon_order_book);
            holder.plannedTime.setText(Util.swapFirstTwoWords(entity.planned_time));
            holder.addTime.setText(Util.swapFirstTwoWords(entity.add_time));
            if (entity.run_tfee > 0) {
                holder.surcharge.setVisibility(View.VISIBLE);
                holder.surcharge.setText("加急" + entity.run_tfee + "元");
            }
        } else if (entity.order_type == 1) {
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.typeLabel.setVisibility(View.GONE);
            holder.typeIcon.setImageResource(R.mipmap.icon_order_booked);
            holder.plannedTime.setText(Util.swapFirstTwoWords(entity.planned_time));
            holder.addTime.setText(Util.swapFirstTwoWords(entity.add_time));
        } else {
            holder.typeIcon.setVisibility(View.GONE);
            holder.timeLayout.setVisibility(View.GONE);
            holder.typeLabel.setVisibility(View.VISIBLE);
        }
        // The status icon is reset to hidden here and shown again only for order_status 8 or when
        // the adapter status is 4.
        holder.statusIcon.setVisibility(View.GONE);
        if (entity.order_status == 6 && entity.is_cmt == 1) { //已完成且有配送评价
            holder.commentLayout.setVisibility(View.VISIBLE);
            holder.transitTime.setText(entity.transit_time + "分钟送达");
            // transit_score is halved and rounded to whole stars, so 7 becomes 3.5 and rounds to
            // 4, while 6 becomes 3.
            holder.ratingBar.setRating(Math.round(entity.transit_score / 2.0));
        } else if (entity.order_status == 8) { //已失败
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageResource(R.mipmap.item_qxdd);
            holder.commentLayout.setVisibility(View.GONE);
        } else {
            holder.commentLayout.setVisibility(View.GONE);
        }
        holder.distance.setVisibility(View.VISIBLE);
        // Measures from the coordinates captured in the constructor to the order's clongitude and
        // clatitude, with longitude passed before latitude.
        holder.distance.setText(Util.formatDistance(currentLongitude, currentLatitude, entity.clongitude, entity.clatitude));
        // status is the adapter-wide tab value from setStatus, not the order's own status; with
        // the default 0 no case matches, so the button keeps whatever text and visibility it
        // already had.
        switch (status) {
            case 1:
                //待取件
                holder.actionButton.setText("取件");
                break;
            case 2:
                //配送中
                holder.actionButton.setText("送达");
                break;
            case 3:
                //已完成
                holder.actionButton.setVisibility(View.GONE);
                break;
            case 4:
                //已失败
                holder.actionButton.setVisibility(View.GONE);
                // In the failed tab the icon is forced visible, but its image is only set above,
                // for order_status 8.
                holder.statusIcon.setVisibility(View.VISIBLE);
                break;
        }
        // Type 2 always shows a countdown from planned_time, with run_time as the second argument;
        // other types show end_time once it is non-empty, and otherwise a countdown with 0 in
        // place of run_time.
        if (entity.order_type == 2) {
            // 计算剩余时间
            holder.countdownLabel.setText("剩余时间");
            String countdown = DateUtils.getRemainingTime(entity.planned_time, entity.run_time);
            holder.countdown.setText(Util.swapFirstTwoWords(countdown));
            // Red is used only when getRemainingTime returns exactly 超时; the dark color is set
            // again in every other case because the view may have been red from an earlier bind.
            if (countdown.equals("超时")) {
                holder.countdown.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                holder.countdown.setTextColor(context.getResources().getColor(R.color.c_252525));
            }
        } else {
            if (!StringUtils.isNullOrEmpty(entity.end_time)) {
                // 送达时间
                holder.countdownLabel.setText("送达时间");
                holder.countdown.setText(Util.swapFirstTwoWords(entity.end_time));
                holder.countdown.setTextColor(context.getResources().getColor(R.color.c_252525));
            } else {
                // 计算剩余时间
                holder.countdownLabel.setText("剩余时间");
                String countdown = DateUtils.getRemainingTime(entity.planned_time, 0);
                holder.countdown.setText(Util.swapFirstTwoWords(countdown));
                if (countdown.equals("超时")) {
                    holder.countdown.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    holder.countdown.setTextColor(context.getResources().getColor(R.color.c_252525));
                }
            }
        }
        holder.shopName.setText(entity.shop_name);
        holder.shopAddress.setText(entity.shop_addr);
        holder.address.setText(entity.address);
        // Type 2 rows show total_fee and all other rows show shipping_fee, both formatted with the
        // stored Context.
        if (entity.order_type == 2) {
            // order_type 2 显示商品金额
            holder.totalFee.setText(Util.formatPrice(context, entity.total_fee));
        } else {
            holder.totalFee.setText(Util.formatPrice(context, entity.shipping_fee));
        }
        //添加监听
        holder.itemLayout.setOnClickListener(this);
        holder.actionButton.setOnClickListener(this);
        //保存position
        holder.itemLayout.setTag(position);
        holder.actionButton.setTag(position);
    }

    /**
     * Looks up each row view once by id, so binding does not search the layout again.
     */
    public static class DeliveryHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        ImageView typeIcon;
        TextView shopName, totalFee;
        TextView distance, shopAddress;
        TextView address;
        TextView plannedTime, countdown, countdownLabel, addTime;
        ImageView statusIcon;
        TextView actionButton;
        TextView transitTime;
        RatingBar ratingBar;
        LinearLayout timeLayout;
        RelativeLayout commentLayout;
        TextView typeLabel, surcharge; //普通单标签 加急单加急费

        public DeliveryHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root_layout);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_type_icon);
            shopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
            totalFee = (TextView) itemView.findViewById(R.id.tv_item_total_fee);
            distance = (TextView) itemView.findViewById(R.id.tv_distance);
            shopAddress = (TextView) itemView.findViewById(R.id.tv_shop_address);
            address = (TextView) itemView.findViewById(R.id.tv_address);
            plannedTime = (TextView) itemView.findViewById(R.id.tv_planned_time);
            countdown = (TextView) itemView.findViewById(R.id.tv_countdown);
            countdownLabel = (TextView) itemView.findViewById(R.id.tv_countdown_label);
            addTime = (TextView) itemView.findViewById(R.id.tv_add_time);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_status_icon);
            actionButton = (TextView) itemView.findViewById(R.id.tv_action_btn);
            transitTime = (TextView) itemView.findViewById(R.id.tv_transit_time);
            ratingBar = (RatingBar) itemView.findViewById(R.id.tab_rating_bar);
            timeLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_time_layout);
            commentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item_comment_layout);
            typeLabel = (TextView) itemView.findViewById(R.id.tv_order_type_label);
            surcharge = (TextView) itemView.findViewById(R.id.tv_surcharge);
        }
    }

    public void setOnDeliveryItemListener(OnDeliveryItemListener onDeliveryItemListener) {
        this.onDeliveryItemListener = onDeliveryItemListener;
    }

    public void setOnDoingBtnListener(OnDoingBtnListener onDoingBtnListener) {
        this.onDoingBtnListener = onDoingBtnListener;
    }

    /**
     * Sets the action button text and the failed-tab icon for every row, and takes effect on rows
     * bound after the call.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        // Both clickable views get an Integer tag in bindDeliveryHolder, and this cast unboxes it.
        int position = (int) v.getTag();
        // A click is dropped when the matching listener has not been set.
        switch (v.getId()) {
            case R.id.rl_root_layout:
                if (onDeliveryItemListener != null) {
                    onDeliveryItemListener.onItemClick(position);
                }
                break;
            case R.id.tv_action_btn:
                if (onDoingBtnListener != null) {
                    onDoingBtnListener.onDoingBtnClick(position);
                }
                break;
        }
    }
}
