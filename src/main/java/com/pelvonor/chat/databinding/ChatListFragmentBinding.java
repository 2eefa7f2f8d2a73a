/*
 * Binds chat_list_fragment: inflate builds the layout, and bind resolves four required views under
 * it or throws. The object is created only after every lookup succeeds, so callers get either a
 * complete set of views or an exception.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

/**
 * Binding for chat_list_fragment. includeEmpty binds the included layout_chat_empty.
 */
public final class ChatListFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final ImageView conversationLoadingImage;

  @NonNull
  public final FrameLayout conversationLoadingLayout;

  /**
   * The empty-state layout is held as its own binding; its inner views are reached through it.
   */
  @NonNull
  public final LayoutChatEmptyBinding includeEmpty;

  private ChatListFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView chatList, @NonNull ImageView conversationLoadingImage, @NonNull FrameLayout conversationLoadingLayout, @NonNull LayoutChatEmptyBinding includeEmpty) {
    this.rootView = rootView;
    this.chatList = chatList;
    this.conversationLoadingImage = conversationLoadingImage;
    this.conversationLoadingLayout = conversationLoadingLayout;
    this.includeEmpty = includeEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes cannot be resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself, so the root added to the parent is the same one
    // that bind sees. Passing true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.chat_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatListFragmentBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so the message below names the first missing view.
    int id;
    // Any break leaves this labelled block early and skips the return, so control falls to the
    // throw after it.
    missingId: {
      id = R.id.chatList;
      RecyclerView chatList = rootView.findViewById(id);
      if (chatList == null) {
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
      // The included view is wrapped right after it is found.
      LayoutChatEmptyBinding binding_includeEmpty = LayoutChatEmptyBinding.bind(includeEmpty);

      // The cast requires the bound root to be a FrameLayout.
      return new ChatListFragmentBinding((FrameLayout) rootView, chatList, conversationLoadingImage, conversationLoadingLayout, binding_includeEmpty);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
