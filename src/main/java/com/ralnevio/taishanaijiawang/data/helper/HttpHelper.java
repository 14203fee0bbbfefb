/*
 * Sends HTTP requests and turns JSON replies into NetStatus messages posted to the caller's
 * Handler: what 1 for a handled reply, what 2 for a failure. send posts to the given url, or to a
 * fixed SOAP endpoint when the url is blank, and parses the reply on a new thread via
 * parserOnsuccess. uploadForm sends files, byte arrays and strings, and parses inside its own
 * success callback. Replies are read as a JSON object with optional flag, info and msg fields. msg
 * is turned into the bean class either through the class's declared parser(Object) method or with
 * Gson.
 */
package com.ralnevio.taishanaijiawang.data.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.http.HttpCallBack;
import com.ralnevio.taishanaijiawang.core.http.HttpConfig;
import com.ralnevio.taishanaijiawang.core.http.HttpParams;
import com.ralnevio.taishanaijiawang.core.manager.HttpManager;
import com.ralnevio.taishanaijiawang.core.utils.OLog;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {
    /**
     * Created by the first send call and reused by every later send call.
     */
    private static HttpManager soapHttpManager ;

    //获取请求体配置
    private static HttpConfig getHttpconfig(HttpConfig.RequestMode requestMode) {

        HttpConfig mHttpConfig = new HttpConfig(requestMode);

        // The timeout depends on the hour of day. For hours 13 to 21 it is 10; for every other
        // hour it is 300, including 12, 22 and the default 0 when the hour cannot be parsed. At
        // 14:05 "HH" is "14", giving 10.
        int current_hour = StringUtils.parseIntOrDefault(StringUtils
                .formatCurrentTime("HH"), 0);
        if (current_hour > 12 && current_hour < 22) {
            mHttpConfig.connectTimeOut = 10;// 设置请求超时时间
        } else {
            mHttpConfig.connectTimeOut = 300;// 设置请求超时时间
        }

        mHttpConfig.unique = true;//设置多次相同的请求是否为同一任务
        return mHttpConfig;
    }

    // 从服务器返回数据解析
    static void parserOnsuccess(String r, int responseTag, Class<? extends BaseBean> clazz, Handler handler, boolean useParser)  throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException {
        OLog.logInfo(r);
        // A reply that is not a JSON object throws JSONException here. The thread in send catches
        // it and reports failure 600.
        JSONObject ok = new JSONObject(r);

        NetStatus status = new NetStatus();

        if (ok != null) {
            status.reponseTag = responseTag;
            status.json = r;
            if (!ok.isNull("flag")) {
                status.flag = ok.getString("flag");
            }
            if (!ok.isNull("info")) {
                status.info = ok.getString("info");
            }
            // With no bean class, msg is handed over as a string and the message is posted at
            // once. A reply without msg makes getString throw, which send turns into failure 600.
            if (clazz == null) {
                status.object = ok.getString("msg");
                handler.sendMessage(android.os.Message.obtain(
                        handler, 1, status));
                return;
            } else if (!ok.isNull("msg")) {
                Object msgObject = ok.get("msg");

                // 通过反射调用 bean 的 parser 方法解析数据
                if (useParser) {
                    // parser must be declared on clazz itself, since getDeclaredMethod ignores
                    // inherited methods, and must take one Object. It is called on a fresh
                    // instance made through the no-argument constructor.
                    Method parser = clazz.getDeclaredMethod("parser",
                            new Class<?>[]{Object.class});
                    status.object = parser.invoke(clazz.newInstance(),
                            msgObject);
                    // If parser yields null, the raw msg text is used instead, unless info is
                    // "500".
                    if (status.object == null && !"500".equals(status.info) && msgObject != null) {
                        status.object = msgObject.toString();
                    }
                } else {
                    try {
                        status.object = new Gson().fromJson(msgObject.toString(),
                                clazz);
                    } catch (Exception e) {
                        // If Gson cannot read msg into clazz, the raw msg text becomes the object.
                        // When info is "500", the object is null instead.
                        if (!"500".equals(status.info) && msgObject != null) {
                            status.object = msgObject.toString();
                        }else {
                            status.object = null;
                        }
                    }
                }

            }
        }
        // A reply with a bean class but no msg is still posted as what 1, with object left unset.
        handler.sendMessage(android.os.Message.obtain(handler,
                1, status));
    }

    //发送http请求
    public static void send(HttpManager mHttpManager, final Context context, String url,HttpConfig.RequestMode requestMode,boolean isSync,
                            Map<String, Object> params,final Class<? extends BaseBean> clazz,
                            final boolean useParser, final int responseTag, final Handler handler) {
        HttpManager httpManager= soapHttpManager != null ? soapHttpManager : (soapHttpManager = new HttpManager());
        // The shared manager gets a fresh config on each call, so the hour-based timeout is
        // recomputed per request.
        httpManager.setConfig(getHttpconfig(requestMode));
        HttpParams httpParams = new HttpParams();

        httpParams.putParams(params, requestMode);
        String soapUrl = "https://www.21chance.com/openapi/soap/apiserver_1city.php?wsdl";

        httpManager.request(StringUtils.isBlankString(url) ? soapUrl : url, httpParams, isSync, new HttpCallBack() {
            @Override
            public void onSuccess(final String result) {
                try {

                    // Tag 3 records Constant.lastSyncTime when the reply arrives, before any
                    // parsing.
                    if (responseTag == 3) {
                        Constant.lastSyncTime = System.currentTimeMillis();
                    }
                    // Parsing runs on its own thread. Its result reaches the caller only through
                    // the handler, so the caller sees it on the handler's thread.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                parserOnsuccess(result, responseTag, clazz, handler, useParser);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Parse failures go through onFailure with code 600, which ends in
                                // sendFailureMsg.
                                onFailure(600, context.getString(R.string.response_error));
                            }
                        }
                    }.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(600, context.getString(R.string.response_error));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                sendFailureMsg(errorNo, strMsg, responseTag, handler);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //发送失败返回给主线程
    public static void sendFailureMsg(int errorNo, String strMsg , int responseTag, Handler handler) {
        // The failure status has flag "0" and the error number as text in info. Its object is a
        // fixed user-facing message, so strMsg is not passed on.
        NetStatus status = new NetStatus();
        status.flag = "0";
        status.info = errorNo + "";
        status.reponseTag = responseTag;
        status.object = "网络出现故障,请稍后再试!";
        handler.sendMessage(Message.obtain(
                handler, 2, status));
    }

    public static void uploadForm(HttpManager mHttpManager, final Context context, String url, boolean isSync,
                                  Map<String, Object> params, final Class<? extends BaseBean> clazz,
                                  final boolean useParser, final int responseTag, final Handler handler) {
        // When no manager is passed in, the one created here serves only this call.
        HttpManager httpManager= mHttpManager != null ? mHttpManager : (mHttpManager = new HttpManager());
        httpManager.setConfig(getHttpconfig(HttpConfig.RequestMode.HTTP));
        HttpParams httpParams = new HttpParams();

        // Only File, byte[] and String values are put into the form; values of any other type are
        // silently left out.
        if (params != null && !params.isEmpty()) {
            for (String name : params.keySet()) {
                Object param = params.get(name);
                if (param instanceof File) {
                    httpParams.put(name, (File) param);
                } else if (param instanceof byte[]) {
                    httpParams.put(name, (byte[])param);
                } else if (param instanceof String) {
                    httpParams.put(name, (String) param);
                }
            }
        }

        // A blank url sends nothing, so the handler receives no message at all.
        if (!StringUtils.isBlankString(url)) {
            httpManager.request(url, httpParams, isSync, new HttpCallBack() {
                @Override
                public void onSuccess(String r) {
                    JSONObject ok = null;
                    try {
                        ok = new JSONObject(r);

                        NetStatus status = new NetStatus();
                        if (ok != null) {

                            // With no bean class, only the tag and raw JSON are posted; flag and
                            // info stay unset.
                            if (clazz == null) {
                                status.reponseTag = responseTag;
                                status.json = r;
                                handler.sendMessage(Message.obtain(
                                        handler, 1, status));
                                return;
                            }

                            status.reponseTag = responseTag;
                            if (!ok.isNull("flag")) {
                                status.flag = ok.getString("flag");
                            }
                            if (!ok.isNull("info")) {
                                status.info = ok.getString("info");
                            }
                            if (!ok.isNull("msg")) {
                                // Here msg must be a JSON object. Any other value makes
                                // getJSONObject throw, and the reply is reported as failure 505.
                                JSONObject msg = ok.getJSONObject("msg");

                                if (useParser) {
                                    Method parser = clazz.getDeclaredMethod("parser",
                                            new Class<?>[] { Object.class });
                                    // Reflection path as in parserOnsuccess, but with no fallback
                                    // to the raw text when parser returns null.
                                    status.object = parser.invoke(clazz.newInstance(), new Object[] {msg});
                                } else {
                                    status.object = new Gson().fromJson(msg.toString(), clazz);
                                }
                            }
                        }
                        handler.sendMessage(Message.obtain(
                                handler, 1, status));
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure(505, "解析数据失败");
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    // Unlike sendFailureMsg, this failure status keeps the error number in flag
                    // and the callback's message in info.
                    NetStatus status = new NetStatus();
                    status.flag = errorNo + "";
                    status.info = strMsg;
                    status.reponseTag = responseTag;
                    handler.sendMessage(Message.obtain(
                            handler, 2, status));
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }
}
