/*
 * Binds each order in a RecyclerView to a card showing its status, shop name, goods count, price,
 * payment-method icons and promotion tags. The order's sub-items are rendered by a nested
 * MineOrderItemAdapter inside an IListView. The orderType given at construction is one mode for
 * the whole list: it indexes the status-name array, shows the confirm-receipt button when it is 2,
 * and when it is 4 switches to per-order status labels and leaves long presses unwired. Payment
 * methods and promotions are first written as text tokens, then found with indexOf and covered by
 * image or background-color spans. Click and long-click handlers are static classes that keep the
 * adapter, the bound position and the order id, and read the adapter's public listener fields only
 * when an event fires, so the setters may be called before or after binding.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.OrderBean;
import com.ralnevio.taishanaijiawang.data.home.AppPaymentEntity;
import com.ralnevio.taishanaijiawang.enums.PayWayType;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;
import com.ralnevio.taishanaijiawang.view.IListView;
import com.ralnevio.taishanaijiawang.widget.VerticalImageSpan;

import java.util.List;

public class MineOrderAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<OrderBean> orders;
    /**
     * List-wide display mode; unless it is 4, bindOrder uses it as an index into orderStatusNames,
     * so it must lie within that array's range.
     */
    private int orderType = 0;
    private String[] orderStatusNames;
    /**
     * Created once in the constructor, and the same span instances are set on the tag text of
     * every bound row.
     */
    private BackgroundColorSpan groupBuySpan;
    private BackgroundColorSpan couponSpan;
    private BackgroundColorSpan deductSpan;
    private BackgroundColorSpan panicBuySpan;

    /**
     * The spaces pad each tag so its background color reaches past the character; the separator
     * space that bindOrder adds after each tag lies outside the span.
     */
    private final String groupBuyTag = " 团 ";
    private final String couponTag = " 券 ";
    private final String deductTag = " 减 ";
    private final String panicBuyTag = " 抢 ";

    /**
     * Placeholder tokens for the payment row; the token text stays in the string, and an image
     * span over its full length is what shows on screen.
     */
    private final String alipayTag = "[alipay]";
    private final String weixinTag = "[weixin]";
    private final String jifenTag = "[jifen]";
    private final String comeflagTag = "[comeflag]";
    private final String stripeTag = "[stripe]";
    private final String lastMoneyTag = "[lastmoney]";

    /**
     * Public and read at event time by the nested listener classes; each stays null until its
     * setter is called.
     */
    public OrderItemClickListener orderItemClickListener;//订单总体点击事件接口
    public OrderItemListener orderItemListener;//订单总体长按事件接口
    public SureOrderOnClickListener sureOrderListener;//确认收货点击事件接口
    /**
     * Payment methods known to the app; applyPayWayIcons adds a cash payment icon only when
     * pay_way equals the name of one of these entries.
     */
    private List<AppPaymentEntity> paymentList;
    /**
     * Scratch values overwritten by every icon built in applyPayWayIcons; no other method reads
     * them.
     */
    private Drawable drawable = null;
    private VerticalImageSpan imageSpan = null;

    public MineOrderAdapter(Context c, List<OrderBean> orders, int orderType, List<AppPaymentEntity> list) {
        context = c;
        this.orderType = orderType;
        paymentList = list;
        //从列表中读取订单状态，通过订单类型取值
        orderStatusNames = context.getResources().getStringArray(R.array.order_status);
        this.orders = orders;
        //动态获取出标签颜色
        groupBuySpan = new BackgroundColorSpan(context.getResources().getColor(R.color.group_buy_msg_bg_color));
        couponSpan = new BackgroundColorSpan(context.getResources().getColor(R.color.coupon_bg_color));
        deductSpan = new BackgroundColorSpan(context.getResources().getColor(R.color.color_ff3d16));
        panicBuySpan = new BackgroundColorSpan(context.getResources().getColor(R.color.panic_buy_count_bg));
    }

    /**
     * 支付方式显示文字样式
     */
    private void applyPayWayIcons(String payWay, OrderBean order, TextView payWayText) {
        // Clearing first keeps a recycled TextView from showing the previous order's icons when
        // the paymentList null check below returns early.
        payWayText.setText(" ");
        StringBuilder payWayTag = new StringBuilder();
        // Points purchases show only the points icon, whatever pay_way holds.
        if (order.buy_type == 1) {
            payWayTag.append(jifenTag);
        } else if (Double.valueOf(order.actual_fee) != 0) {
            /**
             * 计算支付方式
             */

            if(paymentList == null) return;
            // Only the first entry whose name equals pay_way is used; a matching name that is none
            // of the four PayWayType names adds no token, and no match leaves the cash part empty.
            for (int i = 0; i < paymentList.size(); i++) {
                if (paymentList.get(i).name.equals(payWay)) {
                    if (payWay.equals(PayWayType.fromCode(0).getName())) {
                        payWayTag.append(alipayTag);
                    } else if (payWay.equals(PayWayType.fromCode(1).getName())) {
                        payWayTag.append(comeflagTag);
                    } else if (payWay.equals(PayWayType.fromCode(2).getName())) {
                        payWayTag.append(weixinTag);
                    } else if (payWay.equals(PayWayType.fromCode(4).getName())) {
                        payWayTag.append(stripeTag);
                    }
                    break;
                }
            }
            /*
            判断是否使用了余额支付，如果使用了则显示
             */
            if(order.balance > 0) {
                // The space keeps the two tokens apart; for example, a pay_way equal to the code 2
                // name with a positive balance gives "[weixin] [lastmoney]", with tokens at 0 to 8
                // and 9 to 20.
                payWayTag.append(" ").append(lastMoneyTag);
            }

        } else {
            /*
            实付金额为0时显示余额支付
             */
            payWayTag.append(lastMoneyTag);
        }

        // Built from the token text, so each token's offsets in payWayTag are also its offsets in
        // the spannable.
        SpannableString imageSpannableString = new SpannableString(payWayTag);

        // Each block below finds one token; indexOf gives -1 when the token is absent, which makes
        // the end value meaningless, and the check then skips the span. No token can appear twice
        // in the built string, so one span per method is enough.
        int alipaySpanPosition = payWayTag.indexOf(alipayTag);
        int alipayEndPosition = alipaySpanPosition + alipayTag.length();
        if (alipaySpanPosition >= 0) {
            drawable = context.getResources().getDrawable(R.drawable.issue_pay_type_ifconfig);
            // The alipay icon is 16dp square and the other payment icons are 14dp; the bounds set
            // the size the drawable draws at.
            int dpWidth = DensityUtils.dp2px(context, 16f);
            drawable.setBounds(0, 0, dpWidth, dpWidth);
            imageSpan = new VerticalImageSpan(drawable, true);
            imageSpannableString.setSpan(imageSpan, alipaySpanPosition, alipayEndPosition, 1);
        }
        int comeflagSpanPosition = payWayTag.indexOf(comeflagTag);
        int comeflagEndPosition = comeflagSpanPosition + comeflagTag.length();
        if (comeflagSpanPosition >= 0) {
            drawable = context.getResources().getDrawable(R.drawable.flag_ico);
            int dpWidth = DensityUtils.dp2px(context, 14f);
            drawable.setBounds(0, 0, dpWidth, dpWidth);
            imageSpan = new VerticalImageSpan(drawable, true);
            imageSpannableString.setSpan(imageSpan, comeflagSpanPosition, comeflagEndPosition, 1);
        }
        int weixinSpanPosition = payWayTag.indexOf(weixinTag);
        int weixinEndPosition = weixinSpanPosition + weixinTag.length();
        if (weixinSpanPosition >= 0) {
            drawable = context.getResources().getDrawable(R.drawable.weixin_ifconfg);
            int dpWidth = DensityUtils.dp2px(context, 14f);
            drawable.setBounds(0, 0, dpWidth, dpWidth);
            imageSpan = new VerticalImageSpan(drawable, true);
            imageSpannableString.setSpan(imageSpan, weixinSpanPosition, weixinEndPosition, 1);
        }

        int stripeSpanPosition = payWayTag.indexOf(stripeTag);
        int stripeEndPosition = stripeSpanPosition + stripeTag.length();
        if (stripeSpanPosition >= 0) {
            drawable = context.getResources().getDrawable(R.drawable.stripe_ico);
            int dpWidth = DensityUtils.dp2px(context, 14f);
            drawable.setBounds(0, 0, dpWidth, dpWidth);
            imageSpan = new VerticalImageSpan(drawable, true);
            imageSpannableString.setSpan(imageSpan, stripeSpanPosition, stripeEndPosition, 1);
        }

        int jifenSpanPosition = payWayTag.indexOf(jifenTag);
        int jifenEndPosition = jifenSpanPosition + jifenTag.length();
        if (jifenSpanPosition >= 0) {
            drawable = context.getResources().getDrawable(R.drawable.jifen_type_icon);
            int dpWidth = DensityUtils.dp2px(context, 14f);
            drawable.setBounds(0, 0, dpWidth, dpWidth);
            imageSpan = new VerticalImageSpan(drawable, true);
            imageSpannableString.setSpan(imageSpan, jifenSpanPosition, jifenEndPosition, 1);
        }

        int lastMoneySpanPosition = payWayTag.indexOf(lastMoneyTag);
        int lastMoneyEndPosition = lastMoneySpanPosition + lastMoneyTag.length();
        if (lastMoneySpanPosition >= 0) {
            drawable = context.getResources().getDrawable(R.drawable.lastmoney_tag);
            int dpWidth = DensityUtils.dp2px(context, 14f);
            drawable.setBounds(0, 0, dpWidth, dpWidth);
            imageSpan = new VerticalImageSpan(drawable, true);
            imageSpannableString.setSpan(imageSpan, lastMoneySpanPosition, lastMoneyEndPosition, 1);
        }

        payWayText.setText(imageSpannableString);
    }

    @Override
    public int getItemCount() {
        // A null order list is treated as empty.
        return orders == null ? 0 : orders.size();
    }

    public MineOrderHolder createMineOrderHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so the layout's root parameters apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_order, parent, false);
        return new MineOrderHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a MineOrderHolder.
        bindOrder((MineOrderHolder) holder, position);
    }

    public void bindOrder(MineOrderHolder holder, int position) {
        OrderBean order = orders.get(position);
        // A new nested adapter is created on every bind, so sub-item rows never share an adapter
        // with another order.
        MineOrderItemAdapter itemAdapter = new MineOrderItemAdapter(context, holder.itemList, order.sub, orderType, order.pay_way, order.shipping_way);
        final String orderId = order.orderid;

        // In mode 4 only order_status 7 and 8 set a label; any other status leaves the text the
        // holder already had.
        if (orderType != 4) {
            holder.statusText.setText(orderStatusNames[orderType]);
        } else {
            if (order.order_status == 7) {
                holder.statusText.setText("申请中");
            } else if (order.order_status == 8) {
                holder.statusText.setText("已取消");
            }
        }

        /**
         * 设置按钮的点击事件：确认收货
         */
        if (orderType == 2) {

            // Only mode 2 changes these visibilities here, so that the confirm button takes the
            // place of the status label.
            holder.sureButton.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.GONE);

            // The position and orderId are captured at this point, so the callback reports the
            // values from this bind.
            holder.sureButton.setOnClickListener(new SureItemClickListener(this, position, orderId));
        }
        /**
         * 给商家名称赋值
         */
        holder.shopName.setText(order.shop_name);
        /**
         * 显示物品的总数量
         */
        String goodsCountStr = ResourceFormat.getString2(context, R.string.all_goods_counts_format, new Object[]{order.goodscount});
        holder.goodsCountText.setText(goodsCountStr);
        // pay_way must be non-null here. For "jifen" the price shows the point count; otherwise
        // shipping_fee, which must parse as a number, decides whether the shipping cost is shown
        // beside actual_fee.
        if (order.pay_way.equals("jifen")) {
            String jifenTagStr = ResourceFormat.getTypeLabel(context, order.jfcount);
            holder.priceText.setText(jifenTagStr);
        } else {
            if (Double.parseDouble(order.shipping_fee) > 0) {
                String actual_feeStr = ResourceFormat.getMessage(context, new Object[]{order.actual_fee});
                String shipping_feeStr = ResourceFormat.getMessage(context, new Object[]{order.shipping_fee});
                /**
                 * 计算总价（物品+运费）
                 */
                String priceStr = ResourceFormat.getString2(context, R.string.item_order_price, new Object[]{actual_feeStr, shipping_feeStr});
                holder.priceText.setText(priceStr);
            } else {
                /**
                 * 计算总价（物品原价）
                 */
                String priceStr = ResourceFormat.getMessage(context, new Object[]{order.actual_fee});
                holder.priceText.setText(priceStr);
            }
        }

        applyPayWayIcons(order.pay_way, order, holder.payWayText);

        /**
         * 给有优惠券、减钱、团购、抢购的订单添加（" 券 "、" 减 "、" 团 "、" 抢 "）标志
         */
        StringBuilder tagString = new StringBuilder();
        // Tags are appended in the order coupon, deduct, group buy, panic buy, each followed by
        // one separator space; the null-or-empty check guards the parse of coupon_fee.
        if (!StringUtils.isNullOrEmpty(order.coupon_fee) && Double.valueOf(order.coupon_fee) > 0) {
            tagString.append(couponTag).append(" ");
        }
        if(order.deduct_money > 0){
            tagString.append(deductTag).append(" ");
        }
        if(order.group_buy != 0){
            tagString.append(groupBuyTag).append(" ");
        }
        if(order.panic_buy ==1){
            tagString.append(panicBuyTag).append(" ");
        }

        SpannableStringBuilder tagSpanString = new SpannableStringBuilder(tagString);
        // Example: an order with a coupon and a group buy gives coupon tag, space, group buy tag,
        // space, so the coupon span covers 0 to 3 and the group buy span covers 4 to 7.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps a span from growing over text inserted at its edges.
        int groupBuySspanPosition = tagString.indexOf(groupBuyTag);
        int groupBuyEndPosition = groupBuySspanPosition + groupBuyTag.length();
        if(groupBuySspanPosition >= 0){
            tagSpanString.setSpan(groupBuySpan, groupBuySspanPosition, groupBuyEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int couponSpanPosition = tagString.indexOf(couponTag);
        int couponEndPosition = couponSpanPosition + couponTag.length();
        if(couponSpanPosition >= 0){
            tagSpanString.setSpan(couponSpan, couponSpanPosition, couponEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int panicBuySpanPosition = tagString.indexOf(panicBuyTag);
        int panicBuyEndPosition = panicBuySpanPosition + panicBuyTag.length();
        if(panicBuySpanPosition >= 0){
            tagSpanString.setSpan(panicBuySpan, panicBuySpanPosition, panicBuyEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int deductSpanPosition = tagString.indexOf(deductTag);
        int deductEndPosition = deductSpanPosition + deductTag.length();
        if(deductSpanPosition >= 0){
            tagSpanString.setSpan(deductSpan, deductSpanPosition, deductEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.tagText.setText(" ");
        holder.tagText.setText(tagSpanString);
        // An order with no promotions hides the tag view instead of leaving blank space.
        if (tagSpanString.length() > 0) {
            holder.tagText.setVisibility(View.VISIBLE);
        } else {
            holder.tagText.setVisibility(View.GONE);
        }
        // The item adapter receives its data before it is attached, so the list lays out this
        // order's sub-items when setAdapter runs.
        itemAdapter.updateOrderItems(order.sub, orderType, order.pay_way);
        // Row taps report both this order's position and the tapped sub-item's index through
        // ListItemClickListener.
        holder.itemList.setAdapter(itemAdapter);

        /**
         * 订单总体的点击事件
         */
        holder.itemList.setOnItemClickListener(new ListItemClickListener(this, position));

        /**
         * 订单总体的长按事件
         */
        if (orderType != 4) {
            //给订单布局设置长按事件
            holder.orderLayout.setOnLongClickListener(new OrderItemLongClickListener(this, position, orderId));
            //给ListView设置长按事件
            holder.itemList.setOnItemLongClickListener(new MyListViewItemLongClickListener(this, position, orderId));
        }

    }

    /**
     * 总体订单的点击事件的接口设置
     */
    public void setOrderItemClickListener(OrderItemClickListener onItemClickListener) {
        // Stored listeners are read when an event fires, so calling a setter after rows are bound
        // still takes effect.
        this.orderItemClickListener = onItemClickListener;
    }

    /**
     * 总体订单长按事件的接口设置
     */
    public void setOrderItemListener(OrderItemListener orderItemListener) {
        this.orderItemListener = orderItemListener;
    }

    /**
     * 点击确认收货时间的接口设置
     */
    public void setSureOrderOnClickListener(SureOrderOnClickListener listener) {
        this.sureOrderListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType value is passed along, but inflation always uses the same order layout.
        return createMineOrderHolder(parent, viewType);
    }

    /**
     * 重写ListView的点击事件
     */
    public static class ListItemClickListener implements AdapterView.OnItemClickListener {

    	/**
    	 * Holds the adapter instead of a listener, so the adapter's current orderItemClickListener
    	 * is looked up at tap time.
    	 */
    	final MineOrderAdapter adapter;
        private int position;

        public ListItemClickListener(MineOrderAdapter adapter, int position) {
    	   this.adapter = adapter;
    	   this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
    	    int position, long id) {
    	// this.position is the order's index from bind time; the position parameter is the
    	// sub-item row tapped in the nested list.
    	if (this.adapter.orderItemClickListener != null) {
    	this.adapter.orderItemClickListener.onOrderItemClick(this.position, position);
    	}
        }
    }

    public static class MineOrderHolder extends RecyclerView.ViewHolder {

        /**
         * Held explicitly, because this class is a static nested class and not an inner class of the
         * adapter.
         */
        final MineOrderAdapter adapter;

        TextView statusText;
        IListView itemList;
        TextView goodsCountText;
        TextView shopName;
        TextView priceText;
        ImageView sureButton;//确认收货
        LinearLayout orderLayout;//订单总体部分
        TextView payWayText;//支付方式显示
        TextView tagText;//标签显示

        public MineOrderHolder(MineOrderAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // Views are looked up once per holder; each cast requires the view with that id in the
        // layout to be of that type.
        this.orderLayout = (LinearLayout) view.findViewById(R.id.item_mine_order_layout_body);
        this.statusText = (TextView) view.findViewById(R.id.item_order_tv_status);
        this.shopName = (TextView) view.findViewById(R.id.item_order_tv_shop_name);
        this.goodsCountText = (TextView) view.findViewById(R.id.item_order_tv_goodscount);
        this.priceText = (TextView) view.findViewById(R.id.item_order_tv_price);
        this.itemList = (IListView) view.findViewById(R.id.item_layout_order_list);
        this.sureButton = (ImageView) view.findViewById(R.id.sure_get_goods);
        this.payWayText = (TextView) view.findViewById(R.id.item_order_tv_pay_way);
        this.tagText = (TextView) view.findViewById(R.id.item_order_tv_tag);
      }

    }

    /**
     * 重写ListView的长按事件
     */
    public static class MyListViewItemLongClickListener implements AdapterView.OnItemLongClickListener {

    	final MineOrderAdapter adapter;
        private int position;
        private String orderId;

        public MyListViewItemLongClickListener(MineOrderAdapter adapter, int position, String orderId) {
    	    this.adapter = adapter;
    	    this.position = position;
    	    this.orderId = orderId;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
    	    int position, long id) {
    	if (this.adapter.orderItemListener != null) {
    	this.adapter.orderItemListener.onOrderItemLongClick(this.position, this.orderId);
    	}
        // Returning true marks the long press as consumed, so the list does not also handle it as
        // an item click.
        return true;
        }
    }

    /**
     * 总体订单的点击事件的回调接口
     */
    public interface OrderItemClickListener {
        /**
         * orderIndex is the adapter position of the order when it was bound; position is the
         * sub-item row inside it.
         */
        void onOrderItemClick(int orderIndex, int position);
    }

    /**
     * 总体订单的长按事件的回调接口
     */
    public interface OrderItemListener {
         /**
          * orderIndex and orderId are the values captured when the row was last bound.
          */
         void onOrderItemLongClick(int orderIndex, String orderId);
    }

    /**
     * 重写总体的长按事件
     */
    public static class OrderItemLongClickListener implements View.OnLongClickListener {

    	final MineOrderAdapter adapter;
        private int position;
        private String orderId;

        public OrderItemLongClickListener(MineOrderAdapter adapter, int position, String orderId) {
    	    this.adapter = adapter;
    	    this.position = position;
    	    this.orderId = orderId;
        }

        @Override
        public boolean onLongClick(View v) {
            this.adapter.orderItemListener.onOrderItemLongClick(this.position, this.orderId);
            // Returning false reports the long press as not consumed.
            return false;
        }
    }

    /**
     * 重写确认收货的点击事件
     */
    public static class SureItemClickListener implements View.OnClickListener {

    	final MineOrderAdapter adapter;
        private int position;
        private String orderId;

        public SureItemClickListener(MineOrderAdapter adapter, int position, String orderId) {
    	    this.adapter = adapter;
    	    this.position = position;
    	    this.orderId = orderId;
        }

        @Override
        public void onClick(View v) {
            // Taps made before a listener is registered do nothing.
            if (this.adapter.sureOrderListener != null) {
                this.adapter.sureOrderListener.onSureOrderClick(this.position, this.orderId);
            }
        }
    }

    /**
     * 点击确认收货回调接口
     */
    public interface SureOrderOnClickListener {
        void onSureOrderClick(int orderIndex, String orderId);
    }
}
