/*
 * Defines takeaway order states, each with a label and a filter value of 1, 2, 3, 5, 6, 7 or 8.
 * fromCode maps an incoming status number back to its constant and label.
 */
package com.ralnevio.taishanaijiawang.enums;

public enum TakeawayOrderStatusType {
    ToBePay(0,1,"未支付"),
    ToBeSend(1,2,"已支付"),
    Cash(2,3,"到场付款"),
    Sended(3,5,"已配送"),
    Finish(4,6,"已完成"),
    Applying(5,7,"申请中"),
    Cancel(6,8,"已退款");


    private int code;
    private int filterValue;
    private String label;

    private TakeawayOrderStatusType(int code,int filterValue,String label) {
        this.code = code;
        this.filterValue=filterValue;
        this.label = label;
    }

    // looks up by filter value, not by code
    public static TakeawayOrderStatusType fromCode(int code){
        if(code == ToBePay.filterValue){
            return ToBePay;
        }else if(code == ToBeSend.filterValue){
            return ToBeSend;
        }else if(code == Cash.filterValue){
            return Cash;
        }else if(code == Finish.filterValue){
            return Finish;
        }else if(code == Sended.filterValue){
            return Sended;
        }else if(code == Applying.filterValue){
            return Applying;
        }else if(code == Cancel.filterValue){
            return Cancel;
        }
        return null;
    }

    public String getLabel() {
        return label;
    }

    public int getFilterValue() {
        return filterValue;
    }

}
