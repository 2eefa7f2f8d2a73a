// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served): only the members the app
// calls. No media is decoded or rendered: the player shows nothing and only reports its states.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * A player that keeps the real state machine (idle, buffering, ready, ended) without decoding:
 * prepare() with a media source goes to buffering, then to ready on the next main-loop turn.
 */
public class SimpleExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private final List<AnalyticsListener> analyticsListeners = new ArrayList<>();
    private MediaSource mediaSource;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    private long positionMs;
    private boolean released;

    private SimpleExoPlayer() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder(Context context, RenderersFactory renderersFactory) {
        }

        public Builder setTrackSelector(TrackSelector trackSelector) {
            return this;
        }

        public Builder setLoadControl(LoadControl loadControl) {
            return this;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    private void setState(int newState) {
        if (state == newState || released) return;
        state = newState;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlaybackStateChanged(newState);
        }
    }

    @Override
    public void addListener(EventListener listener) {
        if (!released && !listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.add(listener);
    }

    public void setMediaSource(MediaSource source) {
        mediaSource = source;
        positionMs = 0;
        setState(STATE_IDLE);
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    /**
     * Nothing is loaded here: a set source goes to buffering and then to ready on the next
     * main-loop turn, whereas ExoPlayer reaches ready only once media has buffered.
     */
    public void prepare() {
        if (mediaSource == null || released) return;
        setState(STATE_BUFFERING);
        handler.post(() -> {
            if (state == STATE_BUFFERING) setState(STATE_READY);
        });
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    /**
     * Only stores the clamped position, which never advances during play, unlike ExoPlayer, where
     * the position moves with playback.
     */
    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public boolean isPlaying() {
        return playWhenReady && state == STATE_READY;
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void stop(boolean reset) {
        if (reset) {
            mediaSource = null;
            positionMs = 0;
        }
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        stop(true);
        released = true;
        listeners.clear();
        analyticsListeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isReleased() {
        return released;
    }
}
