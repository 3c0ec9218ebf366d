package com.wechat.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

/**
 * Records one voice clip at a time with MediaRecorder as AMR-NB (.amr) into the directory given to
 * the first getInstance call.
 */
public class WeChatRecordManager {
    private static WeChatRecordManager instance;
    private final String dir;
    private MediaRecorder recorder;
    private String currentFilePath;

    private WeChatRecordManager(String dir) {
        this.dir = dir;
    }

    public static synchronized WeChatRecordManager getInstance(String dir) {
        if (instance == null) {
            instance = new WeChatRecordManager(dir);
        }
        return instance;
    }

    /** Starts a new recording, stopping after maxMillis; false when the recorder can't start. */
    public boolean prepare(int maxMillis, MediaRecorder.OnInfoListener onInfo) {
        release();
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        File file = new File(folder, UUID.randomUUID().toString() + ".amr");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.setMaxDuration(maxMillis);
            recorder.setOnInfoListener(onInfo);
            recorder.prepare();
            recorder.start();
            currentFilePath = file.getAbsolutePath();
            return true;
        } catch (Exception e) {
            release();
            file.delete();
            return false;
        }
    }

    /** Loudness of the last stretch, 1..maxLevel. */
    public int getVoiceLevel(int maxLevel) {
        if (recorder == null) {
            return 1;
        }
        try {
            return maxLevel * recorder.getMaxAmplitude() / 32768 + 1;
        } catch (Exception e) {
            return 1;
        }
    }

    /** Stops recording and keeps the file. */
    public void release() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
            recorder.release();
            recorder = null;
        }
    }

    /** Stops recording and deletes the file. */
    public void cancel() {
        release();
        if (currentFilePath != null) {
            new File(currentFilePath).delete();
            currentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }
}
