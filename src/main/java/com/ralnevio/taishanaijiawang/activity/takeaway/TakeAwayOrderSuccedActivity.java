/*
 * Shows the result after a takeaway order is placed, using the TakeAwayOrderInfoEntity passed in
 * the intent under "entity". initWidget fills the goods list, item count, totals, shipping fee,
 * activity flags and, when the order earns return coupons, a line giving how many coupons and of
 * what value. The two buttons either open the order list on tab 2 or go back to the takeaway main
 * screen, and each finishes this screen.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwayODShopAdapter;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwayTypeFalgAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOrderInfoEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.IListView;

/**
 * 下单成功
 */
public class TakeAwayOrderSuccedActivity extends BaseActivity {

    @BindView(id = R.id.tv_takeaway_areadyPaymoney)
    private TextView actualPaymentTv;
    @BindView(id = R.id.tv_takeaway_oder_details)
    private TextView orderDetailsTv;
    @BindView(id = R.id.tv_takeaway_postage_money)
    private TextView postageMoneyTv;
    @BindView(id = R.id.tv_takeaway_oder_total)
    private TextView orderTotalTv;
    @BindView(id = R.id.ls_takeaway_order_lv)//商户商品列表
    private IListView orderNumberLv;
    @BindView(id = R.id.tv_takeaway_reach_money)
    private TextView reachMoneyTv;
    @BindView(id = R.id.ls_takeaway_reachflag_lv)//满减列表
    private IListView flagInfoLv;
    @BindView(id = R.id.tv_takeaway_looKorder, click = true)
    private TextView lookOrderTv;
    @BindView(id = R.id.tv_takeaway_continueLook, click = true)
    private TextView continueLookTv;
    private TakeAwayOrderInfoEntity orderInfoEntity;

    private TakeAwayODShopAdapter mODShopAdapter;
    private TakeAwayTypeFalgAdapter mTypeFlagAdapter;

    @Override
    public void initWidget() {
        TitleBarUtils.createOrderListTitleBar(TakeAwayOrderSuccedActivity.this);
        // The entity is required; every field below is read from it without a null check.
        orderInfoEntity = (TakeAwayOrderInfoEntity) getIntent().getSerializableExtra("entity");
        //设置商户商品列表
        if (orderInfoEntity.subEntityList != null) {
            mODShopAdapter = new TakeAwayODShopAdapter(this, orderInfoEntity.subEntityList);
            orderNumberLv.setAdapter(mODShopAdapter);
            // Sums goods_number across all sub-entities, each parsed as an integer. For example,
            // items with "2" and "3" give "(5个商品)". A non-numeric value would throw
            // NumberFormatException.
            int totalCount = 0;
            for (TakeAwaySubEntity subEntity : orderInfoEntity.subEntityList) {
                totalCount += Integer.valueOf(subEntity.goods_number);
            }
            orderDetailsTv.setText(Html.fromHtml(Util.concatWithSuffixColor("订单详情\t", "(" + totalCount + "个商品)", getResources().getColor(R.color.tv_base))));
        }
        if (!TextUtils.isEmpty(orderInfoEntity.total_fee)) {
            orderTotalTv.setText(Html.fromHtml(Util.concatWithSuffixColor("订单总计\t",
                    MathExtendUtil.trimTrailingZeros(orderInfoEntity.total_fee) + "元", getResources().getColor(R.color.tv_base))));
        }
        if (!TextUtils.isEmpty(orderInfoEntity.actual_fee)) {
            actualPaymentTv.setText(Html.fromHtml(Util.concatWithSuffixColor("实付款\t",
                    MathExtendUtil.trimTrailingZeros(orderInfoEntity.actual_fee) + "元", getResources().getColor(R.color.tv_base))));
        }
        //满减优惠
        if (orderInfoEntity.coupon_count == 0) {
            reachMoneyTv.setVisibility(View.GONE);
        } else {
            // Coupons are counted only when total_fee is above return_cost. Otherwise reachMoneyTv
            // keeps its layout text and stays visible.
            if (Double.valueOf(orderInfoEntity.total_fee) > orderInfoEntity.return_cost) {
                //返回的次数 向下取整
                int coupon_count = (int) Math.floor(Double.valueOf(orderInfoEntity.total_fee) / orderInfoEntity.return_cost);

                // Caps the coupon count so the total value does not exceed return_money_max. For
                // example, total_fee 95 and return_cost 30 first give floor(3.17) = 3. With
                // return_money 5 and a max of 10, 15 exceeds 10, so the count becomes floor(10 /
                // 5) = 2.
                if (orderInfoEntity.return_money * coupon_count > orderInfoEntity.return_money_max) {
                    coupon_count = (int) Math.floor(orderInfoEntity.return_money_max / orderInfoEntity.return_money);
                }
                // The threshold shown is return_cost times the coupon count as a double string,
                // for example 30 times 2 giving "60.0", passed through
                // MathExtendUtil.trimTrailingZeros along with return_money.
                reachMoneyTv.setText("满" + MathExtendUtil.trimTrailingZeros(orderInfoEntity.return_cost * coupon_count + "") + "返" + MathExtendUtil.trimTrailingZeros(orderInfoEntity.return_money+"") + "元优惠券" + coupon_count + "张,下次购买即可使用!");
            }
        }
        // Shipping fee is always set, unlike the totals above, which are set only when non-empty.
        postageMoneyTv.setText(MathExtendUtil.trimTrailingZeros(orderInfoEntity.shipping_fee) + "元");
        //活动标签列表
        if (orderInfoEntity.typeFlagList != null) {
            mTypeFlagAdapter = new TakeAwayTypeFalgAdapter(this, orderInfoEntity.typeFlagList);
            flagInfoLv.setAdapter(mTypeFlagAdapter);
        }

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_takeaway_order_successd);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_takeaway_looKorder://查看订单
                Bundle bundle = new Bundle();
                // Opens the order list on tab 2, the to-be-sent tab, since a new order appears
                // there.
                bundle.putInt(TakeAwayOrderListActivity.TAKEAWAY_ORDER_TYPE, 2);
                showActivity(TakeAwayOrderSuccedActivity.this, TakeAwayOrderListActivity.class, bundle);
                // Finishing here keeps this confirmation screen out of the back stack after
                // leaving it.
                finish();
                break;
            case R.id.tv_takeaway_continueLook: //继续浏览
                showActivity(TakeAwayOrderSuccedActivity.this, TakeAwayMainActivity.class);
                finish();
                break;
        }
    }
}
