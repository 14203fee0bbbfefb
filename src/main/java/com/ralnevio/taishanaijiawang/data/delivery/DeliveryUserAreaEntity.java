/*
 * Named group of DeliveryUserAreaTimeEntity entries behind plain getters and setters; getTime
 * returns the stored list itself, so changes made through it show in this object.
 */
package com.ralnevio.taishanaijiawang.data.delivery;

import java.io.Serializable;
import java.util.List;

public class DeliveryUserAreaEntity implements Serializable{
    private String name;

    private List<DeliveryUserAreaTimeEntity> time;

    public String getName() {
        return name;
    }

    public List<DeliveryUserAreaTimeEntity> getTime() {
        return time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(List<DeliveryUserAreaTimeEntity> time) {
        this.time = time;
    }


}
