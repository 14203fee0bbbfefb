/*
 * Carries the inputs for one order as a Serializable object: a quantity, a money amount, a map of
 * chosen attributes, a contact name and phone, a to-store time string and a shop detail entity.
 * The accessors store and return references without copying or checking them.
 */
package com.ralnevio.taishanaijiawang.data.find;

import java.io.Serializable;
import java.util.HashMap;

public class PutOrderEntity implements Serializable {
    private int buyCount;
    /**
     * Money is a double, so sums over it use binary floating point; for example 0.1 plus 0.2 gives
     * 0.30000000000000004.
     */
    private double buyMoney;
    /**
     * The setter keeps the map passed in, not a copy, so later edits the caller makes to that map
     * show up here.
     */
    private HashMap<String, AttrNodeEntity.Sub> checkAttrMap;
    private String contacts;
    private FindProdShopDetailsEntity mShopDetail;
    private String phone;
    private String toStoreTime;

    public int getBuyCount() {
        return this.buyCount;
    }

    public double getBuyMoney() {
        return this.buyMoney;
    }

    public HashMap<String, AttrNodeEntity.Sub> getCheckAttrMap() {
        return this.checkAttrMap;
    }

    public String getContacts() {
        return this.contacts;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getToStoreTime() {
        return this.toStoreTime;
    }

    public FindProdShopDetailsEntity getmShopDetail() {
        return this.mShopDetail;
    }

    public void setBuyCount(int i) {
        this.buyCount = i;
    }

    public void setBuyMoney(double d) {
        this.buyMoney = d;
    }

    public void setCheckAttrMap(HashMap<String, AttrNodeEntity.Sub> hashMap) {
        this.checkAttrMap = hashMap;
    }

    public void setContacts(String str) {
        this.contacts = str;
    }

    public void setPhone(String str) {
        this.phone = str;
    }

    public void setToStoreTime(String str) {
        this.toStoreTime = str;
    }

    public void setmShopDetail(FindProdShopDetailsEntity findProdShopDetailsEntity) {
        this.mShopDetail = findProdShopDetailsEntity;
    }
}
