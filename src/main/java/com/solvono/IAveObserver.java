package com.solvono;

/**
 * Callbacks are passed to the publish and play stream calls in SolvoNo.
 */
public interface IAveObserver {
    /**
     * Receives PCM data from an RTSP source with its valid byte count.
     */
    void OnRTSPPCM(byte[] rtspPCM, int size);
    void OnAvePlayDisconnetEvent(int capture_id, long classId, long teacherUid);
    void OnAvePublishDisconnetEvent(int publish_id, long classId, long teacherUid);
    void OnAveRTSPDisconnetEvent(int capture_id, int state);
    void OnTimeOut();
}
