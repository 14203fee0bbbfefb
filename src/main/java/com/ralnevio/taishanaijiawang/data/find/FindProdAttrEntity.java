/*
 * Describes one attribute combination of a product: the prices that apply to it, up to two
 * attribute names with their ids, a second set of names and ids used for time-period pricing, and
 * a stock count. Each field reads a one- or two-letter JSON key fixed by @SerializedName, so
 * fields can be renamed freely, but the annotation strings must match the server's keys exactly.
 */
package com.ralnevio.taishanaijiawang.data.find;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FindProdAttrEntity implements Serializable{
    /**
     * 价钱,
     */
    @SerializedName("p")
    private double price;

    /**
     * 时间段内的折扣价
     */
    @SerializedName("d")
    private double discountPrice;

    /**
     * 第一个属性名
     */
    @SerializedName("n1")
    private String oneName;

    /**
     * 唯一id
     */
    @SerializedName("i1")
    private String oneId;

    /**
     * 第二个属性名
     */
    @SerializedName("n2")
    private String twoName;


    /**
     * 第二个属性id
     */
    @SerializedName("i2")
    private String twoId;

    /**
     * 时间段类别
     */
    @SerializedName("t")
    private double limitTimePrice;

    /**
     * 现期购
     */
    @SerializedName("pp")
    private double panicPrice;

    /**
     * 参与时间段分类的口味
     */
    @SerializedName("pn1")
    private String pOneName;

    /**
     * 唯一id
     */
    @SerializedName("pi1")
    private String pOneId;

    /**
     * 参与时间段分类的配方
     */
    @SerializedName("pn2")
    private String pTwoname;


    /**
     * 配方的唯一id
     */
    @SerializedName("pi2")
    private String pTwoid;

    /**
     * 属性库存
     */
    @SerializedName("o")
    private int onhane;

    /**
     * Like every numeric field here, this stays 0 when its key is missing, because the implicit
     * no-arg constructor leaves primitives at their defaults. A 0.0 therefore can't be told apart
     * from an absent "d".
     */
    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }


    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getOneName() {
        return oneName;
    }

    public void setOneName(String oneName) {
        this.oneName = oneName;
    }

    public String getOneId() {
        return oneId;
    }

    public void setOneId(String oneId) {
        this.oneId = oneId;
    }

    public String getTwoName() {
        return twoName;
    }

    public void setTwoName(String twoName) {
        this.twoName = twoName;
    }

    public String getTwoId() {
        return twoId;
    }

    public void setTwoId(String twoId) {
        this.twoId = twoId;
    }

    public double getLimitTimePrice() {
        return limitTimePrice;
    }

    public void setLimitTimePrice(double limitTimePrice) {
        this.limitTimePrice = limitTimePrice;
    }

    public double getPanicPrice() {
        return panicPrice;
    }

    public void setPanicPrice(double panicPrice) {
        this.panicPrice = panicPrice;
    }

    /**
     * Accessor names keep the lowercase p after get and set, so they are getpOneName rather than
     * getPOneName. Gson ignores them either way, because it works on fields.
     */
    public String getpOneName() {
        return pOneName;
    }

    public void setpOneName(String pOneName) {
        this.pOneName = pOneName;
    }

    public String getpOneId() {
        return pOneId;
    }

    public void setpOneId(String pOneId) {
        this.pOneId = pOneId;
    }

    public String getpTwoname() {
        return pTwoname;
    }

    public void setpTwoname(String pTwoname) {
        this.pTwoname = pTwoname;
    }

    public String getpTwoid() {
        return pTwoid;
    }

    public void setpTwoid(String pTwoid) {
        this.pTwoid = pTwoid;
    }

    /**
     * Stock is read from the key "o"; a missing key gives 0, which can't be told apart from a
     * stock of 0.
     */
    public int getOnhane() {
        return onhane;
    }

    public void setOnhane(int onhane) {
        this.onhane = onhane;
    }
}
