/*
 * Holds one selectable image: path, id, thumbnail path, list position, selected and edit flags,
 * plus an optional Bitmap reached only through its accessors.
 */
package com.ralnevio.taishanaijiawang.data.forum;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 传递图片的对象类
 */
public class SelpicImageItem implements Serializable{
	public String imagePath;
	/**
	 * Public and also behind isSelected and setSelected, so both routes change the same state.
	 */
	public boolean isSelected = false;
	/**
	 * Bitmap does not implement Serializable, so this must be null when an item is serialized, or
	 * writing it throws NotSerializableException.
	 */
	private Bitmap bitmap;
	public int position;
	public String imageId;
	public String thumbnailPath;
	public boolean isedit = false;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getImageId() {
		return imageId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public int getPosition() {
		return position;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public boolean isIsedit() {
		return isedit;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setIsedit(boolean isedit) {
		this.isedit = isedit;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}
}
