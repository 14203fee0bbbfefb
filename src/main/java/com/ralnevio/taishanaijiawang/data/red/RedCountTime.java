/*
 * A serializable holder that pairs a string id with the boolean isRedShow. It has no parsing
 * logic.
 */
package com.ralnevio.taishanaijiawang.data.red;

import java.io.Serializable;

public class RedCountTime implements Serializable {
	private static final long serialVersionUID = -5788751794227522263L;
	public String id;
	public boolean isRedShow;
}
