/*
 * Holds an order's amount and status together with Alipay and WeChat payment parameters, filled by
 * Gson from JSON through parser. order_money and order_status are read from their @SerializedName
 * keys, and the underscored fields from keys spelled like the fields. parser works as in
 * RunnerOrderBean: text starting with [{ gives a List of this type, text starting with { gives a
 * single instance, and anything else gives null. Each result reaches the caller through an
 * unchecked cast to T.
 */
package com.ralnevio.taishanaijiawang.data.delivery;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * The fields declared here are all Strings or primitives, so none of them blocks Java
 * serialization.
 */
public class RunnerOrderPayBean extends BaseBean implements Serializable {
    /**
     * order_money : 订单金额
     * order_status : 订单状态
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
    @SerializedName("order_money")
    private double orderMoney;
    /**
     * An absent order_status leaves 0 and an absent order_money leaves 0.0, so a missing value
     * looks like a real zero.
     */
    @SerializedName("order_status")
    private int orderStatus;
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

    public double getOrderMoney() {
        return orderMoney;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrder_url() {
        return order_url;
    }

    public String getSt_key() {
        return st_key;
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
     * Returns a List<RunnerOrderPayBean> or a single RunnerOrderPayBean depending on whether the
     * text starts with [{ or {. Because the cast is unchecked, a caller expecting the other shape
     * gets a ClassCastException at its own assignment.
     */
    @SuppressWarnings ("unchecked")
    @Override
    public <T> T parser(T jsonData) {
        T dataBean = null;
        // Null, "" and "[]" all give null, so an empty array never becomes an empty list.
        if (jsonData == null || jsonData.equals("[]") || jsonData.equals(""))
            return dataBean;
        String temData = jsonData.toString();
        // Only the exact leading characters are tested, so text starting with whitespace, or an
        // array of non-objects such as [1], returns null.
        if (temData.startsWith("[{")) {
            // The TypeToken carries the element type so Gson creates RunnerOrderPayBean elements
            // rather than maps.
            dataBean = (T) new Gson().fromJson(temData, new TypeToken<List<RunnerOrderPayBean>>() {
            }.getType());
        }
        else if (temData.startsWith("{")) {
            // Malformed JSON starting with { makes Gson throw JsonSyntaxException instead of
            // returning null.
            dataBean = (T) new Gson().fromJson(temData, RunnerOrderPayBean.class);
        }
        return dataBean;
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

    /**
     * Setters assign without checks; a negative or fractional amount is stored as given.
     */
    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrder_url(String order_url) {
        this.order_url = order_url;
    }

    public void setSt_key(String st_key) {
        this.st_key = st_key;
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
}
