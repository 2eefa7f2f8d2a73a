package com.bytedance.labcv.demo.presenter

/**
 * Default intensities of the live beauty effects, by node id (group 65536 face beauty,
 * 131072 reshape).
 */
class EffectDataDefaultProvider {
    val defaultLive: Map<Int, Float> = mapOf(
        65537 to 0.5f,  // smooth
        65538 to 0.35f, // whiten
        65539 to 0.7f,  // sharpen
        131073 to 0.35f, // thin face
        131074 to 0.3f  // big eyes
    )
}
