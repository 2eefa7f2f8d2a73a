package com.pelvonor.chat.model

/** The banners of a page (system/banner): each one's image and the link it opens. */
class BannerListBean(var list: List<Banner> = emptyList()) {
    class Banner(var image: String = "", var link: String = "")
}
