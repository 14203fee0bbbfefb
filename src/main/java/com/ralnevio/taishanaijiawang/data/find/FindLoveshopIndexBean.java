/*
 * Holds the data for a shop index view (ad items, top shops, a shop list and one shop's details),
 * all parsed in one step from a JSON object. parser returns null for missing or empty input and
 * otherwise lets GsonUtil.fromJson2 build the whole object, nested lists included.
 */
package com.ralnevio.taishanaijiawang.data.find;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.home.AppRecommendedShopEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FindLoveshopIndexBean extends BaseBean implements Serializable {

    private List<RecommendProdEntity> adlist;
    private List<AppRecommendedShopEntity> topshoplist;
    private List<FindGZMerchantBean> shoplist;
    /**
     * The annotation binds the JSON key "shopdetial" to this field, spelled that way; changing the
     * key string stops the details from being read.
     */
    @SerializedName("shopdetial") private FindGZMerchantBean shopdetail;

    public List<RecommendProdEntity> getAdlist() {
        return adlist;
    }

    public void setAdlist(List<RecommendProdEntity> adlist) {
        this.adlist = adlist;
    }

    public List<AppRecommendedShopEntity> getTopshoplist() {
        return topshoplist;
    }

    public void setTopshoplist(List<AppRecommendedShopEntity> topshoplist) {
        this.topshoplist = topshoplist;
    }

    public FindGZMerchantBean getShopdetail() {
        return shopdetail;
    }

    public void setShopdetail(FindGZMerchantBean shopdetail) {
        this.shopdetail = shopdetail;
    }

    public List<FindGZMerchantBean> getShoplist() {
        return shoplist;
    }

    public void setShoplist(List<FindGZMerchantBean> shoplist) {
        this.shoplist = shoplist;
    }

    /**
     * 数据域统一解析方法
     */
    @Override
    public <T> T parser(T data) {
        FindLoveshopIndexBean result = null;
        // equals compares the incoming object with the strings "[]" and "", so these checks only
        // match when data is a String. An empty JSON array or an empty string gives null, not an
        // empty bean.
        if (data == null || data.equals("[]") || data.equals("")) {
            return (T) result;
        }
        String json = data.toString();
        result = GsonUtil.fromJson2(json, FindLoveshopIndexBean.class);
        return (T) result;
    }
}
