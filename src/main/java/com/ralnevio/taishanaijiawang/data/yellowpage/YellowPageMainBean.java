/*
 * Groups a yellow-page main screen payload: a keyword, a list of category entities and a list of
 * YellowPageBean shops. parser reads all three in one pass from a single JSON object string
 * through GsonUtil, nested lists included.
 */
package com.ralnevio.taishanaijiawang.data.yellowpage;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.home.AppYellowPageCategoryEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.util.List;

public class YellowPageMainBean extends BaseBean {
    private String keyword;
    private List<AppYellowPageCategoryEntity> type;
    private List<YellowPageBean> yellowlist;

    public String getKeyword() {
        return keyword;
    }

    public List<AppYellowPageCategoryEntity> getType() {
        return type;
    }

    public List<YellowPageBean> getYellowlist() {
        return yellowlist;
    }

    /**
     * Returns null, not an empty bean, when obj is null, "" or "[]", so a caller must null-check
     * the result before using the getters. The equality checks compare obj itself, so they match
     * only String input.
     */
    @Override
    public <T> T parser(T obj) {
        YellowPageMainBean notice = null;
        if (null != obj && !obj.equals("[]") && !obj.equals("")) {
            String jsonStr = obj.toString();
            notice = GsonUtil.fromJson2(jsonStr, YellowPageMainBean.class);
        }
        return (T) notice;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setType(List<AppYellowPageCategoryEntity> type) {
        this.type = type;
    }

    public void setYellowlist(List<YellowPageBean> yellowlist) {
        this.yellowlist = yellowlist;
    }
}
