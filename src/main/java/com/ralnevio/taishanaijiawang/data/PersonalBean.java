/*
 * Holds a user's profile as public strings and ints, including current and h_-prefixed location
 * ids and names, and a list of medals. parser returns null whatever it receives, so it does not
 * build a PersonalBean.
 */
package com.ralnevio.taishanaijiawang.data;

import com.ralnevio.taishanaijiawang.data.forum.FourmUserInfoBean;

import java.io.Serializable;
import java.util.List;

public class PersonalBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 2966474733708844919L;

	public String headimage, nickname, username, birthday, mobile, weixin,
			qq, province_id, province, city_id, city,
			district_id, district, h_province_id, h_province,
			h_city_id, h_city, h_district_id, h_district, isign,
			description, realname, score, type_name, remark;

	public int sex, forbid, designer_status;

	public List<FourmUserInfoBean.MedalsEntity> medals;

	@Override
	public String toString() {
		// The output includes type and type_id, which are declared at the bottom of the class, but
		// leaves out medals and forbid.
		return "headimage=" + headimage + ", nickname=" + nickname
				+ ", username=" + username + ", mobile=" + mobile + ", weixin="
				+ weixin + ", qq=" + qq + ", score=" + score + ", isign="
				+ isign + ", sex=" + sex + ", birthday=" + birthday
				+ ", province_id=" + province_id + ", province=" + province
				+ ", city_id=" + city_id + ", city=" + city + ", district_id="
				+ district_id + ", district=" + district + ", h_province_id="
				+ h_province_id + ", h_province=" + h_province
				+ ", h_city_id=" + h_city_id + ", h_city=" + h_city
				+ ", h_district_id=" + h_district_id + ", h_district="
				+ h_district + ", description=" + description + ", realname="
				+ realname + ", type=" + type + ", type_id=" + type_id
				+ ", type_name=" + type_name + ", designer_status="
				+ designer_status + ", remark=" + remark;
	}

	@Override
	public <T> T parser(T obj) {
		return null;
	}

	/**
	 * Declared after the methods but, like the other int fields, 0 by default until assigned.
	 */
	public int type, type_id;
}
