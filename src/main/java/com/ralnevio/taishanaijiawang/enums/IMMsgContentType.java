/*
 * Defines the chat message content kinds (text, image, and text with image), which fromCode
 * resolves from an int code and which expose that value as filterValue.
 */
package com.ralnevio.taishanaijiawang.enums;

public enum IMMsgContentType {
    TEXT(0,0,"文本"),
    IMG(1,1,"图片"),
    TEXT_IMG(2,2,"图文");

    private int code;
    private int filterValue;
    private String label;

    private IMMsgContentType(int code,int filterValue,String label) {
        this.code = code;
        this.filterValue=filterValue;
        this.label = label;
    }

    /**
     * Any code other than 0, 1 or 2 yields null, so the caller must handle unknown codes.
     */
    public static IMMsgContentType fromCode(int code){
        if(code == TEXT.code){
            return TEXT;
        }else if(code == IMG.code){
            return IMG;
        }else if(code == TEXT_IMG.code){
            return TEXT_IMG;
        }
        return null;
    }

    public int getFilterValue() {
        return filterValue;
    }
}
