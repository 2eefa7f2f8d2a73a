/*
 * Builds a system line of a room from its room id and content, and turns the content into styled
 * text that can be tapped as a whole when a listener is given.
 */
package com.pelvonor.chatlibrary.model;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A system line of a room (type "text"), shown in the announcement colour.
 */
public class RoomSystemEntity extends CommonChatEntity {

    /**
     * room_id is an inherited field set directly. The type is set to "text" before the content,
     * and nothing else is set up.
     */
    public RoomSystemEntity(String room_id, String content) {
        this.room_id = room_id;
        setType("text");
        setContent(content);
    }

    @Override
    public SpannableStringBuilder getSpannableString(Context context) {
        // A null listener means no ClickableSpan is added, so the plain overload returns
        // uncoloured, untappable text.
        return getSpannableString(context, null);
    }

    /**
     * The content; with a listener the whole line is tappable.
     */
    public SpannableStringBuilder getSpannableString(Context context, View.OnClickListener listener) {
        // TextUtils.isEmpty catches both null and "" content. Callers then get null, not an empty
        // builder, and must check for it.
        if (TextUtils.isEmpty(getContent())) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(getContent());
        if (listener != null) {
            // A ClickableSpan only fires when the TextView showing it has a movement method such
            // as LinkMovementMethod.
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    listener.onClick(widget);
                }
            }, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
