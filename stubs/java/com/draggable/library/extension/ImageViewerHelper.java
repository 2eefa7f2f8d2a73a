// Stand-in for the draggable image viewer (com.draggable.library, not served): the image
// descriptions the app builds; no viewer is shown.
package com.draggable.library.extension;

/** Helpers around the image viewer. */
public final class ImageViewerHelper {
    private ImageViewerHelper() {
    }

    /** One image: the full picture, its thumbnail and its size in bytes (0 when unknown). */
    public static final class ImageInfo {
        public final String originUrl;
        public final String thumbnailUrl;
        public final long imgSize;

        public ImageInfo(String url) {
            this(url, url, 0L);
        }

        public ImageInfo(String thumbnailUrl, String originUrl, long imgSize) {
            this.thumbnailUrl = thumbnailUrl;
            this.originUrl = originUrl;
            this.imgSize = imgSize;
        }
    }
}
