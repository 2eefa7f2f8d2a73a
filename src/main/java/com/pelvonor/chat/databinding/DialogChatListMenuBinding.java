/*
 * Binds the dialog_chat_list_menu layout, a ConstraintLayout root with three text views, two
 * divider views and a Group. Inflation always funnels into bind, which checks each child id in
 * order and throws on the first one missing. The root is exposed twice: as the private rootView
 * returned by getRoot, and as the public clChatMenu field.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogChatListMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clChatMenu;

  /**
   * A ConstraintLayout Group applies visibility and elevation changes to every view it references,
   * so toggling this one changes several views at once.
   */
  @NonNull
  public final Group groupSetRead;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvClean;

  @NonNull
  public final TextView tvSetRead;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine2;

  private DialogChatListMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChatMenu, @NonNull Group groupSetRead,
      @NonNull TextView tvCancel, @NonNull TextView tvClean, @NonNull TextView tvSetRead,
      @NonNull View vLine, @NonNull View vLine2) {
    this.rootView = rootView;
    this.clChatMenu = clChatMenu;
    this.groupSetRead = groupSetRead;
    this.tvCancel = tvCancel;
    this.tvClean = tvClean;
    this.tvSetRead = tvSetRead;
    this.vLine = vLine;
    this.vLine2 = vLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatListMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatListMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params. A true attachToParent with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_chat_list_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatListMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // clChatMenu is the root itself rather than a looked-up child, so this cast needs no null
      // check and does not touch id. It throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout clChatMenu = (ConstraintLayout) rootView;

      // From here each step records its id before searching, so a failed lookup exits with id
      // naming that view. If groupSetRead is found but tvCancel is not, the message names
      // tvCancel.
      id = R.id.group_set_read;
      Group groupSetRead = rootView.findViewById(id);
      if (groupSetRead == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvClean;
      TextView tvClean = rootView.findViewById(id);
      if (tvClean == null) {
        break missingId;
      }

      id = R.id.tvSetRead;
      TextView tvSetRead = rootView.findViewById(id);
      if (tvSetRead == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vLine2;
      View vLine2 = rootView.findViewById(id);
      if (vLine2 == null) {
        break missingId;
      }

      return new DialogChatListMenuBinding((ConstraintLayout) rootView, clChatMenu, groupSetRead,
          tvCancel, tvClean, tvSetRead, vLine, vLine2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
