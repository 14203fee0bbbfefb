/*
 * Holds one merchant record from a JSON shop list and turns a JSON array into a list of such
 * records. Gson fills the private fields directly, using @SerializedName where the JSON key
 * differs from the field name and the field name itself elsewhere, so the getters and setters
 * serve app code and play no part in parsing. parser is the BaseBean entry point: it takes the raw
 * data, converts it with GsonUtil into List<FindGZMerchantBean>, and hands that list back as T.
 * Nested lists such as give, deduct, return, send_fee, prodlist and wifilist are filled in the
 * same parse.
 */
package com.ralnevio.taishanaijiawang.data.find;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.takeaway.SendTimeAndMoneyEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 生活圈逛一逛列表Bean
 */
public class FindGZMerchantBean extends BaseBean implements Serializable {

    /**
     * Minimum order amount, read from "least_money"; it stays 0.0 when the key is absent, because
     * the implicit no-arg constructor leaves primitives at their defaults.
     */
    @SerializedName("least_money")
    private double leastMoney;

    public double getLeastMoney() {
        return leastMoney;
    }

    public void setLeastMoney(double leastMoney) {
        this.leastMoney = leastMoney;
    }

    /**
     * Overload for float callers: the float is widened to double, so 0.1f is stored as
     * 0.10000000149011612 rather than 0.1. Gson never calls either overload, because it writes the
     * field directly.
     */
    public void setLeastMoney(float leastMoney) {
        this.leastMoney = leastMoney;
    }
    @SerializedName("shipping_fee")
    private double shippingFee;
    @SerializedName("shopcat_name")
    private String shopcatName;
    @SerializedName("type_id")
    private int typeId;
    @SerializedName("shopcat_id")
    private String shopcatId;
    private float score;
    @SerializedName("transit_score")
    private float transitScore;
    @SerializedName("quality_score")
    private float qualityScore;

    public double getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(double shippingFee) {
        this.shippingFee = shippingFee;
    }

    /**
     * Same float widening as setLeastMoney(float).
     */
    public void setShippingFee(float shippingFee) {
        this.shippingFee = shippingFee;
    }

    public String getShopcatName() {
        return shopcatName;
    }

    public void setShopcatName(String shopcatName) {
        this.shopcatName = shopcatName;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getShopcatId() {
        return shopcatId;
    }

    public void setShopcatId(String shopcatId) {
        this.shopcatId = shopcatId;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getTransitScore() {
        return transitScore;
    }

    public void setTransitScore(float transitScore) {
        this.transitScore = transitScore;
    }

    public float getQualityScore() {
        return qualityScore;
    }

    public void setQualityScore(float qualityScore) {
        this.qualityScore = qualityScore;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getRecommended() {
        return recommended;
    }

    public void setRecommended(int recommended) {
        this.recommended = recommended;
    }

    public String getLevelname() {
        return levelname;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public int getLevelid() {
        return levelid;
    }

    public void setLevelid(int levelid) {
        this.levelid = levelid;
    }

    public int getIsClose() {
        return isClose;
    }

    public void setIsClose(int isClose) {
        this.isClose = isClose;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getClerk_cnt() {
        return clerk_cnt;
    }

    public void setClerk_cnt(int clerk_cnt) {
        this.clerk_cnt = clerk_cnt;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getCertpicture() {
        return certpicture;
    }

    public void setCertpicture(String certpicture) {
        this.certpicture = certpicture;
    }

    public int getCollect_flag() {
        return collect_flag;
    }

    public void setCollect_flag(int collect_flag) {
        this.collect_flag = collect_flag;
    }

    public List<GiveEntity> getGive() {
        return give;
    }

    public void setGive(List<GiveEntity> give) {
        this.give = give;
    }

    public List<DeductEntity> getDeduct() {
        return deduct;
    }

    public void setDeduct(List<DeductEntity> deduct) {
        this.deduct = deduct;
    }

    public List<ReturnEntity> getRetrunArr() {
        return retrunArr;
    }

    public void setRetrunArr(List<ReturnEntity> retrunArr) {
        this.retrunArr = retrunArr;
    }

    public int getInvoice() {
        return invoice;
    }

    public void setInvoice(int invoice) {
        this.invoice = invoice;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public int getWifi() {
        return wifi;
    }

    public void setWifi(int wifi) {
        this.wifi = wifi;
    }

    public int getCash_flag() {
        return cash_flag;
    }

    public void setCash_flag(int cash_flag) {
        this.cash_flag = cash_flag;
    }

    public int getLucky() {
        return lucky;
    }

    public void setLucky(int lucky) {
        this.lucky = lucky;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    private String shopid;
    private String userid;
    private String username;
    private String shopname;
    private String logoImage;
    private String description;
    @SerializedName("site_url")
    private String siteUrl;
    @SerializedName("product_count")
    private String productCount;
    @SerializedName("collect_count")
    private String collectCount;
    private String phone;
    private String address;
    private String email;
    private String longitude;
    private String latitude;
    private int recommended;
    private String levelname;
    private int levelid;
    private int isClose;
    @SerializedName("from_time")
    private String fromTime;
    @SerializedName("to_time")
    private String toTime;
    private String nickname;
    private int clerk_cnt;
    private String headimage;
    private String certpicture;
    private int collect_flag;
    /**
     * The three offer lists stay null, not empty, when the response omits them, so readers must
     * check for null before iterating.
     */
    private List<GiveEntity> give;
    private List<DeductEntity> deduct;
    /**
     * "return" is a Java keyword and can't be a field name, so the list is stored as retrunArr and
     * bound to that key by the annotation.
     */
    @SerializedName("return") private List<ReturnEntity> retrunArr;
    private int invoice;
    private int coupon;
    private int wifi;
    private int cash_flag;
    private int lucky;
    /**
     * These three are public and have no accessors, so callers read and write them directly.
     * send_fee is parsed from the key of the same name into SendTimeAndMoneyEntity objects.
     */
    public int nextday_flag;
    public int send_flag;
    public List<SendTimeAndMoneyEntity> send_fee;

    public int getProMsgCount() {
        return proMsgCount;
    }

    public void setProMsgCount(int proMsgCount) {
        this.proMsgCount = proMsgCount;
    }

    private int proMsgCount;

    public int getActMsgCount() {
        return actMsgCount;
    }

    public void setActMsgCount(int actMsgCount) {
        this.actMsgCount = actMsgCount;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    /**
     * msgCount comes from "msg_cnt", while proMsgCount and actMsgCount have no annotation and so
     * come from keys named exactly "proMsgCount" and "actMsgCount".
     */
    @SerializedName("msg_cnt")private int msgCount;
    private int actMsgCount;
    /**
     * rest_from and rest_to are read from keys of the same name and have accessors further down,
     * unlike the public fields above.
     */
    private String rest_from;
    private String rest_to;
    private String notice;

    public int getTransitTime() {
        return transitTime;
    }

    public void setTransitTime(int transitTime) {
        this.transitTime = transitTime;
    }

    public int getAvgTransitTime() {
        return avgTransitTime;
    }

    public void setAvgTransitTime(int avgTransitTime) {
        this.avgTransitTime = avgTransitTime;
    }

    @SerializedName("transit_time")
    private int transitTime;

    public String getRest_from() {
        return rest_from;
    }

    public void setRest_from(String rest_from) {
        this.rest_from = rest_from;
    }

    public String getRest_to() {
        return rest_to;
    }

    public void setRest_to(String rest_to) {
        this.rest_to = rest_to;
    }

    /**
     * Both transit times are ints read from snake_case keys; a missing key leaves 0.
     */
    @SerializedName("avg_transit_time")
    private int avgTransitTime;

    public String getShippingScope() {
        return shippingScope;
    }

    public void setShippingScope(String shippingScope) {
        this.shippingScope = shippingScope;
    }

    @SerializedName("shipping_scope")
    private String shippingScope;

    public List<String> getWifilist() {
        return wifilist;
    }

    public void setWifilist(List<String> wifilist) {
        this.wifilist = wifilist;
    }

    private List<String> wifilist;


    /**
     * Works on dataBean.toString(), so dataBean must not be null and its string form must be a
     * JSON array. For example, [{"shopid":"1","least_money":20}] yields a one-element list with
     * shopid "1" and leastMoney 20.0. The result is copied into a new ArrayList, so callers may
     * add to it or remove from it. The returned object is a List<FindGZMerchantBean> whatever T
     * is; because of erasure the cast is unchecked here, and a mismatched T fails only where the
     * caller uses the value.
     */
    @Override
    public <T> T parser(T dataBean) {
        String data = dataBean.toString();
        List<FindGZMerchantBean> list = new ArrayList<>();
        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
        // FindGZMerchantBean objects and not generic maps. The cast to Collection is unchecked.
        list.addAll((Collection<? extends FindGZMerchantBean>) GsonUtil.fromJsonType(data, new TypeToken<List<FindGZMerchantBean>>() {
        }.getType()));
        return (T) list;
    }


    @SerializedName("sale_count")
    private int saleCount;

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }


    /**
     * Products shown with this merchant, parsed from the key "prodlist" in the same pass. Because
     * the class is Serializable, serializing a bean also serializes this list and the other nested
     * lists, so their element classes must be Serializable too.
     */
    private List<FindProdListBean> prodlist;

    public List<FindProdListBean> getProdlist() {
        return prodlist;
    }

    public void setProdlist(List<FindProdListBean> prodlist) {
        this.prodlist = prodlist;
    }

}
