/*
 * Declares a dialog that takes all of its behaviour from the caller: callbacks for node lists,
 * node intensity, filter file and value, icon and string loading and sticker checks. It also takes
 * the preset values in effectValue and a callback to push updated ones.
 */
package com.bytedance.labcv.demo.ui

import android.content.Context
import android.util.SparseArray
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import com.bytedance.labcv.demo.model.ComposerNode
import com.bytedance.labcv.demo.model.StickerItem
import java.io.File

class EffectPanelDialog(
    context: Context?,
    val updateComposeNodesCallBack: (Array<String>) -> Unit,//修改合成node的响应函数 composerId = node ->应用子特效
    val updateComposeNodeIntensityCallBack: (ComposerNode) -> Unit,//更新node强度的响应函数
    val onFilterSelectedCallBack: (File) -> Unit,//更新滤镜的响应函数
    val onFilterValueChangedCallBack: (Float) -> Unit,
    val imgLoadCallBack: (Any?, ImageView) -> Unit,//加载icon的回调函数
    val checkStickerCallBack: (StickerItem) -> Unit,//挂载特效子node
    val stringLoadCallBack: (Int) -> String,
    val effectValue: SparseArray<ComposerNode>,//预设的value
    val updateEffectValueCallBack: (SparseArray<ComposerNode>) -> Unit//更新效果value
) : AppCompatDialog(context) {
    fun setStickerData( data: List<EffectStickerBean>) {

    }
}
