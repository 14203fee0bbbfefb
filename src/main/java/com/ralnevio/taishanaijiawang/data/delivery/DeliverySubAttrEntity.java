/*
 * Record of id, parent_id, name and display_order that nests DeliverySubAttrSubEntity children in
 * sub.
 */
package com.ralnevio.taishanaijiawang.data.delivery;

import java.util.List;

public class DeliverySubAttrEntity {

    public int id;
    public int parent_id;
    public String name;
    public int display_order;
    public List<DeliverySubAttrSubEntity> sub;

}
