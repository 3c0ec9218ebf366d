package com.wechat.utils;

import android.os.Handler;
import android.widget.ImageView;

/**
 * Animates the voice icon of the clip being played by pulsing it. Mode 1 is a received clip, mode 2
 * a sent one; they pulse in opposite order.
 */
public class VoicePlayUtils {
    private static final float[] FRAMES = {0.35f, 0.65f, 1f};
    private static final long FRAME_MS = 300;
    private final Handler handler;
    private ImageView imageView;
    private int mode = 1;
    private int frame;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running || imageView == null) {
                return;
            }
            frame = (frame + 1) % FRAMES.length;
            imageView.setAlpha(FRAMES[mode == 2 ? FRAMES.length - 1 - frame : frame]);
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public VoicePlayUtils(Handler handler) {
        this.handler = handler;
    }

    public void setPrimaryImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void startAnimation() {
        handler.removeCallbacks(tick);
        running = true;
        frame = -1;
        handler.post(tick);
    }

    public void stopAnimation() {
        running = false;
        handler.removeCallbacks(tick);
        if (imageView != null) {
            imageView.setAlpha(1f);
        }
    }
}
