/*
 * Wraps a single int flag read from a JSON object; parser hands non-empty text to
 * GsonUtil.fromJson2.
 */
package com.ralnevio.taishanaijiawang.data;

import com.ralnevio.taishanaijiawang.utils.GsonUtil;

public class FocusBean extends BaseBean{

	private int flag;

	public int getFlag() {
		return flag;
	}

	@Override
	public <T> T parser(T data) {
		if (data == null || data.equals("[]") || data.equals("")) {
			return null;
		}
		return (T) GsonUtil.fromJson2(data.toString(), FocusBean.class);
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
	
}
