/*
 * Binds chat_text_long_click_pop_menu to one image view and five text views held in final fields.
 * inflate creates the layout and passes its root to bind. bind checks each id in declaration order
 * and builds the object only when all six are found; otherwise it throws with the name of the
 * first id that is absent. Callers set text and click handlers through the fields.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

/**
 * Binding for chat_text_long_click_pop_menu. textView to textView4 are copy, forward, delete, recall and add phrase; ivBottom is the arrow under them.
 */
public final class ChatTextLongClickPopMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The first id checked in bind, so if it is missing, the error names it even when other ids are
   * missing too.
   */
  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  private ChatTextLongClickPopMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBottom, @NonNull TextView textView, @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.ivBottom = ivBottom;
    this.textView = textView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTextLongClickPopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatTextLongClickPopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached; attaching happens by hand afterwards. This means bind always
    // receives the layout root. attachToParent set to true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.chat_text_long_click_pop_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatTextLongClickPopMenuBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so the message below names the first missing view.
    int id;
    // A break from any step skips every remaining lookup and the constructor call, reaching the
    // throw below.
    missingId: {
      id = R.id.ivBottom;
      ImageView ivBottom = rootView.findViewById(id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      // Only reached when all six lookups found a view. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ChatTextLongClickPopMenuBinding((ConstraintLayout) rootView, ivBottom, textView, textView1, textView2, textView3, textView4);
    }
    // The id still holds the failing lookup, and getResourceName gives its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
