/*
 * Serializable holder of three double amounts, cost, max_money and money, each exposed by a getter
 * and setter with no checks or rounding.
 */
package com.ralnevio.taishanaijiawang.data.find;

import java.io.Serializable;

public class ReturnEntity implements Serializable {
    private double cost;
    private double max_money;
    private double money;

    public double getCost() {
        return this.cost;
    }

    public double getMax_money() {
        return this.max_money;
    }

    public double getMoney() {
        return this.money;
    }

    public void setCost(double d) {
        this.cost = d;
    }

    public void setMax_money(double d) {
        this.max_money = d;
    }

    public void setMoney(double d) {
        this.money = d;
    }
}
