/*
 * Binds title_bar_subpage. bind looks up the back button, the title, the right button container
 * and that container's image and text in that order, and throws a NullPointerException for the
 * first id it cannot find. The inflate overloads feed the inflated root into bind.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

/**
 * Binding for title_bar_subpage, the sub-page title bar: back button, title and a right button
 * holding an image and a text.
 */
public final class TitleBarSubpageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView title;

  /**
   * Found by the same subtree search as its children topBarRightBtnImg and topBarRightBtnTxt. Each
   * is checked separately, so all three must exist.
   */
  @NonNull
  public final LinearLayout topBarRightBtn;

  @NonNull
  public final ImageView topBarRightBtnImg;

  @NonNull
  public final TextView topBarRightBtnTxt;

  private TitleBarSubpageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull TextView title, @NonNull LinearLayout topBarRightBtn,
      @NonNull ImageView topBarRightBtnImg, @NonNull TextView topBarRightBtnTxt) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.title = title;
    this.topBarRightBtn = topBarRightBtn;
    this.topBarRightBtnImg = topBarRightBtnImg;
    this.topBarRightBtnTxt = topBarRightBtnTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarSubpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarSubpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_bar_subpage, parent, false);
    // Passing true with a null parent throws before any lookup.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarSubpageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and only the first missing id is reported. For example, if both
    // title and topBarRightBtn are absent, the message names title.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topBarRightBtn;
      LinearLayout topBarRightBtn = rootView.findViewById(id);
      if (topBarRightBtn == null) {
        break missingId;
      }

      id = R.id.topBarRightBtnImg;
      ImageView topBarRightBtnImg = rootView.findViewById(id);
      if (topBarRightBtnImg == null) {
        break missingId;
      }

      id = R.id.topBarRightBtnTxt;
      TextView topBarRightBtnTxt = rootView.findViewById(id);
      if (topBarRightBtnTxt == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout.
      return new TitleBarSubpageBinding((ConstraintLayout) rootView, backBtn, title, topBarRightBtn,
          topBarRightBtnImg, topBarRightBtnTxt);
    }
    // id still holds the value of the lookup that failed, so the resource name shows which view to
    // add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
