/*
 * Flat record of one delivery order with address, shop, money, timing and courier fields as public
 * members and no logic. No field carries @SerializedName, so Gson-style mapping reads each JSON
 * key by the exact field name, and renaming a field changes which key fills it.
 */
package com.ralnevio.taishanaijiawang.data.delivery;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field makes earlier serialized copies unreadable.
 */
public class DeliveryOrderItemEntity implements Serializable {
    public int appid;
    public String orderid;
    public String order_no;
    public String user_id;
    public String consignee;
    public String mobile;
    public String address;
    public int order_type;
    public int order_status;
    /**
     * Money values are doubles, so sums can carry binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    public double ordertotal;
    public double actual_fee;
    public double shipping_fee;
    public String remarks;
    public String planned_time;
    public String add_time;
    public int cancelOrder;
    public int is_cmt;
    public int sender_status;
    public String finish_time;
    public int goodscount;
    public String shop_addr;
    public String shop_name;
    /**
     * Unset primitives stay 0.0, so a missing coordinate reads as a real point at 0,0.
     */
    public double ulongitude;
    public double ulatitude;
    public String accept_time;
    public String comtel;
    public int company_id;
    public int coupon_type;
    public double transit_score;
    public String invoice_title;
    //优惠额
    public double coupon_fee;
    //支付方式
    public String pay_way;
    //送达时间
    public String end_time;
    //配送标题
    public String run_title;
    public double balance;
    //总额
    public double total_fee;
    public double deduct_money;
    public double deduct_cost;



    //接单配送员
    public String uheadimage;//头像
    public String unickname;
    public String run_tname;
    public String run_wname;
    public String run_wfee_id;
    public String run_tfee_id;
    public double run_wfee;
    public double run_tfee;
    //配送费
    public double run_bfee;
    //员工自配费用
    public double run_dfee;
    //送达时间
    public String sent_time;
    //配送时间
    public String transit_time;
    //配送员当前位置
    public double clongitude;
    public double clatitude;
    //接单至送达时间
    public int run_time;

}
