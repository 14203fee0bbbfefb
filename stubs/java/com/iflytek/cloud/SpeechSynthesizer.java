// Stand-in for the iFlytek speech synthesis SDK (com.iflytek.cloud.SpeechSynthesizer): no audio engine here;
// a text is "spoken" at once, reported as begun and completed on the main thread. Spoken texts go to the log.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class SpeechSynthesizer {
    public static final int ERROR_CANCELLED = 20017;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SynthesizerListener current;

    public static SpeechSynthesizer createSynthesizer(Context context) {
        return new SpeechSynthesizer();
    }

    public int startSpeaking(final String text, final SynthesizerListener listener) {
        stopSpeaking();
        current = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current != listener) return;
                current = null;
                Log.i("TtsStandIn", text);
                if (listener != null) {
                    listener.onSpeakBegin();
                    listener.onCompleted(null);
                }
            }
        });
        return 0;
    }

    public boolean isSpeaking() {
        return current != null;
    }

    public void stopSpeaking() {
        SynthesizerListener l = current;
        current = null;
        handler.removeCallbacksAndMessages(null);
        if (l != null) l.onCompleted(new SpeechError(ERROR_CANCELLED));
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }
}
