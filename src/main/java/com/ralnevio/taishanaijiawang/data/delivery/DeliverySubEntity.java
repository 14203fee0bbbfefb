/*
 * Line item record whose goods_attr list reuses this same type, so items can nest to any depth.
 */
package com.ralnevio.taishanaijiawang.data.delivery;

import java.util.List;

public class DeliverySubEntity {

    public int is_give;
    public String goods_name;
    public String goods_id;
    public double goods_price;
    public String lineid;

    public int goods_number;
    public List<DeliverySubEntity> goods_attr;


}
