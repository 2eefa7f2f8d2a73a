/*
 * Declares the read-only view of one chat-room message that rendering relies on: the raw JSON
 * payload, sender identity and levels, badge data, and the colours and shadow spans used to style
 * name and content against a Context.
 */
package com.pelvonor.chatlibrary.model;

import android.content.Context;
import android.text.SpannableStringBuilder;

public interface ChatEntity {

    String getJsonData();

    String getSenderName();

    String getContent();

    String getType();

    long getUid();

    int getWealth_level();

    int getLive_level();

    int getRich_level();

    String getAvatar();

    int getGender();

    Vip_data getVip_data();

    Ward_data getWard_data();

    String getRoom_id();

    SpannableStringBuilder getSpannableString(Context context);

    int getTextColor();

    int getAnnTextColor();

    int getNameColor();

    ShadowColorSpan getNameShadowColorSpan(Context context);

    ShadowColorSpan getContentShadowColorSpan(Context context);

    String getFormattedContent();

}
