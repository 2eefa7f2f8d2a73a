/*
 * Finds each view of activity_interest_to_you by id and keeps it in a final field, so callers read
 * views as fields instead of looking them up. inflate creates the layout and passes its root to
 * bind. bind looks up the ids in a fixed order and wraps the included empty-state layout in its
 * own binding. It then either builds the object or throws, naming the first id it could not find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

/**
 * Binding for activity_interest_to_you. includeEmpty binds the included layout_chat_empty.
 */
public final class ActivityInterestToYouBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView chatMenu;

  @NonNull
  public final ImageView conversationLoadingImage;

  @NonNull
  public final FrameLayout conversationLoadingLayout;

  /**
   * Held as a binding rather than a bare view, so the included layout's own children are reached
   * through it.
   */
  @NonNull
  public final LayoutChatEmptyBinding includeEmpty;

  @NonNull
  public final RecyclerView rvChatList;

  @NonNull
  public final TextView title;

  private ActivityInterestToYouBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn, @NonNull ImageView chatMenu, @NonNull ImageView conversationLoadingImage, @NonNull FrameLayout conversationLoadingLayout, @NonNull LayoutChatEmptyBinding includeEmpty, @NonNull RecyclerView rvChatList, @NonNull TextView title) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.chatMenu = chatMenu;
    this.conversationLoadingImage = conversationLoadingImage;
    this.conversationLoadingLayout = conversationLoadingLayout;
    this.includeEmpty = includeEmpty;
    this.rvChatList = rvChatList;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInterestToYouBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes have no parent to resolve
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterestToYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand if requested, so bind always
    // gets the layout's own root. Passing attachToParent as true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_interest_to_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterestToYouBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so the message below names the first missing view.
    int id;
    // In this labelled block, each failed lookup breaks out to the throw below; only a complete
    // set of views reaches the return.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.chatMenu;
      ImageView chatMenu = rootView.findViewById(id);
      if (chatMenu == null) {
        break missingId;
      }

      id = R.id.conversationLoadingImage;
      ImageView conversationLoadingImage = rootView.findViewById(id);
      if (conversationLoadingImage == null) {
        break missingId;
      }

      id = R.id.conversationLoadingLayout;
      FrameLayout conversationLoadingLayout = rootView.findViewById(id);
      if (conversationLoadingLayout == null) {
        break missingId;
      }

      id = R.id.includeEmpty;
      View includeEmpty = rootView.findViewById(id);
      if (includeEmpty == null) {
        break missingId;
      }
      // The included layout is bound as soon as it is found, before rvChatList and title are
      // looked up.
      LayoutChatEmptyBinding binding_includeEmpty = LayoutChatEmptyBinding.bind(includeEmpty);

      id = R.id.rvChatList;
      RecyclerView rvChatList = rootView.findViewById(id);
      if (rvChatList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Assumes the root passed in is a ConstraintLayout.
      return new ActivityInterestToYouBinding((ConstraintLayout) rootView, backBtn, chatMenu, conversationLoadingImage, conversationLoadingLayout, binding_includeEmpty, rvChatList, title);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
