/*
 * Holds the signed parameters of a payment request (appid, partnerid, prepayid, package, noncestr,
 * timestamp, sign, apikey) and prints them on one line through toString.
 */
package com.ralnevio.taishanaijiawang.data.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppWeiXinEntity implements Serializable
{
	private static final long serialVersionUID = 8454403901391082125L;
	public String appid;
	public String partnerid;
	public String prepayid;
	/**
	 * package is a Java keyword, so the JSON key package is read into wpackage; toString still
	 * labels it wpackage.
	 */
	@SerializedName("package")
	public String wpackage;
	public String noncestr;
	public String timestamp;
	public String sign;
	public String apikey;
	@Override
	public String toString() {
		return "appid=" + appid + ", partnerid=" + partnerid + ", prepayid="
				+ prepayid + ", wpackage=" + wpackage + ", noncestr="
				+ noncestr + ", timestamp=" + timestamp + ", sign=" + sign
				+ ", apikey=" + apikey;
	}

}
