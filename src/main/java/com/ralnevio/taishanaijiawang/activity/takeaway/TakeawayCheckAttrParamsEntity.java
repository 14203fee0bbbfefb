/*
 * Serializable holder for a takeaway check attribute's eight string fields. Only code, default, id
 * and type have plain getters; label, unit, hint and value are set but never read back here. The
 * four numbered getters reuse those fields instead of having storage of their own.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import java.io.Serializable;

public class TakeawayCheckAttrParamsEntity implements Serializable{

    private String attrCode;
    private String attrDefault;
    private String attrId;
    private String attrType;
    private String attrLabel;
    private String attrUnit;
    private String attrHint;
    private String attrValue;

    public String getAttrCode() {
        return attrCode;
    }

    public void setAttrCode(String attrCode) {
        this.attrCode = attrCode;
    }

    public String getAttrDefault() {
        return attrDefault;
    }

    public void setAttrDefault(String attrDefault) {
        this.attrDefault = attrDefault;
    }

    public String getAttrId() {
        return attrId;
    }

    public void setAttrId(String attrId) {
        this.attrId = attrId;
    }

    public String getAttrType() {
        return attrType;
    }

    public void setAttrType(String attrType) {
        this.attrType = attrType;
    }

    public void setAttrLabel(String attrLabel) {
        this.attrLabel = attrLabel;
    }

    public void setAttrHint(String attrHint) {
        this.attrHint = attrHint;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

    public void setAttrUnit(String attrUnit) {
        this.attrUnit = attrUnit;
    }

    /** 第一项属性的父属性id与属性id，第二项同理（见写入处） */
    public String getParentAttrId1() {
        // Returns the same value as getAttrId().
        return attrId;
    }

    public String getAttrId1() {
        // Reads attrCode, so this item id is whatever setAttrCode stored.
        return attrCode;
    }

    public String getParentAttrId2() {
        // Reads attrType, so it returns whatever setAttrType stored.
        return attrType;
    }

    public String getAttrId2() {
        // Reads attrDefault, so the second item's id must be written through setAttrDefault.
        return attrDefault;
    }
}
