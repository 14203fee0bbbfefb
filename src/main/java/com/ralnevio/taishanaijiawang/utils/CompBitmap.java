/*
 * Holds a selected-image count and list as public static fields shared across the process; the two
 * are separate fields.
 */
package com.ralnevio.taishanaijiawang.utils;

import com.ralnevio.taishanaijiawang.data.entity.ImageItem;

import java.util.ArrayList;

public class CompBitmap {
    public static int selectedCount = 0;
    public static ArrayList<ImageItem> selectedItems = new ArrayList<>();
}
