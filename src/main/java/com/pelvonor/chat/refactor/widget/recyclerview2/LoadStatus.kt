package com.pelvonor.chat.refactor.widget.recyclerview2

/** What a recyclerview2.RecyclerView is doing. */
enum class LoadStatus {
    /** Idle: neither refreshing nor loading more. */
    STATUS_NORMAL,

    /** Pulled down and released: the first page is to be loaded again. */
    STATUS_REFRESHING,

    /** Scrolled to the end: the next page is to be loaded. */
    STATUS_LOADING_MORE
}
