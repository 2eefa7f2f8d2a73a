/*
 * Gives typed access to the views of the item_chat_like_to_you layout under a ConstraintLayout
 * root. Both inflate overloads build the tree and delegate to bind, which looks up nine child ids
 * in turn and constructs the binding only once all of them are found. The first absent id ends the
 * search with a NullPointerException that names it, so no partly filled binding is ever returned.
 * Fields are final and public, so a caller can keep the instance and reuse its references instead
 * of repeating lookups.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ItemChatLikeToYouBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageFilterView rather than a plain ImageView, so the layout must declare that class
   * under this id or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ImageFilterView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvRefuse;

  @NonNull
  public final View vAgree;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vRefuse;

  /**
   * Reached only from bind, after every lookup has succeeded.
   */
  private ItemChatLikeToYouBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView avatar, @NonNull TextView content, @NonNull TextView nickname,
      @NonNull TextView time, @NonNull TextView tvAgree, @NonNull TextView tvRefuse,
      @NonNull View vAgree, @NonNull View vLine, @NonNull View vRefuse) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.nickname = nickname;
    this.time = time;
    this.tvAgree = tvAgree;
    this.tvRefuse = tvRefuse;
    this.vAgree = vAgree;
    this.vLine = vLine;
    this.vRefuse = vRefuse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatLikeToYouBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, leaving the returned root
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatLikeToYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns this layout's own root, which bind needs, while
    // the parent still supplies layout params; any attaching is then done by hand below.
    View root = inflater.inflate(R.layout.item_chat_like_to_you, parent, false);
    // Passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatLikeToYouBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // Lookups run in a fixed order and the first null wins. If tvAgree and vLine are both missing,
    // the block breaks at tvAgree and only that id reaches the message.
    missingId: {
      id = R.id.avatar;
      ImageFilterView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tvAgree;
      TextView tvAgree = rootView.findViewById(id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tvRefuse;
      TextView tvRefuse = rootView.findViewById(id);
      if (tvRefuse == null) {
        break missingId;
      }

      id = R.id.vAgree;
      View vAgree = rootView.findViewById(id);
      if (vAgree == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vRefuse;
      View vRefuse = rootView.findViewById(id);
      if (vRefuse == null) {
        break missingId;
      }

      // All nine children were found; the root is cast without a check, so a layout whose root is
      // not a ConstraintLayout fails here.
      return new ItemChatLikeToYouBinding((ConstraintLayout) rootView, avatar, content, nickname,
          time, tvAgree, tvRefuse, vAgree, vLine, vRefuse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull contract on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
