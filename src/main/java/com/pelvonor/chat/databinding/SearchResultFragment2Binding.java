/*
 * Binds search_result_fragment2, a FrameLayout root whose one required child is the app's own
 * RecyclerView. bind either returns a binding holding both or throws a NullPointerException naming
 * the missing id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.recyclerview2.RecyclerView;

/**
 * Binding for search_result_fragment2: the search result list.
 */
public final class SearchResultFragment2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the RecyclerView class from the app's refactor widget package, not the androidx one. A
   * view of another class under this id fails the typed lookup with a ClassCastException.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private SearchResultFragment2Binding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultFragment2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultFragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout's own root comes back even when a parent is given.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.search_result_fragment2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultFragment2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Requires the layout's root to be a FrameLayout.
      return new SearchResultFragment2Binding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
