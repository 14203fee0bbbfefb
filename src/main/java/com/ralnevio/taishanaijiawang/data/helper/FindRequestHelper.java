/*
 * Builds the request parameters for the product, shop, review, cart and order screens and sends
 * them. Each method puts the operation name first, adds its fields, then hands the set to the
 * calling activity's or fragment's sendRemoteProto family with a numeric request code and,
 * usually, the bean class for the reply. getShopList is the only method that fills a HashMap
 * itself instead of using Param. The two upgradeOrders methods call HttpHelper.send directly, so
 * they need only a Context and a Handler. The class holds only constant strings, so no state
 * carries over between calls and the methods can be called in any order.
 */
package com.ralnevio.taishanaijiawang.data.helper;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.core.http.HttpConfig;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.OrderBean;
import com.ralnevio.taishanaijiawang.data.find.FindBusinessShop;
import com.ralnevio.taishanaijiawang.data.find.FindGZMerchantBean;
import com.ralnevio.taishanaijiawang.data.find.FindLoveshopIndexBean;
import com.ralnevio.taishanaijiawang.data.find.FindMerchantBean;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;
import com.ralnevio.taishanaijiawang.data.find.FindShopNewsDynamicBean;
import com.ralnevio.taishanaijiawang.data.find.GroupBuyingBean;
import com.ralnevio.taishanaijiawang.data.find.IntegralProductBean;
import com.ralnevio.taishanaijiawang.data.find.LimittimeProductBean;
import com.ralnevio.taishanaijiawang.data.find.MearchShopType;
import com.ralnevio.taishanaijiawang.data.find.MerchantInTypeDataBean;
import com.ralnevio.taishanaijiawang.data.find.MerchantMainBean;
import com.ralnevio.taishanaijiawang.data.find.MyOutCountBean;
import com.ralnevio.taishanaijiawang.data.find.ProdCommentNewListBean;
import com.ralnevio.taishanaijiawang.data.find.ProdIndexBean;
import com.ralnevio.taishanaijiawang.data.find.ProdTypePartBean;
import com.ralnevio.taishanaijiawang.data.find.ProductInTypeDataBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.taishanaijiawang.data.home.AppFindProductCategotyEntity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindRequestHelper {
    /**获取数据列表提交的操作名称*/
    private static final String FIND_PROD_DATA="proddata";

    /**获取商家列表提交的操作名称*/
    private static final String FIND_SHOP_DATA="shopdata";

    /** 从首页进来获取商品全部分类*/
    private final static String FIND_PROD_TYPE_ALL = "prodtypeall";

    /** 点击其中一个商品分类之后进来获取部分商品分类信息*/
    private final static String FIND_PROD_TYPE_PART = "prodtypepart";

    /**新的商品首页*/
    private static final String FIND_NEW_PROD_INDEX = "newprodindex";

    /**
     * 获取针对发现界面的商品分类
     */
    public static void getProdTypeAll(BaseActivity activity) {
        // Only the operation name is sent, with no extra fields, and the reply is parsed as
        // AppFindProductCategotyEntity. Request code 4145 is also used by getProdIndexThread,
        // which parses ProdIndexBean.
        Param param = new Param(FIND_PROD_TYPE_ALL);
        activity.sendRemoteProto(4145,false,param.getParams(), AppFindProductCategotyEntity.class,true);
    }

    /**
     * 获取部分商品分类列表
     *
     * @param parent_fetch 当前分类列表需要展示项目，即上一级分类id
     * @param ptype_id     点击的商品id
     */
    public static void getProdTypePart(BaseActivity activity, int parent_fetch,int ptype_id) {
        // parent_fetch and ptype_id are sent as given, with no range check. Request code 4136 is
        // also used by createOrderQRCode.
        Param param = new Param(FIND_PROD_TYPE_PART);
        param.add("parent_fetch", parent_fetch);
        param.add("ptype_id", ptype_id);
        activity.sendRemoteProto(4136,false,param.getParams(), ProdTypePartBean.class,true);
    }

    /**
     * 获取全部商品列表
     *
     * @param latitude 纬度
     * @param longitude 经度
     * @param page
     * @param order_type 排序方式
     * @param ptype 商品分类id
     * @param stype 商品二级分类id
     */
    public static void getProdData(BaseActivity activity,int page,int order_type,int ptype,int stype,double latitude,double longitude,int ptype_fetch,int type_fetch){
        // All eight filter values are always added, the coordinates included. getShopList and the
        // prodlist overloads differ here, because they send coordinates only when order_type is 0.
        Param param = new Param(FIND_PROD_DATA);
        param.add("page", page);
        param.add("order_type", order_type);
        param.add("ptype", ptype);
        param.add("stype", stype);
        param.add("latitude",latitude);
        param.add("longitude", longitude);
        param.add("ptype_fetch", ptype_fetch);
        param.add("type_fetch", type_fetch);
        activity.sendRemoteProto(4144,false,param.getParams(), ProductInTypeDataBean.class,true);
    }

    /**
     * 获取各个商家列表
     * @param activity
     * @param lbs_id lbs
     * @param longitude 经度
     * @param latitude 纬度
     * @param order_type 排序方式
     * @param type 商家主营项目
     * @param page 当前页
     * @param recommend 服务
     * @param type_fetch主营项目数目
     * @param lbs_fetch商家分类数目
     */
    public static void getShopData(BaseActivity activity,int lbs_id,double latitude,double longitude,int order_type,int type,int recommend,int page,int type_fetch,int
                                           lbs_fetch ) {
        // Several keys differ from the argument names: lbs_id goes out as lbsid and order_type as
        // ordertype, while type_fetch and lbs_fetch keep their names. Renaming an argument must
        // not change the key string. Request code 4137 is also used by prodSubmitComment.
        Param param = new Param(FIND_SHOP_DATA);
        param.add("lbsid", lbs_id);
        param.add("latitude",latitude);
        param.add("longitude", longitude);
        param.add("ordertype",order_type);
        param.add("type", type);
        param.add("recommend", recommend);
        param.add("page", page);
        param.add("type_fetch",type_fetch);
        param.add("lbs_fetch",lbs_fetch);
        activity.sendRemoteProto(4137, false, param.getParams(), MerchantInTypeDataBean.class, true);
    }

    /**
     * 获取商家列表
     * @param fragment
     * @param page
     * @param type
     * @param recommend
     * @param order_type
     * @param x 纬度，仅在 order_type 为 0 时提交
     * @param y 经度，仅在 order_type 为 0 时提交
     * @param lbsId
     */
    public static void getShopList(BaseFragment fragment, final int page, String type, int recommend,
                                   int order_type, String x, String y, String lbsId) {
        // This is the only method that builds the HashMap itself, putting the operation name under
        // the key operate.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("operate", "shoplist");
        params.put("page", page);
        params.put("type", type);
        params.put("recommend", recommend);
        params.put("ordertype", order_type);
        params.put("lbsid", lbsId);
        // Position is sent only for sort type 0. For example, order_type 0 with x "1.5" and y
        // "2.5" adds latitude=1.5 and longitude=2.5, while order_type 2 leaves both keys out even
        // when x and y are set.
        if(order_type == 0){
            params.put("latitude", x);
            params.put("longitude", y);
        }
        fragment.sendRemoteProto(4112, false, params, FindMerchantBean.class, true);
    }

    /**
     * 获取商店详情
     * @param activity
     * @param shopId
     */
    public static void getShopDetail(BaseActivity activity,String shopId){
        // Sends only shopid under request code 4113 and parses FindBusinessShop. The fragment
        // overload below uses the same code and reply class but also adds cur_user_id.
        Param param=new Param("shopdetail");
        param.add("shopid",shopId);
        activity.sendRemoteProto(4113,false,param.getParams(), FindBusinessShop.class,true);
    }

    /**
     * 获取商店详情
     * @param fragment
     * @param shopId
     */
    public static void getShopDetail(BaseFragment fragment, String shopId,String curUserId){
        // cur_user_id is added with no null or empty check on curUserId. The four-argument
        // getShopNewsDynamicList differs, because it drops its empty ids.
        Param param=new Param("shopdetail");
        param.add("shopid",shopId);
        param.add("cur_user_id",curUserId);
        fragment.sendRemoteProto(4113,false,param.getParams(), FindBusinessShop.class,true);
    }

    /**
     * 获取商品二级分类
     * @param fragment
     * @param shopId
     */
    public static void getshopProdType(BaseFragment fragment, String shopId) {
        // The shop id goes out under the key shopid, and the reply for code 4146 is parsed as
        // MearchShopType.
        Param param = new Param("shopprodtype");
        param.add("shopid",shopId);
        fragment.sendRemoteProto(4146,false,param.getParams(), MearchShopType.class,true);
    }

    /**
     * 获取商品列表
     * @param fragment
     * @param page
     * @param shopId
     * @param type
     * @param recommend
     * @param order_type
     * @param x
     * @param y
     */
    public static void getProdList(BaseFragment fragment, int recommend, int page, String shopId, int order_type, String type, String ptype, String x, String y) {
        // recommend, page, order_type, stype and ptype are always sent. Request code 4128 is
        // shared with getLimittimeProduct, getLimittimeProductNew and the activity prodlist
        // overload that takes coordinates.
        Param param = new Param("prodlist");
        param.add("recommend", recommend);
        // A null or empty shopId omits the shopid key entirely, so it is not sent as an empty
        // value.
        if (!TextUtils.isEmpty(shopId)) {
            param.add("shopid", shopId);
        }
        param.add("page", page);
        // panic_buy is fixed at 0 in every prodlist overload.
        param.add("panic_buy", 0);
        param.add("order_type", order_type);
        param.add("stype",type);
        param.add("ptype",ptype);
        // Same rule as getShopList: latitude and longitude go out only when order_type is 0, and x
        // and y are otherwise ignored.
        if (order_type == 0) {
            param.add("latitude", x);
            param.add("longitude", y);
        }
        fragment.sendRemoteProto(4128, false, param.getParams(), FindProdListBean.class, true);
    }

    /**
     * 获取商品列表
     * @param activity
     * @param page
     * @param shopId
     * @param type
     * @param order_type
     */
    public static void getProdList(BaseActivity activity,String type,String shopId, int page, int order_type,String stype) {
        // This overload always adds shopid, even when it is empty, and uses request code 4114
        // instead of 4128. It sends stype but no ptype and no coordinates.
        Param param = new Param("prodlist");
        param.add("recommend", 0);
        param.add("shopid", shopId);
        param.add("page", page);
        param.add("panic_buy", 0);
        param.add("order_type", order_type);
        param.add("stype",stype);
        activity.sendRemoteProto(4114, false, param.getParams(), FindProdListBean.class, true);
    }

    /**
     * 获取限时列表
     */
    public static void getLimittimeProduct(BaseActivity activity,int page) {
        // Reuses the prodlist operation with time_buy set to the string "1". No sort, category or
        // panic_buy fields are sent.
        Param param = new Param("prodlist");
        param.add("time_buy", "1");
        param.add("page", page);
        activity.sendRemoteProto(4128, false, param.getParams(), FindProdListBean.class, true);
    }

    /**
     * 获取限时列表
     */
    public static void getLimittimeProductNew(BaseActivity activity,int page,int tag_id,int tag_fetch) {
        // Numbers are turned into strings with +"" before adding; for example, page 3 and tag_id 0
        // are sent as "3" and "0". The reply class is LimittimeProductBean, although the request
        // code 4128 is the same as in getLimittimeProduct.
        Param param = new Param("timeprodindex");
        param.add("page", page + "");
        param.add("tag_id",tag_id+"");
        param.add("tag_fetch",tag_fetch+"");
        activity.sendRemoteProto(4128, false, param.getParams(), LimittimeProductBean.class, true);
    }

    /**
     * 获取商品详情
     * @param activity
     * @param id
     * 商品id
     * @param panic_buy
     * 产品促销类型
     * @param from_time
     * 商品时间，仅在 panic_buy 为 1 时提交
     */
    public static void getProdDetail(BaseActivity activity,String id,int panic_buy,String from_time) {
        // Sent through sendRemoteProtoByNoCache, which takes only the request code and the
        // parameters and no reply class.
        Param param = new Param("proddetail");
        param.add("id", id);
        param.add("panic_buy", panic_buy);
        // from_time is only sent when panic_buy is 1. With panic_buy 0 or 2 it is dropped even
        // when the caller passes a value.
        if(panic_buy==1){
            param.add("from_time",from_time);
        }
        activity.sendRemoteProtoByNoCache(4129, param.getParams());
    }

    /**
     * 积分商城的产品
     * @param activity
     * @param page
     * 页码
     * @param order_type 排序方式
     */
    public static void getJifenProdList(BaseActivity activity,int page,int order_type) {
        // page and order_type are sent as strings. getNewProdIndex uses the same request code
        // 69633 and reply class IntegralProductBean and differs only in the operation name.
        Param param = new Param("jifenprodindex");
        param.add("page", page + "");
        param.add("order_type",order_type+"");
        activity.sendRemoteProto(69633, false, param.getParams(), IntegralProductBean.class, true);
    }

    /**
     * 积分商城的新产品
     * @param activity
     * @param page
     * 页码
     * @param order_type 排序方式
     */
    public static void getNewProdIndex(BaseActivity activity,int page,int order_type) {
        Param param = new Param(FIND_NEW_PROD_INDEX);
        param.add("page", page + "");
        param.add("order_type",order_type+"");
        activity.sendRemoteProto(69633, false, param.getParams(), IntegralProductBean.class, true);
    }

    /**
     * 团购列表
     * @param activity
     * @param page
     */
    public static void getGroupBuyingThread(BaseActivity activity,int page) {
        // page is sent as a string under request code 69634, and the reply is parsed as
        // GroupBuyingBean.
        Param param = new Param("groupprodindex");
        param.add("page", page + "");
        activity.sendRemoteProto(69634, false, param.getParams(), GroupBuyingBean.class, true);
    }

    public static void getShopIndexThread(BaseFragment fragment,int page,int typeFetch) {
        // page and type_fetch are added as ints here, unlike the string-converted page of the
        // jifen and group-buying calls.
        Param param = new Param("shopindex");
        param.add("page", page);
        param.add("type_fetch",typeFetch);
        fragment.sendRemoteProto(4148, false, param.getParams(), MerchantMainBean.class, true);
    }

    public static void getProdIndexThread(BaseFragment fragment,int page,int typeFetch) {
        // Request code 4145 is also used by getProdTypeAll, although the two replies are parsed
        // into different classes.
        Param param = new Param("prodindex");
        param.add("page", page);
        param.add("type_fetch", typeFetch);
        fragment.sendRemoteProto(4145, false, param.getParams(), ProdIndexBean.class, true);
    }

    public static void getProdList(BaseActivity activity,int page,int order_type,String stype,String ptype, String x, String y){
        // Same fields as the fragment prodlist overload except that shopid is never sent:
        // recommend and panic_buy are fixed at 0, and coordinates are added only for order_type 0.
        Param param = new Param("prodlist");
        param.add("recommend", 0);
        param.add("page", page);
        param.add("panic_buy", 0);
        param.add("order_type", order_type);
        param.add("stype",stype);
        param.add("ptype",ptype);
        if (order_type == 0) {
            param.add("latitude", x);
            param.add("longitude", y);
        }
        activity.sendRemoteProto(4128, false, param.getParams(), FindProdListBean.class, true);
    }

    public static void prodSubmitComment(BaseActivity activity,String user_id,String order_id,String order_line_id,int quality_score,
                                         int service_score,int logistics_score,int performance_score,String content,List<ForumPublishContentImgsItem> prodImages) {
        // Product review: the user, order and order-line ids and the four scores are sent as
        // given. The text and images are prepared below, and the request goes through
        // sendRemoteProtoByNoCache under code 4137.
        Param param = new Param("prodsubmitcomment");
        param.add("userid",user_id);
        param.add("orderid",order_id);
        param.add("orderlineid", order_line_id);
        param.add("quality_score", quality_score);
        param.add("service_score", service_score);
        param.add("logistics_score", logistics_score);
        param.add("performance_score", performance_score);
        // Non-empty text is encoded from its default-charset bytes with Base64.DEFAULT, which
        // wraps long output and ends it with a newline. Null or empty content is passed through
        // unchanged, so the server gets either Base64 text or the raw empty value.
        param.add("content", !StringUtils.isNullOrEmpty(content)?Base64.encodeToString((content).getBytes(),Base64.DEFAULT):content);

        // array stays null when prodImages is null or empty, and the check before images relies on
        // this.
        org.json.JSONArray array = null;
        if(prodImages!=null && !prodImages.isEmpty()){
            array = new org.json.JSONArray();
            // index counts only the entries actually stored, so the array has no gaps. For
            // example, four items where the second has no local picture give entries 0, 1 and 2.
            int index=0;
            // 只提交带本地图片的项
            for(ForumPublishContentImgsItem item:prodImages){
                if(!StringUtils.isNullOrEmpty(item.getLocalPic())){
                    JSONObject oj = new JSONObject();
                    try {
                        // Items are chosen by their local picture, but the values sent are the
                        // image URL prefix plus getPic and getThbpic, with width and height from
                        // getPw and getPh.
                        oj.put("url",AppConfig.IMAGE_URL_PREFIX+item.getPic());
                        oj.put("thumb_url",AppConfig.IMAGE_URL_PREFIX+item.getThbpic());
                        oj.put("w",item.getPw());
                        oj.put("h",item.getPh());
                        array.put(index,oj);
                        index++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        // The images key is left out both when no list was given and when no item had a local
        // picture, since the array is then null or empty.
        if(array!=null && array.length()>0){
            param.add("images",array);
        }

        activity.sendRemoteProtoByNoCache(4137, param.getParams());
    }

    public static void getLovedShopIndex(BaseFragment fragment, int page, String userId) {
        // The list page and the user id are sent under request code 4369, and the reply is parsed
        // as FindLoveshopIndexBean.
        Param param = new Param("lovedshopindex");
        param.add("page", page);
        param.add("userid",userId);
        fragment.sendRemoteProto(4369, false, param.getParams(), FindLoveshopIndexBean.class, true);
    }

    public static void getGZMerchants(BaseFragment fragment, int page, String userId) {
        // The fragment and activity overloads send identical fields under request code 4368 and
        // both parse FindGZMerchantBean.
        Param param = new Param("lovedshoplist");
        param.add("page", page);
        param.add("userid",userId);
        fragment.sendRemoteProto(4368, false, param.getParams(), FindGZMerchantBean.class, true);
    }


    public static void getGZMerchants(BaseActivity fragment, int page, String userId) {
        Param param = new Param("lovedshoplist");
        param.add("page", page);
        param.add("userid",userId);
        fragment.sendRemoteProto(4368, false, param.getParams(), FindGZMerchantBean.class, true);
    }

    public static void getProdCommentNewsList(BaseFragment fragment, String prodId, int page, int scoreType) {
        // Uses the three-argument sendRemoteProto, passing only the code, the parameters and the
        // reply class. The activity overload below does the same.
        Param param = new Param("prodcmts");
        param.add("prodid", prodId);
        param.add("page", page);
        param.add("score_type", scoreType);
        fragment.sendRemoteProto(4391, param.getParams(), ProdCommentNewListBean.class);
    }

    public static void getProdCommentNewsList(BaseActivity fragment, String prodId, int page, int scoreType) {
        Param param = new Param("prodcmts");
        param.add("prodid", prodId);
        param.add("page", page);
        param.add("score_type", scoreType);
        fragment.sendRemoteProto(4391, param.getParams(), ProdCommentNewListBean.class);
    }

    /**
     * 区域商家动态列表
     * @param fragment
     * @param shopId
     * @param page
     */
    public static void getShopNewsDynamicList(BaseFragment fragment, String shopId, int page) {
        // shopid and page are always sent, and shopId is not checked for emptiness here.
        Param param = new Param("shopnewslist");
        param.add("shopid", shopId);
        param.add("page", page);
        fragment.sendRemoteProto(4147, false, param.getParams(), FindShopNewsDynamicBean.class, true);
    }

    public static void getShopNewsDynamicList(BaseActivity fragment, String shopId, int page) {
        Param param = new Param("shopnewslist");
        param.add("shopid", shopId);
        param.add("page", page);
        fragment.sendRemoteProto(4147, false, param.getParams(), FindShopNewsDynamicBean.class, true);
    }

    /**
     * 我关注的商家动态列表
     * @param fragment
     * @param userId
     * @param page
     */
    public static void getShopNewsDynamicList(BaseFragment fragment, String shopId, String userId, int page) {
        Param param = new Param("shopnewslist");
        // Each id is optional: a null or empty shopId or userId leaves its key out. Passing only
        // userId therefore sends userid and page, and with both empty only page is sent.
        if(!StringUtils.isNullOrEmpty(shopId))
            param.add("shopid", shopId);
        if(!StringUtils.isNullOrEmpty(userId))
            param.add("userid", userId);
        param.add("page", page);
        fragment.sendRemoteProto(4147, false, param.getParams(), FindShopNewsDynamicBean.class, true);
    }

    public static void shopCarOrder(BaseActivity shopCarAct, String userId,
                                    org.json.JSONArray carId, String shouhuoren,
                                    String shouJi, String province, String city,
                                    String district, String address, String youBian,
                                    String payWay, String priority,String bz,
                                    int use_balance,String fph,int shipping_way,String planned_date,String planned_time) {
        // Cart checkout: carId is added as the JSONArray object itself, and priority goes out as
        // coupon_id. consignee, address, remarks and invoice_title are Base64-encoded when
        // non-empty, while mobile, the region fields and zipcode are sent as plain text.
        Param param = new Param("ShopCarOrder");
        param.add("userid", userId);
        param.add("carid", carId);
        param.add("consignee", !StringUtils.isNullOrEmpty(shouhuoren)?Base64.encodeToString((shouhuoren).getBytes(),Base64.DEFAULT):shouhuoren);
        param.add("mobile", shouJi);
        param.add("province", province);
        param.add("city", city);
        param.add("district", district);
        param.add("address", !StringUtils.isNullOrEmpty(address)?Base64.encodeToString((address).getBytes(),Base64.DEFAULT):address);
        param.add("zipcode", youBian);
        param.add("pay_way", payWay);
        param.add("coupon_id", priority);
        param.add("remarks", !StringUtils.isNullOrEmpty(bz)?Base64.encodeToString((bz).getBytes(),Base64.DEFAULT):bz);
        // use_balance goes under the key balance. shipping_way, planned_date and planned_time are
        // always added, whether empty or not.
        param.add("balance", use_balance);
        param.add("invoice_title", !StringUtils.isNullOrEmpty(fph)?Base64.encodeToString((fph).getBytes(),Base64.DEFAULT):fph);
        param.add("shipping_way",shipping_way);
        param.add("planned_date", planned_date);
        param.add("planned_time",planned_time);
        shopCarAct.sendRemoteProto(4134, false, param.getParams(), OrderBean.class, true);
    }

    public static void addOrder(BaseActivity addOrderActivity, String user_id, String shouhuoren,
                                String shouJi, String goods_id, int sumnum, String pay_way,
                                String priority, String planned_date, String planned_time,
                                String buyerWords, String panic_buy,int use_balance, JSONObject billData) {
        // Orders a single goods id and count without province, city, district, address or zipcode.
        // shipping_way is fixed at 1 further down.
        Param param = new Param("AddOrder");
        param.add("userid", user_id);
        param.add("consignee", !StringUtils.isNullOrEmpty(shouhuoren)?Base64.encodeToString((shouhuoren).getBytes(),Base64.DEFAULT):shouhuoren);
        param.add("mobile", shouJi);
        param.add("goodsid", goods_id);
        param.add("counts", sumnum);
        param.add("pay_way",pay_way);
        // pay_way must not be null, because equals is called on it. When pay_way is "jifen" no
        // coupon_id is sent; any other value sends priority as coupon_id.
        if(!pay_way.equals("jifen")){
            param.add("coupon_id", priority);
        }
        param.add("shipping_way", 1);
        // Planned date and time are optional: a null or empty value leaves its key out, unlike
        // shopCarOrder, which always adds both.
        if(!TextUtils.isEmpty(planned_date)){
            param.add("planned_date", planned_date);
        }
        if(!TextUtils.isEmpty(planned_time)){
            param.add("planned_time", planned_time);
        }
        param.add("remarks", !StringUtils.isNullOrEmpty(buyerWords)?Base64.encodeToString((buyerWords).getBytes(),Base64.DEFAULT):buyerWords);
        // panic_buy is a String in this overload but an int in the other AddOrder overload, and
        // billData is sent under attrs.
        param.add("panic_buy", panic_buy);
        param.add("balance", use_balance);
        param.add("attrs",billData);
        addOrderActivity.sendRemoteProto(4131, false, param.getParams(), OrderBean.class, true);

    }

    public static void addOrder(BaseActivity addOrderActivity, String user_id,
                                String shouhuoren, String shouJi, String shouhuosheng, String shouhuoshi,
                                String shouhuoxian, String shouhuoaddr, String youBian, String pay_way,
                                int panic_buy, String goods_id, int sumnum, JSONObject billData,
                                String priority, String buyerWords, int use_balance, String fph) {
        // Full-address AddOrder: sends the region fields and a Base64-encoded address and invoice
        // title, but no shipping_way and no planned date or time.
        Param param = new Param("AddOrder");
        param.add("userid", user_id);
        param.add("consignee", !StringUtils.isNullOrEmpty(shouhuoren)?Base64.encodeToString((shouhuoren).getBytes(),Base64.DEFAULT):shouhuoren);
        param.add("mobile", shouJi);
        param.add("province", shouhuosheng);
        param.add("city", shouhuoshi);
        param.add("district", shouhuoxian);
        param.add("address", !StringUtils.isNullOrEmpty(shouhuoaddr)?Base64.encodeToString((shouhuoaddr).getBytes(),Base64.DEFAULT):shouhuoaddr);
        param.add("zipcode", youBian);
        param.add("pay_way",pay_way);
        param.add("panic_buy", panic_buy);
        param.add("goodsid", goods_id);
        param.add("counts", sumnum);
        param.add("attrs",billData);
        // Same coupon rule and the same non-null requirement on pay_way as the other overload.
        if(!pay_way.equals("jifen")){
            param.add("coupon_id", priority);
        }
        param.add("remarks", !StringUtils.isNullOrEmpty(buyerWords)?Base64.encodeToString((buyerWords).getBytes(),Base64.DEFAULT):buyerWords);
        param.add("balance", use_balance);
        param.add("invoice_title", !StringUtils.isNullOrEmpty(fph)?Base64.encodeToString((fph).getBytes(),Base64.DEFAULT):fph);
        addOrderActivity.sendRemoteProto(4131, false, param.getParams(), OrderBean.class, true);
    }

    public static void addShopCar(BaseActivity shopdetail, String userId, String shopId,
                                  String goods_id, String goodsname, String shopprice,
                                  String sumnum, JSONObject skuArry) {
        // Adds an item to the cart: shopId is sent as companyid, the name, price and number go as
        // strings, and skuArry is sent as goodsattr.
        Param param = new Param("AddShopCar");
        param.add("userid", userId);
        param.add("companyid", shopId);
        param.add("goodsid", goods_id);
        param.add("goodsname", goodsname);
        param.add("goodsprice",shopprice);
        param.add("goodsnumber", sumnum);
        param.add("goodsattr", skuArry);
        // The activity overload calls the four-argument sendRemoteProto with no reply class.
        shopdetail.sendRemoteProto(4130, false, param.getParams());
    }

    public static void addShopCar(BaseFragment shopdetail, String userId, String shopId,
                                  String goods_id, String goodsname, String shopprice,
                                  String sumnum, JSONObject skuArry) {
        Param param = new Param("AddShopCar");
        param.add("userid", userId);
        param.add("companyid", shopId);
        param.add("goodsid", goods_id);
        param.add("goodsname", goodsname);
        param.add("goodsprice",shopprice);
        param.add("goodsnumber", sumnum);
        param.add("goodsattr", skuArry);
        // The fragment overload uses the two-argument form, passing only the request code and the
        // parameters.
        shopdetail.sendRemoteProto(4130, param.getParams());
    }

    public static void myOutCountThread(BaseActivity baseActivity,String userid) {
        // Request code 4144 is also used by getProdData, and this reply is parsed as
        // MyOutCountBean.
        Param param = new Param("myoutcount");
        param.add("userid", userid);
        baseActivity.sendRemoteProto(4144, false, param.getParams(), MyOutCountBean.class,true);
    }

    public static void getLovedShopDetail(BaseFragment baseFragment, String shopId,String userID) {
        Param param = new Param("lovedshopdetail");
        param.add("shopid", shopId);
        param.add("userid", userID);
        // The last flag is false here, while every other call in this class that passes that flag
        // passes true.
        baseFragment.sendRemoteProto(4370, false, param.getParams(), FindGZMerchantBean.class,false);

    }

    public static void createOrderQRCode(BaseActivity forumCreateOrderQRCode, String user_id, String order_id) {
        // Sent through sendRemoteProtoByNoCache with code 4136, which getProdTypePart also uses.
        Param param = new Param("createorderqrcode");
        param.add("userid", user_id);
        param.add("orderid",order_id);
        forumCreateOrderQRCode.sendRemoteProtoByNoCache(4136, param.getParams());
    }

    /**
     * 修改订单状态
     * @param context
     * @param orderId
     * 支付订单号
     * @param userId
     * @param workSnItem
     * 订单状态
     */
    public static  void upgradeOrders(Context context,String orderId,String userId,int workSnItem,Handler handler) {
        // Takes a Context and a Handler instead of a screen and sends through HttpHelper.send in
        // SOAP mode with request code 4133. The other arguments to that call are null, an empty
        // string and false.
        Param param = new Param("Upgradeorders");
        param.add("orderid", orderId);
        param.add("userid", userId);
        param.add("orderstatus", workSnItem);
        HttpHelper.send(null, context, "", HttpConfig.RequestMode.SOAP, false,
                param.getParams(), null, false, 4133,
                handler);
    }

    /**
     *  付款完毕，修改订单状态bbg
     * @param context
     * @param orderId 订单id
     * @param userId 用户id
     * @param workSnItem 订单状态
     * @param token token
     * @param handler  返回Handler
     */
    public static void upgradeOrdersbbg(Context context, String orderId, String userId, int workSnItem, String token, Handler handler) {
        // Identical to upgradeOrders except for the extra stoken field carrying token.
        Param param = new Param("Upgradeorders");
        param.add("orderid", orderId);
        param.add("userid", userId);
        param.add("orderstatus", workSnItem);
        param.add("stoken", token);
        HttpHelper.send(null, context, "", HttpConfig.RequestMode.SOAP, false,
                param.getParams(), null, false, 4133,
                handler);
    }

}
