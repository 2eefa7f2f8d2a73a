/*
 * Binds the fragment_chat_list_top layout, whose root is a NestedScrollView holding two
 * FrameLayout containers, one for a chat list and one for a top section. inflate always inflates
 * without attaching, attaches by hand if asked, and passes the root to bind. bind finds both
 * containers by ID, or throws naming the first one missing.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class FragmentChatListTopBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout flChatList;

  @NonNull
  public final FrameLayout flChatTop;

  @NonNull
  public final NestedScrollView nsScroll;

  private FragmentChatListTopBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout flChatList, @NonNull FrameLayout flChatTop,
      @NonNull NestedScrollView nsScroll) {
    this.rootView = rootView;
    this.flChatList = flChatList;
    this.flChatTop = flChatTop;
    this.nsScroll = nsScroll;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatListTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatListTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, so only the inflate overload above
    // may omit the parent.
    View root = inflater.inflate(R.layout.fragment_chat_list_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatListTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flChatList;
      FrameLayout flChatList = rootView.findViewById(id);
      if (flChatList == null) {
        break missingId;
      }

      // flChatList is checked first, so if both containers are missing the message names
      // flChatList.
      id = R.id.flChatTop;
      FrameLayout flChatTop = rootView.findViewById(id);
      if (flChatTop == null) {
        break missingId;
      }

      // nsScroll is the root view itself rather than a child lookup, so it needs no null check. It
      // is the same object that getRoot returns.
      NestedScrollView nsScroll = (NestedScrollView) rootView;

      return new FragmentChatListTopBinding((NestedScrollView) rootView, flChatList, flChatTop,
          nsScroll);
    }
    // Only reachable through a break above. id then holds the container ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
