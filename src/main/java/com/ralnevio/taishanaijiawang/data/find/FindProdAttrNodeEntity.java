/*
 * Represents one selectable attribute value in a product's attribute tree, together with its
 * parent's id and name, a checked flag, a quantity and a price.
 */
package com.ralnevio.taishanaijiawang.data.find;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FindProdAttrNodeEntity implements Serializable{
    /**
     * Only id and name are bound to JSON keys by annotation. The other fields read keys spelled
     * like the field, or when those are absent they keep null, false or 0 until set through their
     * setters.
     */
    @SerializedName("id")
    private String nodeId;//ID
    @SerializedName("name")
    private String nodeName;//名称

    private String nodeParentId;//父类ID

    private String nodeParentName;//父类name

    /**
     * Selection state, false until set; its getter is named ischeck() rather than isIscheck().
     */
    private boolean ischeck;

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    /**
     * 数量
     */
    private int onhand;

    private double price;

    public String getNodeParentId() {
        return nodeParentId;
    }

    public void setNodeParentId(String nodeParentId) {
        this.nodeParentId = nodeParentId;
    }

    public String getNodeParentName() {
        return nodeParentName;
    }

    public void setNodeParentName(String nodeParentName) {
        this.nodeParentName = nodeParentName;
    }

    public int getOnhand() {
        return onhand;
    }

    public void setOnhand(int onhand) {
        this.onhand = onhand;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
