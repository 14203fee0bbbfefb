/*
 * One line of a cart order, holding the item's id, name, quantity, price, picture, attributes and
 * a selection flag. Gson fills it as an element of CartOrderBean's cartlist. It has no parser of
 * its own. It must stay Serializable because CartOrderBean.clone serializes the list it sits in.
 */
package com.ralnevio.taishanaijiawang.data;

import com.ralnevio.taishanaijiawang.data.find.FindProdShopCarAttrNodeEntity;

import java.io.Serializable;
import java.util.List;

public class CartOrderDetailBean implements Serializable{

	private int cartid;
	private int goods_id;
	private String goods_name;
	private int goods_number;
	/**
	 * Price and subtotal are kept as the received text, so any sum over several lines must parse
	 * them first.
	 */
	private String goods_price;
	private String picture;
	private int send_type;
	private int jfcount;
	private String subtotal;
	/**
	 * Gson reads the JSON key "isCheck"; the accessors are isCheck and setCheck.
	 */
	private boolean isCheck;
	/**
	 * Attribute nodes of this item. When the JSON has no "goods_attr" key, Gson leaves this null,
	 * not an empty list.
	 */
	private List<FindProdShopCarAttrNodeEntity> goods_attr;
	
	
	public int getCartid() {
		return cartid;
	}
	public List<FindProdShopCarAttrNodeEntity> getGoods_attr() {
		return goods_attr;
	}
	public int getGoods_id() {
		return goods_id;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public int getGoods_number() {
		return goods_number;
	}
	public String getGoods_price() {
		return goods_price;
	}
	public int getJfcount() {
		return jfcount;
	}
	public String getPicture() {
		return picture;
	}
	public int getSend_type() {
		return send_type;
	}
	public String getSubtotal() {
		return subtotal;
	}
	public boolean isCheck() {
		return isCheck;
	}
	public void setCartid(int cartid) {
		this.cartid = cartid;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	public void setGoods_attr(List<FindProdShopCarAttrNodeEntity> goods_attr) {
		this.goods_attr = goods_attr;
	}
	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public void setGoods_number(int goods_number) {
		this.goods_number = goods_number;
	}
	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}
	public void setJfcount(int jfcount) {
		this.jfcount = jfcount;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public void setSend_type(int send_type) {
		this.send_type = send_type;
	}
	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}
	
	
}
