package com.pelvonor.chat.modules.chatroom.helper.giftEffect;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays short sounds: local ring tones by key and remote audio by URL, each on its own player, so
 * a URL can be stopped by the same URL that started it.
 */
public class MusicManager {
    private static MusicManager instance;
    private final Map<String, MyMediaPlayer> players = new HashMap<>();

    public static synchronized MusicManager getInstance() {
        if (instance == null) instance = new MusicManager();
        return instance;
    }

    private MyMediaPlayer playerFor(String key) {
        MyMediaPlayer player = players.get(key);
        if (player == null) {
            player = new MyMediaPlayer();
            players.put(key, player);
        }
        return player;
    }

    /** Plays a raw resource under key; a non-zero loop repeats it. */
    public void startLocalMusic(Context context, String key, int rawRes, int loop) {
        if (context == null) return;
        playerFor(key).play(context.getApplicationContext(), rawRes, loop);
    }

    /** Streams the URL; a non-zero loop repeats it. */
    public void StartMusic(String url, int loop) {
        if (url == null) return;
        playerFor(url).play(url, loop);
    }

    public void StopMusic(String url) {
        MyMediaPlayer player = players.remove(url);
        if (player != null) player.release();
    }
}
