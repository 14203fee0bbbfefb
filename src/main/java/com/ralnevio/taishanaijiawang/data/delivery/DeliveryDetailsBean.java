/*
 * Delivery order detail: a header entity plus a list of line items, built from JSON by parser,
 * which returns a new instance instead of filling this one.
 */
package com.ralnevio.taishanaijiawang.data.delivery;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 配送详情
 */

public class DeliveryDetailsBean extends BaseBean implements Serializable{
    public DeliveryOrderItemEntity header;
    public List<TakeAwaySubEntity> sub;

    @Override
    public <T> T parser(T bean) {
        // Null, "[]" or "" yields null, so callers must check the result before use.
        if (bean == null || bean.equals("[]") || bean.equals(""))
            return null;
        DeliveryDetailsBean deliveryDetailsBean = GsonUtil.fromJson2(bean.toString(), DeliveryDetailsBean.class);
        return (T) deliveryDetailsBean;
    }
}
