/*
 * Registers the push alias each time the service is started. IntentService runs onHandleIntent on
 * a worker thread. It reads the current login, picks the user id or an empty alias, and hands it
 * to JPush. The JPush callback only logs the result code, so a failing code is not retried.
 */
package com.ralnevio.taishanaijiawang.service;

import android.app.IntentService;
import android.content.Intent;

import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.core.utils.OLog;
import com.ralnevio.taishanaijiawang.data.LoginBean;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * 启动时向极光推送登记别名：已登录用户用其用户id，未登录清空别名。
 */
public class RegistJPushTagService extends IntentService {

    public RegistJPushTagService() {
        super("RegistJPushTagService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LoginBean loginBean = BaseApplication.getInstance().getLoginBean();
        String alias = loginBean != null && loginBean.id != null ? loginBean.id : "";
        JPushInterface.setAliasAndTags(getApplicationContext(), alias, null, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                OLog.logDebugMessage("JPush alias " + alias + " result " + code);
            }
        });
    }
}
