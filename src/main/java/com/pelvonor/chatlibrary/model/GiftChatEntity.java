/*
 * Turns a gift-event JSON string into a chat-list entry. The constructor copies fields from the
 * message's "gift_log", "coin_log" and "user" objects into a GiftModel and into inherited entity
 * fields. The overridden getters then read sender, levels and badges back out of that model.
 * getSpannableString builds the coloured, shadowed chat line in one of three layouts, chosen by
 * whether the recipient uid equals the room id, by isAllMic, and by the gift's pack value. Each
 * getter that reads giftModel relies on the constructor having reached its assignment.
 */
package com.pelvonor.chatlibrary.model;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.example.chatlibrary.R;
import com.pelvonor.chatlibrary.util.JSONUtil;

import org.json.JSONObject;

/**
 * 礼物消息的Entity
 */

public class GiftChatEntity extends CommonChatEntity {

    /**
     * Assigned only after every model field has been filled; stays null when parsing throws before
     * that point.
     */
    private GiftModel giftModel;
    /**
     * Keeps -1 when coin_log lacks "to_uid_has_coins", when that value is not numeric, or when
     * parsing stops earlier.
     */
    private long to_uid_has_coins = -1;
    /**
     * The constructor sets this to false; when it is true and the recipient is not the room,
     * getSpannableString lists the gift group's nicknames as recipients.
     */
    private boolean isAllMic;

    /**
     * ui_type, room_id and the type are set before the try block, so they hold even when the JSON
     * cannot be parsed.
     */
    public GiftChatEntity(UIType ui_type, String room_id, String json) {
        this.ui_type = ui_type;
        isAllMic = false;
        this.room_id = room_id;
        setType("gift_log");
        // Any exception aborts parsing at that point and is only printed. "gift_log", "coin_log"
        // and "user" are fetched with getJSONObject, so a missing one leaves giftModel null and
        // the getters below then throw on first use. The numbers are read with optLong: a missing
        // or non-numeric one reads as 0 (to_uid_has_coins as -1).
        try {
            JSONObject object = new JSONObject(json);
            JSONObject gift_log = object.getJSONObject("gift_log");
            JSONObject coin_log = object.getJSONObject("coin_log");
            JSONObject user = object.getJSONObject("user");
            GiftModel model = new GiftModel();
            model.setType(0);
            model.setRoomid(gift_log.optLong("roomid"));
            // combo, combo_number (stored as seq) and combo_change_number (stored as number) work
            // together: getSpannableString shows seq instead of number when combo is 1.
            model.setCombo(gift_log.optInt("combo"));
            model.setSeq(gift_log.optInt("combo_number"));
            model.setNumber(gift_log.optInt("combo_change_number"));
            model.setGift_id(gift_log.optInt("gift_id"));
            model.setGift_name(gift_log.optString("name"));
            model.setGift_img(gift_log.optString("filename"));
            model.setGift_price(gift_log.optString("price"));
            model.setTo_uid(gift_log.optLong("to_uid"));
            model.setId(gift_log.optLong("id"));
            model.setFrom_uid(gift_log.optLong("created_by"));
            model.setFrom_avatar(gift_log.optString("user_avatar"));
            model.setTo_avatar(gift_log.optString("to_user_avatar"));
            model.setFrom_nickname(gift_log.optString("user_nickname"));
            model.setTo_nickname(gift_log.optString("to_nickname"));
            model.setCreated_at(gift_log.optLong("created_at"));
            model.setLuxury(gift_log.optInt("luxury"));
            model.setVideo_effect(gift_log.optInt("video_effect"));
            model.setCombo_new(gift_log.optString("combo_new"));
            model.setIs_group(gift_log.optString("is_group"));
            model.setLike_Count(gift_log.optString("like_count"));
            model.setEffect_pic(gift_log.optString("effect_pic"));
            model.setEffect_audio(gift_log.optString("effect_audio"));
            model.setEffect_length(gift_log.optLong("effect_length"));
            model.setVideo_effect_540p(gift_log.optString("video_effect_540p"));
            model.setVideo_effect_1080p(gift_log.optString("video_effect_1080p"));

            model.setRoom_rank(coin_log.optString("room_rank"));
            model.setRoom_exp_text(coin_log.optString("room_exp_text"));

            if (user != null) {
                // Each level is copied only when its key is present, so an absent key leaves the
                // model's default instead of writing optInt's 0.
                if (user.opt("live_level") != null)
                    model.setUser_live_level(user.optInt("live_level"));

                // The rich level is stored on the entity itself, not on the model.
                if (user.opt("rich_level") != null)
                    setRich_level(user.optInt("rich_level"));

                if (user.opt("wealth_level") != null)
                    model.setUser_wealth_level(user.optInt("wealth_level"));
            }

            if (coin_log.opt("to_uid_income") != null) {
                model.setRoom_money(coin_log.optLong("to_uid_income"));
            }

            if (coin_log.opt("to_uid_has_coins") != null) {
                // The -1 fallback keeps the "unknown" marker when the key exists but holds a
                // non-numeric value.
                to_uid_has_coins = coin_log.optLong("to_uid_has_coins", -1);
            }

            if (gift_log.opt("effect") != null) {
                model.setEffect(gift_log.optString("effect"));
            }
            if (gift_log.opt("user_gender") != null) {
                model.setUser_gender(gift_log.optInt("user_gender"));
            }
            if (gift_log.opt("user_vip_data") != null) {
                // optString on a nested JSON object yields its JSON text, which JSONUtil then maps
                // onto Vip_data; the same pattern fills Ward_data below.
                model.setUser_vip_data(JSONUtil.fromJSON(gift_log.optString("user_vip_data"), Vip_data.class));
            }

            if (gift_log.opt("user_ward_data") != null) {
                model.setUser_ward_data(JSONUtil.fromJSON(gift_log.optString("user_ward_data"), Ward_data.class));
            }
            if (gift_log.opt("is_stealth") != null) {
                setIs_stealth(gift_log.optString("is_stealth"));
            }
            // Club data comes from the top-level object, not gift_log; a missing club_name reads
            // as "" and a missing club_level as 0.
            setClub_name(object.optString("club_name"));
            setClub_level(object.optInt("club_level"));
            // These gift_log levels run after the "user" levels, so when both are present the
            // gift_log values win.
            if (gift_log.opt("user_live_level") != null) {
                model.setUser_live_level(gift_log.optInt("user_live_level"));
            }
            if (gift_log.opt("user_wealth_level") != null) {
                model.setUser_wealth_level(gift_log.optInt("user_wealth_level"));
            }
            if (gift_log.opt("user_wealth_next_level") != null) {
                model.setUser_wealth_next_level(gift_log.optInt("user_wealth_next_level"));
            }
            if (gift_log.opt("user_wealth_level_percent") != null) {
                model.setUser_wealth_level_percent(gift_log.optString("user_wealth_level_percent"));
            }
            if (gift_log.opt("to_user_live_level") != null) {
                model.setTo_user_live_level(gift_log.optInt("to_user_live_level"));
            }
            if (gift_log.opt("to_user_live_next_level") != null) {
                model.setTo_user_live_next_level(gift_log.optInt("to_user_live_next_level"));
            }
            if (gift_log.opt("to_user_live_level_percent") != null) {
                model.setTo_user_live_level_percent(gift_log.optString("to_user_live_level_percent"));
            }
            if (gift_log.opt("msg_show") != null) {
                model.setMsg_show(gift_log.optString("msg_show"));
            }
            if (gift_log.opt("pack") != null) {
                model.setPack(gift_log.optString("pack"));
            }
            // The ball and skill fields are set without a presence check, so missing keys become 0
            // or "".
            model.setBall_type(gift_log.optInt("ball_type"));
            model.setBall_percent(gift_log.optInt("ball_percent"));
            model.setBall_dragon_img(gift_log.optString("ball_dragon_img"));
            model.setBall_wave_img(gift_log.optString("ball_wave_img"));

            model.setSkill_content(gift_log.optString("skill_content"));

            if (gift_log.opt("pk_lucky_text") != null) {
                model.setPk_lucky_text(gift_log.optString("pk_lucky_text"));
            }

            // The model is published only once it is fully filled, so a failure partway leaves
            // giftModel null rather than half-set.
            giftModel = model;

            // getLong throws on a non-numeric value, but by then giftModel is already set, so only
            // updated_at is lost.
            if (coin_log.opt("updated_at") != null)
                setUpdated_at(coin_log.getLong("updated_at"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getTo_uid_has_coins() {
        return to_uid_has_coins;
    }

    public GiftModel getGiftModel() {
        return giftModel;
    }

    @Override
    public long getUid() {
        // Like the other overrides below, this throws if the constructor left giftModel null.
        return giftModel.getFrom_uid();
    }

    @Override
    public String getSenderName() {
        return giftModel.getFrom_nickname();
    }

    @Override
    public String getContent() {
        // Uses number (combo_change_number), never seq. Example: recipient "Ann", number 3, gift
        // "Rose" gives "送给Ann3个Rose".
        return "送给" + giftModel.getTo_nickname() + giftModel.getNumber() + "个" + giftModel.getGift_name();
    }

    @Override
    public int getWealth_level() {
        return giftModel.getUser_wealth_level();
    }

    @Override
    public int getLive_level() {
        return giftModel.getUser_live_level();
    }

    @Override
    public int getGender() {
        return giftModel.getUser_gender();
    }

    @Override
    public Vip_data getVip_data() {
        return giftModel.getUser_vip_data();
    }

    @Override
    public Ward_data getWard_data() {
        return giftModel.getUser_ward_data();
    }

    @Override
    public SpannableStringBuilder getSpannableString(Context ctx) {
        // When the recipient uid equals the room id, the gift counts as sent to the host and the
        // line reads "送给主播" with no recipient name.
        boolean isSendToLive = getRoomId() == giftModel.getTo_uid();
        int number = giftModel.getNumber();
        // Example: combo 1, seq 5, number 1 shows "x5"; with combo 0 the same gift shows "x1".
        if (getGiftModel().getCombo() == 1)
            number = giftModel.getSeq();
        String verify = "";
        SpannableString spanableInfo;
        String num = number + "";

        if (isSendToLive) {
            StringBuilder roles = new StringBuilder();
            if (!getRole().isEmpty()) {
                for (String role : getRole()) {
                    roles.append(role);
                }
            }
            StringBuilder roleExts = new StringBuilder();
            if (!getRole_ext().isEmpty()) {
                for (RoleExt roleExt : getRole_ext()) {
                    roleExts.append(roleExt.getType());
                }
            }

            // The trailing space is counted in nickname.length(), so the name colour and shadow
            // also cover the separator before the action text.
            String nickname = getSenderNameLeftEmpty() + getSenderName() + " ";
            String action_name = "送给主播" + giftModel.getGift_name() + "x" + num;
            String input = nickname + action_name;
            spanableInfo = new SpannableString(input);
            spanableInfo.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(getNameColor())), 0, nickname.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ShadowColorSpan nameShadowColorSpan = getNameShadowColorSpan(ctx);
            if (nameShadowColorSpan != null)
                spanableInfo.setSpan(nameShadowColorSpan, 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // This equals input.length(), so the content shadow spans the whole action text after
            // the name.
            int contentEndIndex = nickname.length() + action_name.length();
            ShadowColorSpan contentShadowColorSpan = getContentShadowColorSpan(ctx);
            if (contentShadowColorSpan != null)
                spanableInfo.setSpan(contentShadowColorSpan, nickname.length(),
                        contentEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (isAllMic) {
            StringBuilder roles = new StringBuilder();
            if (!getRole().isEmpty()) {
                for (String role : getRole()) {
                    roles.append(role);
                }
            }
            StringBuilder roleExts = new StringBuilder();
            if (!getRole_ext().isEmpty()) {
                for (RoleExt roleExt : getRole_ext()) {
                    roleExts.append(roleExt.getType());
                }
            }

            String nickname = getSenderNameLeftEmpty() + getSenderName() + " ";
            StringBuilder join_name = new StringBuilder();
            // Joins the group's nicknames with commas and no trailing comma. For example, Ann and
            // Bo give "Ann,Bo"; an empty group gives an empty string, and the recipient span below
            // then has zero length.
            for (int i = 0; i < giftModel.getGroup().size(); i++) {
                join_name.append(giftModel.getGroup().get(i).getNickname());
                if (i != giftModel.getGroup().size() - 1) {
                    join_name.append(",");
                }
            }
            String action_name = "送给 " + join_name + giftModel.getGift_name() + "x" + num;
            String input = nickname + action_name;
            spanableInfo = new SpannableString(input);
            spanableInfo.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(getNameColor())), 0, nickname.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ShadowColorSpan nameShadowColorSpan = getNameShadowColorSpan(ctx);
            if (nameShadowColorSpan != null)
                spanableInfo.setSpan(nameShadowColorSpan, 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The 3 skips "送给 ", which is two characters plus a space. For example, nickname "Tom
            // " (4) gives startIndex 7, and "Ann,Bo" (6) ends the recipient span at 13.
            int startIndex = nickname.length() + 3;
            int contentEndIndex = startIndex + join_name.length();

            spanableInfo.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(getNameColor())), startIndex, contentEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The recipients get the name shadow rather than the content shadow, so they are
            // styled like the sender's name; the gift name and count after them stay unstyled.
            ShadowColorSpan contentShadowColorSpan = getNameShadowColorSpan(ctx);
            if (contentShadowColorSpan != null)
                spanableInfo.setSpan(contentShadowColorSpan, startIndex, contentEndIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            StringBuilder roles = new StringBuilder();
            if (!getRole().isEmpty()) {
                for (String role : getRole()) {
                    roles.append(role);
                }
            }
            StringBuilder roleExts = new StringBuilder();
            if (!getRole_ext().isEmpty()) {
                for (RoleExt roleExt : getRole_ext()) {
                    roleExts.append(roleExt.getType());
                }
            }

            String nickname = getSenderNameLeftEmpty() + getSenderName() + " ";
            String send_str = "送给 ";
            // Only a pack value of exactly "0" (ignoring case) reads as a gift to someone. Any
            // other value, including null, reads as a purchase ("购买 ") and drops the recipient
            // name.
            if (!"0".equalsIgnoreCase(giftModel.getPack()))
                send_str = "购买 ";

            // With pack "0" the recipient name plus a space goes between the verb and the gift;
            // otherwise the name stays empty and the recipient span below has zero length.
            String to_nickname = "";
            if ("0".equalsIgnoreCase(giftModel.getPack()))
                to_nickname = giftModel.getTo_nickname() + " ";

            String action_name = giftModel.getGift_name() + "x" + num;
            String input = nickname + send_str + to_nickname + action_name;
            spanableInfo = new SpannableString(input);
            spanableInfo.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(getNameColor())), 0, nickname.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ShadowColorSpan nameShadowColorSpan = getNameShadowColorSpan(ctx);
            if (nameShadowColorSpan != null)
                spanableInfo.setSpan(nameShadowColorSpan, 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // startIndex to contentStartIndex covers exactly the recipient name and its space.
            // Example: "Tom " (4) plus "送给 " (3) starts at 7, and recipient "Ann " ends at 11.
            int startIndex = nickname.length() + send_str.length();
            int contentStartIndex = startIndex + to_nickname.length();
            spanableInfo.setSpan(new ForegroundColorSpan(ctx.getResources()
                            .getColor(R.color.room_msg_text_nickname_new)),
                    startIndex, contentStartIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The content shadow covers the gift name and count, which run to the end of input.
            int contentEndIndex = contentStartIndex + action_name.length();

            ShadowColorSpan contentShadowColorSpan = getContentShadowColorSpan(ctx);
            if (contentShadowColorSpan != null)
                spanableInfo.setSpan(contentShadowColorSpan, contentStartIndex,
                        contentEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        // The builder copies the text and its spans, so callers can append to it without changing
        // spanableInfo.
        return new SpannableStringBuilder(spanableInfo);
    }

    @Override
    public ShadowColorSpan getContentShadowColorSpan(Context context) {
        // A new span is made on each call, so each string that receives a shadow gets its own span
        // object; the colour is resolved from the context's resources at call time.
        ShadowColorSpan contentShadowColorSpan = new ShadowColorSpan();
        contentShadowColorSpan.setShadowLayer(2.0f, 0.0f, 2.0f,
                context.getResources().getColor(R.color.room_msg_gift_text_shadow_color));
        return contentShadowColorSpan;
    }

    @Override
    public int getTextColor() {
        // Returns a colour resource id, not a resolved colour value; callers must resolve it
        // through Resources.
        return R.color.room_msg_gift_text_color;
    }

}
