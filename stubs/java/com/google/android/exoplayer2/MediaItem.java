// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served): only the members the app
// calls. No media is decoded or rendered: the player shows nothing and only reports its states.
package com.google.android.exoplayer2;

import android.net.Uri;

/** One piece of media, named by its uri. */
public final class MediaItem {
    public final Uri uri;

    private MediaItem(Uri uri) {
        this.uri = uri;
    }

    public static MediaItem fromUri(Uri uri) {
        return new MediaItem(uri);
    }

    public static MediaItem fromUri(String uri) {
        return new MediaItem(Uri.parse(uri));
    }
}
