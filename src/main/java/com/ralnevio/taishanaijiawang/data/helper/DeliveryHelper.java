/*
 * Builds requests for the delivery and errand features. Each static method creates a Param with an
 * action name, adds its fields, and passes the result with an integer code to BaseActivity or
 * BaseFragment send methods. Queries also pass a result bean class. No state is kept between
 * calls. Free-text address, contact, goods and remark fields are Base64 encoded first, while ids,
 * coordinates, dates and flags go through unchanged. One overload of updateRunnerOrderStatus
 * instead calls HttpHelper.send directly with a Context and a caller-supplied Handler, so it does
 * not need an activity.
 */
package com.ralnevio.taishanaijiawang.data.helper;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.core.http.HttpConfig.RequestMode;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.delivery.DeliveryDetailsBean;
import com.ralnevio.taishanaijiawang.data.delivery.DeliveryListBean;
import com.ralnevio.taishanaijiawang.data.delivery.DeliveryUserInfoBean;
import com.ralnevio.taishanaijiawang.data.delivery.RunErrandsMainBean;
import com.ralnevio.taishanaijiawang.data.delivery.RunErrandsOutOrderBean;
import com.ralnevio.taishanaijiawang.data.delivery.RunerParams;
import com.ralnevio.taishanaijiawang.data.delivery.RunnerOrderBean;
import com.ralnevio.taishanaijiawang.data.delivery.RunnerOrderPayBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeOrderStatusBean;

/**
 * All members are static. The BaseActivity and BaseFragment overloads of one action build
 * identical parameters and differ only in the object that sends them.
 */
public class DeliveryHelper {
    /*************************************************送至************************************************/
    /**
     * 发布送至订单
     *
     * @param act
     * @param userid
     * @param goods_name     商品名称
     * @param weight_id      重量id
     * @param time_id        时间id
     * @param distance       距离，单位：千米
     * @param flatitude      起始地纬度(真实坐标)
     * @param flongitude     起始地经度(真实坐标)
     * @param faddress       起始地详细地址
     * @param fcontact       发件人联系人
     * @param fmobile        发件人联系电话
     * @param tlatitude      收货地纬度(真实坐标)
     * @param tlongitude     收货地经度(真实坐标)
     * @param taddress       收货地详细地址
     * @param tcontact       收货人联系人
     * @param tmobile        收货人联系电话
     * @param remarks        备注
     * @param planned_date   计划送货日期 yyyy-MM-dd
     * @param planned_time   计划送货时间 HH:mm:ss
     */

    public static void RunErrandsOutOrder(final BaseActivity act,
                                          String userid,
                                          String goods_name,
                                          String weight_id,
                                          String time_id,
                                          String distance, String flatitude,
                                          String flongitude, String faddress,
                                          String fcontact, String fmobile,
                                          String tlatitude, String tlongitude,
                                          String taddress, String tcontact, String tmobile,
                                          String remarks,
                                          String planned_date, String planned_time) {
        // Every text field below except remarks is dereferenced with getBytes(), so a null
        // goods_name, faddress, fcontact, taddress or tcontact throws NullPointerException before
        // anything is sent.
        Param params = new Param("runaddorder");
        params.add("userid", userid);
        // getBytes() uses the platform default charset, and Base64.DEFAULT appends a line break.
        // For example, "abc" is sent as "YWJj" followed by a newline rather than as the raw text.
        params.add("goods_name", Base64.encodeToString(goods_name.getBytes(), Base64.DEFAULT));
        params.add("weight_id", weight_id);
        params.add("time_id", time_id);
        params.add("distance", distance);

        // Coordinates are sent as the caller's strings with no parsing or range check. The same
        // holds for the recipient coordinates below.
        params.add("flatitude", flatitude);
        params.add("flongitude", flongitude);
        params.add("faddress", Base64.encodeToString(faddress.getBytes(), Base64.DEFAULT));
        params.add("fcontact", Base64.encodeToString(fcontact.getBytes(), Base64.DEFAULT));
        params.add("fmobile", fmobile);

        params.add("tlatitude", tlatitude);
        params.add("tlongitude", tlongitude);
        params.add("taddress", Base64.encodeToString(taddress.getBytes(), Base64.DEFAULT));
        params.add("tcontact", Base64.encodeToString(tcontact.getBytes(), Base64.DEFAULT));
        params.add("tmobile", tmobile);

        // Remarks are optional. When they are null or empty, the field is left out entirely rather
        // than sent as an encoded empty value.
        if (!TextUtils.isEmpty(remarks)) {
            params.add("remarks", Base64.encodeToString(remarks.getBytes(), Base64.DEFAULT));
        }
        // Date and time are passed unchanged, so the caller must already have formatted them as
        // the javadoc describes.
        params.add("planned_date", planned_date);
        params.add("planned_time", planned_time);
        // Code 20501 is the same code that getRuntimeParamsInfo sends with the "runtime" action.
        act.sendRemoteProto(20501, false, params.getParams(), RunErrandsOutOrderBean.class, true);
    }


    /**
     * 获取跑腿-送至订单重量，价格等信息
     *
     * @param act
     */

    public static void getRunWeightParamsInfo(final BaseActivity act) {
        // The request carries only the action name, with no user or order fields.
        Param params = new Param("runweight");
        act.sendRemoteProto(20502, false, params.getParams(), RunerParams.class, true);
    }


    /**
     * 获取跑腿订单信息详情
     *
     * @param act
     * @param userid
     * @param orderid
     * @param fetch_all 1获取接单人信息，默认0不取
     */
    public static void getRunnerOrderDetail(BaseActivity act, String userid, String orderid, int fetch_all) {
        Param params = new Param("runorderdetail");
        params.add("userid", userid);
        params.add("orderid", orderid);
        // fetch_all is added as an int. Per the javadoc, 1 asks for the acceptor's information and
        // 0 leaves it out.
        params.add("fetch_all", fetch_all);
        act.sendRemoteProto(20503, false, params.getParams(), RunnerOrderBean.class, true);
    }

    /**
     * 获取跑腿订单列表
     *
     * @param act
     * @param userid
     * @param page   页码
     */
    public static void getRunnerOrderList(BaseActivity act, String userid, int page) {
        Param params = new Param("runorderlist");
        params.add("userid", userid);
        // page is sent as an int with no lower-bound check, so the caller decides where numbering
        // starts.
        params.add("page", page);
        act.sendRemoteProto(20499, false, params.getParams(), RunnerOrderBean.class, true);
    }

    /**
     * 获取跑腿-同城参数信息
     *
     * @param act
     */

    public static void getRuntimeParamsInfo(final BaseActivity act) {
        Param params = new Param("runtime");
        act.sendRemoteProto(20501, false, params.getParams(), RunerParams.class, true);
    }

    /**
     * 接单-跑腿
     *
     * @param act
     * @param userid
     * @param orderid
     */

    public static void getSendOrderAccept(final BaseActivity act, String userid, String orderid) {
        // Sent through sendRemoteProtoByNoCache with no bean class, unlike the list and detail
        // queries, which use sendRemoteProto.
        Param params = new Param("sendorderaccept");
        params.add("userid", userid);
        params.add("orderid", orderid);
        act.sendRemoteProtoByNoCache(20485, params.getParams());
    }

    /**
     * 接单-跑腿
     *
     * @param act
     * @param userid
     * @param orderid
     */

    public static void getSendOrderAccept(final BaseFragment act, String userid, String orderid) {
        // Same parameters and code 20485 as the BaseActivity overload, so responses from either
        // entry point share one code.
        Param params = new Param("sendorderaccept");
        params.add("userid", userid);
        params.add("orderid", orderid);
        act.sendRemoteProtoByNoCache(20485, params.getParams());
    }

    /**
     * 跑腿订单详情
     *
     * @param act
     * @param userid
     * @param orderid
     * @param fetch_all 作为head_flag提交
     */

    public static void getSendOrderDetail(final BaseActivity act, String userid, String orderid, int fetch_all) {
        Param params = new Param("sendorderdetail");
        params.add("userid", userid);
        params.add("orderid", orderid);
        params.add("head_flag", fetch_all);
        act.sendRemoteProto(20488, false, params.getParams(), DeliveryDetailsBean.class, true);
    }

    /**
     * 取货-跑腿
     *
     * @param act
     * @param userid
     * @param orderid
     */
    public static void getSendOrderGet(final BaseActivity act, String userid, String orderid, int type_id, String weight_id, String time_id) {
        Param params = new Param("sendorderget");
        params.add("userid", userid);
        params.add("orderid", orderid);
        // type_id is an int while weight_id and time_id are strings passed unchanged, matching the
        // ids used when the order was created.
        params.add("type_id", type_id);
        params.add("weight_id", weight_id);
        params.add("time_id", time_id);
        act.sendRemoteProtoByNoCache(20487, params.getParams());
    }

    /**
     * 取货-跑腿
     *
     * @param act
     * @param userid
     * @param orderid
     */
    public static void getSendOrderGet(final BaseFragment act, String userid, String orderid,int type_id,String weight_id,String time_id) {
        // Mirrors the BaseActivity overload field for field, so any change to the parameter set
        // must be made in both.
        Param params = new Param("sendorderget");
        params.add("userid", userid);
        params.add("orderid", orderid);
        params.add("type_id", type_id);
        params.add("weight_id", weight_id);
        params.add("time_id", time_id);
        act.sendRemoteProtoByNoCache(20487, params.getParams());
    }

    /**
     * 送达
     *
     * @param act
     * @param userid
     * @param orderid
     */
    public static void getSendOrderRend(final BaseActivity act, String userid, String orderid) {
        // Only the user and order ids are sent. Completion needs no extra data from the caller.
        Param params = new Param("sendorderend");
        params.add("userid", userid);
        params.add("orderid", orderid);
        act.sendRemoteProtoByNoCache(20486, params.getParams());
    }


    /**
     * 送达
     *
     * @param act
     * @param userid
     * @param orderid
     */
    public static void getSendOrderRend(final BaseFragment act, String userid, String orderid) {
        Param params = new Param("sendorderend");
        params.add("userid", userid);
        params.add("orderid", orderid);
        act.sendRemoteProtoByNoCache(20486, params.getParams());
    }

    /**
     * 获取送至列表
     *
     * @param act
     * @param userid
     * @param send_status 1待抢单2待取货3运送中
     * @param page
     */

    public static void getSendOrders(final BaseActivity act, String userid, int send_status, int page) {
        Param params = new Param("sendorders");
        params.add("userid", userid);
        // send_status selects which list the server returns, using the javadoc's values 1, 2 or 3.
        // The value is not checked here.
        params.add("send_status", send_status);
        params.add("page", page);
        act.sendRemoteProto(20484, false, params.getParams(), DeliveryListBean.class, true);
    }

    /**
     * 获取送至列表
     *
     * @param act
     * @param userid
     * @param send_status 1待抢单2待取货3运送中
     * @param page
     */

    public static void getSendOrders(final BaseFragment act, String userid, int send_status, int page) {
        // Same as the BaseActivity overload, including code 20484 and DeliveryListBean.
        Param params = new Param("sendorders");
        params.add("userid", userid);
        params.add("send_status", send_status);
        params.add("page", page);
        act.sendRemoteProto(20484, false, params.getParams(), DeliveryListBean.class, true);
    }

    /**
     * 骑手=获取用户信息
     *
     * @param act
     * @param userid
     */

    public static void getSenderInfo(final BaseActivity act, String userid) {
        Param params = new Param("senderinfo");
        params.add("userid", userid);
        act.sendRemoteProto(20496, false, params.getParams(), DeliveryUserInfoBean.class, true);
    }

    /**
     * 删除跑腿订单
     *
     * @param act
     * @param userid
     * @param orderid       订单id，多个用,分隔
     */
    public static void sendOrderCancel(final BaseActivity act, String userid, String orderid) {
        // orderid goes as one string, so several orders are joined with commas by the caller. This
        // overload sends no cancel_type field at all.
        Param params = new Param("sendordercancel");
        params.add("userid", userid);
        params.add("orderid", orderid);
        act.sendRemoteProtoByNoCache(20489, params.getParams());
    }

    /**
     * 删除跑腿订单
     *
     * @param act
     * @param userid
     * @param orderid      订单id，多个用,分隔
     * @param cancel_type 取消原因类型，0：无，1：交易速度慢，2：商家不配送，3：配送费过高，4：拍错了/订错了/不想要，5：其他原因
     */
    public static void sendOrderCancel(final BaseActivity act, String userid, String orderid, int cancel_type) {
        Param params = new Param("sendordercancel");
        params.add("userid", userid);
        params.add("orderid", orderid);
        // The overload adds cancel_type. Passing 0 still sends the field, whereas the
        // three-argument overload omits it.
        params.add("cancel_type", cancel_type);
        act.sendRemoteProtoByNoCache(20489, params.getParams());
    }


    /**
     * 设置跑腿骑手接单状态
     *
     * @param act
     * @param userid
     * @param status 0休息1接单
     */
    public static void setSenderStatus(final BaseActivity act, String userid, int status) {
        Param params = new Param("senderstatus");
        params.add("userid", userid);
        // status is sent as given, with 0 for rest and 1 for accepting orders per the javadoc. Any
        // other int is not rejected.
        params.add("status", status);
        // null is passed where other queries pass a bean class.
        act.sendRemoteProto(20497, false, params.getParams(), null, true);
    }

    /**
     * 送至订单支付
     *
     * @param act
     * @param userid
     * @param orderId
     * @param balance    使用余额：0=否;1=是
     * @param pay_way    支付方式：1=支付宝；2=微信
     */
    public static void payRunnerOrder(BaseActivity act, String userid, String orderId, String pay_way, int balance) {
        // The signature takes pay_way as a String before balance as an int, which is the reverse
        // of the javadoc order. The differing types keep swapped arguments from compiling.
        Param params = new Param("runorderpay");
        params.add("userid", userid);
        params.add("orderid", orderId);
        params.add("pay_way", pay_way);
        params.add("balance", balance);
        act.sendRemoteProto(20500, false, params.getParams(), RunnerOrderPayBean.class, true);
    }

    /**
     * 送至订单状态
     *
     * @param act
     * @param stoken     唯一码
     * @param orderId
     * @param orderstatus 6接单7抢单8取件9送达
     * @param userid      骑手ID
     */
    public static void updateRunnerOrderStatus(Context act, String orderId, String userid, int orderstatus, String stoken, Handler mHandler) {
        // This overload takes orderId before userid, while the BaseActivity overload takes userid
        // before orderId. Both are Strings, so swapped arguments compile and send the wrong ids.
        Param params = new Param("runorderstatus");
        params.add("orderid", orderId);
        params.add("userid", userid);
        params.add("orderstatus", orderstatus);
        // stoken is included only when it is non-null and non-empty. Otherwise the request carries
        // just order, user and status.
        if (!StringUtils.isNullOrEmpty(stoken)) {
            params.add("stoken", stoken);
        }
        // Sent directly through HttpHelper with the given Context and Handler under code 4133, so
        // the caller's Handler, not an activity, receives the outcome.
        HttpHelper.send(null,
                act, "",
                RequestMode.SOAP, false,
                params.getParams(),
                null, false,
                4133,
                mHandler);
    }

    /**
     * Variant for callers holding a BaseActivity. It sends no stoken, uses code 4611 and passes
     * TakeOrderStatusBean as the result class.
     */
    public static void updateRunnerOrderStatus(BaseActivity act, String userid, String orderId, int orderstatus) {
        Param params = new Param("runorderstatus");
        params.add("userid", userid);
        params.add("orderid", orderId);
        params.add("orderstatus", orderstatus);
        act.sendRemoteProto(4611, false, params.getParams(), TakeOrderStatusBean.class, true);
    }

    /**
     * The request carries only the action name, with no user id.
     */
    public static void getTunErrandsIndex(final BaseActivity act) {
        Param params = new Param("runindex");
        act.sendRemoteProto(20498, false, params.getParams(), RunErrandsMainBean.class, true);
    }
}
