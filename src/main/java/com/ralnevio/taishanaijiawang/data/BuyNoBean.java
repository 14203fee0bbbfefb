/*
 * Serializable holder for a single public int, buy_no.
 */
package com.ralnevio.taishanaijiawang.data;

import java.io.Serializable;

public class BuyNoBean implements Serializable {

	public int buy_no;
}
