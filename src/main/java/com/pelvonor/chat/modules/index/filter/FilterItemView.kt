/*
 * A compound row view that inflates a layout with two text labels into itself, fills the left and
 * right labels from the FilterItemView XML attributes, and lets callers replace or read either
 * label later. The binding is created before the init block runs, because property initializers
 * and init blocks execute in declaration order and the init block writes straight into the
 * binding's text views.
 */
package com.pelvonor.chat.modules.index.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemFilterViewBinding
import com.pelvonor.chat.refactor.logger.LoggUtil

class FilterItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Passing this with attachToParent true puts the inflated row inside this RelativeLayout;
     * moving this line below the init block would leave binding null when init uses it.
     */
    val binding: ItemFilterViewBinding = ItemFilterViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.FilterItemView, defStyleAttr, defStyleRes)

        val leftText = array.getString(R.styleable.FilterItemView_filter_left_text)
        val rightText = array.getString(R.styleable.FilterItemView_filter_right_text)
        LoggUtil.logError("FilterItemView= $leftText,$rightText")
        binding.filterLeftTextTv.text = leftText
        binding.filterRightTextTv.text = rightText

        // The typed array is recycled only after both strings are read; reading from it after
        // recycle is not allowed.
        array.recycle()
    }

    val rightTextView: AppCompatTextView
        get() = binding.filterRightTextTv

    fun setLeftText(text: String) {
        // An empty string leaves the current label unchanged, so these setters cannot clear a
        // label; assign through binding or rightTextView instead.
        if (text.isNotEmpty()) {
            binding.filterLeftTextTv.text = text
        }
    }

    fun setRightText(text: String) {
        if (text.isNotEmpty()) {
            binding.filterRightTextTv.text = text
        }
    }

    val leftText: String
        get() = binding.filterLeftTextTv.text.toString()

    fun getRightText(): String {
        return binding.filterRightTextTv.text.toString()
    }
}
