/*
 * Wraps a product-list reply whose JSON keys "t" and "c" map, through SerializedName, onto the
 * group list and the cart-count list, and builds itself from a JSON string in parser.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 新的商品实体类
 */
public class TakeawayShopProdNewBean extends BaseBean implements Serializable {

	/**
	 * 商品列表
	 */
	@SerializedName("t")
	private List<TakeawayShopProdListBean> typeListItems;

	/**
	 * 商品列表中商品 购物车 数量集合
	 */
	@SerializedName("c")
	List<TakeAwayProdShopcarItem> takeAwayProdShopcarItems;

	public List<TakeAwayProdShopcarItem> getTakeAwayProdShopcarItems() {
		return takeAwayProdShopcarItems;
	}

	public List<TakeawayShopProdListBean> getTypeListItems() {
		return typeListItems;
	}

	/**
	 * parser returns null for null, "[]" or "", and also for any text not starting with "{", such
	 * as an array or text with leading whitespace. Only an object string is parsed, using a fresh
	 * Gson instance rather than GsonUtil.
	 */
	@Override
	public <T> T parser(T t) {
		if (t != null && !t.equals("[]") && !t.equals("")) {
			final String resultStr = t.toString();
			if (resultStr.startsWith("{")) {

				return (T) new Gson().fromJson(resultStr,
						TakeawayShopProdNewBean.class);

			}
		}
		return null;
	}

	public void setTakeAwayProdShopcarItems(
			List<TakeAwayProdShopcarItem> takeAwayProdShopcarItems) {
		this.takeAwayProdShopcarItems = takeAwayProdShopcarItems;
	}

	public void setTypeListItems(List<TakeawayShopProdListBean> typeListItems) {
		this.typeListItems = typeListItems;
	}

}
