/*
 * Plain holder for one scan result and the position it came from.
 */
package com.ralnevio.taishanaijiawang.data;

public class QRResultEntity {
	public String result;// 一维码结果(扫描成功后识别出来的结果)
	public int position;// 扫描成功,是哪个扫码控件中的一维码
}
