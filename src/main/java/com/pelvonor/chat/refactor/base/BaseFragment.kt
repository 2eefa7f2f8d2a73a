package com.pelvonor.chat.refactor.base

import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments: a fragment that comes to the front records itself as the current
 * page.
 */
abstract class BaseFragment : Fragment() {

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            setPageMapping()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && isResumed) {
            setPageMapping()
        }
    }

    /** Records this page; by default under its class name. */
    protected open fun setPageMapping() {
        PageMappingManager.setPageMapping(javaClass.simpleName)
    }
}
