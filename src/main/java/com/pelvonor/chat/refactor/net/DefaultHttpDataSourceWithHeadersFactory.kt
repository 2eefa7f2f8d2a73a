package com.pelvonor.chat.refactor.net

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource

/**
 * Makes HTTP data sources for the player that send [headers] with every request.
 */
class DefaultHttpDataSourceWithHeadersFactory(private val headers: Map<String, String>) : HttpDataSource.Factory {
    override fun createDataSource(): HttpDataSource =
        DefaultHttpDataSource().apply {
            headers.forEach { (name, value) -> setRequestProperty(name, value) }
        }
}
