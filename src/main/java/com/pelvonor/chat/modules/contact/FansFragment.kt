package com.pelvonor.chat.modules.contact

/** The users who follow the viewer. */
class FansFragment : ContactListFragment() {
    override val path = "user-fav/fans-list"
}
