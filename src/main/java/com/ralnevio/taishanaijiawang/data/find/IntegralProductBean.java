/*
 * Carries the points-exchange product response. It has the same shape as the group-buying bean:
 * adverts, products, and a share text and link. parser() turns the response text into a new
 * instance of this class and returns null for empty input.
 */
package com.ralnevio.taishanaijiawang.data.find;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.home.AppAdvEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.util.List;

/**积分商品
 */
public class IntegralProductBean extends BaseBean {
    /**
     * {
     "code":100,
     "ad":[],	//广告
     "prodlist":[],
     "share_url":"商品分享链接地址",
     "share_txt":"商品分享描述"
     }
     */
    private List<AppAdvEntity> ad;
    private List<FindProdListBean> prodlist;

    /**
     * share_txt and share_url keep the key names from the sample above, while their accessors use
     * camel case.
     */
    private String share_txt;
    private String share_url;

    public List<AppAdvEntity> getAd() {
        return ad;
    }

    public List<FindProdListBean> getProdlist() {
        return prodlist;
    }

    public String getShareTxt() {
        return share_txt;
    }

    public String getShareUrl() {
        return share_url;
    }

    /**
     * The empty check matches only null and String input of exactly "[]" or "". An empty JSON
     * object string such as "{}" still goes to GsonUtil.fromJson2.
     */
    @Override
    public <T> T parser(T jsonArray) {
        if ((jsonArray == null) || jsonArray.equals("[]") || jsonArray.equals("")) {
            return null;
        } else {
            return (T) GsonUtil.fromJson2(jsonArray.toString(), IntegralProductBean.class);
        }
    }

    public void setAd(List<AppAdvEntity> ad) {
        this.ad = ad;
    }

    public void setProdlist(List<FindProdListBean> prodlist) {
        this.prodlist = prodlist;
    }

    public void setShareTxt(String share_txt) {
        this.share_txt = share_txt;
    }

    public void setShareUrl(String share_url) {
        this.share_url = share_url;
    }
}
