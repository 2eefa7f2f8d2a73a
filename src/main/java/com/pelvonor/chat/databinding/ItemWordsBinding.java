/*
 * Holds the RadioButton and TextView of an item_words row under its LinearLayout root. The inflate
 * overloads inflate the layout and call bind. bind finds the two views by id in that order and
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

/**
 * Binding for item_words. itemWordsSel marks the chosen word.
 */
public final class ItemWordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton itemWordsSel;

  @NonNull
  public final TextView itemWordsText;

  private ItemWordsBinding(@NonNull LinearLayout rootView, @NonNull RadioButton itemWordsSel, @NonNull TextView itemWordsText) {
    this.rootView = rootView;
    this.itemWordsSel = itemWordsSel;
    this.itemWordsText = itemWordsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned root is this layout's LinearLayout; when
    // attachToParent is true the root is added afterwards, and parent must be non-null.
    View root = inflater.inflate(R.layout.item_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordsBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so the message below names the first missing view.
    int id;
    // Example: if the RadioButton is found but itemWordsText is not, id holds R.id.itemWordsText
    // at the break and the exception message names it.
    missingId: {
      id = R.id.itemWordsSel;
      RadioButton itemWordsSel = rootView.findViewById(id);
      if (itemWordsSel == null) {
        break missingId;
      }

      id = R.id.itemWordsText;
      TextView itemWordsText = rootView.findViewById(id);
      if (itemWordsText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a root of another type throws ClassCastException here.
      return new ItemWordsBinding((LinearLayout) rootView, itemWordsSel, itemWordsText);
    }
    // getResourceName gives the readable name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
