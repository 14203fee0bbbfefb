/*
 * Mutable width and height holder; the max and desired setters all write the same two fields, so
 * whichever is called last wins.
 */
package com.ralnevio.taishanaijiawang.core.bitmap;

/**
 * 图片加载的目标宽高(px), 解码时按它采样; 不大于 0 表示不限
 */
public class BitmapParam {

    /**
     * Both start at 0, which means no limit.
     */
    private int width;
    private int height;

    public BitmapParam() {
    }

    public BitmapParam(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** 解码的最大宽度, 即目标宽度 */
    public void setMaxWidth(int maxWidth) {
        this.width = maxWidth;
    }

    /** 解码的最大高度, 即目标高度 */
    public void setMaxHeight(int maxHeight) {
        this.height = maxHeight;
    }

    /** 期望宽度, 即目标宽度 */
    public void setDesWidth(int desWidth) {
        this.width = desWidth;
    }

    /** 期望高度, 即目标高度 */
    public void setDesHeight(int desHeight) {
        this.height = desHeight;
    }
}
