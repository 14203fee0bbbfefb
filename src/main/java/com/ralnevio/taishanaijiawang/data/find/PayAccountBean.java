/*
 * Holds platform payment account settings: an account, a partner id, several key strings grouped
 * by payment provider in the sample, and app and merchant ids. parser() reads a single JSON object
 * into a new instance, and toString() lists every field. Because the class is Serializable, an
 * instance can be written with Java serialization as a whole.
 */
package com.ralnevio.taishanaijiawang.data.find;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 查询平台账号信息 - 电商收款账号
 */
public class PayAccountBean extends BaseBean implements Serializable {

    /**  "account": "",  //qq账号
     "partner_id": "",  //qq商户ID
     "alipay_key": "",  //qq对应密钥
     "alipay_public_key": "",  // 支付宝 公用密钥
     "business_private_key": "", //支付宝  商户密钥
     "business_pkcs8_private_key": "", //支付宝 pkcs8 密钥
     "APPID": "", //微信AppID
     "MCHID": "", //微信商户ID
     "KEY": "",
     */

    private String account;
    private String partner_id;
    private String alipay_key;
    private String alipay_public_key;
    private String business_private_key;
    private String business_pkcs8_private_key;
    /**
     * APPID, MCHID and KEY keep the upper-case key names from the sample, so their accessors are
     * getAPPID, getMCHID and getKEY.
     */
    private String APPID;
    private String MCHID;
    private String KEY;

    public String getAPPID() {
        return APPID;
    }

    public String getAccount() {
        return account;
    }

    public String getAlipay_key() {
        return alipay_key;
    }

    public String getAlipay_public_key() {
        return alipay_public_key;
    }

    public String getBusiness_pkcs8_private_key() {
        return business_pkcs8_private_key;
    }

    public String getBusiness_private_key() {
        return business_private_key;
    }

    public String getKEY() {
        return KEY;
    }

    public String getMCHID() {
        return MCHID;
    }

    public String getPartner_id() {
        return partner_id;
    }


    /**
     * Unlike the other parsers here, this one has no empty-input check. A null argument throws
     * NullPointerException at toString(), and "" or "[]" goes straight to GsonUtil.fromJsonType.
     * The TypeToken wraps a non-generic class, so its type is simply PayAccountBean.
     */
    @Override
    public <T> T parser(T jsonObject) {
        Type type = new TypeToken<PayAccountBean>() {
        }.getType();
        // The result is a new object, and the receiver is left unchanged.
        return (T) GsonUtil.fromJsonType(jsonObject.toString(), type);
    }


    public void setAPPID(String APPID) {
        this.APPID = APPID;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAlipay_key(String alipay_key) {
        this.alipay_key = alipay_key;
    }

    public void setAlipay_public_key(String alipay_public_key) {
        this.alipay_public_key = alipay_public_key;
    }

    public void setBusiness_pkcs8_private_key(String business_pkcs8_private_key) {
        this.business_pkcs8_private_key = business_pkcs8_private_key;
    }

    public void setBusiness_private_key(String business_private_key) {
        this.business_private_key = business_private_key;
    }

    public void setKEY(String KEY) {
        this.KEY = KEY;
    }

    public void setMCHID(String MCHID) {
        this.MCHID = MCHID;
    }

    public void setPartner_id(String partner_id) {
        this.partner_id = partner_id;
    }

    /**
     * Builds one comma-separated key=value line of all nine fields in declaration order. A null
     * field prints as "null".
     */
    @Override
    public String toString() {
        return "account=" + account +
                ", partner_id=" + partner_id +
                ", alipay_key=" + alipay_key +
                ", alipay_public_key=" + alipay_public_key +
                ", business_private_key=" + business_private_key +
                ", business_pkcs8_private_key=" + business_pkcs8_private_key +
                ", APPID=" + APPID +
                ", MCHID=" + MCHID +
                ", KEY=" + KEY;
    }
}
