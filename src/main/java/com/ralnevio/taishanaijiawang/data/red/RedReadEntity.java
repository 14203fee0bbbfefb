/*
 * A red packet that can be grabbed now, with its amounts, counts, flags and images. Its parser
 * reads a JSON array into a list of these through GsonUtil.fromJsonType and RedReadEntityListType.
 */
package com.ralnevio.taishanaijiawang.data.red;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class RedReadEntity extends BaseBean {

	/**
	 * 已抢完数量
	* 
	*/
	public int actual_count;
	
	/**
	 * 已抢完金额
	* 
	*/
	public double actual_money;
	
	/**
	 * 公司编号
	* 
	*/
	public String company_id;
	
	/**
	 * 描述
	* 
	*/
	public String description;
	
	/**
	 * 是否已经领取,0未领取
	* 
	*/
	public int get_flag;
	
	/**
	 * 红包ID
	* 
	*/
	public String id;
	
	/**
	 * 剩余时间
	* 
	*/
	public String left_time;
	
	/**
	 * 公司图片
	* 
	*/
	public String logo;
	
	/**
	 * 红包图片
	* 
	*/
	public String picture;
	
	/**
	 * 商品数量
	* 
	*/
	public int prod_count;
	
	/**
	 * 0未分享，1已分享
	* 
	*/
	public int share_flag;
	
	/**
	 * 标题
	* 
	*/
	public String title;
	
	/**
	 * 红包数量
	* 
	*/
	public int total_count;
	
	/**
	 * 红包总金额
	* 
	*/
	public double total_money;

	@Override
	public <T> T parser(T o) {
		// A null argument throws at toString. The parsed elements are copied into a new ArrayList,
		// so the caller gets its own modifiable list. If fromJsonType yields null, addAll throws
		// NullPointerException.
		String str = o.toString();
		List<RedReadEntity> list = new ArrayList<RedReadEntity>();
		list.addAll((List<RedReadEntity>) GsonUtil.fromJsonType(str, new RedReadEntityListType(this).getType()));
		return (T) list;
	}

}
