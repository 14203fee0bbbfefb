/*
 * One time slot with its fee, read from compact JSON where keys f, t and p fill startTime, endTime
 * and fee through @SerializedName; start and end stay as text and are never compared or parsed
 * here.
 */
package com.ralnevio.taishanaijiawang.data.delivery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 配送费用时间段
 */
public class RunerMoneyTimeParams implements Serializable {
    //开始时间
    @SerializedName("f")
    private String startTime;
    //结束时间
    @SerializedName("t")
    private String endTime;
    //配送费用
    @SerializedName("p")
    private double fee;

    public String getEndTime() {
        return endTime;
    }

    public double getFee() {
        return fee;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
