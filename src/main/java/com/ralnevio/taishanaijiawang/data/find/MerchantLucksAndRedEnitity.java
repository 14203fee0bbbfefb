/*
 * Serializable holder of three int values, g, t and u. Each has a plain getter and setter with no
 * checks or parsing.
 */
package com.ralnevio.taishanaijiawang.data.find;

import java.io.Serializable;

/**
 * 优惠券专用实体
 */
public class MerchantLucksAndRedEnitity  implements Serializable {
    private int g;
    private int t;
    private int u;

    public int getG() {
        return g;
    }

    public int getT() {
        return t;
    }

    public int getU() {
        return u;
    }

    public void setG(int g) {
        this.g = g;
    }

    public void setT(int t) {
        this.t = t;
    }

    public void setU(int u) {
        this.u = u;
    }
}
