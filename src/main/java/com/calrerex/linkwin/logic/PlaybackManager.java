/*
 * Holds the one MediaPlayer for recommendation voice playback in a singleton created on first
 * getInstance. stop stops, releases and drops the player. stopPlay does the same and then
 * publishes the manager on ObservableHub, so the lists learn that playback ended.
 */
package com.calrerex.linkwin.logic;

import android.media.MediaPlayer;

import com.calrerex.linkwin.util.ObservableHub;

/**
 * 推荐语音的播放。stopPlay 停止后通过 ObservableHub 通知各个列表；stop 只停止，不通知，
 * 列表收到通知时调用它。
 */
public class PlaybackManager {

    private MediaPlayer player;

    private PlaybackManager() {
    }

    public static PlaybackManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public void stopPlay() {
        stop();
        ObservableHub.getInstance().publish(this);
    }

    private static final class InstanceHolder {
        public static final PlaybackManager INSTANCE = new PlaybackManager();
    }
}
