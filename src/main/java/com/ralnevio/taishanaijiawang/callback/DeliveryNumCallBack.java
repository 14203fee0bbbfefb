package com.ralnevio.taishanaijiawang.callback;

/**
 * 配送单各状态数量的回调(待取件、已取件、已送达、已结束)
 */
public interface DeliveryNumCallBack {
    /** 数量刷新 */
    void onDeliveryNumListener(int order0, int order1, int order2, int order3);

    /** 数据变化(其它页面需要重新加载) */
    void onDeliveryDataChangeListener(int order0, int order1, int order2, int order3);
}
