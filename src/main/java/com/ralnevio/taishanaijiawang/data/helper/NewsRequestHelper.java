/*
 * Builds the news requests: a paged list for a category, and a single article by id. Each method
 * fills a Param named by an action string and hands it, with a numeric tag and a bean class, to
 * the activity's sendRemoteProto.
 */
package com.ralnevio.taishanaijiawang.data.helper;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.data.NewsBean;
import com.ralnevio.taishanaijiawang.data.news.NewsMainBean;

public class NewsRequestHelper {

    private static final String NEWS_DATA = "newsdata";

    public static void getNewsDataThread(BaseActivity fragment, int mcateId, int page, int type) {
        Param param = new Param(NEWS_DATA);
        // Category and page are sent as strings, but type_fetch as an int. Only the detail call
        // shows a progress dialog.
        param.add("mtype", mcateId + "");
        param.add("page", page + "");
        param.add("type_fetch", type);
        fragment.sendRemoteProto(4112, false, param.getParams(), NewsMainBean.class, true);
    }

    /**
     * 获取新闻详情
     *
     * @param newsId
     */
    public static void getNewsDetailsById( BaseActivity activity, String newsId) {
        activity.showProgressDialog(activity.getString(R.string.newsdetails));
        Param param = new Param("newsdetail");
        param.add("news_id", newsId);
        activity.sendRemoteProto(4113, false, param.getParams(), NewsBean.class, false);
    }
}
