/*
 * Long-press menu for a chat message, shown as a popup above the pressed view. The mode bit mask
 * decides which of five action buttons are visible and, in init, the popup width. Each button
 * reports its flag to block and dismisses the popup. show() then positions the popup and its arrow
 * image ivBottom relative to the view.
 */
package com.pelvonor.chat.modules.im.ui.chat

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ChatTextLongClickPopMenuBinding
import com.pelvonor.chat.refactor.util.ScreenUtil
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.utils.clickWithTrigger

class LongClickPopWindow(
    val mode: Int,
    val binding: ChatTextLongClickPopMenuBinding,
    block: (Int) -> Unit
) : PopupWindow(binding.root) {

    /**
     * Flags are distinct powers of two so mode can combine them with or; for example, DELETE or
     * COPY gives 3.
     */
    companion object {
        /**
         * 删除
         */
        const val DELETE = 1

        /**
         * 复制
         */
        const val COPY = 1 shl 1

        /**
         * 转发
         */
        const val FORWARD = 1 shl 2

        /**
         * 撤回
         */
        const val RECALL = 1 shl 3

        /**
         * 添加短语
         */
        const val ADD_PHRASE = 1 shl 4
    }

    var widthValue = OtherUtils.dpToPx(204)
    /**
     * Kept in dp and converted where used, both for the popup height and for the offset that lifts
     * it above the view.
     */
    var heightValue = 40

    init {

        binding.textView2.visibility = visibilityMode(DELETE)
        binding.textView.visibility = visibilityMode(COPY)
        binding.textView1.visibility = visibilityMode(FORWARD)
        binding.textView3.visibility = visibilityMode(RECALL)
        binding.textView4.visibility = visibilityMode(ADD_PHRASE)

        // Width follows known flag combinations, checked from most to fewest. For example, mode 7
        // (DELETE, COPY, FORWARD) gives 146 dp. Any mask without DELETE keeps the default 204 dp.
        if (contains(DELETE) && contains(COPY) && contains(FORWARD) && contains(RECALL) && contains(ADD_PHRASE)) {
            widthValue = OtherUtils.dpToPx(266)
        } else if (contains(DELETE) && contains(COPY) && contains(FORWARD) && contains(ADD_PHRASE)) {
            widthValue = OtherUtils.dpToPx(230)
        } else if (contains(DELETE) && contains(COPY) && contains(FORWARD) && contains(RECALL)) {
            widthValue = OtherUtils.dpToPx(184)
        } else if (contains(DELETE) && contains(COPY) && contains(FORWARD)) {
            widthValue = OtherUtils.dpToPx(146)
        } else if (contains(DELETE) && contains(RECALL)) {
            widthValue = OtherUtils.dpToPx(108)
        } else if (contains(DELETE)) {
            widthValue = OtherUtils.dpToPx(74)
        }

        // Each button reports its own single flag, not the whole mask, and then closes the popup.
        binding.textView.clickWithTrigger {
            block.invoke(COPY)
            dismiss()
        }

        binding.textView1.clickWithTrigger {
            block.invoke(FORWARD)
            dismiss()
        }

        binding.textView2.clickWithTrigger {
            block.invoke(DELETE)
            dismiss()
        }

        binding.textView3.clickWithTrigger {
            block.invoke(RECALL)
            dismiss()
        }

        binding.textView4.clickWithTrigger {
            block.invoke(ADD_PHRASE)
            dismiss()
        }

        width = widthValue
        height = OtherUtils.dpToPx(heightValue)
        animationStyle = R.style.UniversalDialogAnimationStyle
        isOutsideTouchable = true

    }

    private fun visibilityMode(target: Int): Int {
        if (contains(target)) {
            return View.VISIBLE
        }
        return View.GONE
    }

    /**
     * True when any bit of target is set in mode; with single-bit flags this means the action is
     * enabled.
     */
    private fun contains(target: Int): Boolean {
        return (mode and target) != 0
    }

    fun show(view: View) {
        // Posting to the view's queue reads the rect and width after pending layout work has run.
        view.post {
            // 获取view的位置
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            val medium = OtherUtils.dpToPx(12)
            val iconWidth = OtherUtils.dpToPx(60)
            val iconHeight = OtherUtils.dpToPx(15)
            // marginStart places the arrow inside the popup. A view at least as wide as the popup
            // gets the centered arrow. For a narrow left-half view of width 40 dp with a 204 dp
            // popup, 102 > 20 + 60, so the arrow follows the view's center at rect.left + 20 dp -
            // 12 dp - half of 15 dp.
            val marginStart = if (view.width < widthValue) {
                if (rect.left + (view.width / 2) < ScreenUtil.getScreenWidth() / 2) {
                    if (widthValue / 2 > (view.width / 2) + iconWidth) {
                        rect.left - medium - iconHeight / 2 + (view.width / 2)
                    } else {
                        widthValue / 2 - iconHeight / 2 - medium
                    }
                } else {
                    if (widthValue / 2 > (view.width / 2) + iconWidth) {
                        widthValue - (ScreenUtil.getScreenWidth() - rect.right) - medium - (view.width / 2) - iconHeight / 2
                    } else {
                        widthValue / 2 - iconHeight / 2 - medium
                    }
                }
            } else {
                widthValue / 2 - iconHeight / 2 - medium
            }
            val lp = binding.ivBottom.layoutParams as ConstraintLayout.LayoutParams
            lp.marginStart = marginStart
            binding.ivBottom.layoutParams = lp
            // 显示位置
            val x = if (view.width < widthValue) {
                if (rect.left + (view.width / 2) < ScreenUtil.getScreenWidth() / 2) {
                    if (rect.right < ScreenUtil.getScreenWidth() / 2) {
                        rect.left + (view.width - widthValue) / 2
                    } else {
                        0
                    }
                } else {
                    rect.left + (view.width - widthValue) / 2
                }
            } else {
                rect.left + (view.width - widthValue) / 2
            }
            // 设置显示位置
            showAtLocation(view, Gravity.NO_GRAVITY, x, rect.top - OtherUtils.dpToPx(heightValue))
        }
    }
}
