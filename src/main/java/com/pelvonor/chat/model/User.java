/*
 * Carries one user's profile, room, verification, level, wallet and viewer-relation values as a
 * plain bean: each value has a private field with a getter and a setter. Strings start as "" or
 * "0", and the two lists, voice_sign and avatar_status start as fresh objects, so an unfilled one
 * reads as a default rather than null. vip_data, show_captcha and club_pick have no initializer
 * and stay null until set. Some yes/no flags are strings checked against "0" or "1", others such
 * as is_fav and is_auth are ints, so each check must match its field's type. No method holds
 * logic: each getter returns the stored reference and each setter replaces it.
 */
package com.pelvonor.chat.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A user as the server's user/info answers it: only the infos that were asked for are filled, the
 * others keep their defaults. Parsed by Gson and fastjson, so every field has a getter and a setter.
 */
public class User {
    /**
     * Stays 0 until set, so a user built from an answer without the id has uid 0.
     */
    private int uid;
    private String nickname = "";
    private String avatar = "";
    private String remark_name = "";
    private String sign = "";
    /**
     * Defaults to 0, which cannot be told apart from a sent age of 0.
     */
    private int age;
    /** 1 male, 2 female */
    private int gender;
    private String constellation = "";
    private String detail_height = "";
    private String detail_weight = "";
    private String job = "";
    private String mate = "";
    private String year_income = "";
    private String city = "";
    private String phone = "";
    private String background = "";
    /** yyyy-MM-dd */
    private String birthday = "";
    private String talent = "";
    private String room_background = "";
    /**
     * Both levels are ints that default to 0, so an unfilled level reads as level 0.
     */
    private int live_level;
    private int wealth_level;
    private String pk_level_icon = "";
    private String pk_level_name = "";
    /**
     * The star count is an int, while the icon and name beside it are strings.
     */
    private int pk_level_star;
    /** "0" = not verified */
    private String is_real_person = "0";
    /**
     * Like is_real_person, this is a string flag with a "0" default; compare it with equals, since
     * == on Strings compares references.
     */
    private String is_video_verification = "0";
    private String is_phone_verification = "0";
    /** 0 = no name verification */
    private int is_auth;
    /**
     * is_online is a string here, while is_fav and is_black below are ints, so "1".equals(...)
     * works only for the string flags.
     */
    private String is_online = "0";
    private String last_online_at_text = "";
    /**
     * Starts as an empty list, but setDynamic_list stores whatever it is given, so after a null is
     * set the getter returns null.
     */
    private List<Dynamic> dynamic_list = new ArrayList<>();
    /**
     * Set apart from dynamic_list, so it need not equal that list's size.
     */
    private int dynamic_count;
    /** the room the user is in, "0" for none */
    private String in_room = "0";
    private String in_room_text = "";
    /**
     * is_in_live and is_in_dating are string flags with "0" defaults, like in_room.
     */
    private String is_in_live = "0";
    private String is_in_dating = "0";
    private String room_cover = "";
    private String room_enter_cover = "";
    private String room_type = "";
    /**
     * No initializer, so this stays null when the answer holds no vip data; null-check it before
     * reading the level.
     */
    private Vip_data vip_data;
    /** -1 = account disabled */
    private int state;
    /**
     * Created here, so getVoice_sign() is non-null until a null is set; the new object's status
     * starts at 0.
     */
    private VoiceSign voice_sign = new VoiceSign();
    private List<Photo> avatar_list = new ArrayList<>();
    /**
     * Starts as a fresh object whose status is "", so only a parsed or set value can make it
     * "fail".
     */
    private AvatarStatus avatar_status = new AvatarStatus();
    /** relative to the viewer: 1 = the viewer follows this user */
    private int is_fav;
    /** relative to the viewer: 1 = on the viewer's blacklist */
    private int is_black;
    /** relative to the viewer: "1" = already greeted */
    private String is_accost_city = "0";
    /**
     * Both are ints defaulting to 0.
     */
    private int can_lock;
    private int can_stop_live;
    /**
     * Defaults to "" rather than "0" like the money strings below, so code that parses it has to
     * handle an empty string.
     */
    private String accost_msg_count = "";
    private int user_be_viewed_add_count;
    /**
     * Null until set, like vip_data and club_pick; callers read per-login flags only after a null
     * check.
     */
    private ShowCaptcha show_captcha;
    /**
     * Amounts are strings, so convert them before any arithmetic: "12" + "3" as strings gives
     * "123", not 15.
     */
    private String coins = "0";
    private String money = "0";
    private String sys_money = "0";
    private String user_today_income = "0";
    private String user_yesterday_income = "0";
    private String user_month_income = "0";
    /**
     * No initializer, so null unless the answer included the fan-club pick.
     */
    private FansClubPick club_pick;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getDetail_height() {
        return detail_height;
    }

    public void setDetail_height(String detail_height) {
        this.detail_height = detail_height;
    }

    public String getDetail_weight() {
        return detail_weight;
    }

    public void setDetail_weight(String detail_weight) {
        this.detail_weight = detail_weight;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getMate() {
        return mate;
    }

    public void setMate(String mate) {
        this.mate = mate;
    }

    public String getYear_income() {
        return year_income;
    }

    public void setYear_income(String year_income) {
        this.year_income = year_income;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getTalent() {
        return talent;
    }

    public void setTalent(String talent) {
        this.talent = talent;
    }

    public String getRoom_background() {
        return room_background;
    }

    public void setRoom_background(String room_background) {
        this.room_background = room_background;
    }

    public int getLive_level() {
        return live_level;
    }

    public void setLive_level(int live_level) {
        this.live_level = live_level;
    }

    public int getWealth_level() {
        return wealth_level;
    }

    public void setWealth_level(int wealth_level) {
        this.wealth_level = wealth_level;
    }

    public String getPk_level_icon() {
        return pk_level_icon;
    }

    public void setPk_level_icon(String pk_level_icon) {
        this.pk_level_icon = pk_level_icon;
    }

    public String getPk_level_name() {
        return pk_level_name;
    }

    public void setPk_level_name(String pk_level_name) {
        this.pk_level_name = pk_level_name;
    }

    public int getPk_level_star() {
        return pk_level_star;
    }

    public void setPk_level_star(int pk_level_star) {
        this.pk_level_star = pk_level_star;
    }

    public String getIs_real_person() {
        return is_real_person;
    }

    public void setIs_real_person(String is_real_person) {
        this.is_real_person = is_real_person;
    }

    public String getIs_video_verification() {
        return is_video_verification;
    }

    public void setIs_video_verification(String is_video_verification) {
        this.is_video_verification = is_video_verification;
    }

    public String getIs_phone_verification() {
        return is_phone_verification;
    }

    public void setIs_phone_verification(String is_phone_verification) {
        this.is_phone_verification = is_phone_verification;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    public String getLast_online_at_text() {
        return last_online_at_text;
    }

    public void setLast_online_at_text(String last_online_at_text) {
        this.last_online_at_text = last_online_at_text;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * user.
     */
    public List<Dynamic> getDynamic_list() {
        return dynamic_list;
    }

    /**
     * Keeps the caller's list as given, so later changes to that list show up here too.
     */
    public void setDynamic_list(List<Dynamic> dynamic_list) {
        this.dynamic_list = dynamic_list;
    }

    public int getDynamic_count() {
        return dynamic_count;
    }

    public void setDynamic_count(int dynamic_count) {
        this.dynamic_count = dynamic_count;
    }

    public String getIn_room() {
        return in_room;
    }

    public void setIn_room(String in_room) {
        this.in_room = in_room;
    }

    public String getIn_room_text() {
        return in_room_text;
    }

    public void setIn_room_text(String in_room_text) {
        this.in_room_text = in_room_text;
    }

    public String getIs_in_live() {
        return is_in_live;
    }

    public void setIs_in_live(String is_in_live) {
        this.is_in_live = is_in_live;
    }

    public String getIs_in_dating() {
        return is_in_dating;
    }

    public void setIs_in_dating(String is_in_dating) {
        this.is_in_dating = is_in_dating;
    }

    public String getRoom_cover() {
        return room_cover;
    }

    public void setRoom_cover(String room_cover) {
        this.room_cover = room_cover;
    }

    public String getRoom_enter_cover() {
        return room_enter_cover;
    }

    public void setRoom_enter_cover(String room_enter_cover) {
        this.room_enter_cover = room_enter_cover;
    }

    public String getRoom_type() {
        return room_type;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    /**
     * Returns null when vip data was never set.
     */
    public Vip_data getVip_data() {
        return vip_data;
    }

    public void setVip_data(Vip_data vip_data) {
        this.vip_data = vip_data;
    }

    /**
     * Reads -1 for a disabled account; 0 is returned when no state was sent.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns the held object, and VoiceSign's fields are public, so writing its status or path
     * through this changes this user.
     */
    public VoiceSign getVoice_sign() {
        return voice_sign;
    }

    public void setVoice_sign(VoiceSign voice_sign) {
        this.voice_sign = voice_sign;
    }

    /**
     * Like getDynamic_list, this hands out the stored list, not a copy.
     */
    public List<Photo> getAvatar_list() {
        return avatar_list;
    }

    public void setAvatar_list(List<Photo> avatar_list) {
        this.avatar_list = avatar_list;
    }

    public AvatarStatus getAvatar_status() {
        return avatar_status;
    }

    public void setAvatar_status(AvatarStatus avatar_status) {
        this.avatar_status = avatar_status;
    }

    /**
     * An int flag: compare with 1, not with the string "1".
     */
    public int getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public int getIs_black() {
        return is_black;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public String getIs_accost_city() {
        return is_accost_city;
    }

    public void setIs_accost_city(String is_accost_city) {
        this.is_accost_city = is_accost_city;
    }

    public int getCan_lock() {
        return can_lock;
    }

    public void setCan_lock(int can_lock) {
        this.can_lock = can_lock;
    }

    public int getCan_stop_live() {
        return can_stop_live;
    }

    public void setCan_stop_live(int can_stop_live) {
        this.can_stop_live = can_stop_live;
    }

    public String getAccost_msg_count() {
        return accost_msg_count;
    }

    public void setAccost_msg_count(String accost_msg_count) {
        this.accost_msg_count = accost_msg_count;
    }

    public int getUser_be_viewed_add_count() {
        return user_be_viewed_add_count;
    }

    public void setUser_be_viewed_add_count(int user_be_viewed_add_count) {
        this.user_be_viewed_add_count = user_be_viewed_add_count;
    }

    /**
     * May be null; see the field.
     */
    public ShowCaptcha getShow_captcha() {
        return show_captcha;
    }

    public void setShow_captcha(ShowCaptcha show_captcha) {
        this.show_captcha = show_captcha;
    }

    /**
     * The wallet getters return strings, so parse them before comparing amounts.
     */
    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSys_money() {
        return sys_money;
    }

    public void setSys_money(String sys_money) {
        this.sys_money = sys_money;
    }

    public String getUser_today_income() {
        return user_today_income;
    }

    public void setUser_today_income(String user_today_income) {
        this.user_today_income = user_today_income;
    }

    public String getUser_yesterday_income() {
        return user_yesterday_income;
    }

    public void setUser_yesterday_income(String user_yesterday_income) {
        this.user_yesterday_income = user_yesterday_income;
    }

    public String getUser_month_income() {
        return user_month_income;
    }

    public void setUser_month_income(String user_month_income) {
        this.user_month_income = user_month_income;
    }

    /**
     * Null unless a club pick was parsed or set.
     */
    public FansClubPick getClub_pick() {
        return club_pick;
    }

    public void setClub_pick(FansClubPick club_pick) {
        this.club_pick = club_pick;
    }

    /**
     * A static nested class, so it can be created and filled without a User.
     */
    public static class AvatarStatus {
        /** "fail" when the current avatar was rejected. */
        private String status = "";

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
