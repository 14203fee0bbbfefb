/*
 * Holds a fee, an int mintime and a time string with plain accessors; unlike the two beans beside
 * it, it neither extends BaseBean nor implements Serializable.
 */
package com.ralnevio.taishanaijiawang.data.delivery;

public class RunnerSendTimeEntity {


    private double fee;
    private int mintime;
    private String time;

    public double getFee() {
        return fee;
    }

    public int getMintime() {
        return mintime;
    }

    public String getTime() {
        return time;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setMintime(int mintime) {
        this.mintime = mintime;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
