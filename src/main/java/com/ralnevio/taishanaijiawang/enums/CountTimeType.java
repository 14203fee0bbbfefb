/*
 * Defines a single countdown kind, REDPACKET. Only its name can be read through getName; code and
 * typeValue are stored but never exposed.
 */
package com.ralnevio.taishanaijiawang.enums;

public enum CountTimeType {

    REDPACKET(0,0,"REDPACKET");

    private int code;
    private int typeValue;
    private String name;

    private CountTimeType(int code, int typeValue, String name) {
        this.code = code;
        this.typeValue = typeValue;
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
