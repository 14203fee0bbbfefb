/*
 * Requests job postings. getRecruitData sends a paged list query with category and fetch-type
 * fields under code 593921 and RecruitMainBean. getRecruitDetail asks for one job by id under code
 * 593922 and RecruitBean, passing false as the last argument where the list passes true.
 */
package com.ralnevio.taishanaijiawang.data.helper;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.data.recruit.RecruitBean;
import com.ralnevio.taishanaijiawang.data.recruit.RecruitMainBean;

/**
 * 发布招聘请求类
 *
 */
public class RecruiRequestHelper {

	/**
	 * 招聘最新数据请求协议
	 */
	private static final String RECRUIT_DATA = "jobdata";
	/**
	 * 招聘详情数据请求协议
	 */
	private static final String RECRUIT_DETAIL = "jobdetail";

	/**
	 * 获取招聘最新数据
	 */
	public static void getRecruitData(BaseActivity activity, String m_type, String t_type, int page,
			int type_fetch) {
		Param param = new Param(RECRUIT_DATA);
		param.add("mtype", m_type);
		param.add("ttype", t_type);
		param.add("page", page);
		param.add("type_fetch", type_fetch);
		activity.sendRemoteProto(593921, false, param.getParams(), RecruitMainBean.class,
				true);
	}
	
	
	/**
	 * 获取招聘详情数据
	 * @param activity
	 * @param job_id
	 */
	public static void getRecruitDetail(BaseActivity activity,String job_id) {
		// The progress text comes from a take-order string resource; the list request shows no
		// dialog.
		activity.showProgressDialog(activity.getString(R.string.take_oder_composent_update_detail_hint));
		Param param = new Param(RECRUIT_DETAIL);
		param.add("jobid", job_id);
		activity.sendRemoteProto(593922, false, param.getParams(),RecruitBean.class,false);
	}
}
