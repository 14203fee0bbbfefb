/*
 * Shows one delivery order to a courier and moves it through accept, pick-up, delivery and cancel.
 * initWidget reads the order id, an optional order entity and a push type from the intent. If an
 * entity was passed, it is rendered at once, and full details are then requested through
 * DeliveryHelper. Every request answers in dispatchNetResponse, keyed by request code. A
 * successful action patches the status fields of itemEntity locally and calls setOrderDetails
 * again, which rebuilds all texts and visibilities from itemEntity. doStatus records that some
 * action succeeded, so setResultReturn returns the changed entity with result code 1302 when the
 * screen closes.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.BBGMapPointActivity;
import com.ralnevio.taishanaijiawang.activity.MapPointActivity;
import com.ralnevio.taishanaijiawang.activity.im.ChatMsgWindowActivity;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwayODShopAdapter;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwayTypeFalgAdapter;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.MapPoint;
import com.ralnevio.taishanaijiawang.data.delivery.DeliveryDetailsBean;
import com.ralnevio.taishanaijiawang.data.delivery.DeliveryOrderItemEntity;
import com.ralnevio.taishanaijiawang.data.helper.DeliveryHelper;
import com.ralnevio.taishanaijiawang.data.im.ChatGroupMsgEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayTypeFlagEntity;
import com.ralnevio.taishanaijiawang.enums.IMMsgFromType;
import com.ralnevio.taishanaijiawang.enums.PayWayType;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.MyCountTimer;
import com.ralnevio.taishanaijiawang.utils.ToastUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.IListView;
import com.ralnevio.taishanaijiawang.view.dialog.ODialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送端：订单详情
 */
public class DeliveryDetailsActivity extends BaseTitleBarActivity {
    /**
     * Views are bound by id through BindView. The ids marked click = true are exactly the ones
     * that widgetClick handles, plus the cancel icon.
     */
    @BindView(id = R.id.flag_info_listview)
    private IListView flagInfoLv;
    @BindView(id = R.id.order_total_tv)
    private TextView orderTotalTv;
    @BindView(id = R.id.actual_payment_tv)
    private TextView actualPaymentTv;
    @BindView(id = R.id.notice_layouts, click = true)
    private LinearLayout bottomLayout;
    @BindView(id = R.id.notice_tv)
    private TextView bottomTv;
    @BindView(id = R.id.bag_store_name_tv, click = true)
    private TextView storeNameTv;
    @BindView(id = R.id.goto_shop_address_tv, click = true)
    private TextView getAddressTv;
    @BindView(id = R.id.goto_receipt_km_tv, click = true)
    private TextView quKmTv;
    @BindView(id = R.id.goto_receipt_already_tv, click = true)
    private TextView sendKmTv;
    @BindView(id = R.id.delivery_order_status_tv)
    private TextView orderStateTv;
    @BindView(id = R.id.paysucced_icon)
    private ImageView takeFlagIv;
    @BindView(id = R.id.cash_getmoney_tv)
    private TextView cashGetTv;
    @BindView(id = R.id.order_send_address_layout)
    private RelativeLayout addressLayout;
    @BindView(id = R.id.already_left_time_tv)
    TextView lastTimeTitle;
    @BindView(id = R.id.already_left_time_hour_tv)
    private TextView lastTimeTv;
    @BindView(id = R.id.already_send_time_tv)
    private TextView alreadTitleTv;
    @BindView(id = R.id.already_send_time_hour_tv)
    private TextView alreadySendTitle;
    @BindView(id = R.id.send_consignee_tv)
    private TextView consigneeTv;
    @BindView(id = R.id.send_address_tv, click = true)
    private TextView sendAddressTv;
    @BindView(id = R.id.send_phone_tv)
    private TextView phoneTv;
    @BindView(id = R.id.delivery_fee_tv)
    private TextView sendFeeTv;
    @BindView(id = R.id.already_send_order_evalute_layout)
    private RelativeLayout sendRatLayout;
    @BindView(id = R.id.send_already_time_tv)
    private TextView sendAlreadyTimeTv;
    @BindView(id = R.id.discuss_rating_bar)
    private RatingBar discussRatBar;
    @BindView(id = R.id.time_tv)
    private TextView putorderTimeTv;
    @BindView(id = R.id.order_no_tv)
    private TextView orderNoTv;
    @BindView(id = R.id.store_item_brags_num_tv)
    private TextView orderBuyNumTv;
    @BindView(id = R.id.paysucced_tv)
    private TextView paySuccedFlagTv;
    @BindView(id = R.id.invoice_msg_tv)
    private TextView invoiceTv;
    @BindView(id = R.id.cancel_order_ic_iv, click = true)
    private ImageView cancelOrderIv;
    @BindView(id = R.id.send_callphone_tv, click = true)
    private TextView callphoneBtn;
    @BindView(id = R.id.send_callmessage_tv, click = true)
    private TextView callMsgBtn;
    @BindView(id = R.id.msg_info_tv)
    private TextView msgInfoTv;
    @BindView(id = R.id.listview_goods)
    private IListView orderListLv;
    @BindView(id = R.id.postage_money_tv)
    private TextView postageMoneyTv;


    /**
     * Intent extra keys read in initWidget. DETAILS_ID holds the order id string that is sent with
     * the detail and cancel requests.
     */
    public static final String DETAILS_ID = "details_id";
    /**
     * Key for an optional serialized DeliveryOrderItemEntity. When present, the order is drawn
     * before the network answer arrives.
     */
    public static final String DETAILS_ITEM = "bean_item";
    /**
     * Key for an int push type. The value 5 hides the action bar in setOrderDetails, and -1 is the
     * default when the extra is absent.
     */
    public static final String DELIVERY_PUSH_TYPE = "push_type";
    String detailsId;
    /**
     * The single source of truth for rendering. It is replaced by the header of each detail
     * response, and its status fields are edited in place after each successful action.
     */
    private DeliveryOrderItemEntity itemEntity;
    LoginBean mLoginBean;
    /**
     * Countdown to the planned delivery time. At most one runs, because each new timer is created
     * only after the previous one is stopped.
     */
    private MyCountTimer time;
    /**
     * Courier position copied from Constant.Location on each render. It is used as the origin for
     * both distance labels.
     */
    private double latitude, longitude;
    /**
     * Sent with the detail request. It starts at 1 and is set to 0 only when the intent carried an
     * entity.
     */
    private int headFlag = 1;
    PopupWindow noticePopupWindow;
    /**
     * Set true by any successful accept, pick-up, delivery or cancel. When true, closing the
     * screen returns the entity to the caller.
     */
    private boolean doStatus;
    private int pushType = -1;
    /**
     * Created on the thread that builds the activity, so posted popup work runs on that thread.
     */
    Handler mHandler = new Handler();

    /**
     * Retry hook for the loading-failure view. It simply repeats the detail request.
     */
    @Override
    public void LoadingFarlureClickCallBack() {
        // With no logged-in user this does nothing, because getDetailsThread checks mLoginBean.
        getDetailsThread();
    }

    /**
     * 取消订单
     */
    private void cancelOrderThread() {
        // Asks for confirmation before cancelling. Dismissing or choosing not to cancel sends
        // nothing, since only onConfirm is supplied.
        ODialog.showTwoChoiceDialog(mContext, BaseApplication.screenWidth * 4 / 5,
                true, true, "提示", "取消之后将无法对该订单重新接单，是否确定要取消？", "取消该订单", "不取消订单",
                -1, -1, new DialogCallBack() {
                    @Override
                    public void onConfirm() {
                        // Without a stored login the confirm does nothing and no progress dialog
                        // is shown. The answer arrives as request code 20489.
                        if (mLoginBean != null) {
                            showProgressDialog("正在为您取消订单中...");
                            // Cancels by detailsId from the intent, not by itemEntity.orderid as
                            // the other actions do.
                            DeliveryHelper.sendOrderCancel(DeliveryDetailsActivity.this, mLoginBean.id, detailsId);
                        }
                    }
                }, null);
    }

    /**
     * 获取订单详情
     */
    private void getDetailsThread() {
        // loading() switches the screen to its loading state. dispatchNetResponse ends it with
        // loadSuccess, loadNoData or loadFailure under code 20488.
        if (mLoginBean != null) {
            loading();
            DeliveryHelper.getSendOrderDetail(this, mLoginBean.id, detailsId, headFlag);
        }
    }

    /**
     * 立即接单
     */
    final void getSendOrderAcceptThread() {
        // Precondition: itemEntity is non-null. The only caller is the notice_layouts dialog,
        // which checks it first. The answer arrives as code 20485.
        if (mLoginBean != null) {
            showProgressDialog("正在为您努力接单中...");
            DeliveryHelper.getSendOrderAccept(this, mLoginBean.id, itemEntity.orderid);
        }
    }

    /**
     * 取物品--取件
     */
    final void getSendOrderGetThread() {
        // Sends the order id and order type; the last two arguments are passed as null. The answer
        // arrives as code 20487 and moves sender_status to 2.
        if (mLoginBean != null) {
            showProgressDialog("正在为您努力提交数据中...");
            DeliveryHelper.getSendOrderGet(this, mLoginBean.id, itemEntity.orderid, itemEntity.order_type,
                    null, null);
        }
    }

    /**
     * 送达
     */
    final void getSendOrderRendThread() {
        // Marks the order delivered. The answer arrives as code 20486, which sets sender_status to
        // 3 and stamps end_time.
        if (mLoginBean != null) {
            showProgressDialog("正在为您努力提交数据中...");
            DeliveryHelper.getSendOrderRend(this, mLoginBean.id, itemEntity.orderid);
        }
    }

    /**
     * 错误码信息提示
     */
    private void errorMsgHint(String message) {
        // Expects the failure body to be JSON with a "msg" field and toasts that text. A body that
        // is not JSON, or has no "msg", only prints a stack trace, so the user sees nothing.
        try {
            JSONObject object = new JSONObject(message);
            ToastUtils.showTextImmediately(mContext, object.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void initTitleBar() {
        setTitle("接单详情");
        // The title-bar back button goes through setResultReturn, just as the system back key
        // does, so a changed order is returned on either path.
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                setResultReturn();
            }
        });
    }


    /**
     * Builds the discount rows shown under the order. A coupon row (type 2) appears only when
     * coupon_fee is above 0. A threshold discount row (type 0) appears only when both deduct_cost
     * and deduct_money are non-zero. A balance row (type 3) appears when balance is non-zero. An
     * order with none of these gets an empty adapter.
     */
    private void setCouponFlagList() {
        List<TakeAwayTypeFlagEntity> list = new ArrayList<TakeAwayTypeFlagEntity>();
        if (itemEntity.coupon_fee > 0) {
            TakeAwayTypeFlagEntity tEntity = new TakeAwayTypeFlagEntity();
            tEntity.type = 2;
            if (itemEntity.coupon_type == 1) {
                // couponType is left at its default unless coupon_type is 1.
                tEntity.couponType = 1;
            }
            // The coupon row uses the fee for both amounts, built by string concatenation, so a
            // fee of 5.0 gives "5.0" in both fields.
            tEntity.enoughMoney = "" + itemEntity.coupon_fee;
            tEntity.subtractMoney = "" + itemEntity.coupon_fee;
            list.add(tEntity);
        }
        if (itemEntity.deduct_cost != 0 && itemEntity.deduct_money != 0) {
            TakeAwayTypeFlagEntity entity = new TakeAwayTypeFlagEntity();
            entity.type = 0;
            // For example, deduct_cost 30 and deduct_money 5 give a row with enoughMoney "30" and
            // subtractMoney "5" when the fields are whole numbers.
            entity.enoughMoney = "" + itemEntity.deduct_cost;
            entity.subtractMoney = "" + itemEntity.deduct_money;
            list.add(entity);
        }
        if (itemEntity.balance != 0) {
            TakeAwayTypeFlagEntity wEntity = new TakeAwayTypeFlagEntity();
            wEntity.type = 3;
            wEntity.subtractMoney = "" + itemEntity.balance;
            list.add(wEntity);
        }
        TakeAwayTypeFalgAdapter adptr = new TakeAwayTypeFalgAdapter(this, list);
        flagInfoLv.setAdapter(adptr);
    }


    /**
     * 设置详情数据
     */
    private void setOrderDetails() {
        // Safe to call before details arrive, because initWidget may run it with a null entity.
        // Every call rewrites the views from itemEntity, so actions only change fields and then
        // call it again.
        if (itemEntity != null) {
            // A completed and rated order shows the rating row and hides the action bar, whatever
            // its sender_status is.
            if (itemEntity.order_status == 6 && itemEntity.is_cmt == 1) { // 已完成且已评价
                sendRatLayout.setVisibility(View.VISIBLE);
                sendAlreadyTimeTv.setText(itemEntity.transit_time + "分钟送达");
                // transit_score is halved and rounded to fit the rating bar. A score of 7 gives
                // 3.5, which rounds to 4.
                discussRatBar.setRating(Math.round(itemEntity.transit_score / 2.0));
                orderStateTv.setText("订单状态: 已完成");
                bottomLayout.setVisibility(View.GONE);
            } else if (itemEntity.order_status == 8) {
                setStatusInfo("已取消", "已取消", View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                // Each case pairs a status label with the text of the next action button. A
                // sender_status outside 0 to 3 leaves the previous labels in place.
                switch (itemEntity.sender_status) {// 配送状态
                    case 0:
                        // Before acceptance the call and message buttons are hidden.
                        setStatusInfo("待接单", "接单", View.GONE);
                        break;
                    case 1:
                        setStatusInfo("已接单", "取件", View.VISIBLE);
                        // The cancel icon is shown only while DateUtils.isCancelable accepts the
                        // stored accept_time. After an accept in this session, accept_time is the
                        // local current time.
                        if (DateUtils.isCancelable(itemEntity
                                .accept_time)) {
                            cancelOrderIv.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        setStatusInfo("已取件", "送达", View.VISIBLE);
                        // Once the item is picked up, cancelling is no longer offered, so the icon
                        // is hidden.
                        if (cancelOrderIv.getVisibility() == View.VISIBLE) {
                            cancelOrderIv.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        setStatusInfo("已送达", "已送达", View.VISIBLE);
                        // Delivered orders keep their label, but the action bar is hidden because
                        // there is no next step.
                        bottomLayout.setVisibility(View.GONE);
                        if (cancelOrderIv.getVisibility() == View.VISIBLE) {
                            cancelOrderIv.setVisibility(View.GONE);
                        }
                        break;
                }
            }
            // Until the order is accepted, the consignee name and phone are replaced by fixed
            // masks, and remarks are not updated.
            if (itemEntity.sender_status == 0) {
                consigneeTv.setText(Html.fromHtml(Util.concatWithSuffixColor(
                        "收货人　", "xxxxx", getResources()
                                .getColor(R.color.color_7d7d7d))));
                phoneTv.setText(Html.fromHtml(Util.concatWithSuffixColor("电　话　",
                        "xxxxxxxxx", getResources().getColor(R.color.color_7d7d7d))));
            } else {
                consigneeTv.setText(Html.fromHtml(Util.concatWithSuffixColor(
                        "收货人　", itemEntity.consignee, getResources()
                                .getColor(R.color.color_7d7d7d))));
                phoneTv.setText(Html.fromHtml(Util.concatWithSuffixColor("电　话　",
                        itemEntity.mobile, getResources().getColor(R.color.color_7d7d7d))));
                // An empty or null remark hides its row. Otherwise the label is followed by the
                // remark in grey.
                if (StringUtils.isNullOrEmpty(itemEntity.remarks)) {// 备注
                    msgInfoTv.setVisibility(View.GONE);
                } else {
                    msgInfoTv.setVisibility(View.VISIBLE);
                    msgInfoTv.setText(Html.fromHtml(Util.concatWithSuffixColor("备　注　", itemEntity.remarks, getResources().getColor(R.color.color_7d7d7d))));
                }
            }
            // The invoice row is only ever shown here. If the title is empty, the row keeps its
            // layout default.
            if (!StringUtils.isNullOrEmpty(itemEntity.invoice_title)) {// 发票
                invoiceTv.setVisibility(View.VISIBLE);
                invoiceTv.setText(Html.fromHtml(Util.concatWithSuffixColor("发　票　", itemEntity.invoice_title, getResources().getColor(R.color.color_7d7d7d))));
            }

            // 货到付款
            if (itemEntity.pay_way.equals(PayWayType.fromCode(1).getName())) {
                // For the pay way that PayWayType code 1 names, the courier sees the cash to
                // collect, which is actual_fee with trailing zeros trimmed. Any other pay way
                // shows the paid flag instead.
                cashGetTv.setVisibility(View.VISIBLE);
                cashGetTv.setText(Html.fromHtml(Util.concatWithMiddleColor("货到付款订单  需收取", MathExtendUtil.trimTrailingZeros("" + itemEntity.actual_fee), "元现金",
                        getResources().getColor(R.color.red_ff2d53))));
            } else {
                paySuccedFlagTv.setVisibility(View.VISIBLE);
            }

            // Only order type 1 shows the planned time and the countdown rows. Every other type
            // hides all five time views.
            if (itemEntity.order_type == 1) {
                takeFlagIv.setVisibility(View.VISIBLE);
                lastTimeTitle.setVisibility(View.VISIBLE);
                alreadTitleTv.setVisibility(View.VISIBLE);
                alreadySendTitle.setVisibility(View.VISIBLE);
                lastTimeTv.setVisibility(View.VISIBLE);
                // The planned time is shown with its first two words swapped by
                // Util.swapFirstTwoWords.
                alreadySendTitle.setText(Util.swapFirstTwoWords(itemEntity.planned_time));
                // A non-empty end_time means the order is delivered. The countdown is stopped, and
                // the field shows the delivery time in grey with the label "送达时间".
                if (!StringUtils.isNullOrEmpty(itemEntity.end_time)) {
                    lastTimeTv.setText("送达时间");
                    if (time != null) {
                        time.stopTimer();
                    }
                    lastTimeTitle.setText(Util.swapFirstTwoWords(itemEntity.end_time));
                    lastTimeTv.setTextColor(getResources().getColor(
                            R.color.color_999999));
                } else {
                    // A planned time already in the past shows "超时" in red without starting a
                    // timer.
                    if (DateUtils.isOverdue(itemEntity.planned_time)) {
                        lastTimeTitle.setText("超时");
                        lastTimeTitle.setTextColor(getResources().getColor(R.color.red_ff6a3d));
                    } else {
                        // The remaining milliseconds until planned_time set the timer length, and
                        // also serve as its string tag.
                        long mis = DateUtils.getRemainingTime(itemEntity.planned_time);
                        if (time != null) {
                            time.stopTimer();
                        }
                        // Any running timer was stopped just above, so re-renders after actions
                        // never leave two timers writing to the same view.
                        time = new MyCountTimer(mis, 10L, "" + mis, 2);
                        time.startTimer();
                        time.setCountTimerCallBack(new MyCountTimer.CountTimerCallBack() {
                            @Override
                            public void onTagFinished(String tag) {
                                // When the countdown ends, the field switches to "超时" in red, the
                                // same as the overdue branch.
                                lastTimeTitle.setText("超时");
                                lastTimeTitle.setTextColor(getResources()
                                        .getColor(R.color.red_ff6a3d));
                            }
                        });
                        time.setHourMinuteSecondCallBack(new MyCountTimer.HourMinuteSecondCallBack() {
                            @Override
                            public void onTimeChanged(String hour, String minute, String second) {
                                // Each tick writes hour:minute:second, as the strings the timer
                                // supplies.
                                lastTimeTitle.setText(hour + ":" + minute + ":"
                                        + second);
                            }
                        });
                    }
                }
            } else {
                takeFlagIv.setVisibility(View.GONE);
                lastTimeTitle.setVisibility(View.GONE);
                alreadTitleTv.setVisibility(View.GONE);
                alreadySendTitle.setVisibility(View.GONE);
                lastTimeTv.setVisibility(View.GONE);
            }
            storeNameTv.setText(itemEntity.shop_name);
            getAddressTv.setText(itemEntity.shop_addr);
            sendAddressTv.setText(itemEntity.address);
            putorderTimeTv.setText(itemEntity.add_time);
            sendFeeTv.setText(Util.formatPrice(mContext, itemEntity.shipping_fee));
            // Distances are measured from the courier position at render time. They do not update
            // until the next setOrderDetails call.
            latitude = Constant.Location.latitude;
            longitude = Constant.Location.longitude;
            // Coordinates of exactly 0,0 mean the receiver location is missing, so the "去这里"
            // distance is hidden.
            if (itemEntity.ulongitude == 0 && itemEntity.ulatitude == 0) {
                sendKmTv.setVisibility(View.GONE);
            } else {
                sendKmTv.setVisibility(View.VISIBLE);
                sendKmTv.setText("去这里" + Util.formatDistance(longitude, latitude, itemEntity.ulongitude, itemEntity.ulatitude));
            }
            // The same 0,0 rule applies to the shop coordinates behind the pick-up distance.
            if (itemEntity.clongitude == 0 && itemEntity.clatitude == 0) {
                quKmTv.setVisibility(View.GONE);
            } else {
                quKmTv.setVisibility(View.VISIBLE);
                quKmTv.setText("去这里" + Util.formatDistance(longitude, latitude, itemEntity.clongitude, itemEntity.clatitude));
            }
            orderNoTv.setText("订单号: " + itemEntity.order_no);
            orderBuyNumTv.setText("(" + itemEntity.goodscount + "个商品)");
            // Any fee that is not above zero, negative included, is shown as "0元".
            if (itemEntity.shipping_fee > 0) {
                postageMoneyTv.setText(MathExtendUtil.trimTrailingZeros("" + itemEntity.shipping_fee) + "元");
            } else {
                postageMoneyTv.setText("0元");
            }
            setCouponFlagList();
            // Totals are rebuilt from the entity's fields as text. A total_fee of 25.50 shows as
            // "25.5元" after trimming trailing zeros.
            orderTotalTv.setText(Html.fromHtml(Util.concatWithSuffixColor(
                    "订单总计 ", MathExtendUtil.trimTrailingZeros("" + itemEntity.total_fee) + "元",
                    getResources().getColor(R.color.color_ffb400))));
            actualPaymentTv.setText(Html.fromHtml(Util.concatWithSuffixColor(
                    "实付款 ", MathExtendUtil.trimTrailingZeros("" + itemEntity.actual_fee) + "元",
                    getResources().getColor(R.color.color_ffb400))));

            // Runs last so it overrides every earlier choice: with push type 5 the action bar
            // stays hidden in every status.
            if (pushType == 5) {
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 设置详情状态信息
     */
    private void setStatusInfo(String stateInfo, String bottomInfo, int falg) {
        // falg sets the visibility of both the call and the message buttons, so they always appear
        // or disappear together.
        orderStateTv.setText("订单状态: " + stateInfo);
        bottomTv.setText(bottomInfo);
        callphoneBtn.setVisibility(falg);
        callMsgBtn.setVisibility(falg);
    }

    @Override
    protected void dispatchNetResponse(String flag, int requestCode,
                                       String message, Object object) {
        // The progress dialog is closed for every response, so each action's showProgressDialog is
        // always paired with this.
        cancelProgressDialog();
        switch (requestCode) {
            case 20488: { // 获取订单详情
                loadSuccess();
                // Only flag "500" is treated as success. "-1" shows the failure view with retry,
                // and any other flag shows the no-data view with the server's msg.
                if ("500".equals(flag)) {
                    if (object != null) {
                        DeliveryDetailsBean bean = (DeliveryDetailsBean) object;
                        // A response without a header leaves the current entity and views as they
                        // are. The product list is still filled when sub is present.
                        if (bean.header != null) {
                            itemEntity = bean.header;
                            setOrderDetails();
                        }
                        if (bean.sub != null) {// 产品列表
                            TakeAwayODShopAdapter shopAdapter = new TakeAwayODShopAdapter(this, bean.sub);
                            orderListLv.setAdapter(shopAdapter);
                        }
                    } else {
                        loadNoData();
                    }
                } else if ("-1".equals(flag)) {
                    loadFailure();
                } else {
                    // If the message is not JSON or lacks "msg", desc stays null and loadNoData
                    // receives null.
                    String desc = null;
                    try {
                        JSONObject obj = new JSONObject(message);
                        desc = obj.getString("msg");
                    } catch (Exception e) {
                    }
                    loadNoData(desc);
                }
            }
            break;
            case 20485: { // 立即接单
                if ("500".equals(flag)) {
                    // The popup is posted through mHandler, so it appears after the re-render
                    // below. cancelOrder 2 and the local accept_time go back to the caller with
                    // the entity.
                    showGetSuccedWindow(0);
                    doStatus = true;
                    // accept_time is stamped with the device clock, which starts the cancel window
                    // from this moment when setOrderDetails checks isCancelable.
                    itemEntity.cancelOrder = 2;
                    itemEntity.accept_time = DateUtils.getCurrentTime();
                    itemEntity.sender_status = 1;
                    setOrderDetails();
                } else {
                    errorMsgHint(message);
                }
            }
            break;
            case 20487: { // 取物品--取件
                if ("500".equals(flag)) {
                    // Moving to status 2 makes the next render hide the cancel icon and turn the
                    // action button into "送达".
                    itemEntity.sender_status = 2;
                    itemEntity.cancelOrder = 2;
                    doStatus = true;
                    showGetSuccedWindow(1);
                    setOrderDetails();
                } else {
                    errorMsgHint(message);
                }
            }
            break;
            case 20486: { // 送达
                if ("500".equals(flag)) {
                    itemEntity.sender_status = 3;
                    itemEntity.cancelOrder = 2;
                    // end_time makes the next render stop the countdown and show the delivery time
                    // instead.
                    itemEntity.end_time = DateUtils.getCurrentTime();
                    doStatus = true;
                    showGetSuccedWindow(2);
                    setOrderDetails();
                } else {
                    errorMsgHint(message);
                }
            }
            break;
            case 20489: { // 取消订单
                if ("500".equals(flag)) {
                    doStatus = true;
                    // onBackPressed runs setResultReturn, and doStatus is already true, so the
                    // caller gets the entity with cancelOrder 1 and result 1302.
                    itemEntity.cancelOrder = 1;
                    ToastUtils.showTextImmediately(mContext, "取消订单成功！");
                    onBackPressed();
                } else {
                    try {
                        // The icon is hidden before the message is parsed, so it disappears even
                        // when the message is not JSON.
                        cancelOrderIv.setVisibility(View.GONE); // 取消失败后隐藏取消按钮
                        JSONObject jsonObject = new JSONObject(message);
                        ToastUtils.showTextImmediately(mContext,
                                jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 提示弹框
     *
     * @param status 0:接单成功弹框提示；1:取件成功；2:送达
     */
    private void showGetSuccedWindow(final int status) {
        // Posting to mHandler builds and shows the popup on the handler's thread after the current
        // response handling returns.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                View view = LayoutInflater.from(mContext).inflate(R.layout.delivery_getsucced_popupwindow, null);
                TextView titleMessageTv = (TextView) view.findViewById(R.id.weight_msg_tv); // 提示语
                TextView msgHintTv = (TextView) view.findViewById(R.id.time_poup_info_tv);
                // The window covers the whole screen, while the card inside is sized separately
                // below.
                noticePopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                noticePopupWindow.setFocusable(true);
                noticePopupWindow.setOutsideTouchable(true);
                noticePopupWindow.update();
                // A background drawable is set so the focusable window reacts to outside touches.
                noticePopupWindow.setBackgroundDrawable(new BitmapDrawable());
                // Status 0 keeps the layout's own title and hint. Status 1 and 2 replace the title
                // and hide the hint.
                if (status == 1) {
                    titleMessageTv.setText("已成功取件!");
                    msgHintTv.setVisibility(View.GONE);
                } else if (status == 2) {
                    titleMessageTv.setText("已成功送达!");
                    msgHintTv.setVisibility(View.GONE);
                }

                LinearLayout bLayout = (LinearLayout) view.findViewById(R.id.positem);
                // The card is 4/5 of the screen width, and its height is 4/5 of that. A 1080 px
                // wide screen gives 864 by 691.
                int dialogWidth = (int) (DensityUtils.getDisplayMetrics(mContext).widthPixels * 4.0f / 5.0f);
                bLayout.getLayoutParams().width = dialogWidth;
                bLayout.getLayoutParams().height = (int) (dialogWidth * 4.0f / 5.0f);
                noticePopupWindow.showAtLocation(bLayout, Gravity.CENTER, 0, 0);
                // The popup closes itself after 1500 ms. Each call replaces noticePopupWindow, so
                // the delayed dismiss reads whichever window was created last.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        noticePopupWindow.dismiss();
                    }
                }, 1500);
            }
        });

    }


    @Override
    public void initWidget() {
        super.initWidget();
        // When no order item was passed, itemEntity stays null and headFlag stays 1, so the first
        // setOrderDetails draws nothing and the detail response fills the screen.
        detailsId = getIntent().getStringExtra(DETAILS_ID);
        itemEntity = (DeliveryOrderItemEntity) getIntent().getSerializableExtra(DETAILS_ITEM);
        if (itemEntity != null) {
            headFlag = 0;
        }
        pushType = getIntent().getIntExtra(DELIVERY_PUSH_TYPE, -1);
        // With no stored user, mLoginBean is null and every request method here silently does
        // nothing.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        initTitleBar();
        // Renders the passed entity immediately, then asks the server for the current version.
        setOrderDetails();
        getDetailsThread();
    }


    @Override
    public void onBackPressed() {
        // setResultReturn already calls finish. super.onBackPressed then runs on a finishing
        // activity.
        setResultReturn();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks no longer write to this activity's views after
        // destruction.
        if (time != null) {
            time.stopTimer();
        }
        super.onDestroy();
    }

    public RelativeLayout getAddressLayout() {
        return addressLayout;
    }

    /**
     * 返回数据
     */
    final void setResultReturn() {
        // The result is set only after a successful action. Otherwise the caller receives the
        // default result, and the screen always finishes.
        if (doStatus) {
            Intent intent = new Intent();
            // The entity carries the locally patched sender_status, cancelOrder, accept_time and
            // end_time.
            intent.putExtra("data", itemEntity);
            setResult(1302, intent);
        }
        finish();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_delivery_order_detail);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // The receiver address text and its distance label both open a map of the receiver
            // point and the courier's position.
            case R.id.send_address_tv: // 收货地址栏
            case R.id.goto_receipt_already_tv:
                if (itemEntity != null) {
                    List<MapPoint> pointArr = new ArrayList<MapPoint>();
                    // A receiver at exactly 0,0 is left out, so the map may get only the courier's
                    // own point.
                    if (itemEntity.ulatitude != 0 || itemEntity.ulongitude != 0) {
                        MapPoint receiptPoint = new MapPoint();
                        receiptPoint.lat = itemEntity.ulatitude;
                        receiptPoint.lng = itemEntity.ulongitude;
                        receiptPoint.title = "收货地址";
                        receiptPoint.address = itemEntity.address;
                        receiptPoint.type = 1;
                        pointArr.add(receiptPoint);
                    }
                    MapPoint selfPoint = new MapPoint();
                    selfPoint.lat = Constant.Location.latitude;
                    selfPoint.lng = Constant.Location.longitude;
                    selfPoint.title = "我的位置";
                    selfPoint.type = 0;
                    pointArr.add(selfPoint);
                    // For site ids 61 and 157, coordinates go to BBGMapPointActivity as string
                    // extras. Because a repeated key replaces the earlier value, it receives the
                    // shop coordinates under the _1 keys and the receiver coordinates under the _2
                    // keys, and pointArr is not passed.
                    if (Constant.siteId == 61 || Constant.siteId == 157) {
                        Intent intent = new Intent(this, BBGMapPointActivity.class);
                        intent.putExtra("KEY_LAT_1", String.valueOf(Constant.Location.latitude));
                        intent.putExtra("KEY_LNG_1", String.valueOf(Constant.Location.longitude));
                        intent.putExtra("KEY_LAT_1", String.valueOf(itemEntity.clatitude));
                        intent.putExtra("KEY_LNG_1", String.valueOf(itemEntity.clongitude));
                        intent.putExtra("KEY_LAT_2", String.valueOf(itemEntity.ulatitude));
                        intent.putExtra("KEY_LNG_2", String.valueOf(itemEntity.ulongitude));
                        startActivity(intent);
                    } else {
                        // On all other sites the built point list goes to MapPointActivity under
                        // one extra key.
                        Intent intent = new Intent(this, MapPointActivity.class);
                        intent.putParcelableArrayListExtra("csl.map.lbs.point.arr", (ArrayList<? extends Parcelable>) pointArr);
                        startActivity(intent);
                    }
                }
                break;
            // The action bar's behaviour follows sender_status: 0 offers accept, 1 offers pick-up,
            // 2 offers delivery. Each asks for confirmation first, and status 3 does nothing.
            case R.id.notice_layouts: // 派送
                if (itemEntity != null) {
                    if (itemEntity.sender_status == 0) { // 接单
                        ODialog.showTwoChoiceDialog(mContext, BaseApplication.screenWidth * 4 / 5,
                                true, true, "提示", "是否要接单!", "立即接单", "暂不接单",
                                -1, -1, new DialogCallBack() {
                                    @Override
                                    public void onConfirm() {
                                        getSendOrderAcceptThread();
                                    }
                                }, null);
                    } else if (itemEntity.sender_status == 1) { // 取件
                        ODialog.showTwoChoiceDialog(mContext, BaseApplication.screenWidth * 4 / 5,
                                true, true, "提示", "是否已取件!", "已取件", "未取件",
                                -1, -1, new DialogCallBack() {
                                    @Override
                                    public void onConfirm() {
                                        getSendOrderGetThread();
                                    }
                                }, null);
                    } else if (itemEntity.sender_status == 2) {
                        String text = "是否已送达!";
                        // For cash on delivery, the confirmation also states the cash amount,
                        // trimmed the same way as the label on screen.
                        if (itemEntity.pay_way.equals(PayWayType.fromCode(1).getName())) { // 货到付款
                            text = "是否已送达!\n货到付款订单需收取" + MathExtendUtil
                                    .trimTrailingZeros("" + itemEntity.actual_fee) + "元现金";
                        }
                        ODialog.showTwoChoiceDialog(mContext, BaseApplication.screenWidth * 4 / 5,
                                true, true, "提示", text, "已送达", "未送达",
                                -1, -1, new DialogCallBack() {
                                    @Override
                                    public void onConfirm() {
                                        getSendOrderRendThread();
                                    }
                                }, null);
                    }
                }
                break;
            // The shop address and its distance label open a map of the pick-up point and the
            // courier.
            case R.id.goto_receipt_km_tv: // 地图
            case R.id.goto_shop_address_tv:
                if (itemEntity != null) {
                    List<MapPoint> pointArr = new ArrayList<MapPoint>();
                    // Unlike the receiver branch, missing shop coordinates stop here with a toast,
                    // and no map opens.
                    if (itemEntity.clatitude != 0 || itemEntity.clongitude != 0) {
                        MapPoint shopPoint = new MapPoint();
                        shopPoint.lat = itemEntity.clatitude;
                        shopPoint.lng = itemEntity.clongitude;
                        shopPoint.title = "取货地址";
                        shopPoint.address = itemEntity.shop_addr;
                        shopPoint.type = 1;
                        pointArr.add(shopPoint);
                    } else {
                        ViewInject.toast("位置信息不正确");
                        return;
                    }
                    MapPoint selfPoint = new MapPoint();
                    selfPoint.lat = Constant.Location.latitude;
                    selfPoint.lng = Constant.Location.longitude;
                    selfPoint.title = "我的位置";
                    selfPoint.type = 0;
                    pointArr.add(selfPoint);
                    if (Constant.siteId == 61 || Constant.siteId == 157) {
                        Intent intent = new Intent(this, BBGMapPointActivity.class);
                        intent.putExtra("KEY_LAT_1", String.valueOf(Constant.Location.latitude));
                        intent.putExtra("KEY_LNG_1", String.valueOf(Constant.Location.longitude));
                        intent.putExtra("KEY_LAT_1", String.valueOf(itemEntity.clatitude));
                        intent.putExtra("KEY_LNG_1", String.valueOf(itemEntity.clongitude));
                        intent.putExtra("KEY_LAT_2", String.valueOf(itemEntity.ulatitude));
                        intent.putExtra("KEY_LNG_2", String.valueOf(itemEntity.ulongitude));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, MapPointActivity.class);
                        intent.putParcelableArrayListExtra("csl.map.lbs.point.arr", (ArrayList<? extends Parcelable>) pointArr);
                        startActivity(intent);
                    }
                }
                break;
            // Confirms with the user, then dials the consignee's mobile through DialogUtils.
            case R.id.send_callphone_tv: //收货人
                if (itemEntity != null) {
                    DialogUtils.showPhonePermissionDialog(this, itemEntity.mobile,
                            "是否联系该收货人", "收货人电话", "是", "否");
                }
                break;
            case R.id.bag_store_name_tv: //商家
                if (itemEntity != null) {
                    // Tapping the shop name offers the shop phone, comtel. The prompt and button
                    // texts are passed as null.
                    DialogUtils.showPhonePermissionDialog(this, itemEntity.comtel, null,
                            "商家电话", null, null);
                }
                break;
            case R.id.send_callmessage_tv: // 启动聊天界面
                if (itemEntity != null) {
                    // Opens a chat with the ordering user as a person-type sender, built from the
                    // user's id, avatar and nickname.
                    Intent msgInfoIntent = new Intent(this, ChatMsgWindowActivity.class);
                    ChatGroupMsgEntity entity = new ChatGroupMsgEntity();
                    entity.setSenderId(itemEntity.user_id);
                    entity.setSenderIcon(itemEntity.uheadimage);
                    entity.setSenderName(itemEntity.unickname);
                    entity.setSenderType(IMMsgFromType.PERSON.getFilterValue());
                    msgInfoIntent.putExtra("KEY_CHATGROUPMSGENTITY", entity);
                    startActivity(msgInfoIntent);
                }
                break;
            case R.id.cancel_order_ic_iv: // 取消该订单
                // The icon is shown only while an accepted order is cancellable, and tapping it
                // still goes through a confirmation dialog.
                cancelOrderThread();
                break;
            default:
                break;
        }
    }
}
