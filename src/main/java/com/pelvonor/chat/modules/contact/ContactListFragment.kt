/*
 * Base for contact tabs, where each subclass supplies only the request path. The list is fetched
 * page by page through a page parameter. It starts at 1 when the view is created and asks for the
 * next page when the list reports load-more. Results go into contacts, which the inner adapter
 * reads for each row; a tap opens the homepage with that row's uid.
 */
package com.pelvonor.chat.modules.contact

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jiandanlangman.requester.ParsedData
import com.jiandanlangman.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.LoadMoreRecyclerView
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.refactor.util.ImageLoader

/**
 * One contacts tab: the users of one relation, read page by page from [path]. A row opens that
 * user's homepage.
 */
abstract class ContactListFragment : Fragment() {

    /** The list's request path. */
    protected abstract val path: String

    class ContactListModel : ParsedData {
        var list: List<ContactBean>? = null
    }

    class ContactBean {
        var uid: String? = null
        var nickname: String? = null
        var avatar: String? = null
        var sign: String? = null
    }

    private val contacts = mutableListOf<ContactBean>()
    private val adapter = ContactAdapter()
    private lateinit var recyclerView: LoadMoreRecyclerView
    private lateinit var emptyView: TextView
    /**
     * The last page that loaded. It advances only when a response carries a list, so a page that
     * returns nothing is asked for again on the next load-more.
     */
    private var page = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_contact_list, container, false)
        emptyView = view.findViewById(R.id.emptyView)
        recyclerView = view.findViewById(R.id.contactList)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.setOnLoaMoreListener { load(page + 1) }
        load(1)
        return view
    }

    private fun load(page: Int) {
        post(this, path).addParam("page", page).start(ContactListModel::class.java) { response ->
            if (view == null) return@start
            // A null parsedData or list changes no rows but still updates the load-more and empty
            // states below.
            val list = response.parsedData?.list
            if (list != null) {
                // Page 1 replaces the rows and later pages append. For example, a first page of 20
                // and then a second of 20 give 40 rows.
                if (page == 1) contacts.clear()
                contacts.addAll(list)
                this.page = page
                adapter.notifyDataSetChanged()
            }
            // A null or empty page marks the end, so load-more stops. Any non-empty page keeps it
            // open, even if it was the final one.
            recyclerView.status = if (list.isNullOrEmpty()) LoadMoreRecyclerView.Status.STATUS_NO_MORE_DATA
            else LoadMoreRecyclerView.Status.STATUS_NORMAL
            // The empty text shows only when no rows are held at all, not merely when a later page
            // comes back empty.
            emptyView.visibility = if (contacts.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.avatar)
        val nickname: TextView = view.findViewById(R.id.nickname)
        val sign: TextView = view.findViewById(R.id.tvSign)
    }

    private inner class ContactAdapter : RecyclerView.Adapter<ContactViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ContactViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_contact, parent, false)
        )

        override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
            val contact = contacts[position]
            holder.nickname.text = contact.nickname
            holder.sign.text = contact.sign
            ImageLoader.displayImage(this@ContactListFragment, contact.avatar, holder.avatar)
            holder.itemView.setOnClickListener {
                startActivity(Intent(activity, HomepageActivity::class.java).putExtra("uid", contact.uid))
            }
        }

        override fun getItemCount(): Int = contacts.size
    }
}
