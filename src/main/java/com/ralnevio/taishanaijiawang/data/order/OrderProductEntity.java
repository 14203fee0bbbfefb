/*
 * Describes the single product line of a checkout: its id, name, thumbnail path, unit price,
 * quantity, chosen attribute nodes, and the flags and time strings for special purchase modes. It
 * is a plain Serializable holder of getter and setter pairs with no derived values, nested inside
 * OrderPaymentEntity as orderProductEntity.
 */
package com.ralnevio.taishanaijiawang.data.order;

import com.ralnevio.taishanaijiawang.data.find.FindProdAttrNodeEntity;

import java.io.Serializable;
import java.util.List;

public class OrderProductEntity implements Serializable {
    /**
     * jfBuyType : 0
     * groupBuy : 0
     * price : 0
     * panicBuy : 0
     * productId : 3122
     * gbuy_end_time :
     * gbuy_use_time :
     * productName : 防电磁辐射零weir白骨精精油香薰
     * buyCount : 1
     * smallImage : /mall/upload/2017/11/1510119863588.jpg
     * checkAttrList : [{"attrCheckValue":7,"id":54},{"attrValue":"7只一套","id":7}]
     */

    private int jfBuyType;
    /**
     * groupBuy, jfBuyType and panicBuy are ints whose codes this class never checks; all read 0
     * until set, as in the sample above.
     */
    private int groupBuy;
    /**
     * Unit price; the class never multiplies it by buyCount, so a line total must be derived by
     * the caller, e.g. price 12.5 with buyCount 2 gives 25.0.
     */
    private double price;
    private int panicBuy;
    /**
     * A String although the sample shows the number 3122.
     */
    private String productId;
    /**
     * The underscored names keep the raw key spelling, and the getters and setters reuse it, as in
     * getGbuy_end_time.
     */
    private String gbuy_end_time;
    private String gbuy_use_time;
    private String productName;
    private int buyCount;
    private String smallImage;
    /**
     * attrCheckValue : 7
     * id : 54
     * attrValue : 7只一套
     */

    private List<FindProdAttrNodeEntity> checkAttrList;

    public int getBuyCount() {
        return buyCount;
    }

    public List<FindProdAttrNodeEntity> getCheckAttrList() {
        return checkAttrList;
    }

    public String getGbuy_end_time() {
        return gbuy_end_time;
    }

    public String getGbuy_use_time() {
        return gbuy_use_time;
    }

    public int getGroupBuy() {
        return groupBuy;
    }

    public int getJfBuyType() {
        return jfBuyType;
    }

    public int getPanicBuy() {
        return panicBuy;
    }

    public double getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public void setCheckAttrList(List<FindProdAttrNodeEntity> checkAttrList) {
        this.checkAttrList = checkAttrList;
    }

    public void setGbuy_end_time(String gbuy_end_time) {
        this.gbuy_end_time = gbuy_end_time;
    }

    public void setGbuy_use_time(String gbuy_use_time) {
        this.gbuy_use_time = gbuy_use_time;
    }

    public void setGroupBuy(int groupBuy) {
        this.groupBuy = groupBuy;
    }

    public void setJfBuyType(int jfBuyType) {
        this.jfBuyType = jfBuyType;
    }

    public void setPanicBuy(int panicBuy) {
        this.panicBuy = panicBuy;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }
}
