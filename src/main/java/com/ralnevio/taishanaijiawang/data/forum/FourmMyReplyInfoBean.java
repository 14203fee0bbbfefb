/*
 * Turns JSON array text into a list of posts, each carrying author fields, a title, type name,
 * forum id, counts, creation time and a list of replies. The overridden parser does the conversion
 * with a new Gson instance, and the nested ReplyItemEntity describes each reply. Both classes are
 * Serializable, and fields go through getters and setters, with replylist also public.
 */
package com.ralnevio.taishanaijiawang.data.forum;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class FourmMyReplyInfoBean extends BaseBean implements Serializable {

  private String userid;

  private String medal_pic;

  private String headimage;

  private String nickname;

  private String title;

  private String level_pic;

  private String type_name;

  private String forumid;

  private int good_count;

  private String creation_time;

  private int comment_count;

  /**
   * Filled by Gson from the same JSON, with each element built as a ReplyItemEntity.
   */
  public List<ReplyItemEntity> replylist;

  @Override
  public <T> T parser(T o) {
    // Null, "[]" and "" return null here, unlike FourmBannedListBean, which returns an empty list,
    // so callers must check for null.
    if (o == null || o.equals("[]") || o.equals("")) {
      return null;
    }
    List<FourmMyReplyInfoBean> list = null;
    String res = o.toString();
    // Only text starting with "[{", a non-empty array of objects, is parsed; anything else, such
    // as "{...}" or "[1]", leaves list null and null is returned.
    if (res.startsWith("[{")) {
      Gson gson = new Gson();
      // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
      // FourmMyReplyInfoBean elements instead of generic maps.
      list = gson.fromJson(res, new TypeToken<List<FourmMyReplyInfoBean>>() {
      }.getType());
    }
    return (T) list;
  }

  public int getComment_count() {
    return comment_count;
  }

  public String getCreation_time() {
    return creation_time;
  }

  public String getForumid() {
    return forumid;
  }

  public int getGood_count() {
    return good_count;
  }

  public String getHeadimage() {
    return headimage;
  }

  public String getLevel_pic() {
    return level_pic;
  }

  public String getMedal_pic() {
    return medal_pic;
  }

  public String getNickname() {
    return nickname;
  }

  public List<ReplyItemEntity> getReplylist() {
    return replylist;
  }

  public String getTitle() {
    return title;
  }

  public String getType_name() {
    return type_name;
  }

  public String getUserid() {
    return userid;
  }

  public void setComment_count(int comment_count) {
    this.comment_count = comment_count;
  }

  public void setCreation_time(String creation_time) {
    this.creation_time = creation_time;
  }

  public void setForumid(String forumid) {
    this.forumid = forumid;
  }

  public void setGood_count(int good_count) {
    this.good_count = good_count;
  }

  public void setHeadimage(String headimage) {
    this.headimage = headimage;
  }

  public void setLevel_pic(String level_pic) {
    this.level_pic = level_pic;
  }

  public void setMedal_pic(String medal_pic) {
    this.medal_pic = medal_pic;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setReplylist(List<ReplyItemEntity> replylist) {
    this.replylist = replylist;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setType_name(String type_name) {
    this.type_name = type_name;
  }

  public void setUserid(String userid) {
    this.userid = userid;
  }

  /**
   * Non-static inner class: serializing a reply also writes its enclosing FourmMyReplyInfoBean,
   * because each instance holds a reference to that outer object.
   */
  public class ReplyItemEntity implements Serializable {
    private String replyid;
    private String userid;
    private String renickname;
    private String time;
    private String reuserid;
    /**
     * Spelled forumId here but forumid in the outer class, and default Gson matches JSON keys to
     * field names exactly, so each spelling must appear as is.
     */
    private String forumId;
    private String nickname;
    private String content;
    /**
     * Left null by Gson when the JSON has no images key.
     */
    private List<ForumDetailImagsEntity> images;

    public String getContent() {
      return content;
    }

    public String getForumId() {
      return forumId;
    }

    public List<ForumDetailImagsEntity> getImages() {
      return images;
    }

    public String getNickname() {
      return nickname;
    }

    public String getRenickname() {
      return renickname;
    }

    public String getReplyid() {
      return replyid;
    }

    public String getReuserid() {
      return reuserid;
    }

    public String getTime() {
      return time;
    }

    public String getUserid() {
      return userid;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public void setForumId(String forumId) {
      this.forumId = forumId;
    }

    public void setImages(List<ForumDetailImagsEntity> images) {
      this.images = images;
    }

    public void setNickname(String nickname) {
      this.nickname = nickname;
    }

    public void setRenickname(String renickname) {
      this.renickname = renickname;
    }

    public void setReplyid(String replyid) {
      this.replyid = replyid;
    }

    public void setReuserid(String reuserid) {
      this.reuserid = reuserid;
    }

    public void setTime(String time) {
      this.time = time;
    }

    public void setUserid(String userid) {
      this.userid = userid;
    }

  }
}
