/*
 * Groups a named bucket's SelpicImageItem list with a count that starts at zero.
 */
package com.ralnevio.taishanaijiawang.data.forum;

import java.io.Serializable;
import java.util.List;

/**
 * 一个文件夹里面的图片信息
 */
public class ImageBucket implements Serializable{
	private static final long serialVersionUID = 1L;
	public int count = 0;
	public String bucketName;
	public List<SelpicImageItem> imageList;
}
