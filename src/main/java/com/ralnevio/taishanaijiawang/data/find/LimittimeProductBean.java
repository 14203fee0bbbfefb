/*
 * Carries the limited-time product response: adverts, products, limited-time tags, and a share
 * text and link. parser() builds a new instance from the input's toString() text and returns null
 * when the input is null, "[]" or "".
 */
package com.ralnevio.taishanaijiawang.data.find;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.home.AppAdvEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.util.List;

/**限时
 */
public class LimittimeProductBean extends BaseBean {
    /**
     * {
     "code":100,
     "ad":[],	//广告位
     "prodlist":[],
     "tag":[],	//限时商品标签
     "share_url":"商品分享链接地址",
     "share_txt":"商品分享描述"
     }
     */
    private List<AppAdvEntity> ad;
    private List<FindProdListBean> prodlist;
    /**
     * Tag entries are deserialized as TagBean. This is the only list not shared with the
     * group-buying and points beans.
     */
    private List<TagBean> tag;

    private String share_txt;
    private String share_url;

    public List<AppAdvEntity> getAd() {
        return ad;
    }

    public List<FindProdListBean> getProdlist() {
        return prodlist;
    }

    /**
     * Unlike its sibling beans, this class keeps the underscore names getShare_txt and
     * getShare_url for its share accessors. Code moving between these beans must use different
     * method names.
     */
    public String getShare_txt() {
        return share_txt;
    }

    public String getShare_url() {
        return share_url;
    }

    public List<TagBean> getTag() {
        return tag;
    }

    /**
     * Returns null, never an empty bean, on empty input, so a caller reading getTag() must check
     * the result first.
     */
    @Override
    public <T> T parser(T jsonArray) {
        if ((jsonArray == null) || jsonArray.equals("[]") || jsonArray.equals("")) {
            return null;
        } else {
            return (T) GsonUtil.fromJson2(jsonArray.toString(), LimittimeProductBean.class);
        }
    }

    public void setAd(List<AppAdvEntity> ad) {
        this.ad = ad;
    }

    public void setProdlist(List<FindProdListBean> prodlist) {
        this.prodlist = prodlist;
    }

    public void setShare_txt(String share_txt) {
        this.share_txt = share_txt;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setTag(List<TagBean> tag) {
        this.tag = tag;
    }
}
