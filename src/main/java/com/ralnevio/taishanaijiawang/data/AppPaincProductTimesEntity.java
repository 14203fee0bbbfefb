/*
 * Serializable holder for an int open value and a long time value, with only getters and setters.
 */
package com.ralnevio.taishanaijiawang.data;

import java.io.Serializable;

public class AppPaincProductTimesEntity implements Serializable{
	
	private static final long serialVersionUID = -1798005735824891387L;
	private int open;
	private long time;
	
	public int getOpen() {
		return open;
	}
	public long getTime() {
		return time;
	}
	public void setOpen(int open) {
		this.open = open;
	}
	public void setTime(long time) {
		this.time = time;
	}

}
