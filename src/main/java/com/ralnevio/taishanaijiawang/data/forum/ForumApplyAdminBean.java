/*
 * Serializable bean of public fields, filled from JSON text by parser through GsonUtil.fromJson2.
 */
package com.ralnevio.taishanaijiawang.data.forum;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.io.Serializable;

public class ForumApplyAdminBean extends BaseBean implements Serializable {
    public String message;
    public String realname;
    public String remark;
    public int status;
    public String telephone;
    public int type_id;

    @Override
    public <T> T parser(T t) {
        // Null, "[]" or empty input gives a blank instance with null strings and zero ints.
        return (t == null || t.equals("[]") || t.equals("")) ? (T) new ForumApplyAdminBean() : (T) GsonUtil.fromJson2(t.toString(), ForumApplyAdminBean.class);
    }
}
