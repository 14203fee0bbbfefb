/*
 * Three static final lists carry a picked-image selection from one screen to another without
 * passing it through intents: the images, their original paths and their thumbnail paths. The
 * references never change, only their contents, so every alias sees every add or clear at once.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择的共享结果(静态)。选图界面把选中的图片、原图路径和缩略图路径放在这里，发布界面读取后清空。
 * The screens name the same three lists under several names; each name below refers to one of
 * the three shared lists, so clearing any alias clears the selection.
 */
public class Bimp {
    /** 选中的图片 */
    public static final List<Bitmap> selectedImages = new ArrayList<Bitmap>();
    public static final List<Bitmap> bitmaps = selectedImages;
    public static final List<Bitmap> selectedBitmaps = selectedImages;
    public static final List<Bitmap> selectedItems = selectedImages;

    /** 原图本地路径 */
    public static final List<String> selectedPaths = new ArrayList<String>();
    public static final List<String> paths = selectedPaths;
    public static final List<String> originalPaths = selectedPaths;
    public static final List<String> imagePaths = selectedPaths;

    /** 缩略图本地路径 */
    public static final List<String> selectedThumbPaths = new ArrayList<String>();
    public static final List<String> thumbPaths = selectedThumbPaths;
    public static final List<String> thumbnailPaths = selectedThumbPaths;
    public static final List<String> compressedPaths = selectedThumbPaths;
    /**
     * URLs written under this name go into the same list as the thumbnail paths.
     */
    public static final List<String> selectedUrls = selectedThumbPaths;

}
