/*
 * Groups a house list with an area list and parses both from one JSON object text through
 * GsonUtil.fromJson2.
 */
package com.ralnevio.taishanaijiawang.data.house;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.home.AppUsedDistrictEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.util.List;

public class HouseMainBean extends BaseBean {

	private List<HouseListItemBean> houselist;
	private List<AppUsedDistrictEntity> area;

	public List<HouseListItemBean> getHouselist() {
		return houselist;
	}

	public void setHouselist(List<HouseListItemBean> houselist) {
		this.houselist = houselist;
	}

	public List<AppUsedDistrictEntity> getArea() {
		return area;
	}

	public void setArea(List<AppUsedDistrictEntity> area) {
		this.area = area;
	}

	@Override
	public <T> T parser(T t) {
		if(t!=null && !t.equals("[]") && !t.equals("")) {
			String tt = t.toString();
			return (T) GsonUtil.fromJson2(tt, HouseMainBean.class);
		}
		// Null, empty or "[]" input returns null here, while HouseListItemBean.parser returns an
		// empty list for the same input, so callers must null-check.
		return null;
	}
}
