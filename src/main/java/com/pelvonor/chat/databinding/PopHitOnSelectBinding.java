/*
 * Gives typed access to the pop_hit_on_select layout, a CardView root holding one RecyclerView.
 * inflate builds the tree and passes it to bind, which looks up rcSelect and either returns a
 * binding or throws an exception naming the missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class PopHitOnSelectBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView rcSelect;

  private PopHitOnSelectBinding(@NonNull CardView rootView, @NonNull RecyclerView rcSelect) {
    this.rootView = rootView;
    this.rcSelect = rcSelect;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopHitOnSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopHitOnSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets LayoutParams. Attaching happens afterwards, so bind
    // receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.pop_hit_on_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopHitOnSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // There is only one lookup, so any tree without rcSelect goes straight to the exception
      // below.
      id = R.id.rcSelect;
      RecyclerView rcSelect = rootView.findViewById(id);
      if (rcSelect == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new PopHitOnSelectBinding((CardView) rootView, rcSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
