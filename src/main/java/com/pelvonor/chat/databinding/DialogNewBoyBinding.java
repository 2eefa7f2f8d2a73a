/*
 * Binds the dialog_new_boy layout, whose ConstraintLayout root contains a LinearLayout, two image
 * views, two text views and a RecyclerView. Inflation always ends in bind, which checks the
 * children by id in order and throws on the first missing one. getRoot and the public clDialog
 * field hold the same root object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogNewBoyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final ConstraintLayout clDialog;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView decoration;

  @NonNull
  public final TextView newBodyTips;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBtnOk;

  /**
   * Reached only from bind after all lookups succeed, so no field is null.
   */
  private DialogNewBoyBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bg,
      @NonNull ConstraintLayout clDialog, @NonNull ImageView close, @NonNull ImageView decoration,
      @NonNull TextView newBodyTips, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvBtnOk) {
    this.rootView = rootView;
    this.bg = bg;
    this.clDialog = clDialog;
    this.close = close;
    this.decoration = decoration;
    this.newBodyTips = newBodyTips;
    this.recyclerView = recyclerView;
    this.tvBtnOk = tvBtnOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewBoyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewBoyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because attaching is done by addView below and
    // not by the inflater.
    View root = inflater.inflate(R.layout.dialog_new_boy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewBoyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id first, so a break leaves id naming the absent view. If bg is
    // missing, the message names bg before any other check runs.
    missingId: {
      id = R.id.bg;
      LinearLayout bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      // clDialog skips findViewById because it is the root itself. This cast leaves id unchanged
      // and throws ClassCastException if the root is not a ConstraintLayout, before close is
      // looked up.
      ConstraintLayout clDialog = (ConstraintLayout) rootView;

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.decoration;
      ImageView decoration = rootView.findViewById(id);
      if (decoration == null) {
        break missingId;
      }

      id = R.id.newBodyTips;
      TextView newBodyTips = rootView.findViewById(id);
      if (newBodyTips == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvBtnOk;
      TextView tvBtnOk = rootView.findViewById(id);
      if (tvBtnOk == null) {
        break missingId;
      }

      return new DialogNewBoyBinding((ConstraintLayout) rootView, bg, clDialog, close, decoration,
          newBodyTips, recyclerView, tvBtnOk);
    }
    // Only a break reaches here, so id names a view that was not in the tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
