/*
 * Binds the dialog_hit_on_girl layout, a ConstraintLayout root with three image views, a
 * RecyclerView, a Space, a text view and a plain background view. Both inflate overloads hand the
 * new tree to bind. bind fetches the seven children by id in a fixed order. It either builds the
 * binding or throws, naming the first id it could not find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogHitOnGirlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so no widget-specific methods are reachable without a cast.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView decoration;

  @NonNull
  public final ImageView hitOn;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A Space draws nothing; it only takes up room in the layout.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvMessageCheck;

  /**
   * Only bind calls this, once all seven lookups have succeeded.
   */
  private DialogHitOnGirlBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull ImageView close, @NonNull ImageView decoration, @NonNull ImageView hitOn,
      @NonNull RecyclerView recyclerView, @NonNull Space space,
      @NonNull TextView tvMessageCheck) {
    this.rootView = rootView;
    this.bg = bg;
    this.close = close;
    this.decoration = decoration;
    this.hitOn = hitOn;
    this.recyclerView = recyclerView;
    this.space = space;
    this.tvMessageCheck = tvMessageCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHitOnGirlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHitOnGirlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and a true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_hit_on_girl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHitOnGirlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup, id is set to the view being sought, so a null result breaks out with id
    // naming it. If bg, close and decoration are present but hitOn is absent, the message names
    // hitOn.
    missingId: {
      id = R.id.bg;
      View bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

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

      id = R.id.hitOn;
      ImageView hitOn = rootView.findViewById(id);
      if (hitOn == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvMessageCheck;
      TextView tvMessageCheck = rootView.findViewById(id);
      if (tvMessageCheck == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogHitOnGirlBinding((ConstraintLayout) rootView, bg, close, decoration, hitOn,
          recyclerView, space, tvMessageCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
