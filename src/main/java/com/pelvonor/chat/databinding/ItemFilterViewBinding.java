/*
 * Binds the item_filter_view layout: a RelativeLayout root holding three AppCompatTextView
 * children. inflate builds the tree and passes it to bind. bind resolves the three ids in order
 * and builds the binding only when all are present; otherwise it throws a NullPointerException
 * that names the missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemFilterViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView filterLeftTextTv;

  @NonNull
  public final AppCompatTextView filterRightTextTv;

  /**
   * Declared and looked up as an AppCompatTextView, so the layout must use a text view class under
   * iv_arrow_right or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView ivArrowRight;

  private ItemFilterViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView filterLeftTextTv, @NonNull AppCompatTextView filterRightTextTv,
      @NonNull AppCompatTextView ivArrowRight) {
    this.rootView = rootView;
    this.filterLeftTextTv = filterLeftTextTv;
    this.filterRightTextTv = filterRightTextTv;
    this.ivArrowRight = ivArrowRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as this layout's root, which is what
    // bind expects; a true flag then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // The order is filter_left_text_tv, filter_right_text_tv, then iv_arrow_right. When several
    // are absent, the error names the earliest, and the views after it are never searched.
    missingId: {
      id = R.id.filter_left_text_tv;
      AppCompatTextView filterLeftTextTv = rootView.findViewById(id);
      if (filterLeftTextTv == null) {
        break missingId;
      }

      id = R.id.filter_right_text_tv;
      AppCompatTextView filterRightTextTv = rootView.findViewById(id);
      if (filterRightTextTv == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right;
      AppCompatTextView ivArrowRight = rootView.findViewById(id);
      if (ivArrowRight == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a root of any other type throws ClassCastException
      // here.
      return new ItemFilterViewBinding((RelativeLayout) rootView, filterLeftTextTv,
          filterRightTextTv, ivArrowRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
