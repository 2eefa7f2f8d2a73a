/*
 * Turns one chat-room message payload in JSON into a mutable entity and renders it as styled text.
 * The parsing constructor reads the nested user object and the top-level counters through the
 * setters in a fixed order, stops at the first missing required key and keeps whatever was already
 * set. getSpannableString then joins the sender name and content and lays a gender-based name
 * colour, an optional gender-based name shadow and a content shadow over their character ranges.
 * Colour getters return either Android resource ids or ready ARGB values, so callers must know
 * which kind they get.
 */
package com.pelvonor.chatlibrary.model;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.example.chatlibrary.R;
import com.pelvonor.chatlibrary.util.JSONUtil;
import com.pelvonor.chatlibrary.util.ScreenUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 聊天室通用的List实体基类
 */

public class CommonChatEntity implements ChatEntity {

    private String like_count;
    private String view_count;
    private String senderName;

    /**
     * Kept as text; getRoomId converts it to a number when needed.
     */
    protected String room_id;

    private String content;
    private String type;
    private long uid;
    private int wealth_level;
    private int live_level;
    private String avatar;

    /**
     * Stays 0 when the payload has no gender, and 0 gets the woman name colour and no name shadow.
     */
    private int gender = 0;

    private Vip_data vip_data;
    private Ward_data ward_data;
    /**
     * Defaults to VIDEO for the no-argument constructor; the parsing constructor replaces it with
     * the value passed in, which may be null.
     */
    protected UIType ui_type = UIType.VIDEO;

    private long updated_at;
    private String in_room;

    /**
     * Both role lists start empty and this entity owns them: their setters copy items into them
     * and never swap the reference, so lists returned by the getters stay current after later
     * updates.
     */
    private List<String> role = new ArrayList<>();
    private List<RoleExt> role_ext = new ArrayList<>();
    private int rich_level;

    private String club_name;
    private int club_level;
    private boolean isPk = false;

    private String room_road_type;
    private String is_stealth;

    //富贵榜图标size
    int richWidth = ScreenUtil.sp2px(32);
    int richHeight = ScreenUtil.sp2px(14);
    int roleHeight = ScreenUtil.sp2px(20);

    public enum UIType {
        VIDEO, AUDIO
    }

    /**
     * Raw JSON text given to the parsing constructor, kept unchanged and returned by getJsonData;
     * null when the no-argument constructor is used.
     */
    protected String jsonData;


    public CommonChatEntity() {
    }

    @SuppressWarnings("unchecked")
    public CommonChatEntity(UIType uiType, String type, String data) {
        this.ui_type = uiType;
        this.jsonData = data;
        setType(type);

        try {

            JSONObject res = new JSONObject(data);

            // Decoding errors are swallowed here on their own, so a bad escape in
            // formatted_content does not stop the rest of parsing.
            if (res.has("formatted_content")) {
                try {
                    formattedContent = URLDecoder.decode(res.getString("formatted_content"), "UTF-8");
                } catch (Throwable throwable) {
                }

            }

            // getJSONObject throws when "user" is absent or not an object, which sends control to
            // the catch and also skips the counters below.
            if (res.getJSONObject("user") != null) {

                // nickname and id are required: a missing one throws before any user field is
                // stored.
                String sender = res.getJSONObject("user").getString("nickname");
                long sender_uid = res.getJSONObject("user").getLong("id");

                // opt returns null for an absent key, so each optional field keeps its default (0,
                // null or an empty list) when left out.
                if (res.getJSONObject("user").opt("avatar") != null) {
                    setAvatar(res.getJSONObject("user").getString("avatar"));
                }
                if (res.getJSONObject("user").opt("wealth_level") != null) {
                    setWealth_level(res.getJSONObject("user").optInt("wealth_level"));
                }
                if (res.getJSONObject("user").opt("live_level") != null) {
                    setLive_level(res.getJSONObject("user").optInt("live_level"));
                }

                if (res.getJSONObject("user").opt("gender") != null) {
                    setGender(res.getJSONObject("user").optInt("gender"));
                }
                setUid(sender_uid);
                setSenderName(sender);
                if (res.getJSONObject("user").opt("vip_data") != null) {
                    // vip_data and ward_data are read as JSON text and mapped to their classes by
                    // JSONUtil.
                    setVip_data(JSONUtil.fromJSON(res.getJSONObject("user").getString("vip_data"), Vip_data.class));
                }

                if (res.getJSONObject("user").opt("rich_level") != null) {
                    setRich_level(res.getJSONObject("user").optInt("rich_level"));
                }
                if (res.getJSONObject("user").opt("ward_data") != null) {
                    setWard_data(JSONUtil.fromJSON(res.getJSONObject("user").getString("ward_data"), Ward_data.class));
                }
                if (res.getJSONObject("user").opt("role") != null) {
                    setRole(JSONUtil.fromJson2List(res.getJSONObject("user").getString("role"), String.class));
                }
                if (res.getJSONObject("user").opt("role_ext") != null) {
                    setRole_ext(JSONUtil.fromJson2List(res.getJSONObject("user").getString("role_ext"), RoleExt.class));
                }
                if (res.getJSONObject("user").opt("is_stealth") != null) {
                    setIs_stealth(res.getJSONObject("user").getString("is_stealth"));
                }
                // club_name and club_level come from the top-level object, not from user, and are
                // required; a missing one ends parsing before like_count and view_count are read.
                setClub_name(res.getString("club_name"));
                setClub_level(res.getInt("club_level"));

            }
            // Counters are kept as strings, as the payload gives them.
            setLike_Count(res.getString("like_count"));
            setView_count(res.getString("view_count"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getJsonData() {
        return jsonData;
    }

    public String getLike_Count() {
        return like_count;
    }

    public void setLike_Count(String like_count) {
        this.like_count = like_count;
    }


    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }


    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getWealth_level() {
        return wealth_level;
    }

    public void setWealth_level(int wealth_level) {
        this.wealth_level = wealth_level;
    }

    public int getLive_level() {
        return live_level;
    }

    public void setRich_level(int rich_level) {
        this.rich_level = rich_level;
    }

    public int getRich_level() {
        return rich_level;
    }

    public void setLive_level(int live_level) {
        this.live_level = live_level;
    }


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public Vip_data getVip_data() {
        return vip_data;
    }

    public void setVip_data(Vip_data vip_data) {
        this.vip_data = vip_data;
    }

    public Ward_data getWard_data() {
        return ward_data;
    }

    public void setWard_data(Ward_data ward_data) {
        this.ward_data = ward_data;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public String getIn_room() {
        return in_room;
    }

    public void setIn_room(String in_room) {
        this.in_room = in_room;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public List<String> getRole() {
        return role;
    }

    /**
     * Copies the items into the existing list; a null argument throws NullPointerException from
     * addAll.
     */
    public void setRole(List<String> role) {
        this.role.clear();
        this.role.addAll(role);
    }

    public List<RoleExt> getRole_ext() {
        return role_ext;
    }

    public void setRole_ext(List<RoleExt> role_ext) {
        this.role_ext.clear();
        this.role_ext.addAll(role_ext);
    }


    private String formattedContent;

    @Override
    public SpannableStringBuilder getSpannableString(Context context) {
        StringBuilder roles = new StringBuilder();
        if (!getRole().isEmpty()) {
            for (String role : getRole()) {
                roles.append(role);
            }
        }

        StringBuilder roleExts = new StringBuilder();
        if (getRole_ext() != null && !getRole_ext().isEmpty()) {
            for (RoleExt roleExt : getRole_ext()) {
                roleExts.append(roleExt.getType());
            }
        }

        // The prefix from getSenderNameLeftEmpty counts toward the name range, so overriding it
        // shifts where content styling starts.
        String name = getSenderNameLeftEmpty() + getSenderName() + ": ";

        String content = getContent();

        String nameAndContent = name + content;
        SpannableString sb = new SpannableString(nameAndContent);
        int startName = 0;
        int endName = startName + name.length();
        // getNameColor returns a resource id, so it is resolved through the Context resources
        // here.
        sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(getNameColor())), startName, endName,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ShadowColorSpan nameShadowColorSpan = getNameShadowColorSpan(context);
        // A null span, returned for any gender other than 1 or 2, leaves the name without a
        // shadow.
        if (nameShadowColorSpan != null) {
            sb.setSpan(nameShadowColorSpan, startName, endName, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        int endContent = endName + content.length();
        ShadowColorSpan contentShadowColorSpan = getContentShadowColorSpan(context);
        if (contentShadowColorSpan != null) {
            sb.setSpan(contentShadowColorSpan, endName, endContent, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The spans are copied into a SpannableStringBuilder so callers can append to or edit the
        // result.
        return new SpannableStringBuilder(sb);
    }

    @Override
    public int getTextColor() {
        // Returns a colour resource id, unlike getAnnTextColor, which returns a parsed ARGB value.
        return R.color.white;
    }

    @Override
    public int getAnnTextColor() {
        // Returns an ARGB int ready for direct use, not a resource id.
        return Color.parseColor("#81E6E0");
    }

    /**
     * Yields 0 for a null or empty room_id; a non-numeric id throws NumberFormatException.
     */
    protected long getRoomId() {
        if (!TextUtils.isEmpty(room_id)) {
            return Long.parseLong(room_id);
        }
        return 0;
    }

    @Override
    public int getNameColor() {
        // Gender 1 gets the man colour; every other value, including the default 0, gets the woman
        // colour.
        return getGender() == 1 ? R.color.room_msg_name_color_gender_man : R.color.room_msg_name_color_gender_woman;
    }

    @Override
    public ShadowColorSpan getNameShadowColorSpan(Context context) {
        // Both gendered shadows pass the same arguments (2, 0, 2) and differ only in colour; any
        // gender other than 1 or 2 gives null.
        ShadowColorSpan shadowColorSpan = new ShadowColorSpan();
        if (getGender() == 1) {
            shadowColorSpan.setShadowLayer(2, 0, 2, context.getResources().getColor(R.color.room_msg_name_color_gender_man_shadow));
        } else if (getGender() == 2) {
            shadowColorSpan.setShadowLayer(2, 0, 2, context.getResources().getColor(R.color.room_msg_name_color_gender_woman_shadow));
        } else {
            shadowColorSpan = null;
        }
        return shadowColorSpan;
    }

    @Override
    public ShadowColorSpan getContentShadowColorSpan(Context context) {
        // Always returns a new span with the black30 colour, so content is shadowed whatever the
        // gender.
        ShadowColorSpan shadowColorSpan = new ShadowColorSpan();
        shadowColorSpan.setShadowLayer(2, 0, 2, context.getResources().getColor(R.color.black30));
        return shadowColorSpan;
    }

    @Override
    public String getFormattedContent() {
        return formattedContent;
    }

    /**
     * Decodes as form-URL-encoded UTF-8, so "a%20b+c" becomes "a b c". A null or malformed value
     * throws inside the try and is ignored, leaving the previous formattedContent in place.
     */
    public void setFormattedContent(String formatted_content) {
        try {
            this.formattedContent = URLDecoder.decode(formatted_content, "UTF-8");
        } catch (Throwable e) {
        }
    }


    public String getClub_name() {
        return club_name;
    }

    public void setClub_name(String club_name) {
        this.club_name = club_name;
    }

    public int getClub_level() {
        return club_level;
    }

    public void setClub_level(int club_level) {
        this.club_level = club_level;
    }

    public String getIs_stealth() {
        return is_stealth;
    }

    public void setIs_stealth(String is_stealth) {
        this.is_stealth = is_stealth;
    }

    protected boolean isShowStealth() {
        // True only when is_stealth is exactly "1"; null or any other text gives false.
        return TextUtils.equals("1", getIs_stealth());
    }

    protected boolean isShowFansClub() {
        // Always false in this class; being protected, subclasses can override it.
        return false;
    }

    public void setPk(boolean PK) {
        isPk = PK;
    }

    public boolean isPk() {
        return isPk;
    }

    public String getRoom_road_type() {
        return room_road_type;
    }

    public void setRoom_road_type(String room_road_type) {
        this.room_road_type = room_road_type;
    }

    public String getSenderNameLeftEmpty() {
        // One space put before the sender name in getSpannableString, and counted in the name's
        // styled range.
        return " ";
    }
}
