/*
 * Plain Serializable holder for the id of the order to cancel and the id of the user cancelling
 * it; both stay null until their setters run.
 */
package com.ralnevio.taishanaijiawang.data;

import java.io.Serializable;

/**
 * Order to cancel and the user who cancels it.
 */
public class CancelEntity implements Serializable {
	private String orderId;
	private String userId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
