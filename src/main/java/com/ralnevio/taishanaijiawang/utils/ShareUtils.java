/*
 * Shows the one-key share panel for a ShareObj and reports completed shares back to the server.
 * share stores the calling activity in the singleton's field, fills OnekeyShare from the object
 * with fallbacks for comment and image, and registers callbacks. On success for any platform but
 * WeChat favourites it calls CommonRequestHelper.share with the handler. The handler's what-1
 * branch turns the reply into a toast with any reward counts and then stops ShareSDK.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.favorite.WechatFavorite;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.Menu.ShareObj;
import com.ralnevio.taishanaijiawang.data.helper.CommonRequestHelper;
import com.ralnevio.taishanaijiawang.data.helper.NetStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 分享类
 */
public class ShareUtils {

    private static ShareUtils instance;

    private ShareUtils() {

    }

    /**
     * Synchronized, so two threads cannot both see null and build separate instances with separate
     * activity and handler state.
     */
    public synchronized static ShareUtils getInstance() {
        if (instance == null) {
            instance = new ShareUtils();
        }
        return instance;
    }

    /**
     * Overwritten by each share call; the callbacks and the handler use the activity of the latest
     * call, not necessarily the one that started that share.
     */
    BaseActivity activity;
    // 处理分享完成后上报接口返回的数据
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The no-argument Handler binds to the looper of the thread that builds this
            // singleton; only what 1 is handled, and other codes are ignored.
            switch (msg.what) {
                case 1:
                    NetStatus status = (NetStatus) msg.obj;
                    // A "500" info is handled as the success path: the "msg" field holds a nested
                    // JSON string with the reward counts. If parsing fails, an empty object is
                    // used so no reward counts are shown.
                    if ("500".equals(status.info)) {
                        JSONObject object = null;
                        try {
                            // Example: a reply whose msg string holds add_jifen 5 and no
                            // add_empiric toasts "分享成功,获得5" plus the points name. With no msg
                            // field, optString yields "", parsing that throws, and both counts
                            // fall to 0.
                            object = new JSONObject(status.json);
                            object=new JSONObject(object.optString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            object = new JSONObject();
                        }
                        int add_jifen=object.optInt("add_jifen");
                        int add_empiric=object.optInt("add_empiric");
                        StringBuilder builder=new StringBuilder();
                        builder.append("分享成功");
                        if (add_jifen>0){
                            builder.append(",获得"+add_jifen+ Constant.TypeLable.jifenName);
                        }
                        if (add_empiric>0){
                            builder.append(",获得"+add_empiric+"经验");
                        }
                        ViewInject.toast(builder.toString());
                    } else {
                        // Any other info shows the string form of status.object; ShareSDK is
                        // stopped on both branches.
                        ViewInject.toast(status.object.toString());
                    }
                    ShareSDK.stopSDK(activity);
                    break;
            }
        }
    };

    public void share(BaseActivity mContext, final ShareObj shareObj){
        activity=mContext;
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(shareObj.getTitle());
        oks.setTitleUrl(shareObj.getShareUrl());
        oks.setText(shareObj.getContent());
        oks.setUrl(shareObj.getShareUrl());
        // 没有分享内容时使用默认评论文字
        if (com.ralnevio.taishanaijiawang.core.utils.StringUtils.isEmpty(shareObj.getContent())) {
            oks.setComment(mContext.getResources().getString(R.string.share));
        } else {
            oks.setComment(shareObj.getContent());
        }

        // 没有图片时使用应用logo
        if (shareObj.getImgUrl() != null && shareObj.getImgUrl().length() > 0) {
            oks.setImageUrl(shareObj.getImgUrl());
        } else {
            // Falls back to the app logo from the cached home data; this chain needs getHomeResult
            // and getAbout to return non-null objects.
            oks.setImageUrl(BaseApplication.getInstance().getHomeResult().getAbout().getLogoImageUrl());
        }

        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                ViewInject.toast(activity.getString(R.string.fail_share));
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                ViewInject.toast(activity.getString(R.string.success_share));
                // WeChat favourites are left out of the server report; every other completed
                // platform triggers it with the share's user, type and id.
                if (!arg0.getName().equals(WechatFavorite.NAME)) {
                    CommonRequestHelper.share(activity, shareObj.getUserId(), shareObj.getShareType(), shareObj.getShareId(), handler);
                }
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                ViewInject.toast(activity.getString(R.string.cancel_share));
            }

        });

        // The target platform comes from the ShareObj, so each call shares to the one platform it
        // names.
        oks.setPlatform(shareObj.getPlatform());

        oks.setSilent(true);
        oks.show(mContext);
    }

}
