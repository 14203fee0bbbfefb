/*
 * Models one delivery order read from JSON: pickup and destination contacts and coordinates, fee
 * amounts, status codes, timestamps kept as strings, an optional nested sender, and Alipay and
 * WeChat payment parameters. Gson fills the fields; annotated ones come from the snake_case key
 * named in @SerializedName, and the underscored payment fields come from keys spelled like the
 * fields themselves. Callers pass raw JSON text to parser, which looks at the leading characters
 * to choose between a list and a single object. It returns the result through an unchecked cast,
 * so the caller's declared type must match the shape of the JSON. The rest is getters and setters
 * with no checks.
 */
package com.ralnevio.taishanaijiawang.data.delivery;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawaySenderEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable covers the fields declared here, so Java serialization of an instance with a
 * non-null sender also needs TakeawaySenderEntity to be serializable, otherwise writeObject fails
 * with NotSerializableException.
 */
public class RunnerOrderBean extends BaseBean implements Serializable {
    /**
     * accept_time : 接单时间
     * actual_fee : 实际收款
     * add_time : 添加时间
     * balance : 余额支付
     * bfee : 保价费
     * dfee : 打包费
     * finish_time : 完成时间
     * end_time:送达时间
     * faddress : 起始地址
     * fcontact : 起始地址联系人
     * flatitude : fcontact纬度
     * flongitude : fcontact经度
     * fmobile : fcontact电话号码
     * goods_name : 物品名称
     * order_id : 订单ID
     * order_no : 订单编号
     * order_status: -1取消订单,0未接单,1已接单,2开始配送,3送达,4完成,5评价
     * pay_way : 支付方式
     * planned_time : 计划送达时间
     * remarks : 注意事项
     * sender : 配送员信息
     * sender_status : 配送状态 0 未指派 1 已指派 -1未接单
     * sent_time : 开始配送时间
     * taddress : 目标地址
     * tcontact : 目标地址联系人
     * tfee : 运费
     * time : 下单时间
     * tlatitude : 目标地址联系人的纬度
     * tlongitude : 目标地址联系人的经度
     * tmobile : 目标地址联系人电话
     * tname : 目标地址姓名
     * total_fee : 订单总金额
     * userid : 下单用户id
     * wfee : 无效金额
     * wname : 用户姓名
     * al_account : 支付宝帐号
     * al_partner_id : 支付宝合作身份者ID
     * al_private_key : 支付宝私钥
     * al_public_key : 支付宝公钥
     * order_url : 支付宝异步通知地址
     * st_key : 微信密钥
     * wx_appid : 微信appid
     * wx_apikey : 微信支付apikey
     * wx_noncestr : 微信随机串
     * wx_package : 微信package
     * wx_partnerid : 微信partnerid
     * wx_prepayid : prepayid
     * wx_sign : 签名
     * wx_timestamp : 时间戳
     */
    @SerializedName("accept_time")
    private String acceptTime;
    /**
     * Money amounts are doubles, so sums can pick up binary rounding error, for example 0.1 + 0.2
     * gives 0.30000000000000004; round before showing or comparing totals. A missing key leaves
     * 0.0.
     */
    @SerializedName("actual_fee")
    private double actualFee;
    @SerializedName("add_time")
    private String addTime;
    @SerializedName("balance")
    private double balance;
    @SerializedName("bfee")
    private double bfee;
    @SerializedName("dfee")
    private double dfee;
    @SerializedName("finish_time")
    private String finishTime;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("faddress")
    private String faddress;
    @SerializedName("fcontact")
    private String fcontact;
    /**
     * Coordinates default to 0.0 when the key is absent, which cannot be told apart from a real
     * point at latitude 0, longitude 0, so check for a 0.0 pair before using them.
     */
    @SerializedName("flatitude")
    private double flatitude;
    @SerializedName("flongitude")
    private double flongitude;
    @SerializedName("fmobile")
    private String fmobile;
    @SerializedName("goods_name")
    private String goodsName;
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("order_no")
    private String orderNo;
    /**
     * When order_status is missing, Gson leaves the int at 0, which reads the same as the
     * documented code 0, so an absent status cannot be told apart from a real one.
     */
    @SerializedName("order_status")
    private int orderStatus;
    @SerializedName("pay_way")
    private String payWay;
    @SerializedName("planned_time")
    private String plannedTime;
    @SerializedName("planned_date")
    private String plannedDate;
    @SerializedName("remarks")
    private String remarks;
    /**
     * Nested object that Gson builds from the sender key; it stays null when the key is absent or
     * JSON null, so check it before reading sender details.
     */
    @SerializedName("sender")
    private TakeawaySenderEntity sender;
    /**
     * Same default rule as orderStatus: an absent sender_status becomes 0, which matches the
     * documented code 0.
     */
    @SerializedName("sender_status")
    private int senderStatus;
    @SerializedName("sent_time")
    private String sentTime;
    @SerializedName("taddress")
    private String taddress;
    @SerializedName("tcontact")
    private String tcontact;
    @SerializedName("tfee")
    private double tfee;
    /**
     * Unlike the other time fields, which are strings, time is an int, so the JSON value must be a
     * whole number that fits in an int for Gson to accept it.
     */
    @SerializedName("time")
    private int time;
    @SerializedName("tlatitude")
    private double tlatitude;
    @SerializedName("tlongitude")
    private double tlongitude;
    @SerializedName("tmobile")
    private String tmobile;
    @SerializedName("tname")
    private String tname;
    @SerializedName("total_fee")
    private double totalFee;
    @SerializedName("userid")
    private String userId;
    @SerializedName("wfee")
    private double wfee;
    @SerializedName("wname")
    private String wname;
    private String al_account;
    private String al_partner_id;
    private String al_private_key;
    private String al_public_key;
    private String order_url;
    private String st_key;
    private String wx_appid;
    private String wx_apikey;
    private String wx_noncestr;
    private String wx_package;
    private String wx_partnerid;
    private String wx_prepayid;
    private String wx_sign;
    private String wx_timestamp;

    public String getAcceptTime() {
        return acceptTime;
    }

    public double getActualFee() {
        return actualFee;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getAl_account() {
        return al_account;
    }

    public String getAl_partner_id() {
        return al_partner_id;
    }

    public String getAl_private_key() {
        return al_private_key;
    }

    public String getAl_public_key() {
        return al_public_key;
    }

    public double getBalance() {
        return balance;
    }

    public double getBfee() {
        return bfee;
    }

    public double getDfee() {
        return dfee;
    }

    public String getFaddress() {
        return faddress;
    }

    public String getFcontact() {
        return fcontact;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public double getFlatitude() {
        return flatitude;
    }

    public double getFlongitude() {
        return flongitude;
    }

    public String getFmobile() {
        return fmobile;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrder_url() {
        return order_url;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getPlannedTime() {
        return plannedTime;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this bean.
     */
    public TakeawaySenderEntity getSender() {
        return sender;
    }

    public int getSenderStatus() {
        return senderStatus;
    }

    public String getSentTime() {
        return sentTime;
    }

    public String getSt_key() {
        return st_key;
    }

    public String getTaddress() {
        return taddress;
    }

    public String getTcontact() {
        return tcontact;
    }

    public double getTfee() {
        return tfee;
    }

    public int getTime() {
        return time;
    }

    public double getTlatitude() {
        return tlatitude;
    }

    public double getTlongitude() {
        return tlongitude;
    }

    public String getTmobile() {
        return tmobile;
    }

    public String getTname() {
        return tname;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public String getUserId() {
        return userId;
    }

    public double getWfee() {
        return wfee;
    }

    public String getWname() {
        return wname;
    }

    public String getWx_apikey() {
        return wx_apikey;
    }

    public String getWx_appid() {
        return wx_appid;
    }

    public String getWx_noncestr() {
        return wx_noncestr;
    }

    public String getWx_package() {
        return wx_package;
    }

    public String getWx_partnerid() {
        return wx_partnerid;
    }

    public String getWx_prepayid() {
        return wx_prepayid;
    }

    public String getWx_sign() {
        return wx_sign;
    }

    public String getWx_timestamp() {
        return wx_timestamp;
    }

    /**
     * Turns JSON text into either a List of RunnerOrderBean or a single RunnerOrderBean, chosen by
     * the opening characters, and returns it cast to T. The cast is unchecked, so assigning the
     * result to the wrong type fails with ClassCastException in the caller, not here.
     */
    @SuppressWarnings ("unchecked")
    @Override
    public <T> T parser(T jsonData) {
        // Stays null for every input that matches neither branch below.
        T dataBean = null;
        // Null, the empty string and the empty array all return null, so an empty array gives null
        // rather than an empty List; the string comparisons only match when jsonData is itself a
        // String.
        if (jsonData == null || jsonData.equals("[]") || jsonData.equals(""))
            return dataBean;
        // toString lets non-String inputs through as text; for a String it is the same text.
        String temData = jsonData.toString();
        // Only the exact first characters are tested: leading whitespace, or an array whose first
        // element is not an object such as [1,2], matches neither branch and returns null.
        if (temData.startsWith("[{")) {
            // The anonymous TypeToken subclass keeps the List element type at run time, so Gson
            // builds RunnerOrderBean elements instead of generic maps.
            dataBean = (T) new Gson().fromJson(temData, new TypeToken<List<RunnerOrderBean>>() {
            }.getType());
        }
        else if (temData.startsWith("{")) {
            // Malformed JSON that still starts with { makes Gson throw JsonSyntaxException out of
            // this method rather than returning null.
            dataBean = (T) new Gson().fromJson(temData, RunnerOrderBean.class);
        }
        return dataBean;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setActualFee(double actualFee) {
        this.actualFee = actualFee;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAl_account(String al_account) {
        this.al_account = al_account;
    }

    public void setAl_partner_id(String al_partner_id) {
        this.al_partner_id = al_partner_id;
    }

    public void setAl_private_key(String al_private_key) {
        this.al_private_key = al_private_key;
    }

    public void setAl_public_key(String al_public_key) {
        this.al_public_key = al_public_key;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBfee(double bfee) {
        this.bfee = bfee;
    }

    public void setDfee(double dfee) {
        this.dfee = dfee;
    }

    public void setFaddress(String faddress) {
        this.faddress = faddress;
    }

    public void setFcontact(String fcontact) {
        this.fcontact = fcontact;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setFlatitude(double flatitude) {
        this.flatitude = flatitude;
    }

    public void setFlongitude(double flongitude) {
        this.flongitude = flongitude;
    }

    public void setFmobile(String fmobile) {
        this.fmobile = fmobile;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Stores any int; nothing limits it to the codes listed at the top of the class.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrder_url(String order_url) {
        this.order_url = order_url;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setPlannedTime(String plannedTime) {
        this.plannedTime = plannedTime;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Keeps the given reference as is, null included.
     */
    public void setSender(TakeawaySenderEntity sender) {
        this.sender = sender;
    }

    public void setSenderStatus(int senderStatus) {
        this.senderStatus = senderStatus;
    }

    public void setSentTime(String sentTime) {
        this.sentTime = sentTime;
    }

    public void setSt_key(String st_key) {
        this.st_key = st_key;
    }

    public void setTaddress(String taddress) {
        this.taddress = taddress;
    }

    public void setTcontact(String tcontact) {
        this.tcontact = tcontact;
    }

    public void setTfee(double tfee) {
        this.tfee = tfee;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTlatitude(double tlatitude) {
        this.tlatitude = tlatitude;
    }

    public void setTlongitude(double tlongitude) {
        this.tlongitude = tlongitude;
    }

    public void setTmobile(String tmobile) {
        this.tmobile = tmobile;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWfee(double wfee) {
        this.wfee = wfee;
    }

    public void setWname(String wname) {
        this.wname = wname;
    }

    public void setWx_apikey(String wx_apikey) {
        this.wx_apikey = wx_apikey;
    }

    public void setWx_appid(String wx_appid) {
        this.wx_appid = wx_appid;
    }

    public void setWx_noncestr(String wx_noncestr) {
        this.wx_noncestr = wx_noncestr;
    }

    public void setWx_package(String wx_package) {
        this.wx_package = wx_package;
    }

    public void setWx_partnerid(String wx_partnerid) {
        this.wx_partnerid = wx_partnerid;
    }

    public void setWx_prepayid(String wx_prepayid) {
        this.wx_prepayid = wx_prepayid;
    }

    public void setWx_sign(String wx_sign) {
        this.wx_sign = wx_sign;
    }

    public void setWx_timestamp(String wx_timestamp) {
        this.wx_timestamp = wx_timestamp;
    }

    /**
     * end_time, finish_time and sent_time are kept as raw strings; nothing in this class parses
     * them or checks their format.
     */
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPlannedDate() {
        return plannedDate;
    }

    /**
     * Only assigns; plannedTime and plannedDate are separate fields, and setting one leaves the
     * other as it was.
     */
    public void setPlannedDate(String plannedDate) {
        this.plannedDate = plannedDate;
    }
}
