/*
 * Groups a reply of three lists, district entities, sort entities and UsedListItemBean rows,
 * parsed as one object by GsonUtil.fromJson2. Unlike the other beans here, it does not implement
 * Serializable.
 */
package com.ralnevio.taishanaijiawang.data.used;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.home.AppUsedDistrictEntity;
import com.ralnevio.taishanaijiawang.data.home.AppUsedSortEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.util.List;

public class UsedMainDataBean extends BaseBean {

	private List<AppUsedDistrictEntity> area;
	private List<AppUsedSortEntity> type;
	/**
	 * UsedListItemBean.parser expects a bare JSON array, so it does not apply to this nested list.
	 */
	private List<UsedListItemBean> usedlist;

	public List<AppUsedDistrictEntity> getArea() {
		return area;
	}

	public List<AppUsedSortEntity> getType() {
		return type;
	}

	public List<UsedListItemBean> getUsedlist() {
		return usedlist;
	}

	/**
	 * Returns null for null, "[]" or "" input; any other text goes to GsonUtil.fromJson2 and is
	 * cast unchecked to T.
	 */
	@Override
	public <T> T parser(T t) {
		if (t != null && !t.equals("[]") && !t.equals("")) {
			return (T) GsonUtil.fromJson2(t.toString(), UsedMainDataBean.class);
		}
		return null;
	}

	public void setArea(List<AppUsedDistrictEntity> area) {
		this.area = area;
	}

	public void setType(List<AppUsedSortEntity> type) {
		this.type = type;
	}

	public void setUsedlist(List<UsedListItemBean> usedlist) {
		this.usedlist = usedlist;
	}

}
