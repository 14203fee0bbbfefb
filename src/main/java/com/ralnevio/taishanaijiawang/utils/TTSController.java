/*
 * Reads navigation prompts aloud. As an AMap navigation listener it turns prompt text and route
 * events into sentences and queues them. It passes them one at a time to an iFlytek synthesizer,
 * with itself as the synthesizer listener, so each finished sentence starts the next one. Only one
 * instance exists, and init must run before startSpeaking or the text is dropped. stopSpeaking
 * empties the queue; destroy also releases the synthesizer and clears the instance, so a later
 * getInstance returns a new controller that needs init again.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.content.Context;
import android.os.Bundle;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviStaticInfo;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.NaviStaticInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.LinkedList;

/**
 * 导航语音播报：作为导航监听器接收播报文字，按顺序交给讯飞语音合成朗读。
 */
public class TTSController implements AMapNaviListener, SynthesizerListener {

    private static TTSController ttsManager;
    private final Context mContext;
    private SpeechSynthesizer mSpeechSynthesizer;
    /**
     * Pending sentences in arrival order; the sentence being spoken has already been removed from
     * the queue.
     */
    private final LinkedList<String> mWordList = new LinkedList<String>();
    /**
     * True from the moment a sentence goes to the synthesizer until the queue runs dry or
     * stopSpeaking runs. It decides whether new text plays at once or waits.
     */
    private boolean isPlaying;

    private TTSController(Context context) {
        // Keeps only the application context, so the instance never holds an Activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized TTSController getInstance(Context context) {
        if (ttsManager == null) {
            ttsManager = new TTSController(context);
        }
        return ttsManager;
    }

    /** 创建语音合成对象 */
    public void init() {
        // The guard makes repeated init calls reuse the existing synthesizer.
        if (mSpeechSynthesizer == null) {
            mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(mContext);
        }
    }

    /** 加入播报队列，空闲时立即播报 */
    public void startSpeaking(String text) {
        // Null or empty text is ignored, and so is any text sent before init or after destroy.
        if (text == null || text.length() == 0 || mSpeechSynthesizer == null) {
            return;
        }
        mWordList.addLast(text);
        // While a sentence is playing, new text only waits in the queue; onCompleted picks it up.
        if (!isPlaying) {
            playNext();
        }
    }

    private void playNext() {
        String text = mWordList.pollFirst();
        // An empty queue ends the chain by clearing isPlaying, so the next startSpeaking starts it
        // again.
        if (text == null || mSpeechSynthesizer == null) {
            isPlaying = false;
            return;
        }
        isPlaying = true;
        mSpeechSynthesizer.startSpeaking(text, this);
    }

    public void stopSpeaking() {
        // Queue and flag are cleared before the synthesizer stops, so a completion callback that
        // follows does not start another sentence.
        mWordList.clear();
        isPlaying = false;
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer.stopSpeaking();
        }
    }

    public void destroy() {
        stopSpeaking();
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer.destroy();
            mSpeechSynthesizer = null;
        }
        // Cleared under the same class lock that getInstance synchronizes on.
        synchronized (TTSController.class) {
            ttsManager = null;
        }
    }

    /**
     * Start, buffering, pause, resume, progress and event callbacks from the synthesizer are not
     * used; only completion moves the queue along.
     */
    @Override
    public void onSpeakBegin() {
    }

    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
    }

    public void onSpeakPaused() {
    }

    public void onSpeakResumed() {
    }

    public void onSpeakProgress(int percent, int beginPos, int endPos) {
    }

    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }

    @Override
    public void onCompleted(SpeechError error) {
        // 一句播完（或被停止）后播下一句；stopSpeaking 已清空队列
        if (isPlaying) {
            playNext();
        }
    }

    /** 导航播报文字 */
    @Override
    public void onGetNavigationText(int type, String text) {
        // Every prompt type is spoken; type is not checked.
        startSpeaking(text);
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        // Route events speak fixed phrases through the same queue as prompts.
        startSpeaking("路径计算失败，请检查网络或输入参数");
    }

    @Override
    public void onReCalculateRouteForYaw() {
        startSpeaking("您已偏航");
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        startSpeaking("前方路线拥堵，路线重新规划");
    }

    @Override
    public void onArriveDestination() {
        startSpeaking("到达目的地");
    }

    /**
     * None of the remaining navigation callbacks produce speech.
     */
    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onArriveDestination(NaviStaticInfo info) {
    }

    @Override
    public void onArriveDestination(AMapNaviStaticInfo info) {
    }

    @Override
    public void onCalculateRouteSuccess() {
    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] routeIds) {
    }

    @Override
    public void onArrivedWayPoint(int wayId) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo info) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo info) {
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
    }

    @Override
    public void showCross(AMapNaviCross cross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void notifyParallelRoad(int parallelRoadType) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
    }
}
