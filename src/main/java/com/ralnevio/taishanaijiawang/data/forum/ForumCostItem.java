/*
 * A two-string value, cost and count, that can travel in an Android Parcel as well as through Java
 * serialization. CREATOR rebuilds instances through the Parcel constructor, which must read the
 * fields in the same order that writeToParcel writes them.
 */
package com.ralnevio.taishanaijiawang.data.forum;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ForumCostItem implements Parcelable, Serializable {
    public static final Creator<ForumCostItem> CREATOR = new Creator<ForumCostItem>() {
        @Override
        public ForumCostItem createFromParcel(Parcel parcel) {
            return new ForumCostItem(parcel);
        }

        @Override
        public ForumCostItem[] newArray(int i) {
            return new ForumCostItem[i];
        }
    };
    private String cost;
    private String count;

    public ForumCostItem() {
    }

    public ForumCostItem(Parcel parcel) {
        // Reads cost and then count. Swapping this order without also changing writeToParcel would
        // swap the two values.
        this.cost = parcel.readString();
        this.count = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Returning 0 means the flattened form holds no file descriptors.
        return 0;
    }

    public String getCost() {
        return this.cost;
    }

    public String getCount() {
        return this.count;
    }

    public void setCost(String str) {
        this.cost = str;
    }

    public void setCount(String str) {
        this.count = str;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.cost);
        parcel.writeString(this.count);
    }
}
