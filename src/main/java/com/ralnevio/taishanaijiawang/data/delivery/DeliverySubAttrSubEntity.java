/*
 * Leaf entry of id, name and display_order, nested under DeliverySubAttrEntity.sub.
 */
package com.ralnevio.taishanaijiawang.data.delivery;

public class DeliverySubAttrSubEntity {
    public int id;
    public String name;
    public int display_order;
}
