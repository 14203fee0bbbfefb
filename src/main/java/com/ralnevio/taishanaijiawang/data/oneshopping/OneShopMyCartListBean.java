/*
 * Models one line of the user's cart. parser turns a JSON array of lines into a List through Gson,
 * which fills the fields by name. isCheck stays false unless the JSON carries that key.
 */
package com.ralnevio.taishanaijiawang.data.oneshopping;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * 我的购物车实体类
 * 
 * 
 * */
public class OneShopMyCartListBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 184280645151067622L;
	public int cartid;// 购物车id
	public int term_id;// 期数id
	public int total_count;// 商品总共需要的人次
	public String prod_name;// 商品名称
	public String prod_picture;// 商品的图片
	public int left_count;// 剩余未参与的人次
	public int planned_count;// 计划参与人次
	public int term_no;// 商品期数
	public int max_count; // 最大参与人次
	public int buy_count;// 已参与人次
	public int myCount;// 我参与的总人次
	public boolean isCheck;// 是否选择
	public int prod_id;

	@Override
	public <T> T parser(T data) {

		T cartList = null;

		// Null, the strings "[]" and "", and any text not starting with "[{" return null instead
		// of a list.
		if (null != data && !data.equals("[]") && !data.equals("")) {

			String result = data.toString();

			if (result.startsWith("[{")) {

				cartList = (T) new Gson().fromJson(result,
						new TypeToken<List<OneShopMyCartListBean>>() {

						}.getType());

			}

		}

		return cartList;
	}

}
