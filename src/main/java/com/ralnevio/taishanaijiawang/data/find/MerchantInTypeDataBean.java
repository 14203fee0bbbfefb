package com.ralnevio.taishanaijiawang.data.find;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.home.AppShopCategoryEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.util.List;

/**商家下的某个分类数据
 * 品牌店、区域店
 */
public class MerchantInTypeDataBean extends BaseBean {
    /** {
     "code": 100,
     "message": "",
     "lbs": [],  // 商家列表（附近商家、品牌图标数据）
     "type":[], //分类
     "shoplist":[]
     }
     */

    /**
     *     lbs:[
     {
     "pic_ios":11,	//品牌图标（IOS端）
     "pic_and":"",		//品牌图标（安卓端）
     "pic":"",	//品牌图标pic链接地址
     "title":"",	//品牌标题
     "url":""		//品牌模块链接地址
     }
     ]//电商专用互动推广区数据（品牌图标数据）
     （非电商不需要）

     "shoplist":[] //附近商家列表
     区域店ID	id
     区域店标题	title
     区域店简介	desc
     商品模块ID	prodgml_id
     商家ID	shop_id
     区域店LOGO	pic
     商品分类广告	adpic
     热销
     店铺
     定位
     区域店商品ID	prodlist

     "type":[] //商家分类数据
     {
     "id":
     "title":
     "taxis":
     "pic":
     "url":
     }
     */

    private List<AppShopCategoryEntity> lbs;

    /**
     * Field names follow the response keys "lbs", "type" and "shoplist", because Gson binds by
     * name.
     */
    private List<AppShopCategoryEntity> type;


    private List<FindMerchantBean> shoplist;

    public List<AppShopCategoryEntity> getLbs() {
        return lbs;
    }

    public List<FindMerchantBean> getShoplist() {
        return shoplist;
    }

    public List<AppShopCategoryEntity> getType() {
        return type;
    }

    /**
     * Null, "[]" or "" returns a fresh, empty MerchantInTypeDataBean, so callers get a non-null
     * object of this class. Any other value is parsed from its toString().
     */
    @Override
    public <T> T parser(T jsonObject) {
        if ((jsonObject == null) || jsonObject.equals("[]") || jsonObject.equals("")) {
            return (T) new MerchantInTypeDataBean();
        } else {
            return (T) GsonUtil.fromJson2(jsonObject.toString(), MerchantInTypeDataBean.class);
        }
    }

    public void setLbs(List<AppShopCategoryEntity> lbs) {
        this.lbs = lbs;
    }

    public void setShoplist(List<FindMerchantBean> shoplist) {
        this.shoplist = shoplist;
    }

    public void setType(List<AppShopCategoryEntity> type) {
        this.type = type;
    }
}
