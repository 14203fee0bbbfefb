package com.ralnevio.taishanaijiawang.view;

/**
 * DragImageView 的点击(查看完成)回调。
 */
public interface DragImageView$ListenComplement {
    public void onComplete();
}
