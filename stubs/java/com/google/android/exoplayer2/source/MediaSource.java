// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served): only the members the app
// calls. No media is decoded or rendered: the player shows nothing and only reports its states.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

/** A source of media for a player. */
public interface MediaSource {
    MediaItem getMediaItem();
}
