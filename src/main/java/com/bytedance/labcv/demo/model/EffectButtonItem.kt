package com.bytedance.labcv.demo.model

/**
 * A button of the effect panel; [node] is the effect it applies, null for none.
 */
class EffectButtonItem(val node: ComposerNode?)
