/*
 * Describes one image by its id, thumbnail path and full path, its position, and two flags for
 * selection and edit mode, both false until set. Instances are Serializable, but the cached Bitmap
 * is not carried across.
 */
package com.ralnevio.taishanaijiawang.data.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ImageItem implements Serializable {
	/**
	 * Declared transient so Java serialization skips it; after an item is deserialized, getBitmap
	 * returns null until setBitmap is called again.
	 */
	private transient Bitmap bitmap;
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public int position;
	public boolean isSelected = false;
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
