/*
 * Per-manager request settings with public mutable fields, defaulting to a 10 s connect timeout, a
 * 60 s read timeout, UTF-8 and no request joining.
 */
package com.ralnevio.taishanaijiawang.core.http;

/**
 * Settings of one HttpManager: how params are sent, timeouts (seconds) and whether identical
 * requests in flight at the same time are joined into one task.
 */
public class HttpConfig {

    /** 请求方式: SOAP 调用接口服务器, HTTP 普通表单/上传 */
    public enum RequestMode {
        SOAP, HTTP
    }

    /** 缓存目录(相对外部存储), BaseApplication 设置 */
    public static String cachePath = "HttpCache";

    public RequestMode requestMode;
    public int connectTimeOut = 10;// 连接超时(秒)
    public int readTimeOut = 60;// 读取超时(秒)
    public boolean unique = false;// 多次相同的请求是否为同一任务
    public String charset = "UTF-8";

    public HttpConfig(RequestMode requestMode) {
        // A null mode falls back to HTTP, so requestMode is never null after construction.
        this.requestMode = requestMode == null ? RequestMode.HTTP : requestMode;
    }
}
