package com.pelvonor.chat.modules.chatroom.helper.giftEffect;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * One sound at a time over android.media.MediaPlayer: a raw resource or a URL, played once or in a
 * loop. A new play stops the previous one; release frees the player.
 */
public class MyMediaPlayer {
    private static final String TAG = "MyMediaPlayer";
    private MediaPlayer mediaPlayer;

    /** Plays a raw resource; a non-zero loop repeats it until stopped. */
    public void play(Context context, int rawRes, int loop) {
        stop();
        try (AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawRes)) {
            MediaPlayer player = newPlayer(loop);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e(TAG, "play raw " + rawRes + " failed: " + e.getMessage());
            stop();
        }
    }

    /** Streams a URL; playback starts once it is prepared. */
    public void play(String url, int loop) {
        stop();
        try {
            MediaPlayer player = newPlayer(loop);
            player.setDataSource(url);
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "play " + url + " failed: " + e.getMessage());
            stop();
        }
    }

    private MediaPlayer newPlayer(int loop) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setLooping(loop != 0);
        mediaPlayer.setOnCompletionListener(mp -> {
            if (!mp.isLooping()) stop();
        });
        return mediaPlayer;
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void release() {
        stop();
    }
}
