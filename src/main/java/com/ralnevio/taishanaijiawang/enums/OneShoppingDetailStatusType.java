/*
 * Defines three detail states with codes and filter values 0, 1 and 2. Only filterValue can be
 * read, and there is no lookup from an int.
 */
package com.ralnevio.taishanaijiawang.enums;

public enum OneShoppingDetailStatusType {
    STARTING(0, 0, "进行中"),
    ENDING(1, 1, "揭晓中"),
    ENDED(2, 2, "已揭晓");


    private int code;
    private int filterValue;
    private String label;

    private OneShoppingDetailStatusType(int code,int filterValue,String label) {
        this.code = code;
        this.filterValue=filterValue;
        this.label = label;
    }


    public int getFilterValue() {
        return filterValue;
    }

}
