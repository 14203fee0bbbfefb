/*
 * Feeds a RecyclerView with the user's takeaway orders. Each row shows the shop name and picture,
 * a goods summary, order time, formatted total, a status label, and a prompt to review finished
 * orders that have no comment yet. The click listener is attached in the holder constructor, so
 * setOnItemClickListener must be called before holders are created. bindHolder tags each row's
 * container with its position, and the listener reads it back from there.
 */
package com.ralnevio.taishanaijiawang.adapter.takeaway;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayOrderBean;
import com.ralnevio.taishanaijiawang.enums.TakeawayOrderStatusType;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;

import java.util.List;

public class TakeAwayOrderListAdater extends RecyclerView.Adapter {
    private Context context;
    private List<TakeawayOrderBean> orders;
    private BitmapManager bitmapManager = new BitmapManager();
    /**
     * Package-private so the holder constructor can read it when a row is created.
     */
    View.OnClickListener onItemClickListener;

    public TakeAwayOrderListAdater(Context context, List<TakeawayOrderBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    public TakeAwayOrderHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.listview_item_takeaway_order, parent, false);
        return new TakeAwayOrderHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TakeAwayOrderHolder) holder, position);
    }

    /**
     * Affects only holders created after this call; existing rows keep whatever listener they got,
     * or none.
     */
    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        this.onItemClickListener = onClickListener;
    }

    public void bindHolder(TakeAwayOrderHolder holder, int position) {
        TakeawayOrderBean order = orders.get(position);
        holder.shopNameView.setText(order.shop_name);
        bitmapManager.display(holder.pictureView, order.picture1);
        List<TakeAwaySubEntity> subs = order.sub;
        // Stays null when the order has no items, so the text is cleared.
        String goodsName = null;
        if (subs != null && !subs.isEmpty()) {
            // One item shows its name alone. Several show the first name with the quantities
            // summed, e.g. goods_number values "2", "1", "3" give a count of 6. Each goods_number
            // must parse as an integer.
            if (subs.size() == 1) {
                goodsName = subs.get(0).goods_name;
            } else {
                int count = 0;
                for (TakeAwaySubEntity sub : subs) {
                    count += Integer.valueOf(sub.goods_number);
                }
                goodsName = (subs.get(0).goods_name + " 等") + count + "样商品";
            }
        }
        holder.goodsNameView.setText(goodsName);
        holder.addTimeView.setText(order.add_time);
        String total = String.format(context.getString(R.string.RMB_format), MathExtendUtil.trimTrailingZeros(order.total_fee));
        holder.totalFeeView.setText(total);
        // An unpaid (ToBePay) order whose add_time is already expired by the current time is
        // labelled as invalid, and this takes precedence over the status mapping below.
        if (DateUtils.isExpired(order.add_time, DateUtils.getCurrentTime())
                && order.order_status == TakeawayOrderStatusType.ToBePay.getFilterValue()) {
            holder.statusView.setText("已失效");
        } else {
            // Only the Cash status gets a label and every other known status clears it. When
            // fromCode returns null, the text is left as it was.
            TakeawayOrderStatusType stateType = TakeawayOrderStatusType.fromCode(order.order_status);
            if (stateType != null) {
                if (stateType == TakeawayOrderStatusType.Cash) {
                    holder.statusView.setText("当面付款");
                } else {
                    holder.statusView.setText(null);
                }
            }
        }
        // These raw status codes run after the mapping above and override it: 7 and 8 set their
        // own labels, while 4 keeps whatever was set before.
        if (order.order_status == 4) {

        } else if (order.order_status == 7) {
            holder.statusView.setText("申请中");
        } else if (order.order_status == 8) {
            holder.statusView.setText("已取消");
        }
        // 提示
        if (order.is_cmt == 0 && order.order_status == TakeawayOrderStatusType.Finish.getFilterValue()) {
            holder.tipView.setText("还未评论，赶紧评一下！");
        } else {
            holder.tipView.setText(null);
        }
        // The tag lets the shared click listener find which order was tapped.
        holder.goodsContainer.setTag(position);
    }

    public class TakeAwayOrderHolder extends RecyclerView.ViewHolder {
        final TakeAwayOrderListAdater adapter;
        TextView shopNameView;
        TextView statusView;
        ImageView pictureView;
        TextView goodsNameView;
        TextView addTimeView;
        TextView totalFeeView;
        TextView tipView;
        LinearLayout goodsContainer;

        public TakeAwayOrderHolder(TakeAwayOrderListAdater adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            shopNameView = (TextView) itemView.findViewById(R.id.shopNameView);
            statusView = (TextView) itemView.findViewById(R.id.stateView);
            pictureView = (ImageView) itemView.findViewById(R.id.orderPictureView);
            goodsNameView = (TextView) itemView.findViewById(R.id.orderGoodsNameView);
            addTimeView = (TextView) itemView.findViewById(R.id.addTimeView);
            totalFeeView = (TextView) itemView.findViewById(R.id.totalFeeView);
            tipView = (TextView) itemView.findViewById(R.id.tipView);
            goodsContainer = (LinearLayout) itemView.findViewById(R.id.adapter_item_rl);
            // The listener is attached once, at creation; if none is set yet, this row never gets
            // one.
            if (adapter.onItemClickListener != null) {
                goodsContainer.setOnClickListener(adapter.onItemClickListener);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }
}
