/*
 * Fills an empty SwipeMenu with items; it is called every time a row is bound.
 */
package com.ralnevio.taishanaijiawang.view.swipe.menu;

/**
 * 为每一行创建侧滑菜单的按钮。
 */
public interface SwipeMenuCreator {
    void createMenu(SwipeMenu menu);
}
