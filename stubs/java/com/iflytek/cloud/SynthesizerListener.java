// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.SynthesizerListener): progress of one spoken text.
package com.iflytek.cloud;

public interface SynthesizerListener {
    void onSpeakBegin();

    /** error is null when the text was spoken to the end. */
    void onCompleted(SpeechError error);
}
