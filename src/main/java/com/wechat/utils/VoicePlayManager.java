package com.wechat.utils;

import android.media.MediaPlayer;

/**
 * Plays one voice clip (a local file path) at a time. A clip is "preparing" from play until the
 * player is ready; the last clip's path stays current after it stops.
 */
public class VoicePlayManager {
    private static final VoicePlayManager INSTANCE = new VoicePlayManager();
    private MediaPlayer player;
    private String currentUrl;
    private boolean preparing;

    public static VoicePlayManager getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        try {
            return player != null && !preparing && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public boolean isPreparing() {
        return player != null && preparing;
    }

    public boolean isCurrentUrl(String url) {
        return url != null && url.equals(currentUrl);
    }

    public void play(String url, MediaPlayer.OnCompletionListener onCompletion, final MediaPlayer.OnErrorListener onError) {
        stop();
        currentUrl = url;
        player = new MediaPlayer();
        player.setOnCompletionListener(onCompletion);
        player.setOnErrorListener((mp, what, extra) -> {
            preparing = false;
            return onError != null && onError.onError(mp, what, extra);
        });
        player.setOnPreparedListener(mp -> {
            preparing = false;
            mp.start();
        });
        try {
            player.setDataSource(url);
            preparing = true;
            player.prepareAsync();
        } catch (Exception e) {
            MediaPlayer failed = player;
            stop();
            if (onError != null) {
                onError.onError(failed, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void stop() {
        preparing = false;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }
}
