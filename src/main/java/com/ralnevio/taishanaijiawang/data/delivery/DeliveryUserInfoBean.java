/*
 * User profile with head image, nickname, status, type, score, level picture and a list of area
 * groups, built from JSON by parser. Accessors are plain field reads and writes, and getArea hands
 * out the stored list itself. parser returns a new instance rather than filling the receiver, so
 * callers must use its return value.
 */
package com.ralnevio.taishanaijiawang.data.delivery;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class DeliveryUserInfoBean extends BaseBean implements Serializable{
    private String headimage;
    private String nickname;
    private int status;
    private int type;
    /**
     * score is a float and holds about seven significant digits; widening it to double exposes the
     * error, e.g. 4.7f becomes 4.699999809265137.
     */
    private float score;
    private String level_pic;
    private List<DeliveryUserAreaEntity> area;

    public List<DeliveryUserAreaEntity> getArea() {
        return area;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getLevel_pic() {
        return level_pic;
    }

    public String getNickname() {
        return nickname;
    }

    public float getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setArea(List<DeliveryUserAreaEntity> area) {
        this.area = area;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public void setLevel_pic(String level_pic) {
        this.level_pic = level_pic;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public <T> T parser(T bean) {
        // Null, "[]" or "" returns null; any other input goes to GsonUtil.fromJson2 as its
        // toString text.
        if (bean == null || bean.equals("[]") || bean.equals(""))
            return null;

        DeliveryUserInfoBean deliveryUserInfoBean = GsonUtil.fromJson2(bean.toString(), DeliveryUserInfoBean.class);
        return (T) deliveryUserInfoBean;
    }
}
