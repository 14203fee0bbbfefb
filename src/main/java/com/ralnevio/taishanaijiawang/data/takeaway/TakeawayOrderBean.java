/*
 * Describes a takeaway order in full: status, amounts, lines, address, sender, discounts, and
 * Alipay and WeChat payment fields. The parser override returns a List for text starting with
 * "[{", a single bean for text starting with "{", and null otherwise, so callers must check the
 * returned type.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class TakeawayOrderBean extends BaseBean implements Serializable {

    public String orderid;

    public String order_no;

    public String order_name;

    /**
     * ordertotal is a float while total_fee and actual_fee are strings, so amounts must be
     * converted to one type before comparing them.
     */
    public float ordertotal;

    public int order_status;

    public String sent_time;

    public String consignee;

    public String st_key;

    public String al_account;

    public String al_partner_id; // 商户id

    public String al_private_key; // 商户key

    public String al_public_key;// 支付宝公钥

    public String comuserid;

    public String user_id;

    // 微信支付信息
    public String wx_appid;

    public String wx_apikey;

    public String wx_partnerid;

    public String wx_package;

    public String wx_prepayid;

    public String wx_noncestr;

    public String wx_timestamp;

    public String wx_sign; // 签名

    public String finish_time; // 订单完成时间

    public String planned_time; // 预约时间

    public String total_fee; // 订单总金额

    public String shipping_fee;

    public String actual_fee; // 实际付款金额

    public String add_time;

    public String accept_time;

    public String shop_name;

    public String picture1;

    /**
     * sub holds the order lines and stays null when the JSON lacks that key.
     */
    public List<TakeAwaySubEntity> sub;

    // 收货地址
    public String address;

    public String pay_way;

    public String order_url;

    public String mobile;

    public String company_id; // 商家id

    public String goods_name;

    public TakeawaySenderEntity sender;

    public String comheadimage;

    public String comtel;

    public String comnickname;

    public String remarks; // 订单备注

    public int is_cmt; // 评论状态

    public int prod_count; // 商家发菜数

    public float deduct_money; // 满减金额

    public float deduct_cost; // 满减消费金额

    public float return_money; // 满返返现活动已经返还的现金

    public float return_cost; // 满返返现活动的消费金额

    public float return_money_max; // 满返的最大返现金额

    public String coupon_discount;// 改价改成的折扣

    public String coupon_id;// 优惠券id

    public String coupon_name;

    public String coupon_fee;// 改价金额

    public String coupon_type;// 修改价格的优惠券类型

    public int clerk_cnt;

    public String invoice_title; // 发票抬头

    public double balance; // 余额

    public String goodscount;

    @Override
    public <T> T parser(T t) {
        if (t != null && !t.equals("[]") && !t.equals("")) {
            String json = t.toString();
            List<TakeawayOrderBean> list = null;
            TakeawayOrderBean bean = null;
            if (json.startsWith("[{")) {
                // The list branch parses with a new Gson instance while the object branch uses
                // GsonUtil.fromJson2, so any settings held by GsonUtil affect only single-object
                // parsing.
                list = (List<TakeawayOrderBean>) new Gson().fromJson(json, new TypeToken<List<TakeawayOrderBean>>() {
                }.getType());
            } else if (json.startsWith("{")) {
                bean = GsonUtil.fromJson2(json, TakeawayOrderBean.class);
            }
            // A parsed object is returned in preference to the list; for example "{...}" gives a
            // TakeawayOrderBean, "[{...}]" gives a List, and "[ ]" with a space matches neither
            // prefix and gives null.
            return (T) (bean != null ? bean : list);
        } else {
            return null;
        }
    }
}
