/*
 * Turns the activity_dynamic layout into one object holding typed references to its views. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up the fragment
 * container, the included toolbar and vDynamic by id, and returns a holder of all three. If any of
 * them is absent, it throws an exception that names the first missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityDynamicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragment;

  @NonNull
  public final TitleBarSubpageBinding toolbar;

  @NonNull
  public final View vDynamic;

  /**
   * Only bind calls this constructor, and only after every lookup has returned non-null, so each
   * field of an instance refers to a view that exists.
   */
  private ActivityDynamicBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragment, @NonNull TitleBarSubpageBinding toolbar,
      @NonNull View vDynamic) {
    this.rootView = rootView;
    this.fragment = fragment;
    this.toolbar = toolbar;
    this.vDynamic = vDynamic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the root take layout params from parent without
    // being added to it. The addView call below does the attaching, so passing attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. A break therefore leaves id holding the first view
    // that could not be found, and the message after the block reports it.
    missingId: {
      id = R.id.fragment;
      FragmentContainerView fragment = rootView.findViewById(id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's root view is wrapped in a TitleBarSubpageBinding, so callers reach the
      // toolbar's inner views through that object rather than through a plain View.
      TitleBarSubpageBinding binding_toolbar = TitleBarSubpageBinding.bind(toolbar);

      id = R.id.vDynamic;
      View vDynamic = rootView.findViewById(id);
      if (vDynamic == null) {
        break missingId;
      }

      // The cast needs the root of activity_dynamic to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new ActivityDynamicBinding((ConstraintLayout) rootView, fragment, binding_toolbar,
          vDynamic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
