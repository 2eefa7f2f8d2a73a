/*
 * Holds one mutable string of pipe-separated field names that, per its own comment, serves as the
 * dynamic parameter for the getinfo user-info request.
 */
package com.pelvonor.chat.refactor.troll.constants

/**
 * userInfoparams is a var on a singleton object, so assigning it changes the field list for every
 * later reader in the process. The names are joined by '|' with no spaces and no trailing
 * separator.
 */
object ParamsContants {
    /**
     * 用户信息接口getinfo的动态参数
     */
    var userInfoparams = "room_id|in_room|vip_data|background|uid|is_black|nickname|job|gender|avatar|sign|introduction|wealth_level|live_level|last_online_at|last_online_at_text|age|province|city|constellation|is_fav|is_auth|state|state_at|can_lock|can_stop_live|remark_name|send_gift_log_count|send_gift_log_list|gift_log_list|gift_log_count|tag_list|display_contact|avatar_list_v2|avatar_status|detail_height|detail_weight|detail_love|detail_mate|detail_mate_require|detail_sex|room_type|room_cover|room_enter_cover|in_room_text|fav_count|follow_count|inviter_number|is_police|distance_text|is_online|dynamic_count|dynamic_list|club_pick|pk_level_icon|pk_level_name|pk_level_star|is_in_live|is_in_dating|is_video_verification|live_grade_score|chat_grade_score|skill_list|game_list|chat_accost_state|is_accost_city|inviter_stat_config|voice_sign|video_chat_jia_text|voice_chat_jia_text|video_chat_ji_text|video_chat_free_times|year_income|is_real_person|is_phone_verification|latest_dynamic|phone|mate"


}
