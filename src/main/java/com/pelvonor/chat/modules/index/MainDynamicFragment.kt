/*
 * Shows one IndexDynamicFragment, pointed at dynamic/list, as the only page of a ViewPager with a
 * tab strip, plus buttons for search and for adding a post. The page is created lazily, and the
 * same instance serves both the adapter and the reload calls. Reloads reach it only while it is
 * added to a host. Adding a post is started from the host activity with
 * DynamicActivity.REQUEST_CODE_ADD.
 */
package com.pelvonor.chat.modules.index

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.pelvonor.chat.R
import com.pelvonor.chat.customview.BaseFragment
import com.pelvonor.chat.databinding.FragmentMainDynamicBinding
import com.pelvonor.chat.model.SystemSkinModel
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity
import com.pelvonor.chat.modules.homepage.dynamic.DynamicActivity
import com.pelvonor.chat.modules.search.SearchActivity

/**
 * The main screen's posts tab: the post list (dynamic/list), search, and the add-post button.
 * A post added from here reloads the list.
 */
class MainDynamicFragment : BaseFragment() {

    private var binding: FragmentMainDynamicBinding? = null
    /**
     * lazy defers getString until first use, when the fragment already has a context.
     */
    private val page: IndexDynamicFragment by lazy {
        IndexDynamicFragment.newInstance(
            SystemSkinModel.Menu(
                name = "dynamic",
                url = "dynamic/list",
                style = SystemSkinModel.Style(label = getString(R.string.dynamic_info))
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMainDynamicBinding.inflate(inflater, container, false)
        this.binding = binding
        // Only the current page is resumed; with a single page that is always this one.
        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = page
            override fun getCount(): Int = 1
            override fun getPageTitle(position: Int): CharSequence = getString(R.string.dynamic_info)
        }
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.searchButton.setOnClickListener { startActivity(Intent(activity, SearchActivity::class.java)) }
        binding.vDynamic.setOnClickListener {
            requireActivity().startActivityForResult(
                Intent(activity, DynamicAddActivity::class.java),
                DynamicActivity.REQUEST_CODE_ADD
            )
        }
        return binding.root
    }

    fun backTopRefreshData() {
        if (page.isAdded) page.backTopRefreshData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is matched on request code alone, whatever resultCode is.
        if (requestCode == DynamicActivity.REQUEST_CODE_ADD && page.isAdded) page.backTopRefreshData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view isn't held between onDestroyView and the next
        // onCreateView.
        binding = null
    }
}
