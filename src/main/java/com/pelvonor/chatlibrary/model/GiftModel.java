/*
 * Holds one gift as mutable fields that are filled one setter at a time. Nothing is computed,
 * converted or checked, so each getter returns exactly what its setter last stored, or the Java
 * default (0 or null) when that setter was never called. Only the group list is created by the
 * class itself. It starts empty, is never replaced, and getGroup hands out the live list, so any
 * change a caller makes to it shows through every later call. The nested GroupUser carries one
 * receiver's nickname.
 */
package com.pelvonor.chatlibrary.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One gift sent in a room, as read from a gift_log message by GiftChatEntity.
 */
public class GiftModel {
    /**
     * Like every int field here, it stays 0 until its setter runs, so a 0 read back cannot tell
     * "sent as 0" from "never set".
     */
    private int type;
    private long roomid;
    private int combo;
    private int seq;
    private int number;
    private int gift_id;
    private String gift_name;
    private String gift_img;
    private String gift_price;
    /**
     * Ids, user ids and created_at are long so that values past the int range of 2147483647 are
     * kept whole.
     */
    private long to_uid;
    private long id;
    private long from_uid;
    private String from_avatar;
    private String to_avatar;
    private String from_nickname;
    private String to_nickname;
    private long created_at;
    private int luxury;
    private int video_effect;
    /**
     * combo_new is a String kept apart from the int combo, and neither setter touches the other
     * field.
     */
    private String combo_new;
    private String is_group;
    /**
     * The mixed-case name is kept as it stands, and its setter is setLike_Count to match.
     */
    private String like_Count;
    private String effect_pic;
    private String effect_audio;
    private long effect_length;
    private String video_effect_540p;
    private String video_effect_1080p;
    private String room_rank;
    private String room_exp_text;
    private int user_live_level;
    private int user_wealth_level;
    private long room_money;
    private String effect;
    private int user_gender;
    /**
     * The two nested objects are null until their setters run. No default instance is made.
     */
    private Vip_data user_vip_data;
    private Ward_data user_ward_data;
    private int user_wealth_next_level;
    private String user_wealth_level_percent;
    private int to_user_live_level;
    private int to_user_live_next_level;
    private String to_user_live_level_percent;
    private String msg_show;
    private String pack;
    private int ball_type;
    private int ball_percent;
    private String ball_dragon_img;
    private String ball_wave_img;
    private String skill_content;
    private String pk_lucky_text;
    /**
     * The list is final and built with the object, so getGroup never returns null, and a gift with
     * no group users yields an empty list.
     */
    private final List<GroupUser> group = new ArrayList<>();

    public void setType(int type) {
        this.type = type;
    }

    public void setRoomid(long roomid) {
        this.roomid = roomid;
    }

    /**
     * Any int is stored, negatives and 0 included. No range is enforced.
     */
    public void setCombo(int combo) {
        this.combo = combo;
    }

    public int getCombo() {
        return combo;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getSeq() {
        return seq;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    /**
     * The id is an int, while the ids of users and of the record itself are long.
     */
    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_img(String gift_img) {
        this.gift_img = gift_img;
    }

    /**
     * The price is stored as a String, so no parsing happens and no number format is enforced
     * here.
     */
    public void setGift_price(String gift_price) {
        this.gift_price = gift_price;
    }

    public void setTo_uid(long to_uid) {
        this.to_uid = to_uid;
    }

    public long getTo_uid() {
        return to_uid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setFrom_uid(long from_uid) {
        this.from_uid = from_uid;
    }

    public long getFrom_uid() {
        return from_uid;
    }

    public void setFrom_avatar(String from_avatar) {
        this.from_avatar = from_avatar;
    }

    public void setTo_avatar(String to_avatar) {
        this.to_avatar = to_avatar;
    }

    public void setFrom_nickname(String from_nickname) {
        this.from_nickname = from_nickname;
    }

    public String getFrom_nickname() {
        return from_nickname;
    }

    public void setTo_nickname(String to_nickname) {
        this.to_nickname = to_nickname;
    }

    public String getTo_nickname() {
        return to_nickname;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public void setLuxury(int luxury) {
        this.luxury = luxury;
    }

    public void setVideo_effect(int video_effect) {
        this.video_effect = video_effect;
    }

    public void setCombo_new(String combo_new) {
        this.combo_new = combo_new;
    }

    public void setIs_group(String is_group) {
        this.is_group = is_group;
    }

    public void setLike_Count(String like_Count) {
        this.like_Count = like_Count;
    }

    public void setEffect_pic(String effect_pic) {
        this.effect_pic = effect_pic;
    }

    public void setEffect_audio(String effect_audio) {
        this.effect_audio = effect_audio;
    }

    public void setEffect_length(long effect_length) {
        this.effect_length = effect_length;
    }

    public void setVideo_effect_540p(String video_effect_540p) {
        this.video_effect_540p = video_effect_540p;
    }

    public void setVideo_effect_1080p(String video_effect_1080p) {
        this.video_effect_1080p = video_effect_1080p;
    }

    public void setRoom_rank(String room_rank) {
        this.room_rank = room_rank;
    }

    public void setRoom_exp_text(String room_exp_text) {
        this.room_exp_text = room_exp_text;
    }

    public void setUser_live_level(int user_live_level) {
        this.user_live_level = user_live_level;
    }

    public int getUser_live_level() {
        return user_live_level;
    }

    public void setUser_wealth_level(int user_wealth_level) {
        this.user_wealth_level = user_wealth_level;
    }

    public int getUser_wealth_level() {
        return user_wealth_level;
    }

    /**
     * room_money is a long and is stored without any bound check.
     */
    public void setRoom_money(long room_money) {
        this.room_money = room_money;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public void setUser_gender(int user_gender) {
        this.user_gender = user_gender;
    }

    public int getUser_gender() {
        return user_gender;
    }

    public void setUser_vip_data(Vip_data user_vip_data) {
        this.user_vip_data = user_vip_data;
    }

    /**
     * This returns null when setUser_vip_data was never called, so callers must check before use.
     */
    public Vip_data getUser_vip_data() {
        return user_vip_data;
    }

    public void setUser_ward_data(Ward_data user_ward_data) {
        this.user_ward_data = user_ward_data;
    }

    /**
     * Like the VIP getter, this returns null until set. A Ward_data whose level is "0" or empty is
     * a separate case that callers still need to test.
     */
    public Ward_data getUser_ward_data() {
        return user_ward_data;
    }

    public void setUser_wealth_next_level(int user_wealth_next_level) {
        this.user_wealth_next_level = user_wealth_next_level;
    }

    public void setUser_wealth_level_percent(String user_wealth_level_percent) {
        this.user_wealth_level_percent = user_wealth_level_percent;
    }

    public void setTo_user_live_level(int to_user_live_level) {
        this.to_user_live_level = to_user_live_level;
    }

    public void setTo_user_live_next_level(int to_user_live_next_level) {
        this.to_user_live_next_level = to_user_live_next_level;
    }

    public void setTo_user_live_level_percent(String to_user_live_level_percent) {
        this.to_user_live_level_percent = to_user_live_level_percent;
    }

    public void setMsg_show(String msg_show) {
        this.msg_show = msg_show;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    /**
     * pack is returned as stored, so it is null until setPack runs.
     */
    public String getPack() {
        return pack;
    }

    public void setBall_type(int ball_type) {
        this.ball_type = ball_type;
    }

    public void setBall_percent(int ball_percent) {
        this.ball_percent = ball_percent;
    }

    public void setBall_dragon_img(String ball_dragon_img) {
        this.ball_dragon_img = ball_dragon_img;
    }

    public void setBall_wave_img(String ball_wave_img) {
        this.ball_wave_img = ball_wave_img;
    }

    public void setSkill_content(String skill_content) {
        this.skill_content = skill_content;
    }

    public void setPk_lucky_text(String pk_lucky_text) {
        this.pk_lucky_text = pk_lucky_text;
    }

    /**
     * The receivers of a gift sent to every seat at once; empty for a single receiver.
     */
    public List<GroupUser> getGroup() {
        // The same list object is returned on every call rather than a copy, so a caller that adds
        // or clears entries changes this gift's receivers.
        return group;
    }

    /**
     * A static nested class, so it can be created without a GiftModel instance.
     */
    public static class GroupUser {
        private String nickname;

        /**
         * The nickname has no setter in this class, so it is null unless it is filled from outside
         * the setters.
         */
        public String getNickname() {
            return nickname;
        }
    }
}
