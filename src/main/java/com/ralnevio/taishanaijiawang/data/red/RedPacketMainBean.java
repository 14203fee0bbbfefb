/*
 * Red packet home data: a planned list of RedPlannedEntity and a ready list of RedReadEntity. Both
 * lists are filled when parser gives the text to GsonUtil.fromJson2.
 */
package com.ralnevio.taishanaijiawang.data.red;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.util.List;

public class RedPacketMainBean extends BaseBean {

	private List<RedPlannedEntity> plannedlist;
	private List<RedReadEntity> readylist;
	

	public List<RedPlannedEntity> getPlannedlist() {
		return plannedlist;
	}

	public void setPlannedlist(List<RedPlannedEntity> plannedlist) {
		this.plannedlist = plannedlist;
	}

	public List<RedReadEntity> getReadylist() {
		return readylist;
	}

	public void setReadylist(List<RedReadEntity> readylist) {
		this.readylist = readylist;
	}

	@Override
	public <T> T parser(T o) {
		// Null, empty or "[]" input returns null instead of an empty bean, so callers must check
		// the result before reading either list.
		if (o != null && !o.equals("[]") && !o.equals("")) {
		
			RedPacketMainBean beans = GsonUtil.fromJson2(o.toString(), RedPacketMainBean.class);
			return (T) beans;
		}
		return null;
	}

}
