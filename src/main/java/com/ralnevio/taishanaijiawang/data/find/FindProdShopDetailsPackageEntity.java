/*
 * Holds a titled group of package attributes: the title comes from the JSON key "t" and the
 * attribute entries from "c". The list stays null, not empty, when "c" is absent.
 */
package com.ralnevio.taishanaijiawang.data.find;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FindProdShopDetailsPackageEntity implements Serializable{
    @SerializedName("t")
    private String title;
    @SerializedName("c")
    private List<FindProdShopDetailsPackageAttrEntity> packageAttrList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FindProdShopDetailsPackageAttrEntity> getPackageAttrList() {
        return packageAttrList;
    }

    public void setPackageAttrList(List<FindProdShopDetailsPackageAttrEntity> packageAttrList) {
        this.packageAttrList = packageAttrList;
    }
}
