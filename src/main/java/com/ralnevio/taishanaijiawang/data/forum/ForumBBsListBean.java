/*
 * Describes one forum entry with many public fields and nested admin, image and vote-choice lists.
 * Its parser does not return a ForumBBsListBean. Instead it turns a JSON array into a List of
 * them, using GsonUtil.fromJsonType with a TypeToken.
 */
package com.ralnevio.taishanaijiawang.data.forum;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ForumBBsListBean extends BaseBean implements Serializable {
    public String act_time;
    public int actual_count;
    public String address;
    public List<ForumAdminEntity> adminlist;
    public int bbs_type;
    public int choice_count;
    public int click_count;
    public int comment_count;
    public String content;
    public int count;
    public String creation_time;
    public String end_time;
    public int forbid_count;
    public int forbid_flag;
    public int forbid_flag_owner;
    public int good_count;
    public String headimage;
    public int hot;
    public int id;
    public List<ForumBBsImagsEntity> images;
    public int img_count;
    public int isTop;
    public String latitude;
    public String level_pic;
    public String longitude;
    public int max_count;
    public String medal_pic;
    public int medals;
    public String nickname;
    public int recommend;
    public String title;
    public int total_count;
    public int total_reply_count;
    public int type_id;
    public String type_name;
    public String userid;
    public List<ForumVoteChoicesEntity> vote_choices;
    public int vote_count;
    public int vote_type;

    @Override
    public <T> T parser(T t) {
        List arrayList;
        // Null, "[]" or empty input gives an empty ArrayList, not null.
        if (t == null || t.equals("[]") || t.equals("")) {
            arrayList = new ArrayList();
        } else {
            String obj = t.toString();
            // Only text starting with "[{", an array of objects, is parsed; anything else, such as
            // "{"a":1}" or "[1,2]", also yields an empty list. The anonymous TypeToken subclass
            // keeps the generic element type that erasure would otherwise drop.
            arrayList = obj.startsWith("[{") ? (List) GsonUtil.fromJsonType(obj, new TypeToken<List<ForumBBsListBean>>() {
            }.getType()) : new ArrayList();
        }
        return (T) arrayList;
    }
}
