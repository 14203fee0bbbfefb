/*
 * Carries a forum list response (posts, category types and tag items), which parser reads together
 * from one JSON object; it returns null for missing or empty input.
 */
package com.ralnevio.taishanaijiawang.data.find;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.CommonPopItem;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.util.List;

public class ForumCousBean extends BaseBean {

    private List<ForumBBsListBean> bbslist;
    private List<AppForumCategoryEntity> type;
    private List<CommonPopItem> tag;

    public List<ForumBBsListBean> getBbslist() {
        return bbslist;
    }

    public void setBbslist(List<ForumBBsListBean> bbslist) {
        this.bbslist = bbslist;
    }

    public List<AppForumCategoryEntity> getType() {
        return type;
    }

    public void setType(List<AppForumCategoryEntity> type) {
        this.type = type;
    }

    public List<CommonPopItem> getTag() {
        return tag;
    }

    public void setTag(List<CommonPopItem> tag) {
        this.tag = tag;
    }

    /**
     * 数据域统一解析方法
     */
    @Override
    public <T> T parser(T data) {
        ForumCousBean result = null;
        // The checks against "[]" and "" match only when data is a String with exactly that
        // content. In those cases, and for null, the caller receives null, not an empty bean.
        if (data == null || data.equals("[]") || data.equals("")) {
            return (T) result;
        }
        String json = data.toString();
        result = GsonUtil.fromJson2(json, ForumCousBean.class);
        return (T) result;
    }
}
