/*
 * Bottom sheet at full width that lists the new-user tasks. initView wires the close button and a
 * TaskAdapter whose update listener calls load, then calls load once itself. load requests
 * user/info for new_user_task_list through the Volley queue and parses that field into a Task. It
 * sets the title when one is given, and replaces the adapter's rows with the task's list.
 */
package com.pelvonor.chat.modules.main

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pelvonor.chat.R
import com.pelvonor.chat.http.MySingleton
import com.pelvonor.chat.modules.task.Task
import com.pelvonor.chat.modules.task.TaskAdapter
import com.pelvonor.chat.refactor.base.BaseDialogFragment
import com.pelvonor.chat.utils.ApiUtils
import com.pelvonor.chat.utils.JSONUtil

/**
 * The new user's task list (user/info new_user_task_list), one TaskAdapter row per task. A claimed
 * reward reloads the list.
 */
class NewUserTaskListDialogFragment : BaseDialogFragment() {

    private var root: View? = null
    private var adapter: TaskAdapter? = null

    override fun isBottomShow(): Boolean = true

    override fun setWidth(): Int = android.view.ViewGroup.LayoutParams.MATCH_PARENT

    override fun touchOutCancel(): Boolean = true

    /**
     * Inflates once per view lifetime and caches the view in root. Both initView and load's
     * response find their views through it.
     */
    override fun getRootView(): View =
        root ?: LayoutInflater.from(requireContext()).inflate(R.layout.dialog_new_user_task_list, null).also { root = it }

    override fun initView() {
        val root = getRootView()
        root.findViewById<View>(R.id.ivClose).setOnClickListener { dismiss() }
        val adapter = TaskAdapter(requireActivity()).also { adapter = it }
        adapter.setOnUpdateListener { load() }
        root.findViewById<RecyclerView>(R.id.rvTask).apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        root = null // the next show makes a new dialog, which takes a new view
    }

    private fun load() {
        val request = JsonObjectRequest(ApiUtils.getApiUserInfo("new_user_task_list"), null, { response ->
            val context = context ?: return@JsonObjectRequest
            // A response flagged by showErrorCode leaves the current rows untouched.
            if (MySingleton.showErrorCode(context, response)) return@JsonObjectRequest
            // A field that does not parse into a Task also leaves the rows as they were, while a
            // null list clears them.
            val task = JSONUtil.fromJSON(response.optString("new_user_task_list"), Task::class.java) ?: return@JsonObjectRequest
            task.title?.let { getRootView().findViewById<TextView>(R.id.tvTitle).text = it }
            adapter?.clear()
            adapter?.addAll(task.list.orEmpty())
        }, { })
        // Sets a 5000 ms timeout with up to 3 retries. With Volley's backoff multiplier 1.0, each
        // retry doubles the timeout: 5000, 10000, 20000, then 40000 ms.
        request.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1.0f))
        MySingleton.getInstance().addToRequestQueue(request)
    }
}
