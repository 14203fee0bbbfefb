/*
 * Holds the start and end of the service hours as plain strings. Nothing here parses them or
 * checks that from comes before to.
 */
package com.ralnevio.taishanaijiawang.data.delivery;

import java.io.Serializable;

/**
 * Service hours of a delivery area (from, to as HH:mm).
 */
public class DeliveryUserAreaTimeEntity implements Serializable {
	private String from;
	private String to;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

}
