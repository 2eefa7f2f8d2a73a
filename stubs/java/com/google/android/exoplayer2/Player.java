// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served): only the members the app
// calls. No media is decoded or rendered: the player shows nothing and only reports its states.
package com.google.android.exoplayer2;

/** The player surface the app uses: states, repeat mode, play/pause, stop and release. */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;
    int REPEAT_MODE_ALL = 2;

    /** Receives state changes on the main thread. */
    interface EventListener {
        default void onPlaybackStateChanged(int state) {
        }
    }

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    int getPlaybackState();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    boolean isPlaying();

    void play();

    void pause();

    void setRepeatMode(int repeatMode);

    int getRepeatMode();

    void stop(boolean reset);

    void release();
}
