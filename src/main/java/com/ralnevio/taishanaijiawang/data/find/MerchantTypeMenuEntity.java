/*
 * Pairs a menu type code with an untyped payload. Code reading dataObject must cast it to whatever
 * was stored for that type.
 */
package com.ralnevio.taishanaijiawang.data.find;

/**
 * 商家功能菜单列表实体
 * 如首页\分类\我的
 */
public class MerchantTypeMenuEntity {

    /**
     type 0 首页  1 分类  2 我的
     */
    private int type;
    private Object dataObject;

    public Object getDataObject() {
        return dataObject;
    }

    public int getType() {
        return type;
    }

    public void setDataObject(Object dataObject) {
        this.dataObject = dataObject;
    }

    public void setType(int type) {
        this.type = type;
    }
}
