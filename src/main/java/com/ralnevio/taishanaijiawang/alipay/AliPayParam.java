/*
 * Carries the values AliPayHelper writes into the order string, plus the key it signs with.
 * Several setters are aliases: setAccount, setPartnerId, setOrderNo, setOrderUrl and setAddTime
 * write the same fields as the plain setters. setOrderFee, setPrice and setActualFee all write
 * totalFee, so whichever setter runs last decides the value sent.
 */
package com.ralnevio.taishanaijiawang.alipay;

public class AliPayParam {
    /**
     * partner, sellerId and privateKey must all be non-empty, or AliPayHelper.pay shows a warning
     * and stops.
     */
    private String partner;
    private String sellerId;
    private String notifyUrl;
    /**
     * Kept as a string and inserted unchanged as total_fee.
     */
    private String totalFee;
    private String subject;
    private String body;
    private String description;
    /**
     * Not used as a timeout directly. AliPayHelper passes it through DateUtils.toPayTimeout and
     * uses "15m" when it is empty or cannot be converted.
     */
    private String expireTime;
    /**
     * When null or empty, AliPayHelper generates a 15-character number instead.
     */
    private String outTradeNo;
    private String extraInfo;

    /**
     * Base64 text of a PKCS#8 RSA private key, which SignUtils decodes before signing.
     */
    private String privateKey;


    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    // 支付页面按订单字段填写的参数，对应到上面的支付宝字段
    private String orderId;
    private String publicKey;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    /** 支付宝收款帐号 */
    public void setAccount(String account) {
        this.sellerId = account;
    }

    /** 支付宝合作身份者ID */
    public void setPartnerId(String partnerId) {
        this.partner = partnerId;
    }

    /** 订单编号即商户订单号 */
    public void setOrderNo(String orderNo) {
        this.outTradeNo = orderNo;
    }

    /** 支付宝异步通知地址 */
    public void setOrderUrl(String orderUrl) {
        this.notifyUrl = orderUrl;
    }

    /**
     * setOrderFee, setPrice and setActualFee overwrite one another through the shared totalFee
     * field.
     */
    public void setOrderFee(String orderFee) {
        this.totalFee = orderFee;
    }

    public void setPrice(String price) {
        this.totalFee = price;
    }

    public void setActualFee(String actualFee) {
        this.totalFee = actualFee;
    }

    /** 订单添加时间，由它算出未付款交易的超时时间 */
    public void setAddTime(String addTime) {
        this.expireTime = addTime;
    }
}
