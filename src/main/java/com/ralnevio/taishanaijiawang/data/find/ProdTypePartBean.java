/*
 * Holds one parsed response made of three lists: ads as AppAdvEntity items, and parent and sub
 * lists of ProdTypeEntity. The parser method builds an instance from JSON text through
 * GsonUtil.fromJson2. The setters and getters store and return the lists as given.
 */
package com.ralnevio.taishanaijiawang.data.find;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.home.AppAdvEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class ProdTypePartBean extends BaseBean implements Serializable {
    private List<AppAdvEntity> ad;
    private List<ProdTypeEntity> parent;
    private List<ProdTypeEntity> sub;

    public List<AppAdvEntity> getAd() {
        return this.ad;
    }

    public List<ProdTypeEntity> getParent() {
        return this.parent;
    }

    public List<ProdTypeEntity> getSub() {
        return this.sub;
    }

    @Override
    public <T> T parser(T t) {
        // Null, "[]" or empty input yields a fresh instance whose three lists are null rather than
        // an exception. Other input is turned to text with toString first.
        return (t == null || t.equals("[]") || t.equals("")) ? (T) new ProdTypePartBean() : (T) GsonUtil.fromJson2(t.toString(), ProdTypePartBean.class);
    }

    public void setAd(List<AppAdvEntity> list) {
        this.ad = list;
    }

    public void setParent(List<ProdTypeEntity> list) {
        this.parent = list;
    }

    public void setSub(List<ProdTypeEntity> list) {
        this.sub = list;
    }
}
