/*
 * Holds one order's detail as read from a JSON object: the sender, the express company, type and
 * number, a status code and the time string for each stage. Gson fills each field from the key
 * named in its @SerializedName, through the parser override, while the getters and setters just
 * read and write those fields.
 */
package com.ralnevio.taishanaijiawang.data.order;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawaySenderEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderDetailBean extends BaseBean implements Serializable {


    /**
     * Gson fills this nested object from the "sender" JSON object; it stays null when that key is
     * absent or null.
     */
    @SerializedName("sender")
    private TakeawaySenderEntity sender;
    @SerializedName("sent_time")
    private String sendTime;

    @SerializedName("cancel_time")
    private String cancelTime;
    @SerializedName("accept_time")
    private String acceptTime;
    @SerializedName("express_company")
    private String expressCompany;
    @SerializedName("express_type")
    private String expressType;
    @SerializedName("express_no")
    private String expressNo;
    @SerializedName("add_time")
    private String addTime;
    @SerializedName("finish_time")
    private String finishTime;

    /**
     * An int, so a missing "order_status" key leaves it at 0 rather than null; the class itself
     * gives no meaning to the codes.
     */
    @SerializedName("order_status")
    private int orderStatus;

    public String getAcceptTime() {
        return acceptTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getExpressType() {
        return expressType;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getSendTime() {
        return sendTime;
    }

    public TakeawaySenderEntity getSender() {
        return sender;
    }

    @Override
    public <T> T parser(T t) {
        T javaBean = null;
        if (t != null && !t.equals("[]") && !t.equals("")) {
            String jsonDate = t.toString();
            // Only a JSON object is parsed, so a leading space or an array payload returns null;
            // malformed text after "{" makes Gson throw JsonSyntaxException.
            if (jsonDate.startsWith("{")) {
                OrderDetailBean bean = new Gson().fromJson(jsonDate, OrderDetailBean.class);
                javaBean = (T) bean;
            }
        }
        return javaBean;
    }


    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public void setExpressType(String expressType) {
        this.expressType = expressType;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSender(TakeawaySenderEntity sender) {
        this.sender = sender;
    }
}
