/*
 * Holds one product's details, with the short JSON keys i, n, p, c, d, t, s and a mapped to
 * readable fields by Gson's SerializedName; the class has only getters and setters.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import com.ralnevio.taishanaijiawang.data.find.FindProdAttrEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TakeAwayProdDetailItem implements Serializable{
    @SerializedName("i")
    private String id;//商品id

    @SerializedName("n")
    private String name;//商品名称

    /**
     * f has no SerializedName, so with Gson's default naming it is read from the JSON key f; being
     * an int, a missing key leaves it 0.
     */
    private int f;

    @SerializedName("p")
    private String pic;//商品图片

    /**
     * price comes from key c as a double, so a missing key gives 0.0, not null.
     */
    @SerializedName("c")
    private double price;//商品单价

    @SerializedName("d")
    private String desc;//说明

    @SerializedName("t")
    private String type;//类型

    /**
     * salecount is stored as a String, so callers must parse it before any arithmetic or numeric
     * sorting.
     */
    @SerializedName("s")
    private String salecount;//销量

    /**
     * attrList stays null when key a is absent, so check it before iterating.
     */
    @SerializedName("a")
    private List<FindProdAttrEntity> attrList;//属性

    public List<FindProdAttrEntity> getAttrList() {
        return attrList;
    }

    public String getDesc() {
        return desc;
    }

    public int getF() {
        return f;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public double getPrice() {
        return price;
    }

    public String getSalecount() {
        return salecount;
    }

    public String getType() {
        return type;
    }

    public void setAttrList(List<FindProdAttrEntity> attrList) {
        this.attrList = attrList;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setF(int f) {
        this.f = f;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSalecount(String salecount) {
        this.salecount = salecount;
    }

    public void setType(String type) {
        this.type = type;
    }
}
