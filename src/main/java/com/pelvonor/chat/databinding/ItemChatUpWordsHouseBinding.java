/*
 * Binds the item_chat_up_words_house layout, whose root ConstraintLayout is also exposed as the
 * item background, together with three text views found beneath it. inflate delegates to bind.
 * bind casts the root, looks up the three children in order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemChatUpWordsHouseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind takes both from the one root view.
   */
  @NonNull
  public final ConstraintLayout itemBackgroundCl;

  @NonNull
  public final TextView tvChatUpWordPicture;

  @NonNull
  public final TextView tvChatUpWordPictureTips;

  @NonNull
  public final TextView tvGoAdd;

  private ItemChatUpWordsHouseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemBackgroundCl, @NonNull TextView tvChatUpWordPicture,
      @NonNull TextView tvChatUpWordPictureTips, @NonNull TextView tvGoAdd) {
    this.rootView = rootView;
    this.itemBackgroundCl = itemBackgroundCl;
    this.tvChatUpWordPicture = tvChatUpWordPicture;
    this.tvChatUpWordPictureTips = tvChatUpWordPictureTips;
    this.tvGoAdd = tvGoAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatUpWordsHouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatUpWordsHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the returned view is this layout's root;
    // the optional addView below attaches it.
    View root = inflater.inflate(R.layout.item_chat_up_words_house, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatUpWordsHouseBinding bind(@NonNull View rootView) {
    // The root itself is the background layout; each lookup records its id for the error message.
    ConstraintLayout itemBackgroundCl = (ConstraintLayout) rootView;

    int id;
    // Because the background is the root, the cast above already throws ClassCastException for a
    // root that is not a ConstraintLayout, before any child is searched; only the three text views
    // can lead to the missing-view exception.
    missingId: {
      id = R.id.tvChatUpWordPicture;
      TextView tvChatUpWordPicture = rootView.findViewById(id);
      if (tvChatUpWordPicture == null) {
        break missingId;
      }

      id = R.id.tvChatUpWordPictureTips;
      TextView tvChatUpWordPictureTips = rootView.findViewById(id);
      if (tvChatUpWordPictureTips == null) {
        break missingId;
      }

      id = R.id.tvGoAdd;
      TextView tvGoAdd = rootView.findViewById(id);
      if (tvGoAdd == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, so both arguments end up as the
      // same instance.
      return new ItemChatUpWordsHouseBinding((ConstraintLayout) rootView, itemBackgroundCl,
          tvChatUpWordPicture, tvChatUpWordPictureTips, tvGoAdd);
    }
    // Reached only through a break, so id is one of the three text view ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
