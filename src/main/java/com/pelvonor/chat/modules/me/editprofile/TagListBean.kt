package com.pelvonor.chat.modules.me.editprofile

/** The tag categories of tag/category-tags: each category with its tags and which are chosen. */
class TagListBean {
    var list: List<Category>? = null

    class Category {
        var id: String? = null
        var name: String? = null
        var tags: List<Tag>? = null
    }

    class Tag {
        var id: String? = null
        var name: String? = null
        var is_select: Int = 0
    }
}
