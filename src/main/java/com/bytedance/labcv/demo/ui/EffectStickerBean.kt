package com.bytedance.labcv.demo.ui

/**
 * A sticker offered on the effect panel (system/beauty-resource).
 */
class EffectStickerBean
