package com.ralnevio.taishanaijiawang.data.helper;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.core.http.HttpConfig.RequestMode;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.find.CommentEntity;
import com.ralnevio.taishanaijiawang.data.find.PayAccountBean;

public class CommonRequestHelper {
    /**
     * 获得收款帐号
     *
     * @param act
     * @param companyid
     * @param type      1=微信 2=支付宝
     */
    public static void getPayAccount(BaseActivity act, String companyid, String type) {
        Param params = new Param("getpayaccount");
        params.add("companyid", companyid);
        params.add("type", type);
        // The reply is parsed into PayAccountBean and reported under request code 4132.
        act.sendRemoteProto(4132, false,
                params.getParams(), PayAccountBean.class, true);
    }


    /**
     * 用户坐标提交
     *
     * @param ctx
     * @param userid
     * @param latitude
     * @param longitude
     */
    public static void locationPost(Context ctx, String userid, String latitude, String longitude, Handler mHandler) {
        Param params = new Param("location");
        params.add("userid", userid);
        params.add("latitude", latitude);
        params.add("longitude", longitude);
        // Sent without an activity, so it works from any Context; the result goes to mHandler
        // under code 0x11, and a null handler gets nothing back.
        HttpHelper.send(null,
                ctx, "",
                RequestMode.SOAP, false,
                params.getParams(),
                null,
                false,
                0x11,
                mHandler);
    }

    /**
     * 分享统计
     *
     * @param act
     * @param userid
     * @param share_type
     * @param target_id
     */
    public static void share(BaseActivity act, String userid, int share_type, String target_id, Handler mHandler) {
        Param params = new Param("share");
        params.add("userid", userid);
        params.add("share_type", share_type);
        params.add("target_id", target_id);
        // Sharing counts are sent the same way as the location post, reporting to mHandler under
        // code 32769.
        HttpHelper.send(null,
                act, "",
                RequestMode.SOAP, false,
                params.getParams(),
                null, false,
                32769,
                mHandler);
    }


    /**
     * ^
     *
     * <P>
     * Title: getCommentList
     * </P>
     * <P>
     * Description getCommentList 获取评论列表
     * </P>
     *
     * @param activity
     * @param subjectId 主题ID
     * @param type      评论类型：1普通评论，2圈子评论, 3 活动主题, 4 回复, 5 活动成员
     * @param page      页码
     */
    public static void getCommentList(BaseActivity activity, String subjectId, int type, int page) {
        Param params = new Param("commentlist");
        params.add("subjectid", subjectId);
        params.add("type", type);
        params.add("page", page);
        // Pages are fetched one at a time; the caller keeps track of the page number and passes it
        // on each call.
        activity.sendRemoteProto(8, false,
                params.getParams(), CommentEntity.class, true);
    }

    /**
     * 收藏评论
     *
     * @param activity
     * @param subjectId 主题ID
     * @param type      评论类型：1普通评论，2圈子评论,3活动主题,4回复
     * @param userId
     */
    public static void collection(BaseActivity activity, int subjectId, int type, String userId) {
        // Unlike the fragment version, this one shows a progress dialog, so the activity's result
        // handler must close it.
        activity.showProgressDialog();
        Param params = new Param("collection");
        params.add("subjectid", subjectId);
        params.add("type", type);
        params.add("userId", userId);
        activity.sendRemoteProto(1795, false, params.getParams());
    }


    /**
     * 收藏评论
     *
     * @param fragment
     * @param subjectId 主题ID
     * @param type      评论类型：1普通评论，2圈子评论,3活动主题,4回复
     * @param userId
     */
    public static void collection(BaseFragment fragment, int subjectId, int type, String userId) {
        Param params = new Param("collection");
        params.add("subjectid", subjectId);
        params.add("type", type);
        params.add("userId", userId);
        // The fragment version skips the cache and shows no progress dialog; both versions report
        // under request code 1795.
        fragment.sendRemoteProtoByNoCache(1795, params.getParams());
    }


    /**
     * ^
     *
     * <p>
     * Title: submitComment
     * </p>
     * <p>
     * Description 提交评论
     * </p>
     *
     * @param activity
     * @param memberId  评论人ID
     * @param subjectId 主题ID
     * @param type      评论类型：1普通评论，2圈子评论,3活动主题,4回复
     * @param message   评论内容
     * @param ipAddress IP地址
     */
    public static void submitComment(BaseActivity activity, String memberId, String subjectId,
                                     int type, String message, String ipAddress) {
        Param params = new Param("submitcomments");
        params.add("member_id", memberId);
        params.add("subject_id", subjectId);
        params.add("type", type);
        // Non-empty text is Base64-encoded using the platform default charset; a null or empty
        // message is sent as it is.
        params.add("message", !StringUtils.isNullOrEmpty(message) ? Base64.encodeToString(
                message.getBytes(), Base64.DEFAULT) : message);
        // The ipAddress argument is never sent; the field always goes out empty.
        params.add("ip_address", "");
        // Comments skip the cache so that a repeat submission really reaches the server.
        activity.sendRemoteProtoByNoCache(7, params.getParams());
    }
}
