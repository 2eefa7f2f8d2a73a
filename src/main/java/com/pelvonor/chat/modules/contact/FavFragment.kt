package com.pelvonor.chat.modules.contact

/** The users the viewer follows. */
class FavFragment : ContactListFragment() {
    override val path = "user-fav/list"
}
