/*
 * Carries the chain-store home screen response: adverts, template entries, shop categories and the
 * shop list. parser() turns the response text into a new bean and, unlike the group-buying bean,
 * never returns null. Callers can read the getters at once, but on an empty bean every list is
 * still null.
 */
package com.ralnevio.taishanaijiawang.data.find;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.PublicTplsEntity;
import com.ralnevio.taishanaijiawang.data.home.AppAdvEntity;
import com.ralnevio.taishanaijiawang.data.home.AppShopCategoryEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.util.List;

/**
 * 平台数据-电商功能中商城 -连锁店的首页数据
 */
public class MerchantMainBean extends BaseBean {
    /** {
     "code": 100,
     "message": "",
     "ad": [],  // 广告数据
     "tpls":[], //公众号模版
     "type":[], //商家分类数据
     "shoplist":[],
     }
     */
    private List<AppAdvEntity> ad;

    /**
     * Template entries come from the "tpls" key and are deserialized as PublicTplsEntity.
     */
    private List<PublicTplsEntity> tpls;

    private List<AppShopCategoryEntity> type;

    /**
     * Shops use FindMerchantBean, the same element type as the shop list in
     * MerchantInTypeDataBean.
     */
    private List<FindMerchantBean> shoplist;

    public List<AppAdvEntity> getAd() {
        return ad;
    }

    public List<FindMerchantBean> getShoplist() {
        return shoplist;
    }

    public List<PublicTplsEntity> getTpls() {
        return tpls;
    }

    public List<AppShopCategoryEntity> getType() {
        return type;
    }

    /**
     * Empty input ("[]", "" or null) returns a new MerchantMainBean, not null. Otherwise the
     * toString() text is parsed as a MerchantMainBean.
     */
    @Override
    public <T> T parser(T jsonObject) {
        if ((jsonObject == null) || jsonObject.equals("[]") || jsonObject.equals("")) {
            return (T) new MerchantMainBean();
        } else {
            // The receiver's own fields are never set, so callers must use the returned instance.
            return (T) GsonUtil.fromJson2(jsonObject.toString(), MerchantMainBean.class);
        }
    }

    public void setAd(List<AppAdvEntity> ad) {
        this.ad = ad;
    }

    public void setShoplist(List<FindMerchantBean> shoplist) {
        this.shoplist = shoplist;
    }

    public void setTpls(List<PublicTplsEntity> tpls) {
        this.tpls = tpls;
    }

    public void setType(List<AppShopCategoryEntity> type) {
        this.type = type;
    }
}
