/*
 * Abstract result handler: subclasses must handle both outcomes, while onFinish is an optional
 * empty hook that runs either way.
 */
package com.ralnevio.taishanaijiawang.core.http;

/**
 * Result of one request made through HttpManager. onSuccess gets the response body, onFailure an
 * error number (the HTTP status, or -1 when the server could not be reached) and a message;
 * onFinish comes last either way.
 */
public abstract class HttpCallBack {

    public abstract void onSuccess(String result);

    public abstract void onFailure(int errorNo, String strMsg);

    public void onFinish() {
    }
}
