/*
 * A fixed-width popup showing a vertical list of strings. Tapping a row hands the string and its
 * index to the caller's callback, then dismisses the popup. The popup and its adapter read the
 * same ArrayList, so `setData` changes both before the list is redrawn.
 */
package com.pelvonor.chat.modules.popWindows

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvonor.chat.databinding.PopHitOnSelectBinding
import com.pelvonor.chat.refactor.util.getDp

class SelectHitOnPop(
    private val layoutInflater: LayoutInflater,
    data: List<String> = arrayListOf(),
    callback: (String, Int) -> Unit
) : PopupWindow() {
    // A copy of the caller's list (which may be read-only), shared with the adapter
    val data = ArrayList(data)
    private val selectAdapter = SelectAdapter(this.data) {
        // Skips the callback when the index is beyond the current list, for example after
        // `setData` shrank it. The popup still closes in that case.
        if (this.data.isNotEmpty() && this.data.size > it) {
            callback(this.data[it], it)
        }
        dismiss()
    }

    init {
        val binding = PopHitOnSelectBinding.inflate(layoutInflater)
        contentView = binding.root
        binding.rcSelect.adapter = selectAdapter
        binding.rcSelect.layoutManager = LinearLayoutManager(binding.rcSelect.context)
        width = 228.getDp()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Touches outside the popup are not treated as a request to close it.
        isOutsideTouchable = false
    }

    /**
     * Refills the shared list in place rather than replacing it, so `data` and the adapter keep
     * pointing to the same object.
     */
    fun setData(data: List<String>) {
        selectAdapter.data.clear()
        selectAdapter.data.addAll(data)
        selectAdapter.notifyDataSetChanged()
    }
}
