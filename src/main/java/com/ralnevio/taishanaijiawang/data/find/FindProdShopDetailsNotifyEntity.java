/*
 * Holds a name read from the JSON key "n" and a description read from "d", both plain strings that
 * stay null when their key is missing.
 */
package com.ralnevio.taishanaijiawang.data.find;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FindProdShopDetailsNotifyEntity implements Serializable{
    @SerializedName("n")
    private String name;
    @SerializedName("d")
    private String descripe;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescripe() {
        return descripe;
    }

    public void setDescripe(String descripe) {
        this.descripe = descripe;
    }
}
