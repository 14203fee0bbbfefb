/*
 * One product comment: the commenting user, text, time, score, pictures, badge images and an
 * optional reply. It is filled from JSON as an element of ProdCommentNewListBean's list and is
 * both Parcelable and Serializable. The Parcel constructor and writeToParcel share one field
 * order, and CREATOR connects them for the platform.
 */
package com.ralnevio.taishanaijiawang.data.find;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ProdDetailsCommentEntity implements Parcelable, Serializable {
    //    userid	评论用户ID
//    nickname	评论用户昵称
//    content	评论内容
//    time	评价时间
//    headimage	评论用户头像地址
//    pictures	评论图片
//    score	评论星级
//    reply	商家回复：
//    content	商家回复内容
//    time	商家回复时间
    private String userid;
    /**
     * activity_id and commentid have getters but no setters, so they are set only by JSON parsing
     * or by the Parcel constructor.
     */
    private String activity_id;
    private int commentid;
    private String nickname;
    private String content;
    private String time;

    private String headimage;
    private String score;
    /**
     * pictures and thb_pictures are separate arrays. Nothing here keeps their lengths equal, so
     * code that pairs them by index must check both.
     */
    private String[] pictures;
    private String[] thb_pictures;

    private String level_pic;
    private String medal_pic;

    /**
     * The reply is written with writeSerializable, so ProdDetailsCommentReplyEntity must stay
     * Serializable for writeToParcel to work.
     */
    private ProdDetailsCommentReplyEntity reply;

    /**
     * Declaring the Parcel constructor removes the implicit default one. This explicit no-argument
     * constructor keeps new ProdDetailsCommentEntity() available.
     */
    public ProdDetailsCommentEntity() {
    }

    /**
     * The read order must match writeToParcel exactly: eight strings first, then the two string
     * arrays, then activity_id, commentid and the reply. Reordering either side shifts every value.
     */
    protected ProdDetailsCommentEntity(Parcel in) {
        userid = in.readString();
        nickname = in.readString();
        content = in.readString();
        time = in.readString();
        headimage = in.readString();
        score = in.readString();
        level_pic = in.readString();
        medal_pic = in.readString();

        // createStringArray returns null when a null array was written, so both picture arrays may
        // be null after unparceling.
        pictures = in.createStringArray();
        thb_pictures = in.createStringArray();
        activity_id = in.readString();
        commentid = in.readInt();
        // readSerializable returns a plain Serializable, so the cast restores the reply type. A
        // null reply comes back as null.
        reply = (ProdDetailsCommentReplyEntity) in.readSerializable();
    }


    public String getActivity_id() {
        return activity_id;
    }

    public int getCommentid() {
        return commentid;
    }

    public String getContent() {
        return content;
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

    public String[] getPictures() {
        return pictures;
    }

    public ProdDetailsCommentReplyEntity getReply() {
        return reply;
    }

    public String getScore() {
        return score;
    }

    public String[] getThb_pictures() {
        return thb_pictures;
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

    public void setPictures(String[] pictures) {
        this.pictures = pictures;
    }

    public void setReply(ProdDetailsCommentReplyEntity reply) {
        this.reply = reply;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setThb_pictures(String[] thb_pictures) {
        this.thb_pictures = thb_pictures;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. Fields are written in exactly the order the Parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(userid);
        parcel.writeString(nickname);
        parcel.writeString(content);
        parcel.writeString(time);
        parcel.writeString(headimage);
        parcel.writeString(score);
        parcel.writeString(level_pic);
        parcel.writeString(medal_pic);

        parcel.writeStringArray(pictures);
        parcel.writeStringArray(thb_pictures);
        parcel.writeString(activity_id);
        parcel.writeInt(commentid);
        parcel.writeSerializable(reply);
    }


    /**
     * Android finds this public static field by name to rebuild instances from a Parcel, so it
     * must stay named CREATOR.
     */
    public static final Creator<ProdDetailsCommentEntity> CREATOR = new Creator<ProdDetailsCommentEntity>() {
        @Override
        public ProdDetailsCommentEntity createFromParcel(Parcel in) {
            return new ProdDetailsCommentEntity(in);
        }

        // Called when a Parcel holds an array of comments. It returns an array of nulls of the
        // given size.
        @Override
        public ProdDetailsCommentEntity[] newArray(int size) {
            return new ProdDetailsCommentEntity[size];
        }
    };
}
