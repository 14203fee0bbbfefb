/*
 * Marks a chat message as sent by the current user (0) or by the other side (1). fromCode returns
 * null for any other value.
 */
package com.ralnevio.taishanaijiawang.enums;

public enum IMMsgFlag {
    MYSELF(0,0,"自己"),
    OTHER(1,1,"对方");

    private int code;
    private int filterValue;
    private String label;

    private IMMsgFlag(int code,int filterValue,String label) {
        this.code = code;
        this.filterValue=filterValue;
        this.label = label;
    }

    public static IMMsgFlag fromCode(int code){
        if(code == MYSELF.code){
            return MYSELF;
        }else if(code == OTHER.code){
            return OTHER;
        }
        return null;
    }

    public int getFilterValue() {
        return filterValue;
    }
}
