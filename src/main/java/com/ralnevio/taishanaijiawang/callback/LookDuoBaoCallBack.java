/*
 * Click callback carrying the list position of the tapped record row.
 */
package com.ralnevio.taishanaijiawang.callback;

/**
 * 夺宝记录中"查看夺宝号"的点击回调
 */
public interface LookDuoBaoCallBack {
    void onLookDuoBao(int position);
}
