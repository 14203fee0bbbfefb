/*
 * Holds one parsed response with an ad list, a FindProdListBean product list and two
 * ProdTypeEntity lists named ptype and type. Building goes through parser, which passes JSON text
 * to GsonUtil.fromJson2. The accessors only store and return the lists.
 */
package com.ralnevio.taishanaijiawang.data.find;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.home.AppAdvEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.util.List;

public class ProductInTypeDataBean extends BaseBean {
    private List<AppAdvEntity> ad;
    private List<FindProdListBean> prodlist;
    private List<ProdTypeEntity> ptype;
    private List<ProdTypeEntity> type;

    public List<AppAdvEntity> getAd() {
        return this.ad;
    }

    public List<FindProdListBean> getProdlist() {
        return this.prodlist;
    }

    public List<ProdTypeEntity> getPtype() {
        return this.ptype;
    }

    public List<ProdTypeEntity> getType() {
        return this.type;
    }

    @Override
    public <T> T parser(T t) {
        // The three checks cover null, the text "[]" and the empty string. Each gives a blank
        // instance with all four lists null, so callers must still null-check each list before
        // iterating.
        return (t == null || t.equals("[]") || t.equals("")) ? (T) new ProductInTypeDataBean() : (T) GsonUtil.fromJson2(t.toString(), ProductInTypeDataBean.class);
    }

    public void setAd(List<AppAdvEntity> list) {
        this.ad = list;
    }

    public void setProdlist(List<FindProdListBean> list) {
        this.prodlist = list;
    }

    public void setPtype(List<ProdTypeEntity> list) {
        this.ptype = list;
    }

    public void setType(List<ProdTypeEntity> list) {
        this.type = list;
    }
}
