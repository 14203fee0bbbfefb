/*
 * A delivery time slot with date, fee and next-day flags; not Serializable, unlike most beans
 * here.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

public class TakeAwaySendTimeEntity {

	public String time;

	public boolean isNextDayOne = false;

	public boolean isNextDay = false;

	public String date;

	public double fee;

	public int nextDayFlag;

	public int mintime;
}
