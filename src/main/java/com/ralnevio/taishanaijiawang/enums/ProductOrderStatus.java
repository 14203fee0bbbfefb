/*
 * Lists the product order tabs in order: to pay, to ship, to receive, finished, and cancelled or
 * refunded. filterValue is the code plus one, so ToBeSend (code 1) gives 2.
 */
package com.ralnevio.taishanaijiawang.enums;

public enum ProductOrderStatus {
    ToBePay(0,1,"待付款"),
    ToBeSend(1,2,"待发货"),
    TobeReceiver(2,3,"待收货"),
    Finish(3,4,"已完成"),
    Cancel(4,5,"取消/退款");
    private int code;
    private int filterValue;
    private String label;

    private ProductOrderStatus(int code,int filterValue,String label) {
        this.code = code;
        this.filterValue=filterValue;
        this.label = label;
    }

    public int getFilterValue() {
        return filterValue;
    }
}
