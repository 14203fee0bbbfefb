/*
 * Holds one shop's part of a shopping-cart order, as Gson fills it from JSON: the cart lines, the
 * deduct, give and return lists, the shop's id and name, times, shipping fee and flags. parser
 * turns a JSON array text into a List of these beans and returns null for anything else. clone
 * makes a deep copy by writing the whole object graph to a byte stream and reading it back. Each
 * bean it reaches must be Serializable; CartOrderDetailBean is.
 */
package com.ralnevio.taishanaijiawang.data;

import com.ralnevio.taishanaijiawang.data.find.DeductEntity;
import com.ralnevio.taishanaijiawang.data.find.GiveEntity;
import com.ralnevio.taishanaijiawang.data.find.ReturnEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class CartOrderBean extends BaseBean implements Serializable, Cloneable{

	/**
	 * Lines of this shop's cart; Gson fills it from the "cartlist" key, and clone copies it
	 * together with the lines it holds.
	 */
	private List<CartOrderDetailBean> cartlist;

	private List<DeductEntity> deduct;
	private List<GiveEntity> give;

	/**
	 * "return" is a Java keyword, so the JSON key is mapped onto renturEntity here; renaming the
	 * field is safe, but dropping the annotation would leave it null.
	 */
	@SerializedName("return")
	private List<ReturnEntity> renturEntity;

	private String from_time;
	private String rest_from;
	private String rest_to;
	private String shipping_fee;
	@SerializedName("shopid")
	private String shopId;
	@SerializedName("shop_name")
	private String shopName;
	private String to_time;
	private int cash_flag;

	private int invoice;
	private boolean isCheck;
	private int isClose;

	/**
	 * Despite the signature, no CloneNotSupportedException escapes, because every exception is
	 * caught below and turned into a null result.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;

			// 写入字节流
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos;
			try {
				// 写入字节流
				oos = new ObjectOutputStream(bos);
				// Fails with NotSerializableException if any reachable object, such as an entry in
				// deduct, give or renturEntity, is not Serializable.
				oos.writeObject(this);
				// 分配内存，写入原始对象，生成新对象
				ByteArrayInputStream bis = new ByteArrayInputStream(
						bos.toByteArray());
				ObjectInputStream ois = new ObjectInputStream(bis);
				obj = ois.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			}


		return obj;
	}

	public List<CartOrderDetailBean> getCartlist() {
		return cartlist;
	}

	public int getCash_flag() {
		return cash_flag;
	}

	public List<DeductEntity> getDeduct() {
		return deduct;
	}

	public String getFrom_time() {
		return from_time;
	}

	public List<GiveEntity> getGive() {
		return give;
	}

	public int getInvoice() {
		return invoice;
	}

	public int getIsClose() {
		return isClose;
	}

	public List<ReturnEntity> getRenturEntity() {
		return renturEntity;
	}

	public String getRest_from() {
		return rest_from;
	}

	public String getRest_to() {
		return rest_to;
	}

	public String getShipping_fee() {
		return shipping_fee;
	}

	public String getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public String getTo_time() {
		return to_time;
	}

	public boolean isCheck() {
		return isCheck;
	}

	@Override
	public <T> T parser(T data) {
		// data.equals("[]") only matches when data is a String; other types fall through to
		// toString.
		if (data == null || data.equals("[]") || data.equals("")) {
			return null;
		}
		String result = data.toString();
		// Only a text that starts with an array of objects is parsed: "[{\"shopid\":\"7\"}]" gives
		// a one-element list with shopId "7", while "{...}" or "[1]" gives null.
		if (result.startsWith("[{")) {
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the generic type List<CartOrderBean>, which
			// Gson needs to build beans instead of maps.
			Type type = new TypeToken<List<CartOrderBean>>() {
			}.getType();
			// Unchecked cast: the value is always a List<CartOrderBean>, whatever T the caller
			// passed in.
			return (T) gson.fromJson(result, type);
		}
		return null;
	}

	public void setCartlist(List<CartOrderDetailBean> cartlist) {
		this.cartlist = cartlist;
	}

	public void setCash_flag(int cash_flag) {
		this.cash_flag = cash_flag;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setDeduct(List<DeductEntity> deduct) {
		this.deduct = deduct;
	}

	public void setFrom_time(String from_time) {
		this.from_time = from_time;
	}

	public void setGive(List<GiveEntity> give) {
		this.give = give;
	}

	public void setInvoice(int invoice) {
		this.invoice = invoice;
	}

	public void setIsClose(int isClose) {
		this.isClose = isClose;
	}

	public void setRenturEntity(List<ReturnEntity> renturEntity) {
		this.renturEntity = renturEntity;
	}

	public void setRest_from(String rest_from) {
		this.rest_from = rest_from;
	}

	public void setRest_to(String rest_to) {
		this.rest_to = rest_to;
	}

	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setTo_time(String to_time) {
		this.to_time = to_time;
	}
	


}
