/*
 * One selectable amount option: money text plus status, 1 when chosen.
 */
package com.ralnevio.taishanaijiawang.data.oneshopping;

/**
 * 金额选项的实体类
 * */
public class InputMoneyEntity {

	public String money;
	public int status;// 0 没选中 1选中

}
