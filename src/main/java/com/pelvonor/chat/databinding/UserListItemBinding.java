/*
 * Binds the user_list_item layout: a ConstraintLayout root with an ImageFilterView, a CheckBox, a
 * GenderAgeView and two TextViews. inflate hands the tree to bind, which checks avatar, checkBox,
 * genderAgeView, nickname and sign in order. It either returns a binding holding all five or
 * throws an exception naming the first one absent. The fields are final, so the binding stays tied
 * to the tree it was built from.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GenderAgeView;

public final class UserListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView avatar;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView sign;

  private UserListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView avatar,
      @NonNull CheckBox checkBox, @NonNull GenderAgeView genderAgeView,
      @NonNull TextView nickname, @NonNull TextView sign) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.checkBox = checkBox;
    this.genderAgeView = genderAgeView;
    this.nickname = nickname;
    this.sign = sign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams and returns the
    // inflated root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.user_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // R.id.avatar is shared across layouts; here it must resolve to an ImageFilterView. Whatever
      // view this tree holds under that id decides the type, and a mismatch fails with
      // ClassCastException at this assignment.
      id = R.id.avatar;
      ImageFilterView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      // Example: if checkBox is missing, avatar is found, id is R.id.checkBox at the break, and
      // the three later ids are never searched.
      id = R.id.checkBox;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new UserListItemBinding((ConstraintLayout) rootView, avatar, checkBox, genderAgeView,
          nickname, sign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
