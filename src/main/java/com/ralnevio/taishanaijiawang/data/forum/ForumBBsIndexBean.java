/*
 * Groups five public lists taken from one JSON response and filled by parser through
 * GsonUtil.fromJson2.
 */
package com.ralnevio.taishanaijiawang.data.forum;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.util.List;

public class ForumBBsIndexBean extends BaseBean {
    public List<ForumBBsOneBean> aadlist;
    public List<ForumBBsAdBean> badlist;
    public List<ForumBBsListBean> bbslist;
    public List<ForumTopBBsEntity> topbbs;
    public List<AppForumCategoryEntity> type;

    @Override
    public <T> T parser(T t) {
        // Empty input returns null, not an object with empty lists.
        return (t == null || t.equals("[]") || t.equals("")) ? null : (T) GsonUtil.fromJson2(t.toString(), ForumBBsIndexBean.class);
    }
}
