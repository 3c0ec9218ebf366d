package com.evdedex.model;

import io.agora.rtc2.IRtcEngineEventHandler;

/**
 * Latest call statistics reported by the RTC engine; JoinChannelVideo reads the remote audio
 * quality from it to warn about an unstable connection.
 */
public class StatisticsInfo {
    public IRtcEngineEventHandler.RtcStats rtcStats;
    public IRtcEngineEventHandler.LocalAudioStats localAudioStats;
    public IRtcEngineEventHandler.RemoteAudioStats remoteAudioStats;
    public IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats;

    public void setRtcStats(IRtcEngineEventHandler.RtcStats rtcStats) {
        this.rtcStats = rtcStats;
    }

    public void setLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats localAudioStats) {
        this.localAudioStats = localAudioStats;
    }

    public void setRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats remoteAudioStats) {
        this.remoteAudioStats = remoteAudioStats;
    }

    public void setRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats) {
        this.remoteVideoStats = remoteVideoStats;
    }
}
