// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.SpeechListener): answers of a cloud request.
package com.iflytek.cloud;

public interface SpeechListener {
    void onBufferReceived(byte[] buffer);

    void onCompleted(SpeechError error);
}
