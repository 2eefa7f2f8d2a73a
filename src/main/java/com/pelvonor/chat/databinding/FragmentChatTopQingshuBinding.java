/*
 * Binds the fragment_chat_top_qingshu layout: three entries (bottle, like, visitor), each with an
 * icon, a label and a background view, two unread-count texts, and a notice bar with a
 * TextSwitcher and a close button. inflate creates the tree and defers to bind. bind resolves all
 * fifteen child IDs in declaration order and stores them, or throws for the first ID it cannot
 * find.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class FragmentChatTopQingshuBinding implements ViewBinding {
  /**
   * The outer layout returned by getRoot. It is a separate object from noticeLayout, which is a
   * ConstraintLayout nested inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBottle;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivVisitor;

  @NonNull
  public final ImageView noticeBron;

  @NonNull
  public final ImageView noticeClose;

  /**
   * A nested container found by ID under the root. Its visibility can be changed without touching
   * the rest of the screen.
   */
  @NonNull
  public final ConstraintLayout noticeLayout;

  /**
   * A TextSwitcher animates between two child views, so code that drives it must give it those
   * children before setText or setCurrentText is called.
   */
  @NonNull
  public final TextSwitcher noticeSwitcher;

  @NonNull
  public final TextView tvBottle;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvVisitor;

  @NonNull
  public final TextView unreadLike;

  @NonNull
  public final TextView unreadVisitor;

  @NonNull
  public final View vBottle;

  @NonNull
  public final View vLike;

  @NonNull
  public final View vVisitor;

  /**
   * Parameter order must match the argument order in bind's return statement. Swapping two views
   * of the same type, such as tvLike and tvVisitor, would still compile but bind the wrong widget.
   */
  private FragmentChatTopQingshuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBottle, @NonNull ImageView ivLike, @NonNull ImageView ivVisitor,
      @NonNull ImageView noticeBron, @NonNull ImageView noticeClose,
      @NonNull ConstraintLayout noticeLayout, @NonNull TextSwitcher noticeSwitcher,
      @NonNull TextView tvBottle, @NonNull TextView tvLike, @NonNull TextView tvVisitor,
      @NonNull TextView unreadLike, @NonNull TextView unreadVisitor, @NonNull View vBottle,
      @NonNull View vLike, @NonNull View vVisitor) {
    this.rootView = rootView;
    this.ivBottle = ivBottle;
    this.ivLike = ivLike;
    this.ivVisitor = ivVisitor;
    this.noticeBron = noticeBron;
    this.noticeClose = noticeClose;
    this.noticeLayout = noticeLayout;
    this.noticeSwitcher = noticeSwitcher;
    this.tvBottle = tvBottle;
    this.tvLike = tvLike;
    this.tvVisitor = tvVisitor;
    this.unreadLike = unreadLike;
    this.unreadVisitor = unreadVisitor;
    this.vBottle = vBottle;
    this.vLike = vLike;
    this.vVisitor = vVisitor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatTopQingshuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatTopQingshuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. attachToParent true adds it to parent
    // after inflation, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_chat_top_qingshu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatTopQingshuBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the message after the labeled block can name the one that
    // was missing.
    int id;
    missingId: {
      id = R.id.ivBottle;
      // findViewById is generic, so the result is cast to ImageView at this assignment. A view
      // with this ID but a different class fails with ClassCastException, not through the null
      // break.
      ImageView ivBottle = rootView.findViewById(id);
      if (ivBottle == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = rootView.findViewById(id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivVisitor;
      ImageView ivVisitor = rootView.findViewById(id);
      if (ivVisitor == null) {
        break missingId;
      }

      id = R.id.noticeBron;
      ImageView noticeBron = rootView.findViewById(id);
      if (noticeBron == null) {
        break missingId;
      }

      id = R.id.noticeClose;
      ImageView noticeClose = rootView.findViewById(id);
      if (noticeClose == null) {
        break missingId;
      }

      // Searches the whole subtree under rootView, so this finds the nested layout by ID just like
      // any leaf view.
      id = R.id.noticeLayout;
      ConstraintLayout noticeLayout = rootView.findViewById(id);
      if (noticeLayout == null) {
        break missingId;
      }

      id = R.id.noticeSwitcher;
      TextSwitcher noticeSwitcher = rootView.findViewById(id);
      if (noticeSwitcher == null) {
        break missingId;
      }

      id = R.id.tvBottle;
      TextView tvBottle = rootView.findViewById(id);
      if (tvBottle == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = rootView.findViewById(id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvVisitor;
      TextView tvVisitor = rootView.findViewById(id);
      if (tvVisitor == null) {
        break missingId;
      }

      id = R.id.unreadLike;
      TextView unreadLike = rootView.findViewById(id);
      if (unreadLike == null) {
        break missingId;
      }

      id = R.id.unreadVisitor;
      TextView unreadVisitor = rootView.findViewById(id);
      if (unreadVisitor == null) {
        break missingId;
      }

      id = R.id.vBottle;
      View vBottle = rootView.findViewById(id);
      if (vBottle == null) {
        break missingId;
      }

      id = R.id.vLike;
      View vLike = rootView.findViewById(id);
      if (vLike == null) {
        break missingId;
      }

      id = R.id.vVisitor;
      View vVisitor = rootView.findViewById(id);
      if (vVisitor == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new FragmentChatTopQingshuBinding((ConstraintLayout) rootView, ivBottle, ivLike,
          ivVisitor, noticeBron, noticeClose, noticeLayout, noticeSwitcher, tvBottle, tvLike,
          tvVisitor, unreadLike, unreadVisitor, vBottle, vLike, vVisitor);
    }
    // Reached only when a lookup broke out. For example, if noticeClose and tvLike are both
    // absent, the loop stops at noticeClose, and that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
