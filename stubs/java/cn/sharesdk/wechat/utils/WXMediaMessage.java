// Stand-in for the WeChat media message that ShareSDK hands to WechatHandlerActivity.
package cn.sharesdk.wechat.utils;

import android.content.Intent;

public class WXMediaMessage {
    static final String EXTRA_EXT_INFO = "_wxappextendobject_extInfo";
    static final String EXTRA_SHOW = "_wxobject_show";

    public interface IMediaObject {
    }

    public IMediaObject mediaObject;

    /** The message an intent carries (an app-extend object with its extInfo), or null. */
    static WXMediaMessage fromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_EXT_INFO)) {
            return null;
        }
        WXAppExtendObject obj = new WXAppExtendObject();
        obj.extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = obj;
        return msg;
    }
}
