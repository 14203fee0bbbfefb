/*
 * Parses a market product-list response into three lists, c, p and t, through the parser override
 * inherited from BaseBean.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class MarketProdListBean extends BaseBean implements Serializable {

    private List<TakeAwayProdShopcarItem> c;
    private List<TakeawayShopProdBean> p;
    private List<MarketTypeEntity> t;


    public List<TakeAwayProdShopcarItem> getC() {
        return c;
    }

    public List<TakeawayShopProdBean> getP() {
        return p;
    }

    public List<MarketTypeEntity> getT() {
        return t;
    }

    @Override
    public  <T> T parser(T t) {
        // Null, "[]" or empty input yields a fresh bean whose three lists are all null, so callers
        // get an object, not null, but must null-check each list; any other input is turned into
        // text with toString and parsed as one JSON object.
        if (t == null || t.equals("[]") || t.equals("")) {

            return (T) new MarketProdListBean();
        } else {
            return (T) GsonUtil.fromJson2(t.toString(), MarketProdListBean.class);
        }
    }

    public void setC(List<TakeAwayProdShopcarItem> c) {
        this.c = c;
    }

    public void setP(List<TakeawayShopProdBean> p) {
        this.p = p;
    }

    public void setT(List<MarketTypeEntity> t) {
        this.t = t;
    }
}
