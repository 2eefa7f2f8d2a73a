/*
 * Binds the fragment_close_friend_list layout: a pull-to-refresh container around a paged friend
 * list, a friend-count text, and an empty-state image and text driven as one unit by a
 * ConstraintLayout Group. inflate creates the tree and passes the root to bind. bind resolves the
 * six child IDs in order and builds the binding, or throws naming the first missing ID.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentCloseFriendListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group sets visibility on every view it references whenever its own
   * visibility changes, so toggling this shows or hides the empty state as a whole.
   */
  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * Declared as the app's own LoadMoreRecyclerView subtype, so the layout must use that class for
   * this ID. A plain RecyclerView would fail the cast in bind.
   */
  @NonNull
  public final LoadMoreRecyclerView rcFriendList;

  /**
   * A SmartRefreshLayout wrapping the list, typed so that refresh and load callbacks can be
   * configured on it directly.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvFriendNum;

  private FragmentCloseFriendListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupEmpty, @NonNull ImageView ivEmpty,
      @NonNull LoadMoreRecyclerView rcFriendList, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvEmpty, @NonNull TextView tvFriendNum) {
    this.rootView = rootView;
    this.groupEmpty = groupEmpty;
    this.ivEmpty = ivEmpty;
    this.rcFriendList = rcFriendList;
    this.refreshLayout = refreshLayout;
    this.tvEmpty = tvEmpty;
    this.tvFriendNum = tvFriendNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloseFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloseFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that any attachment happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_close_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloseFriendListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The Group is looked up by ID like a normal view, so it must carry an ID in the layout even
      // though it draws nothing.
      id = R.id.groupEmpty;
      Group groupEmpty = rootView.findViewById(id);
      if (groupEmpty == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rcFriendList;
      LoadMoreRecyclerView rcFriendList = rootView.findViewById(id);
      if (rcFriendList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvFriendNum;
      TextView tvFriendNum = rootView.findViewById(id);
      if (tvFriendNum == null) {
        break missingId;
      }

      // Succeeds only when the root is a ConstraintLayout and all six lookups returned views.
      return new FragmentCloseFriendListBinding((ConstraintLayout) rootView, groupEmpty, ivEmpty,
          rcFriendList, refreshLayout, tvEmpty, tvFriendNum);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
