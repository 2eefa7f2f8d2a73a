/*
 * Gives typed access to the views of the bottom_double_wheel_view layout, a LinearLayout root with
 * three text views and two WheelView pickers. Both inflate overloads end in bind, which looks up
 * every required child by id. It builds an instance only when all of them are found, and otherwise
 * it throws. The fields are final and set once.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.me.task.WheelView;

public final class BottomDoubleWheelViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomDialogCancel;

  @NonNull
  public final TextView bottomDialogSave;

  @NonNull
  public final TextView bottomDialogTitle;

  @NonNull
  public final WheelView wheelFirstViewWv;

  @NonNull
  public final WheelView wheelSecondViewWv;

  /**
   * Only bind reaches this constructor, and only after every lookup returned non-null, so no field
   * is ever null.
   */
  private BottomDoubleWheelViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomDialogCancel, @NonNull TextView bottomDialogSave,
      @NonNull TextView bottomDialogTitle, @NonNull WheelView wheelFirstViewWv,
      @NonNull WheelView wheelSecondViewWv) {
    this.rootView = rootView;
    this.bottomDialogCancel = bottomDialogCancel;
    this.bottomDialogSave = bottomDialogSave;
    this.bottomDialogTitle = bottomDialogTitle;
    this.wheelFirstViewWv = wheelFirstViewWv;
    this.wheelSecondViewWv = wheelSecondViewWv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDoubleWheelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDoubleWheelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent only supplies layout params, and
    // attaching happens below. Calling with attachToParent true and a null parent therefore throws
    // a NullPointerException at addView.
    View root = inflater.inflate(R.layout.bottom_double_wheel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDoubleWheelViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id before searching, so a break leaves id naming the first absent view in
    // this order. For example, if cancel and save are present but the title is missing, the
    // exception names the title's resource.
    missingId: {
      id = R.id.bottom_dialog_cancel;
      TextView bottomDialogCancel = rootView.findViewById(id);
      if (bottomDialogCancel == null) {
        break missingId;
      }

      id = R.id.bottom_dialog_save;
      TextView bottomDialogSave = rootView.findViewById(id);
      if (bottomDialogSave == null) {
        break missingId;
      }

      id = R.id.bottom_dialog_title;
      TextView bottomDialogTitle = rootView.findViewById(id);
      if (bottomDialogTitle == null) {
        break missingId;
      }

      id = R.id.wheel_first_view_wv;
      WheelView wheelFirstViewWv = rootView.findViewById(id);
      if (wheelFirstViewWv == null) {
        break missingId;
      }

      id = R.id.wheel_second_view_wv;
      WheelView wheelSecondViewWv = rootView.findViewById(id);
      if (wheelSecondViewWv == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new BottomDoubleWheelViewBinding((LinearLayout) rootView, bottomDialogCancel,
          bottomDialogSave, bottomDialogTitle, wheelFirstViewWv, wheelSecondViewWv);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
