// Stand-in for an iFlytek SDK internal (com.iflytek.thirdparty.A) that B.java uses: the calls to the iFlytek cloud.
// The cloud cannot be reached here, so each call fails with error 20001 (no network).
package com.iflytek.thirdparty;

import android.content.Context;

import com.iflytek.cloud.SpeechError;

import java.io.IOException;

public class A {
    static final int ERROR_NO_NETWORK = 20001;

    public static void a(Context context, String appId, String params, v session) throws SpeechError, IOException {
        throw new SpeechError(ERROR_NO_NETWORK);
    }

    public byte[] a(Context context, String name, byte[] data, v session) throws SpeechError {
        throw new SpeechError(ERROR_NO_NETWORK);
    }

    public byte[] a(Context context, v session) throws SpeechError {
        throw new SpeechError(ERROR_NO_NETWORK);
    }

    public byte[] a(Context context, v session, String query) throws SpeechError {
        throw new SpeechError(ERROR_NO_NETWORK);
    }
}
