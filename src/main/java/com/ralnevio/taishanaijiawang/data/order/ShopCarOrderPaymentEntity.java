/*
 * Carries the checkout state for paying from the shopping cart, where one shop's order holds
 * several cart items in CartOrderDetailBeanList instead of the single product used by
 * OrderPaymentEntity. It shares that class's shop, time window, offer list, delivery, pay amount,
 * shipping and invoice fields, with the address held as mAddressBean. All members are plain stores
 * and reads with no checks, and serializing it carries its nested lists and objects along.
 */
package com.ralnevio.taishanaijiawang.data.order;

import com.ralnevio.taishanaijiawang.data.AddressBean;
import com.ralnevio.taishanaijiawang.data.CartOrderDetailBean;
import com.ralnevio.taishanaijiawang.data.find.DeductEntity;
import com.ralnevio.taishanaijiawang.data.find.GiveEntity;
import com.ralnevio.taishanaijiawang.data.find.ReturnEntity;

import java.io.Serializable;
import java.util.List;

public class ShopCarOrderPaymentEntity implements Serializable {


    /**
     * shopId : 53
     * shopName :
     * cashFlag : 1
     * give : null
     * deduct : null
     * restFromTime :
     * restToTime :
     * fromTime :
     * toTime :
     */


    private String shopId;
    /**
     * The sample above shows this as empty, so callers reading it for display should expect "" as
     * well as null.
     */
    private String shopName;
    /**
     * An int with no checked range; it reads 0 when unset, while the sample shows 1.
     */
    private int cashFlag;
    private String restFromTime;
    private String restToTime;
    private String fromTime;
    private String toTime;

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
     * Lists are kept by reference, not copied; the sample shows give and deduct as null, so each
     * list may be null when read.
     */
    private List<ReturnEntity> returnEntityList;
    /**
     * Capitalized unlike the other fields, which is why its setter assigns without this.
     */
    private List<CartOrderDetailBean> CartOrderDetailBeanList;
    /**
     * Payable total as a double, not recomputed here from the cart items or shippingFee.
     */
    private double orderPayMoney;
    private double shippingFee;
    private int invoice;
    private String invoiceLabel;
    /**
     * Read and written through getmAddressBean and setmAddressBean, names that keep the m prefix.
     */
    private AddressBean mAddressBean;

    public List<CartOrderDetailBean> getCartOrderDetailBeanList() {
        return CartOrderDetailBeanList;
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

    public AddressBean getmAddressBean() {
        return mAddressBean;
    }

    public void setCartOrderDetailBeanList(List<CartOrderDetailBean> cartOrderDetailBeanList) {
        // The parameter differs from the field only in the case of its first letter, so this bare
        // assignment targets the field; renaming either to match would make it assign the
        // parameter to itself.
        CartOrderDetailBeanList = cartOrderDetailBeanList;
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

    public void setmAddressBean(AddressBean mAddressBean) {
        this.mAddressBean = mAddressBean;
    }
}
