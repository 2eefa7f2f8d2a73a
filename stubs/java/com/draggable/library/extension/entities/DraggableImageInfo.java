// Stand-in for the draggable image viewer (com.draggable.library, not served): the image
// descriptions the app builds; no viewer is shown.
package com.draggable.library.extension.entities;

/** An image for the viewer, with the bounds it opens from (null: open without animation). */
public class DraggableImageInfo {
    public final String originImg;
    public final String thumbnailImg;
    public final Object draggableInfo;
    public final long imageSize;

    public DraggableImageInfo(String originImg, String thumbnailImg, Object draggableInfo, long imageSize) {
        this.originImg = originImg;
        this.thumbnailImg = thumbnailImg;
        this.draggableInfo = draggableInfo;
        this.imageSize = imageSize;
    }
}
