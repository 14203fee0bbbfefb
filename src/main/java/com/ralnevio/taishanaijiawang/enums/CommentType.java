/*
 * Lists the comment filters: all, good, bad and with pictures. Each filter has a display label,
 * and a filter value equal to its code, from 0 to 3.
 */
package com.ralnevio.taishanaijiawang.enums;

public enum  CommentType {
    ALL(0, 0, "全部评论"),
    GOOD(1, 1, "好评"),
    BAD(2, 2, "差评"),
    PIC(3, 3, "晒图");


    private int code;
    private int filterValue;
    private String label;

    private CommentType(int code,int filterValue,String label) {
        this.code = code;
        this.filterValue=filterValue;
        this.label = label;
    }


    public int getFilterValue() {
        return filterValue;
    }

    public String getLabel() {
        return label;
    }

}
