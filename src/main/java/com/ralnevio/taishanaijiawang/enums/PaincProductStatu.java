/*
 * Defines two states, waiting to start (0) and started (1), each with a label. fromCode maps those
 * two codes back and returns null for anything else.
 */
package com.ralnevio.taishanaijiawang.enums;

public enum PaincProductStatu {
    WAITPAINC(0,0,"等待开抢"),
    PAINCING(1,1,"正在开抢");

    private int code;
    private int filterValue;
    private String label;

    private PaincProductStatu(int code,int filterValue,String label) {
        this.code = code;
        this.filterValue=filterValue;
        this.label = label;
    }

    public static PaincProductStatu fromCode(int code){
        if(code == WAITPAINC.code){
            return WAITPAINC;
        }else if(code == PAINCING.code){
            return PAINCING;
        }
        return null;
    }

    public String getLabel() {
        return label;
    }

}
