// Stand-in for the call and live-streaming engine (RTC and CDN publishing are not rebuilt):
// it keeps the URL it is asked to publish and sends and shows nothing.
package com.pelvonor.chat.refactor.module.avchat

class AVChatService {
    /** The CDN URL being published to, or null. */
    var publishingUrl: String? = null
        private set

    fun startPublishCDNStream(url: String) {
        publishingUrl = url
    }
}
