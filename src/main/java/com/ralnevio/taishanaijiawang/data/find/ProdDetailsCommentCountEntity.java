/*
 * Serializable set of eight int comment counters, filled from the "cnt" object of the comment
 * response, with plain getters and setters.
 */
package com.ralnevio.taishanaijiawang.data.find;

import java.io.Serializable;

public class ProdDetailsCommentCountEntity implements Serializable {
    /**
     * bad, total and good match the sample cnt in ProdCommentNewListBean, for example 82, 280 and
     * 45. Nothing here checks that good plus bad stays within total.
     */
    private int bad;
    private int total;
    private int good;
    /**
     * qty, spd, svr, per and pic are stored as given, with no derived value or range check.
     */
    private int qty;
    private int spd;
    private int svr;
    private int per;
    private int pic;

    public int getBad() {
        return bad;
    }

    public int getGood() {
        return good;
    }

    public int getPer() {
        return per;
    }

    public int getPic() {
        return pic;
    }

    public int getQty() {
        return qty;
    }

    public int getSpd() {
        return spd;
    }

    public int getSvr() {
        return svr;
    }

    public int getTotal() {
        return total;
    }

    public void setBad(int bad) {
        this.bad = bad;
    }

    public void setGood(int good) {
        this.good = good;
    }

    public void setPer(int per) {
        this.per = per;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setSpd(int spd) {
        this.spd = spd;
    }

    public void setSvr(int svr) {
        this.svr = svr;
    }

    public void setTotal(int total) {
        this.total = total;
    }


}
