/*
 * Holds the contact, phone and visit time of an order as three strings, set through setters with
 * no format checks.
 */
package com.ralnevio.taishanaijiawang.data.order;

import java.io.Serializable;

/**
 * Visit-the-shop data of an order: contact, phone and time.
 */
public class OrderToStoreEntity implements Serializable {
	private String contacts;
	private String phone;
	/**
	 * toStoreTime is a free string, so whatever format the setter receives is what this object
	 * keeps.
	 */
	private String toStoreTime;

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getToStoreTime() {
		return toStoreTime;
	}

	public void setToStoreTime(String toStoreTime) {
		this.toStoreTime = toStoreTime;
	}

}
