/*
 * Four int flags, filled from JSON through parser and exposed by plain accessors.
 */
package com.ralnevio.taishanaijiawang.data.forum;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

public class ForumBBsFlagBean extends BaseBean {
    private int focus;
    private int sign;
    private int vote;
    private int zan;

    public int getFocus() {
        return this.focus;
    }

    public int getSign() {
        return this.sign;
    }

    public int getVote() {
        return this.vote;
    }

    public int getZan() {
        return this.zan;
    }

    @Override
    public <T> T parser(T t) {
        // Unlike several sibling beans, empty input (null, "[]" or "") returns null rather than a
        // blank instance. Callers must null-check the result before reading any flag.
        return (t == null || t.equals("[]") || t.equals("")) ? null : (T) GsonUtil.fromJson2(t.toString(), ForumBBsFlagBean.class);
    }

    public void setFocus(int i) {
        this.focus = i;
    }

    public void setSign(int i) {
        this.sign = i;
    }

    public void setVote(int i) {
        this.vote = i;
    }

    public void setZan(int i) {
        this.zan = i;
    }
}
