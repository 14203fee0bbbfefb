/*
 * Holds a single cnt count parsed from JSON through GsonUtil.fromJson2. parser returns a new
 * ShopCartBean, leaves this one untouched, and returns null for null, "" or "[]".
 */
package com.ralnevio.taishanaijiawang.data;

import com.ralnevio.taishanaijiawang.utils.GsonUtil;

public class ShopCartBean extends BaseBean {
    private int cnt;

    public int getCnt() {
        return cnt;
    }

    @Override
    public <T> T parser(T obj) {
        if (obj != null && !obj.equals("[]") && !obj.equals("")) {
            ShopCartBean bean = GsonUtil.fromJson2(obj.toString(), ShopCartBean.class);
            return (T) bean;
        }
        return null;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

}
