/*
 * Holds one participation number the user received, as a String read from the buy_no key.
 */
package com.ralnevio.taishanaijiawang.data.oneshopping;

import java.io.Serializable;

/**
 * 我参与的号码
 * 
 * 
 * */
public class OneShoppingDetailMyListEntity implements Serializable {

	private static final long serialVersionUID = -4065092027086263187L;
	private String buy_no;// 参与号码
	
	public String getBuy_no() {
		return buy_no;
	}

	public void setBuy_no(String buy_no) {
		this.buy_no = buy_no;
	}

}
