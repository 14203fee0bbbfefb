/*
 * Models a takeaway order list reply: a list of TakeawayOrderBean items plus five int counters,
 * order1 to order5. It is built from a JSON string through parser and read back through plain
 * getters and setters.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class TakeawayOrderListBean extends BaseBean implements Serializable {

	private List<TakeawayOrderBean> list;

	private int order1;
	
	private int order2;
	
	private int order3;
	
	private int order4;
	
	private int order5;

	public List<TakeawayOrderBean> getList() {
		return list;
	}

	public int getOrder1() {
		return order1;
	}

	public int getOrder2() {
		return order2;
	}

	public int getOrder3() {
		return order3;
	}

	public int getOrder4() {
		return order4;
	}

	public int getOrder5() {
		return order5;
	}

	/**
	 * parser returns null for a null input, or for one equal to "[]" or "". Otherwise it hands
	 * t.toString() to GsonUtil.fromJson2 and casts the result to T unchecked, so a caller
	 * expecting any other type fails only where the result is assigned.
	 */
	@Override
	public <T> T parser(T t) {
		if (t != null && !t.equals("[]") && !t.equals("")) {
			return (T) GsonUtil.fromJson2(t.toString(),
					TakeawayOrderListBean.class);
		}
		return null;
	}

	public void setList(List<TakeawayOrderBean> list) {
		this.list = list;
	}

	public void setOrder1(int order1) {
		this.order1 = order1;
	}

	public void setOrder2(int order2) {
		this.order2 = order2;
	}

	public void setOrder3(int order3) {
		this.order3 = order3;
	}

	public void setOrder4(int order4) {
		this.order4 = order4;
	}

	public void setOrder5(int order5) {
		this.order5 = order5;
	}

}
