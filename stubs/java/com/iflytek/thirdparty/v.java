// Stand-in for an iFlytek SDK internal (com.iflytek.thirdparty.v) that B.java extends: a session run as messages
// on its own thread; an error thrown while handling a message, or b(error), ends the session through a(error).
package com.iflytek.thirdparty;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.UnsupportedEncodingException;

import com.iflytek.cloud.SpeechError;

public abstract class v extends Handler {
    static final int ERROR_UNKNOWN = 20999;

    protected Context r;
    protected volatile boolean s;
    private aa params;
    private volatile v$b state = v$b.init;

    public v(Context context) {
        this(context, newThread());
    }

    public v(Context context, HandlerThread thread) {
        super(thread.getLooper());
        this.r = context;
    }

    private static HandlerThread newThread() {
        HandlerThread thread = new HandlerThread("iflytek-session");
        thread.start();
        return thread;
    }

    protected void a(aa params) {
        this.params = params;
    }

    @Override
    public void handleMessage(Message msg) {
        if (state == v$b.exit) return;
        try {
            a(msg);
        } catch (SpeechError e) {
            b(e);
        } catch (Exception e) {
            X.a(e);
            b(new SpeechError(ERROR_UNKNOWN));
        }
    }

    protected void a(Message msg) throws SpeechError, UnsupportedEncodingException, InterruptedException {
    }

    protected void a(int what) {
        d(obtainMessage(what));
    }

    protected void d(Message msg) {
        sendMessage(msg);
    }

    protected void a(v$b state) {
        this.state = state;
    }

    /** Ends the session: null means done. */
    protected void b(SpeechError error) {
        if (state == v$b.exit) return;
        state = v$b.exit;
        a(error);
    }

    protected void a(SpeechError error) {
        if (error != null) X.a(x() + " ended: " + error);
    }

    protected String x() {
        return getClass().getSimpleName() + "[" + c() + "]";
    }

    protected abstract String c();

    public abstract String a();

    public abstract String b();
}
