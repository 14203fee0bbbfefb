/*
 * Holds a recruitment page response, a list of job entries and a list of category entries, which
 * parser fills by passing the JSON text to GsonUtil.fromJson2.
 */
package com.ralnevio.taishanaijiawang.data.recruit;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.home.AppRecruitCategoryEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.util.List;

public class RecruitMainBean extends BaseBean {

	private List<RecruitBean> joblist;
	private List<AppRecruitCategoryEntity> type;
	
	
	
	public List<RecruitBean> getJoblist() {
		return joblist;
	}
	public List<AppRecruitCategoryEntity> getType() {
		return type;
	}
	
	
	@Override
	public <T> T parser(T o) {
		// A null argument, an empty string or the literal "[]" gives null rather than an empty
		// bean. Any other value is turned into text with toString and parsed as one
		// RecruitMainBean.
		if (o != null && !o.equals("[]") && !o.equals("")) {
		
			RecruitMainBean beans = GsonUtil.fromJson2(o.toString(), RecruitMainBean.class);
			return (T) beans;
		}
		return null;
	}

	
	public void setJoblist(List<RecruitBean> joblist) {
		this.joblist = joblist;
	}
	public void setType(List<AppRecruitCategoryEntity> type) {
		this.type = type;
	}


}
