/*
 * Holds one displayed vote choice: id, title, pic and thbpic strings, four float values, a count
 * and a checked flag. Unlike ForumPublishVoteChoicesItem, its four numbers are floats and it
 * carries a title instead of a desc. All access goes through getters and setters, and it is
 * Serializable.
 */
package com.ralnevio.taishanaijiawang.data.forum;

import java.io.Serializable;

public class ForumVoteChoicesEntity implements Serializable{
  private String id;
  private String title;
  private String pic;
  private float pw;
  private float ph;
  private String thbpic;
  private float tw;
  private float th;
  private int count;
  /**
   * Read through ischeck() rather than an isIscheck() getter, and false until setIscheck is
   * called.
   */
  private boolean ischeck;

  public int getCount() {
    return count;
  }

  public String getId() {
    return id;
  }

  public float getPh() {
    return ph;
  }

  public String getPic() {
    return pic;
  }

  public float getPw() {
    return pw;
  }

  public float getTh() {
    return th;
  }

  public String getThbpic() {
    return thbpic;
  }

  public String getTitle() {
    return title;
  }

  public float getTw() {
    return tw;
  }

  public boolean ischeck() {
    return ischeck;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setIscheck(boolean ischeck) {
    this.ischeck = ischeck;
  }

  public void setPh(float ph) {
    this.ph = ph;
  }

  public void setPic(String pic) {
    this.pic = pic;
  }

  public void setPw(float pw) {
    this.pw = pw;
  }

  public void setTh(float th) {
    this.th = th;
  }

  public void setThbpic(String thbpic) {
    this.thbpic = thbpic;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setTw(float tw) {
    this.tw = tw;
  }


}
