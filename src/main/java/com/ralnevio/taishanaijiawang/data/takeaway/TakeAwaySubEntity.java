/*
 * One order line: quantity and unit price kept as strings, goods id, gift and comment flags, and
 * the chosen attributes from takeaway activity classes.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import com.ralnevio.taishanaijiawang.activity.takeaway.TakeawayCheckAttrNodeEntity;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeawayCheckAttrParamsEntity;

import java.io.Serializable;
import java.util.List;

public class TakeAwaySubEntity implements Serializable {

	public String lineid;// 购物车行id

	/**
	 * goods_number and goods_price are strings, so a line total needs both parsed to numbers
	 * first.
	 */
	public String goods_number;// 数量

	public String goods_price;// 商品单价

	public String goods_name;// 商品名称

	public int goods_id;// 商品id

	public int is_give;// 是否是赠送

	public int is_cmt;// 是否评论

	public TakeawayCheckAttrParamsEntity checkAttr;

	public List<TakeawayCheckAttrNodeEntity> goods_attr;

}
