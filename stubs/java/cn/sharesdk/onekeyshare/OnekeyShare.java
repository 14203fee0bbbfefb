// Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare.OnekeyShare): no share platform is available here,
// so show() reports an error ("not available") to the callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private PlatformActionListener callback;
    private String platform;
    private boolean silent;
    private boolean ssoDisabled;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /**
     * The context, the params, silent and the SSO flag are ignored, and with no callback nothing
     * happens, unlike ShareSDK, which opens its share page.
     */
    public void show(Context context) {
        if (callback != null) {
            callback.onError(new Platform(platform), Platform.ACTION_SHARE,
                    new UnsupportedOperationException("share to " + platform + " is not available"));
        }
    }
}
