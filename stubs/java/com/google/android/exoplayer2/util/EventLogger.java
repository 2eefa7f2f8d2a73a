// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served): only the members the app
// calls. No media is decoded or rendered: the player shows nothing and only reports its states.
package com.google.android.exoplayer2.util;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.trackselection.TrackSelector;

/** An analytics listener that would log player events. */
public class EventLogger implements AnalyticsListener {
    public EventLogger(TrackSelector trackSelector) {
    }
}
