package com.bytedance.labcv.demo.model

/**
 * A sticker picked on the effect panel.
 */
class StickerItem
