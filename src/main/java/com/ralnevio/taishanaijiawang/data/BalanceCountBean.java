/*
 * Holds account amounts as public doubles plus flag, exchange_rate and points, filled by parsing
 * JSON through GsonUtil.
 */
package com.ralnevio.taishanaijiawang.data;

import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.io.Serializable;

public class BalanceCountBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -6584273347324139968L;
	
    public double balance;
	public double lucky_amount;
	public double deposit_amount;
	public double cost_amount;
	public int flag;
	public int exchange_rate;
	public int points;
	
	@Override
	public <T> T parser(T result) {
		if (result == null || result.equals("[]") || result.equals(""))
			return null;
		String json = result.toString();
		// Returns a new BalanceCountBean rather than this one; a null, empty or "[]" input gives
		// null.
		return (T) GsonUtil.fromJson2(json, BalanceCountBean.class);
	}

	@Override
	public String toString() {
		// flag, exchange_rate and points are not included.
		return "balance=" + balance + ", lukcy_amount=" + lucky_amount
				+ ", deposit_amount=" + deposit_amount + ", cost_amount="
				+ cost_amount;
	}
}
