/*
 * Holds five per-status order counts, order1 to order5, read from a JSON object by parser().
 * parser() returns null for empty input.
 */
package com.ralnevio.taishanaijiawang.data.find;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

public class MyOutCountBean extends BaseBean {
    /**
     未付款	order1
     待发货	order2
     待评价	order3
     退货中	order4
     待退款	order5
     */
    private int order1;
    /**
     * Each count is a plain int, and setters store any value, negative included, without checks.
     */
    private int order2;
    private int order3;
    private int order4;
    private int order5;

    public int getOrder1() {
        return order1;
    }

    public int getOrder2() {
        return order2;
    }

    public int getOrder3() {
        return order3;
    }

    public int getOrder4() {
        return order4;
    }

    public int getOrder5() {
        return order5;
    }

    /**
     * Null, "[]" or "" returns null, so callers must check the result before reading counts. Other
     * input is passed as toString() text to GsonUtil.fromJson2.
     */
    @Override
    public <T> T parser(T jsonObject) {
        if ((jsonObject == null) || jsonObject.equals("[]") || jsonObject.equals("")) {
            return null;
        } else {
            return (T) GsonUtil.fromJson2(jsonObject.toString(), MyOutCountBean.class);
        }
    }

    public void setOrder1(int order1) {
        this.order1 = order1;
    }

    public void setOrder2(int order2) {
        this.order2 = order2;
    }

    public void setOrder3(int order3) {
        this.order3 = order3;
    }

    public void setOrder4(int order4) {
        this.order4 = order4;
    }

    public void setOrder5(int order5) {
        this.order5 = order5;
    }
}
