/*
 * Holds two double amounts, cost and money, with plain accessors; FindBusinessShop keeps a list of
 * these in deduct.
 */
package com.ralnevio.taishanaijiawang.data.find;

import java.io.Serializable;

public class DeductEntity implements Serializable {

	private double cost;
	private double money;

	public double getCost() {
		return cost;
	}

	public double getMoney() {
		return money;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}

	public void setMoney(double money) {
		this.money = money;
	}
	
}
