/*
 * Lists users who match a search keyword and routes taps to a profile, a chat or a greeting. The
 * keyword comes from the arguments in onCreate, and onActivityCreated sets up the list and
 * requests page 1. After that, the recycler's refresh and load-more states request page 1 again or
 * the next page, and loadDataFromServer rebuilds searchResultList from each response. Greetings go
 * through CommonWordsDialog and hitOn, and a result with request code 1 also sets a matching
 * user's accost_city flag to "1".
 */
package com.pelvonor.chat.modules.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.jiandanlangman.requester.post
import com.pelvonor.chat.databinding.SearchResultFragment2Binding
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.modules.im.repository.MessageRepository
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity
import com.pelvonor.chat.modules.im.vo.MessageSendCreateIn
import com.pelvonor.chat.modules.search.adapter.ListAdapter
import com.pelvonor.chat.modules.search.adapter.ListAdapter.SearchListModel
import com.pelvonor.chat.modules.search.adapter.ListAdapter.SearchListModel.Bean
import com.pelvonor.chat.modules.widgets.hiton.CommonWordsDialog
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus

class SearchResultFragment(private val hideSoftInputCallBack: (() -> Unit)? = null) : Fragment() {

    lateinit var binding: SearchResultFragment2Binding
    /**
     * Stays empty when the arguments carry no keywords, and is still sent as the request
     * parameter.
     */
    private var keywords = ""
    lateinit var adapter: ListAdapter

    val searchResultList = ArrayList<Bean>()
    /**
     * Holds the last page requested.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keywords = arguments?.getString("keywords") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SearchResultFragment2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        page = 1
        loadDataFromServer(page)
    }

    private fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.setEnablePullToRefresh(true)
        binding.recyclerView.setEnableLoadMore(true)
        binding.recyclerView.setOnLoadStatusChangedListener {
            if (it == LoadStatus.STATUS_REFRESHING) {
                // Sets page to 1 and requests that page, so the response handler clears the old
                // results.
                loadDataFromServer(1.also { page = it })

            }
            if (it == LoadStatus.STATUS_LOADING_MORE) {
                // Pre-increment: with page 2 loaded, load-more stores 3 and requests page 3.
                loadDataFromServer(++page)

            }
        }
        // The first two callbacks both open the homepage, and only the first hides the keyboard;
        // the third starts a chat or a greeting.
        adapter = ListAdapter(
            searchResultList,
            { clickBean(it, true) },
            { clickBean(it, false) },
            { chat(it) }
        )
        binding.recyclerView.adapter = adapter
    }

    private fun chat(view: View){
        (view.tag as ListAdapter.ViewHolder).apply {
            model?.let {
                hideSoftInputCallBack?.invoke()
                // When is_accost_city is "0", the user picks a common word that hitOn sends. Any
                // other value opens the chat directly, which needs non-null uid, nickname and
                // avatar.
                if(TextUtils.equals(it.is_accost_city(), "0")){
                    CommonWordsDialog(requireActivity()).show { commonWord ->
                        commonWord?.let {
                            // The adapter position is offset by one against the list
                            hitOn(it.id, position - 1)
                        }
                    }
                }else{
                    ChatActivity.toChat(requireActivity(), it.uid!!, it.nickname!!, it.avatar!!)
                }
            }
        }
    }

    private fun clickBean(view: View, hideSoftInput: Boolean) {
        (view.tag as ListAdapter.ViewHolder).model?.let {
            if (hideSoftInput) {
                hideSoftInputCallBack?.invoke()
            }
            // Records a click action keyed by the user's uid before the homepage opens.
            UploadActionUtils.addAction(
                "search:search_user_join#${it.uid}",
                "搜索结果-用户-进入",
                "click"
            )
            startActivity(
                Intent(activity, HomepageActivity::class.java).putExtra("uid", it.uid)
            )
        }
    }

    /**
     * The parameter shadows the page field, so the handler checks the page this request was made
     * for and not the field's current value.
     */
    private fun loadDataFromServer(page: Int) {
        post(this, "search/index").addParam("keywords", keywords)
            .addParam("page", page).start(SearchListModel::class.java) { response ->
                // The first page replaces the list, later pages append to it
                if (page == 1) {
                    searchResultList.clear()
                }
                // A null parsedData or list leaves the list unchanged, so an empty page 1 response
                // leaves the list cleared and empty.
                response.parsedData?.list?.let { searchResultList.addAll(it) }
                adapter.notifyDataSetChanged()
            }
    }


    fun hitOn(accostId: String, position: Int) {
        // A holder at adapter position 0 arrives here as -1 and sends nothing.
        if (position >= 0) {
            val bean = searchResultList[position]
            // A null uid is sent as an empty string.
            MessageRepository.instance.accost(
                bean.uid ?: "",
                accostId,
                MessageSendCreateIn.SEARCH.value,
                { _, _, error ->
                    if (error.isNullOrBlank()) {
                        adapter.datas[position].set_accost_city("1")
                        adapter.notifyItemChanged(position)
                    }
                })
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //对返回结果进行处理
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val uid = data.getStringExtra("uid")
            // The value is -1 when the extra is absent, and the whole list is then redrawn because
            // no row index is known.
            val accostPosition = data.getIntExtra("accostPosition", -1)
            // Only the first entry whose uid equals the returned uid is updated, and nothing is
            // redrawn if none matches.
            searchResultList.firstOrNull { uid == it.uid }?.let {
                it.set_accost_city("1")
                if (accostPosition == -1)
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                else
                    binding.recyclerView.adapter?.notifyItemChanged(accostPosition)

            }


        }
    }

}
