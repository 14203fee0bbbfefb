/*
 * Holds an app's descriptive and configuration values as one serializable data object: name,
 * contact details, map coordinates, server and sharing text, display names for the money and
 * points units, and several integer switches. Most fields are public and also have a getter and
 * setter that only read or assign them, so callers may use either form. Two fields are private and
 * reachable only through their accessors. No method checks or converts anything, so whatever was
 * assigned, including null, comes back unchanged.
 */
package com.ralnevio.taishanaijiawang.data.home;

import java.io.Serializable;

public class AppAboutEntity implements Serializable {

	/**
	 * A fixed serialVersionUID lets copies serialized earlier still load after compatible field
	 * additions, as long as this number stays the same; changing it makes those copies unreadable.
	 */
	private static final long serialVersionUID = -92787146416859749L;

	public int id;
	public String name;
	public String description;
	// 官网地址
	public String officialWebsite;
	public String logoImageUrl;
	public String address;
	// 联系电话
	public String phone;
	/**
	 * Unlike the fields around it, out_server has no getter or setter, so code reads and writes it
	 * only as a public field.
	 */
	public String out_server;
	public String folder;
	public String email;
	// 经度
	public String longitude;
	// 纬度
	public String latitude;
	// 服务器地址
	public String server;
	// 分享内容
	public String share_content;
	// 分享链接
	public String share_url;
	/**
	 * The integer switches here and below start at 0 until assigned; this class never interprets
	 * their values.
	 */
	public int register_code_flag;
	public String register_msg_required;
	public int balance_flag;
	// 货币名称
	public String money_name;
	// 积分名称
	public String jifen_name;
	public int oneyuan_flag;
	public int house_flag;
	// 新用户注册获得的金额
	private String register_money;
	/**
	 * Private like register_money, so outside code reaches it only through getOrderFirst and
	 * setOrderFirst, whose camel-case names differ from the field name.
	 */
	private String order_first;

	public String getAddress() {
		return address;
	}

	public int getBalance_flag() {
		return balance_flag;
	}

	public String getDescription() {
		return description;
	}

	public String getEmail() {
		return email;
	}

	public String getFolder() {
		return folder;
	}

	public int getId() {
		return id;
	}

	public String getJifen_name() {
		return jifen_name;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLogoImageUrl() {
		return logoImageUrl;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getMoney_name() {
		return money_name;
	}

	public String getName() {
		return name;
	}

	public String getOfficialWebsite() {
		return officialWebsite;
	}

	public int getOneyuan_flag() {
		return oneyuan_flag;
	}
	
	/**
	 * Searching callers for "order_first" will not find this accessor, because its name is camel
	 * case while the field name uses an underscore.
	 */
	public String getOrderFirst() {
		return order_first;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Returns the stored amount as unparsed text, which is null if nothing was ever assigned.
	 */
	public String getRegisterMoney() {
		return register_money;
	}
	
	public int getRegister_code_flag() {
		return register_code_flag;
	}

	public String getRegister_msg_required() {
		return register_msg_required;
	}

	public String getServer() {
		return server;
	}

	public String getShare_content() {
		return share_content;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBalance_flag(int balance_flag) {
		this.balance_flag = balance_flag;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setJifen_name(String jifen_name) {
		this.jifen_name = jifen_name;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLogoImageUrl(String logoImageUrl) {
		this.logoImageUrl = logoImageUrl;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMoney_name(String money_name) {
		this.money_name = money_name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOfficialWebsite(String officialWebsite) {
		this.officialWebsite = officialWebsite;
	}

	public void setOneyuan_flag(int oneyuan_flag) {
		this.oneyuan_flag = oneyuan_flag;
	}

	public void setOrderFirst(String order_first) {
		this.order_first = order_first;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRegisterMoney(String register_money) {
		this.register_money = register_money;
	}

	public void setRegister_code_flag(int register_code_flag) {
		this.register_code_flag = register_code_flag;
	}

	public void setRegister_msg_required(String register_msg_required) {
		this.register_msg_required = register_msg_required;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

}
