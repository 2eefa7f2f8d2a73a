package com.pelvonor.chat.model

import java.io.Serializable

/**
 * The skin (system/skin): which pages, tabs, bars and entries the app shows, with their labels, icons
 * and actions. is_show 1 = shown.
 */
class SystemSkinModel(var pages: Pages = Pages(), var global: Global = Global()) {

    class Pages(
        var index: Index = Index(),
        var near: Near? = null,
        var live: Show = Show(),
        var select_gender: SelectGender? = null,
        var spread: Store? = null,
        var mime: Mime? = null
    ) {
        /** The home tab: its sub-tabs (menu) and its top and main bar entries. */
        class Index(
            var menu: List<Menu> = emptyList(),
            var top_bar: List<TopBar> = emptyList(),
            var main_bar: List<TopBar>? = null
        )

        class Near(var middle_bar: List<TopBar>? = null)

        class SelectGender(var main: Show = Show())

        /** The start (splash) video: its style's icon is the video URL, extend JSON holds icon_md5. */
        class Store(var main: Main = Main()) {
            class Main(var style: Style? = null)
        }

        /** The "me" tab's entry lists. */
        class Mime(
            var list: List<TopBar>? = null,
            var list1: List<TopBar>? = null,
            var list2: List<TopBar>? = null,
            var list3: List<TopBar>? = null,
            var list4: List<TopBar>? = null
        )
    }

    class Show(var is_show: Int = 0)

    class Global(var start_info: StartInfo = StartInfo()) {
        /** default_page: "index" or "live". */
        class StartInfo(var default_page: String = "")
    }

    /** A home sub-tab: name picks the page, url is the list's request path, pick "1" = selected. */
    class Menu(
        var name: String = "",
        var url: String = "",
        var pick: String = "",
        var style: Style = Style(),
        var children: List<Children>? = null
    ) : Serializable {
        class Children(
            var pick: String = "",
            var name: String = "",
            var style: Style = Style(),
            var children: List<Children> = emptyList()
        ) : Serializable
    }

    data class Style(
        var label: String = "",
        var icon: String = "",
        var icon_label: String = "",
        var color: String = "",
        var select_color: String = "",
        var select_icon: String = "",
        var bg: String = "",
        var extend: String? = null
    ) : Serializable

    class TopBar(
        val name: String = "",
        val is_show: Int = 0,
        val style: Style? = null,
        val action: Action? = null
    ) : Serializable {
        /** action_type "click" makes the entry tappable; type "url" opens params.link. */
        class Action(val action_type: String? = null, val type: String? = null, val params: Params = Params()) : Serializable

        class Params(val link: String = "") : Serializable
    }
}
