package com.wechat.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dornezo.lagenio.R;
import com.dornezo.lagenio.utils.CWConstant;
import com.wechat.utils.WeChatRecordDialog;
import com.wechat.utils.WeChatRecordManager;

/**
 * Hold-to-talk button: pressing records a voice clip (.amr, at most 60 s), sliding up out of the
 * button and releasing cancels it, releasing inside hands the clip to the listener. Clips shorter
 * than one second are dropped. Asks for RECORD_AUDIO when it is not granted yet.
 */
public class AudioRecorderButton extends AppCompatButton {
    public interface AudioFinishRecorderListener {
        void onRecordStart();

        void onRecordFinish(float seconds, String filePath);
    }

    private static final int MAX_MILLIS = 60 * 1000;
    private static final int CANCEL_DISTANCE_DP = 50;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AudioFinishRecorderListener listener;
    private WeChatRecordDialog dialog;
    private boolean recording;
    private boolean wantToCancel;
    private long startTime;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            dialog.update((int) ((SystemClock.elapsedRealtime() - startTime) / 1000),
                    WeChatRecordManager.getInstance(CWConstant.RECORD_DIR).getVoiceLevel(7));
            handler.postDelayed(this, 200);
        }
    };

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.rc_voice_press_to_input);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    boolean out = isOutside((int) event.getX(), (int) event.getY());
                    if (out != wantToCancel) {
                        wantToCancel = out;
                        if (out) {
                            dialog.showWantToCancel();
                        } else {
                            dialog.showRecording();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                finishRecording(!wantToCancel);
                break;
            case MotionEvent.ACTION_CANCEL:
                finishRecording(false);
                break;
            default:
                break;
        }
        super.onTouchEvent(event);
        return true;
    }

    private boolean isOutside(int x, int y) {
        int cancel = (int) (CANCEL_DISTANCE_DP * getResources().getDisplayMetrics().density);
        return x < 0 || x > getWidth() || y < -cancel || y > getHeight() + cancel;
    }

    private void startRecording() {
        Context context = getContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            }
            return;
        }
        if (listener != null) {
            listener.onRecordStart();
        }
        MediaRecorder.OnInfoListener onInfo = (mr, what, extra) -> {
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                handler.post(() -> finishRecording(true));
            }
        };
        if (!WeChatRecordManager.getInstance(CWConstant.RECORD_DIR).prepare(MAX_MILLIS, onInfo)) {
            return;
        }
        if (dialog == null) {
            dialog = new WeChatRecordDialog(context);
        }
        recording = true;
        wantToCancel = false;
        startTime = SystemClock.elapsedRealtime();
        dialog.showRecording();
        handler.post(progress);
        setText(R.string.rc_voice_release_to_send);
    }

    private void finishRecording(boolean send) {
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(progress);
        dialog.dismiss();
        setText(R.string.rc_voice_press_to_input);
        WeChatRecordManager manager = WeChatRecordManager.getInstance(CWConstant.RECORD_DIR);
        float seconds = (SystemClock.elapsedRealtime() - startTime) / 1000f;
        if (!send || seconds < 1f) {
            manager.cancel();
            return;
        }
        manager.release();
        if (listener != null) {
            listener.onRecordFinish(seconds, manager.getCurrentFilePath());
        }
    }
}
