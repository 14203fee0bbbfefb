/*
 * A summary of the user's red packet takings: remaining and total money, counts of packets and of
 * earliest and largest grabs, and the item list mylist. parser returns null for null, empty or
 * "[]" input; otherwise GsonUtil.fromJson2 builds one bean.
 */
package com.ralnevio.taishanaijiawang.data.red;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class RedPacketMyGetBean extends BaseBean implements Serializable {

	public double left_money;
	public List<MyRedpacketListItem> mylist;
	public int total_count;
	public int total_earliest;
	public int total_lagest;
	public double total_money;
	
	@Override
	public <T> T parser(T o) {
		if (o != null && !o.equals("[]") && !o.equals("")) {
			RedPacketMyGetBean beans = GsonUtil.fromJson2(o.toString(), RedPacketMyGetBean.class);
			return (T) beans;
		}
		return null;
	}

}
