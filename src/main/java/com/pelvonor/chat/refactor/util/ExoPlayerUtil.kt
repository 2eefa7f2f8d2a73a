package com.pelvonor.chat.refactor.util

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.pelvonor.chat.refactor.RefactorLibrary
import com.pelvonor.chat.utils.OtherUtils

/**
 * The one video player the post pages share, and the media sources it plays. A released player is
 * replaced by a new one the next time it is asked for.
 */
object ExoPlayerUtil {
    private var player: SimpleExoPlayer? = null

    val exoPlayer: SimpleExoPlayer
        get() = player?.takeIf { !it.isReleased }
            ?: SimpleExoPlayer.Builder(RefactorLibrary.getApplication()).build().also { player = it }

    /** A source for the video at url (a path goes on the asset host), or null for no url. */
    fun getMediaItem(url: String?): MediaSource? {
        if (url.isNullOrEmpty()) return null
        return ProgressiveMediaSource.Factory(DefaultHttpDataSource.Factory())
            .createMediaSource(MediaItem.fromUri(Uri.parse(OtherUtils.getFileUrl(url))))
    }
}
