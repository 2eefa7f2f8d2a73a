/*
 * Holds one page of nearby-user results: a page number, a filter flag and a nullable list of
 * NearBean entries. Each bean carries one user's profile, room, live and verification fields, read
 * by Gson field name except the two keys remapped with SerializedName. Beans build display strings
 * for age, job, height and income that become empty when the source value is missing. Beans
 * compare and hash by uid alone, so collections treat two beans with the same uid as one entry.
 */
package com.pelvonor.chat.modules.index.model

import com.google.gson.annotations.SerializedName
import com.pelvonor.chat.model.Vip_data
import com.pelvonor.chat.model.VoiceSign

import java.util.ArrayList

class NearListModel {
    var currentPage = 1
    var isFilter = false
    /**
     * Stays null until assigned, so callers must handle both null and an empty list.
     */
    var near: List<NearBean>? = null

    class NearBean {
        var age = 0
        var gender = 0
        var constellation: String? = null
        var sign: String? = null
        var avatar: String? = null
        var uid: String? = null
        var distance_text: String? = null
        var last_online_at_text: String? = null
        var is_fav: String? = null
        var is_online: String? = null
        var vip_data: Vip_data? = null
        var city: String? = null
        var voice_sign: VoiceSign? = null
        var is_accost_city: String? = null
        var detail_height: String? = null
        var job: String? = null
        var year_income: String? = null
        /**
         * The JSON key tag_text fills tagText, and tag_icon_type fills tagIconType below.
         */
        @SerializedName("tag_text")
        var tagText: String? = null
        @SerializedName("tag_icon_type")
        var tagIconType: String? = null
        var room_cover: String? = null
        var room_type: String? = null
        var room_enter_cover: String? = null
        var live_level: Int = 0
        var wealth_level: Int = 0
        var is_in_dating: String? = null
        var is_video_verification: Int = 0
        var is_real_person: Int = 0
        var dynamic_photo_list: ArrayList<DynamicPhotoList>? = null
        var in_room: String? = null
        var in_room_text: String? = null
        var is_in_live: String? = null
        var accost_msg_content: String? = null
        var accost_msg_id: String? = null
        var nickname: String? = null
        var isPlay = false
        var can_free_chat: String? = null
        var user_state_tip_button: UserStateTipButton? = null
        var video_chat_jia_text: String? = null

        /**
         * Zero counts as unknown: age 0 gives an empty string, and age 25 gives "25岁".
         */
        val ageDisplay: String
            get() = if (age == 0) {
                ""
            } else {
                "$age" + "岁"
            }

        /**
         * Null, empty or whitespace-only job gives an empty string; otherwise the job text is
         * returned unchanged as a non-null String.
         */
        val jobDisplay: String
            get() = if (job.isNullOrBlank()) {
                ""
            } else {
                "" + job
            }

        /**
         * The result starts with a full-width bar separator and adds the unit, for example "175"
         * gives "｜175cm"; a blank value gives an empty string.
         */
        val detailHeightDisplay: String
            get() = if (detail_height.isNullOrBlank()) {
                ""
            } else {
                "｜" + detail_height + "cm"
            }

        /**
         * Same pattern as the height text but with no unit, for example "10万" gives "｜10万".
         */
        val yearIncome: String
            get() = if (year_income.isNullOrBlank()) {
                ""
            } else {
                "｜" + year_income
            }

        /**
         * Equality depends only on uid, so two beans for the same user are equal whatever their
         * other fields hold. Two beans with null uid are also equal. The hash follows uid too.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is NearBean) {
                uid == other.uid
            } else false
        }

        override fun hashCode(): Int = uid?.hashCode() ?: 0

        class DynamicPhotoList {
            var filename: String? = null
        }

        /**
         * All setters are private, so outside code can only read these values; reflection-based
         * deserializers such as Gson write the fields directly and still fill them.
         */
        class UserStateTipButton {
            var uid: String? = null
                private set
            var tip_text: String? = null
                private set
            var button_text: String? = null
                private set
            var action: String? = null
                private set
            var state: String? = null
                private set
        }
    }
}
