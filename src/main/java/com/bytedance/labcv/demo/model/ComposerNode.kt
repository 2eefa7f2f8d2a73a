package com.bytedance.labcv.demo.model

/**
 * One effect node: [id] (the group in its upper 16 bits), the resource [node] it applies and its
 * intensity [value] (0..1).
 */
class ComposerNode(var id: Int, var node: String?, var value: Float = 0f)
