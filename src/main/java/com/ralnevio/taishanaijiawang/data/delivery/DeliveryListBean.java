/*
 * Delivery order list plus four integer counters, parsed from JSON by parser into a new instance
 * while the receiver's own fields stay untouched.
 */
package com.ralnevio.taishanaijiawang.data.delivery;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表
 */

public class DeliveryListBean extends BaseBean implements Serializable{
    public List<DeliveryOrderItemEntity> list;
    public int order0;
    public int order1;
    public int order2;
    public int order3;

    @Override
    public <T> T parser(T bean) {
        // An empty array or empty string counts as no data and returns null.
        if (bean == null || bean.equals("[]") || bean.equals(""))
            return null;

        DeliveryListBean deliveryListBean = GsonUtil.fromJson2(bean.toString(), DeliveryListBean.class);
        return (T) deliveryListBean;
    }
}
