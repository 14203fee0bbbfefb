/*
 * Callback passing five integer takeaway fee and price values in one call.
 */
package com.ralnevio.taishanaijiawang.listener;

public interface TakeAwayNumberInterface {
    public void onTakeAwayNumberListener(int sendFee, int freeD, int lowF, int lowCoinF, int goodsPrice);
}
