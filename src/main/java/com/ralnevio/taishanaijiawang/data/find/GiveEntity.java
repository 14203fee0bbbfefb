/*
 * Holds one gift record: an int id and count, two double amounts cost and prc, and the text fields
 * name, pic and scnt, with no checks on any of them.
 */
package com.ralnevio.taishanaijiawang.data.find;

import java.io.Serializable;

/**
 * Gift of a shop: given when the order reaches cost; count pieces of a product of price prc.
 */
public class GiveEntity implements Serializable {
	private int id;
	private String name;
	private String pic;
	/**
	 * cost and prc are binary doubles, so a value such as 0.1 is not exact; sums, or threshold
	 * comparisons against an order total, need rounding or a tolerance.
	 */
	private double cost;
	private int count;
	private double prc;
	private String scnt;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public double getCost() {
		return cost;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public double getPrc() {
		return prc;
	}

	public void setPrc(double prc) {
		this.prc = prc;
	}

	public String getScnt() {
		return scnt;
	}

	public void setScnt(String scnt) {
		this.scnt = scnt;
	}

}
