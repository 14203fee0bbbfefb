/*
 * Pairs an untyped payload with two int tags, index_type and modeType, set and read through plain
 * accessors.
 */
package com.ralnevio.taishanaijiawang.data.find;

public class ProductIndexEntity {
    /**
     * Held as Object, so any reader must cast it back to whatever type was stored.
     */
    private Object dataObject;
    private int index_type;
    private int modeType;

    public Object getDataObject() {
        return this.dataObject;
    }

    public int getIndex_type() {
        return this.index_type;
    }

    public int getModeType() {
        return this.modeType;
    }

    public void setDataObject(Object obj) {
        this.dataObject = obj;
    }

    public void setIndex_type(int i) {
        this.index_type = i;
    }

    public void setModeType(int i) {
        this.modeType = i;
    }
}
