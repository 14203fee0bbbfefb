/*
 * Holds a forum entry with private fields and paired getters and setters. Its parser ignores the
 * instance it runs on and turns a JSON array into a List of ForumBean. Unlike ForumBBsListBean, it
 * calls Gson directly, so parsing follows Gson's default rules: JSON keys map to field names
 * exactly as written. A renamed field is therefore no longer filled, and no error is raised.
 */
package com.ralnevio.taishanaijiawang.data.forum;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ForumBean extends BaseBean implements Serializable {
    /**
     * Fixes the serialization version; changing it makes instances written earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 715740593575030561L;
    private String address;
    private List<ForumAdminEntity> adminlist;
    /**
     * Counts such as click_count are Strings while isTop and recommend are ints. Code doing
     * arithmetic on a count must parse it first, and a non-numeric value would fail at that step.
     */
    private String click_count;
    private String collect_count;
    private String comment_count;
    private String content;
    private String creation_time;
    private String headimage;
    private String hot;
    /**
     * id is kept as a String while userid and type_id are ints, so any lookup keyed by one of them
     * must use the matching type.
     */
    private String id;
    /**
     * images and true_images are separate lists with no link kept between them here. The setters
     * store the given list object itself.
     */
    private List<String> images;
    private int isTop;
    private String latitude;
    private String level_pic;
    private String longitude;
    private String nickname;
    private int recommend;
    private String share_count;
    private String title;
    private String total_count;
    private String total_reply_count;
    private List<String> true_images;
    private int type_id;
    private String type_name;
    private int userid;

    public String getAddress() {
        return this.address;
    }

    public List<ForumAdminEntity> getAdminlist() {
        return this.adminlist;
    }

    public String getClick_count() {
        return this.click_count;
    }

    public String getCollect_count() {
        return this.collect_count;
    }

    public String getComment_count() {
        return this.comment_count;
    }

    public String getContent() {
        return this.content;
    }

    public String getCreation_time() {
        return this.creation_time;
    }

    public String getHeadimage() {
        return this.headimage;
    }

    public String getHot() {
        return this.hot;
    }

    public String getId() {
        return this.id;
    }

    public List<String> getImages() {
        return this.images;
    }

    public int getIsTop() {
        return this.isTop;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLevel_pic() {
        return this.level_pic;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getRecommend() {
        return this.recommend;
    }

    public String getShare_count() {
        return this.share_count;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTotal_count() {
        return this.total_count;
    }

    public String getTotal_reply_count() {
        return this.total_reply_count;
    }

    public List<String> getTrue_images() {
        return this.true_images;
    }

    public int getType_id() {
        return this.type_id;
    }

    public String getType_name() {
        return this.type_name;
    }

    public int getUserid() {
        return this.userid;
    }

    @Override
    public <T> T parser(T t) {
        List arrayList;
        // Null, "[]" or empty input gives an empty ArrayList, so callers always get a list they
        // can iterate.
        if (t == null || t.equals("[]") || t.equals("")) {
            arrayList = new ArrayList();
        } else {
            String obj = t.toString();
            // Only input beginning with "[{" is parsed; for example, "["a"]" or a lone object
            // yields an empty list. The TypeToken subclass carries List<ForumBean> past erasure,
            // so Gson builds ForumBean elements rather than maps.
            arrayList = obj.startsWith("[{") ? (List) new Gson().fromJson(obj, new TypeToken<List<ForumBean>>() {
            }.getType()) : new ArrayList();
        }
        // The cast to T is unchecked. A caller that expects anything other than a List can hit a
        // ClassCastException where it uses the result.
        return (T) arrayList;
    }

    /**
     * The setters assign directly with no validation, so every reference field accepts null.
     */
    public void setAddress(String str) {
        this.address = str;
    }

    public void setAdminlist(List<ForumAdminEntity> list) {
        this.adminlist = list;
    }

    public void setClick_count(String str) {
        this.click_count = str;
    }

    public void setCollect_count(String str) {
        this.collect_count = str;
    }

    public void setComment_count(String str) {
        this.comment_count = str;
    }

    public void setContent(String str) {
        this.content = str;
    }

    public void setCreation_time(String str) {
        this.creation_time = str;
    }

    public void setHeadimage(String str) {
        this.headimage = str;
    }

    public void setHot(String str) {
        this.hot = str;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setImages(List<String> list) {
        this.images = list;
    }

    public void setIsTop(int i) {
        this.isTop = i;
    }

    public void setLatitude(String str) {
        this.latitude = str;
    }

    public void setLevel_pic(String str) {
        this.level_pic = str;
    }

    public void setLongitude(String str) {
        this.longitude = str;
    }

    public void setNickname(String str) {
        this.nickname = str;
    }

    public void setRecommend(int i) {
        this.recommend = i;
    }

    public void setShare_count(String str) {
        this.share_count = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setTotal_count(String str) {
        this.total_count = str;
    }

    public void setTotal_reply_count(String str) {
        this.total_reply_count = str;
    }

    public void setTrue_images(List<String> list) {
        this.true_images = list;
    }

    public void setType_id(int i) {
        this.type_id = i;
    }

    public void setType_name(String str) {
        this.type_name = str;
    }

    public void setUserid(int i) {
        this.userid = i;
    }
}
