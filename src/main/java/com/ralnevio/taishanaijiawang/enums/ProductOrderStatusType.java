/*
 * Defines product order states whose filter values skip 4. Codes 0 to 2 map to 1 to 3, and codes 3
 * to 6 map to 5 to 8, so Sended has filter value 5 and Cancel has 8.
 */
package com.ralnevio.taishanaijiawang.enums;

public enum ProductOrderStatusType {
    ToBePay(0,1,"未支付"),
    ToBeSend(1,2,"已支付"),
    Cash(2,3,"货到付款"),
    Sended(3,5,"已发货"),
    Finish(4,6,"已完成"),
    Applying(5,7,"申请中"),
    Cancel(6,8,"已取消");


    private int code;
    private int filterValue;
    private String label;

    private ProductOrderStatusType(int code,int filterValue,String label) {
        this.code = code;
        this.filterValue=filterValue;
        this.label = label;
    }


    public int getFilterValue() {
        return filterValue;
    }

}
