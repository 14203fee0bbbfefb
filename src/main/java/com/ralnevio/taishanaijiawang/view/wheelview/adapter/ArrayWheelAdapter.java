/*
 * Supplies wheel items from an array, giving the count and each item's text for WheelView to draw.
 */
package com.ralnevio.taishanaijiawang.view.wheelview.adapter;

import android.content.Context;

/**
 * 用数组作数据的滚轮适配器，每项显示 toString()。
 */
public class ArrayWheelAdapter<T> {

    private final Context context;
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        // WheelView asks for rows beyond both ends and relies on null here to skip drawing them. A
        // null element inside the range shows as an empty string instead.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        T item = items[index];
        return item == null ? "" : item.toString();
    }

    public Context getContext() {
        return context;
    }
}
