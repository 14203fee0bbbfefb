/*
 * Defines runner order states with display labels. Filter values run 1, 2, 3, 5 and 6, skipping 4,
 * so Sended (picked up) maps to 5 and Finish to 6.
 */
package com.ralnevio.taishanaijiawang.enums;

public enum RunnerOrderStatusType {
    ToBePay(0,1,"未支付"),
    ToBeSend(1,2,"已支付"),
    Cash(2,3,"现金支付"),
    Sended(3,5,"已取件"),
    Finish(4,6,"已完成");

    private int code;
    private int filterValue;
    private String label;

    private RunnerOrderStatusType(int code,int filterValue,String label) {
        this.code = code;
        this.filterValue=filterValue;
        this.label = label;
    }


    public String getLabel() {
        return label;
    }

    public int getFilterValue() {
        return filterValue;
    }
}
