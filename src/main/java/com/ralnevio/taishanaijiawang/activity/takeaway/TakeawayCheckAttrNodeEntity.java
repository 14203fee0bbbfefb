/*
 * Serializable name/value pair whose fields Gson maps from the short JSON keys "n" and "v"; it
 * holds plain getters and setters only.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TakeawayCheckAttrNodeEntity implements Serializable {


    @SerializedName("n")
    private String name;
    @SerializedName("v")
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
