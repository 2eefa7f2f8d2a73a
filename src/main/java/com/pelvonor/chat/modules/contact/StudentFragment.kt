package com.pelvonor.chat.modules.contact

/** The viewer's students: the users the viewer invited. */
class StudentFragment : ContactListFragment() {
    override val path = "user/student-list"
}
