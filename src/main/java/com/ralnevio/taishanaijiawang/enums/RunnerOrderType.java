/*
 * Defines three order kinds (common, takeaway and runner) whose filter values 0 to 2 equal their
 * codes, read through getFilterValue.
 */
package com.ralnevio.taishanaijiawang.enums;

public enum RunnerOrderType {
    Common(0,0,"普通"),
    Takeaway(1,1,"外卖"),
    Runner(2,2,"跑腿");

    private int code;
    private int filterValue;
    private String label;

    private RunnerOrderType(int code,int filterValue,String label) {
        this.code = code;
        this.filterValue=filterValue;
        this.label = label;
    }

    public int getFilterValue() {
        return filterValue;
    }


}
