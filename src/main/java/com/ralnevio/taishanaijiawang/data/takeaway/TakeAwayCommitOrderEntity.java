/*
 * Groups what an order submission needs: the shop's info bean and the list of lines being bought,
 * as a plain Serializable holder.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import java.io.Serializable;
import java.util.List;

/**
 * 提交订单实体类
 */

public class TakeAwayCommitOrderEntity implements Serializable {

	public TakeAwayOutShopBean shopInfoBean;

	public List<TakeAwaySubEntity> buySubList;

}
