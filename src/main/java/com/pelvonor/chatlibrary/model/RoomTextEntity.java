/*
 * Builds a room text chat entry from a JSON payload and renders it as styled text. The constructor
 * copies the sender data under "user" and the top-level content and club fields into the inherited
 * setters. getSpannableString then reads those values back to build "prefix + name + ': ' +
 * content", with the name colored and shadow spans on each part. Both methods catch every
 * exception, so a bad payload leaves a partly filled entity, and a failed render returns null.
 */
package com.pelvonor.chatlibrary.model;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.pelvonor.chatlibrary.util.JSONUtil;

import org.json.JSONObject;

public class RoomTextEntity extends CommonChatEntity {
    private String my_content;

    public RoomTextEntity(UIType ui_type, String room_id, String data) {
        this.ui_type = ui_type;
        this.room_id = room_id;
        setType("room_text");
        try {
            // A parse failure here, or a missing or non-object "user" key, throws into the catch
            // below. The entity then has only ui_type, room_id and type set.
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.getJSONObject("user") != null) {
                String sender_name = jsonObject.getJSONObject("user").optString("nickname");
                // getLong throws if "id" is missing or not numeric. Because this happens before
                // any setter runs, none of the user fields are stored.
                long uid = jsonObject.getJSONObject("user").getLong("id");
                // opt() returns null for a missing key, so avatar, wealth_level, live_level and
                // gender are optional, like the keys checked below.
                if (jsonObject.getJSONObject("user").opt("avatar") != null) {
                    setAvatar(jsonObject.getJSONObject("user").optString("avatar"));
                }
                if (jsonObject.getJSONObject("user").opt("wealth_level") != null) {
                    setWealth_level(jsonObject.getJSONObject("user").optInt("wealth_level"));
                }
                if (jsonObject.getJSONObject("user").opt("live_level") != null) {
                    setLive_level(jsonObject.getJSONObject("user").optInt("live_level"));
                }
                if (jsonObject.getJSONObject("user").opt("gender") != null) {
                    setGender(jsonObject.getJSONObject("user").optInt("gender"));
                }
                setUid(uid);
                setSenderName(sender_name);
                setContent(jsonObject.optString("content"));
                if (jsonObject.getJSONObject("user").opt("vip_data") != null)
                    setVip_data(JSONUtil.fromJSON(jsonObject.getJSONObject("user").optString("vip_data"), Vip_data.class));
                if (jsonObject.getJSONObject("user").opt("ward_data") != null)
                    setWard_data(JSONUtil.fromJSON(jsonObject.getJSONObject("user").optString("ward_data"), Ward_data.class));
                if (jsonObject.getJSONObject("user").opt("role") != null)
                    setRole(JSONUtil.fromJson2List(jsonObject.getJSONObject("user").optString("role"), String.class));
                if (jsonObject.getJSONObject("user").opt("role_ext") != null)
                    setRole_ext(JSONUtil.fromJson2List(jsonObject.getJSONObject("user").optString("role_ext"), RoleExt.class));
                if (jsonObject.getJSONObject("user").opt("is_stealth") != null) {
                    setIs_stealth(jsonObject.getJSONObject("user").optString("is_stealth"));
                }
                // club_name and club_level are read from the top-level object, not from "user". A
                // missing key gives "" and 0.
                setClub_name(jsonObject.optString("club_name"));
                setClub_level(jsonObject.optInt("club_level"));

                if (jsonObject.optString("like_count") != null) {
                    setLike_Count(jsonObject.optString("like_count"));
                }
            }
        } catch (Exception e) {
            // Whatever setters ran before the exception keep their values, and the later fields
            // keep their defaults.
            e.printStackTrace();
        }
    }

    @Override
    public SpannableStringBuilder getSpannableString(Context context) {
        try {
            String sender_name = getSenderName();
            String content = getContent();

            StringBuilder role = new StringBuilder();
            if (!getRole().isEmpty()) {
                for (String s : getRole()) {
                    role.append(s);
                }
            }

            StringBuilder role_ext = new StringBuilder();
            if (!getRole_ext().isEmpty()) {
                for (RoleExt roleExt : getRole_ext()) {
                    role_ext.append(roleExt.getType());
                }
            }
            // The name span covers the prefix, the name and the ": " separator. For example, with
            // a 2-character prefix and the name "Ann", namePart is 7 characters long, so its span
            // covers 0 to 7. A content of "hi" then takes 7 to 9.
            String namePart = getSenderNameLeftEmpty() + sender_name + ": ";
            String showContent = namePart + content;
            SpannableString ss = new SpannableString(showContent);
            int start = 0;
            int end = namePart.length() + start;
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(getNameColor())), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ShadowColorSpan nameShadowColorSpan = getNameShadowColorSpan(context);
            if (nameShadowColorSpan != null) {
                ss.setSpan(nameShadowColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = end;
            // A null content still becomes "null" in showContent, but content.length() then throws
            // here. The catch turns that into a null return.
            end = start + content.length();
            ShadowColorSpan contentShadowColorSpan = getContentShadowColorSpan(context);
            if (contentShadowColorSpan != null) {
                ss.setSpan(contentShadowColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The copy keeps the text and all spans in a mutable builder that callers can append
            // to. EXCLUSIVE_EXCLUSIVE keeps text added at either edge unstyled.
            return new SpannableStringBuilder(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any failure, such as a null role list or an unknown color resource, so
        // callers must handle a null result.
        return null;
    }
}
