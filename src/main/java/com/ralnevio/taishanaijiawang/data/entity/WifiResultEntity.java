/*
 * Holds a numeric status and a string payload as received; the status values are not interpreted
 * here.
 */
package com.ralnevio.taishanaijiawang.data.entity;

import java.io.Serializable;

/**
 * Answer of the Wi-Fi portal check.
 */
public class WifiResultEntity implements Serializable {
	private int status;
	private String data;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
