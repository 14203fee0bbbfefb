/*
 * Carries what a single-product checkout needs in memory: the product being bought, the shop and
 * its time window strings, the give and deduct offer lists, the delivery choice with its pickup
 * store or address, the amount to pay, the shipping fee and invoice fields. It has no logic of its
 * own; values go in through setters and come out through getters unchanged. Being Serializable, it
 * can be passed whole between components, and serializing it also serializes every nested object
 * and list it references.
 */
package com.ralnevio.taishanaijiawang.data.order;

import com.ralnevio.taishanaijiawang.data.AddressBean;
import com.ralnevio.taishanaijiawang.data.find.DeductEntity;
import com.ralnevio.taishanaijiawang.data.find.GiveEntity;
import com.ralnevio.taishanaijiawang.data.find.ReturnEntity;

import java.io.Serializable;
import java.util.List;

public class OrderPaymentEntity implements Serializable {
    /**
     * orderProductEntity : {"jfBuyType":0,"groupBuy":0,"price":0,"panicBuy":0,"productId":3122,"gbuy_end_time":"","gbuy_use_time":"","productName":"防电磁辐射零weir白骨精精油香薰","buyCount":1,"smallImage":"/mall/upload/2017/11/1510119863588.jpg","checkAttrList":[{"attrCheckValue":7,"id":54},{"attrValue":"7只一套","id":7}]}
     * shopId : 53
     * shopName :
     * cashFlag : 1
     * give : [{"give_id":2,"type":2,"totalCash":50,"name":"每满200减20"},{"give_id":3,"type":2,"totalCash":50,"name":"每满20减0"},{"give_id":4,"type":2,"totalCash":50,"name":"每满20减0"},{"give_id":5,"type":3,"totalCash":50,"name":"大学生优惠"},{"give_id":6,"type":3,"totalCash":50,"name":"达到一定等级后的优惠"}]
     * deduct : [{"deductVal":10,"type":10,"percent":0.25,"name":"积分抵扣优惠","deductCount":100}]
     * restFromTime :
     * restToTime :
     * fromTime :
     * toTime :
     */

    private OrderProductEntity orderProductEntity;
    /**
     * Kept as a String even though the sample above shows the id as the number 53.
     */
    private String shopId;
    private String shopName;
    /**
     * No value range is checked; an instance never given a value reads 0.
     */
    private int cashFlag;
    private String restFromTime;
    private String restToTime;
    private String fromTime;
    private String toTime;
    /**
     * Delivery address, held by reference; nothing in this class ties it to sendType, so callers
     * decide when it applies.
     */
    private AddressBean addressbean;

    /**
     * give_id : 2
     * type : 2
     * totalCash : 50
     * name : 每满200减20
     */

    private List<GiveEntity> give;
    /**
     * deductVal : 10
     * type : 10
     * percent : 0.25
     * name : 积分抵扣优惠
     * deductCount : 100
     */

    private List<DeductEntity> deduct;
    /**
     * 运送方式
     *  1代表自提 2 代表送货上门
     * */
    private int sendType;
    /**
     *自提门店信息
     * */
    private OrderToStoreEntity orderToStoreEntity;

    /**
     * Like give and deduct, this list is stored and returned as the same reference, so a caller
     * that adds to the list from the getter changes this entity's contents; it is null until set.
     */
    private List<ReturnEntity> returnEntityList;
    /**
     * Amount to pay as a double with no rounding applied in this class, so a sum such as 0.1 + 0.2
     * set here reads back as 0.30000000000000004.
     */
    private double orderPayMoney;
    /**
     * Kept apart from orderPayMoney; the class never adds the two, so whether the fee is already
     * included depends on whoever sets them.
     */
    private double shippingFee;
    /**
     * An int flag whose codes this class does not interpret; it defaults to 0.
     */
    private int invoice;
    private String invoiceLabel;

    public AddressBean getAddressbean() {
        return addressbean;
    }

    public int getCashFlag() {
        return cashFlag;
    }

    public List<DeductEntity> getDeduct() {
        return deduct;
    }

    public String getFromTime() {
        return fromTime;
    }

    public List<GiveEntity> getGive() {
        return give;
    }

    public int getInvoice() {
        return invoice;
    }

    public String getInvoiceLabel() {
        return invoiceLabel;
    }

    public double getOrderPayMoney() {
        return orderPayMoney;
    }

    public OrderProductEntity getOrderProductEntity() {
        return orderProductEntity;
    }

    public OrderToStoreEntity getOrderToStoreEntity() {
        return orderToStoreEntity;
    }

    public String getRestFromTime() {
        return restFromTime;
    }

    public String getRestToTime() {
        return restToTime;
    }

    public List<ReturnEntity> getReturnEntityList() {
        return returnEntityList;
    }

    public int getSendType() {
        return sendType;
    }

    public double getShippingFee() {
        return shippingFee;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getToTime() {
        return toTime;
    }

    public void setAddressbean(AddressBean addressbean) {
        this.addressbean = addressbean;
    }

    public void setCashFlag(int cashFlag) {
        this.cashFlag = cashFlag;
    }

    public void setDeduct(List<DeductEntity> deduct) {
        this.deduct = deduct;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public void setGive(List<GiveEntity> give) {
        this.give = give;
    }

    public void setInvoice(int invoice) {
        this.invoice = invoice;
    }

    public void setInvoiceLabel(String invoiceLabel) {
        this.invoiceLabel = invoiceLabel;
    }

    public void setOrderPayMoney(double orderPayMoney) {
        this.orderPayMoney = orderPayMoney;
    }

    public void setOrderProductEntity(OrderProductEntity orderProductEntity) {
        this.orderProductEntity = orderProductEntity;
    }

    public void setOrderToStoreEntity(OrderToStoreEntity orderToStoreEntity) {
        this.orderToStoreEntity = orderToStoreEntity;
    }

    public void setRestFromTime(String restFromTime) {
        this.restFromTime = restFromTime;
    }

    public void setRestToTime(String restToTime) {
        this.restToTime = restToTime;
    }

    public void setReturnEntityList(List<ReturnEntity> returnEntityList) {
        this.returnEntityList = returnEntityList;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setShippingFee(double shippingFee) {
        this.shippingFee = shippingFee;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }
}
