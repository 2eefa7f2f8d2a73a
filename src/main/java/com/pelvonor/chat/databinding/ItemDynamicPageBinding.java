/*
 * Collects the seventeen child views of item_dynamic_page under its ConstraintLayout root: a back
 * button, a ViewPager2 for photos, a PlayerView with cover, loading and state images for video,
 * and views for the author, title, content and actions. The inflate overloads delegate to bind,
 * which looks up each view by id in field order and throws a NullPointerException naming the first
 * id it cannot find. The binding itself puts no data into any view; callers fill them through the
 * public fields.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GenderAgeView;

/**
 * Binding for item_dynamic_page, one post on the post pager: photos or video, author and actions.
 */
public final class ItemDynamicPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ViewPager2 bigPicViewPager;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final TextView tvBtnAccost;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id, and only View methods
   * are reachable without a cast.
   */
  @NonNull
  public final View vAccostBg;

  @NonNull
  public final TextView tvFav;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final View vAvatarBorder;

  /**
   * ExoPlayer's PlayerView; the binding only holds the reference, and attaching a player to it is
   * up to the caller.
   */
  @NonNull
  public final PlayerView videoView;

  @NonNull
  public final ImageView videoPlayerCover;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivVideoState;

  /**
   * Private; bind is the only caller and passes the views in the same order as the fields.
   */
  private ItemDynamicPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack,
      @NonNull ViewPager2 bigPicViewPager,
      @NonNull TextView tvTitle,
      @NonNull ImageView avatar,
      @NonNull TextView nickname,
      @NonNull GenderAgeView genderAgeView,
      @NonNull TextView tvBtnAccost,
      @NonNull View vAccostBg,
      @NonNull TextView tvFav,
      @NonNull TextView content,
      @NonNull LinearLayout statusLayout,
      @NonNull ImageView dot,
      @NonNull View vAvatarBorder,
      @NonNull PlayerView videoView,
      @NonNull ImageView videoPlayerCover,
      @NonNull ImageView ivLoading,
      @NonNull ImageView ivVideoState) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.bigPicViewPager = bigPicViewPager;
    this.tvTitle = tvTitle;
    this.avatar = avatar;
    this.nickname = nickname;
    this.genderAgeView = genderAgeView;
    this.tvBtnAccost = tvBtnAccost;
    this.vAccostBg = vAccostBg;
    this.tvFav = tvFav;
    this.content = content;
    this.statusLayout = statusLayout;
    this.dot = dot;
    this.vAvatarBorder = vAvatarBorder;
    this.videoView = videoView;
    this.videoPlayerCover = videoPlayerCover;
    this.ivLoading = ivLoading;
    this.ivVideoState = ivVideoState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDynamicPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params
    // at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDynamicPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that root is this layout's ConstraintLayout; when
    // attachToParent is true the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_dynamic_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDynamicPageBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before calling findViewById, so on a break id names the view that failed
    // and the later views are never searched. Example: if videoView is absent, the thirteen
    // lookups from ivBack to vAvatarBorder succeed, id is R.id.videoView at the break, and
    // videoPlayerCover, ivLoading and ivVideoState are never looked up.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.bigPicViewPager;
      ViewPager2 bigPicViewPager = rootView.findViewById(id);
      if (bigPicViewPager == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      // findViewById's generic result is cast to GenderAgeView at this assignment, so a view of
      // another class under this id throws ClassCastException instead of breaking out.
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.tvBtnAccost;
      TextView tvBtnAccost = rootView.findViewById(id);
      if (tvBtnAccost == null) {
        break missingId;
      }

      id = R.id.vAccostBg;
      View vAccostBg = rootView.findViewById(id);
      if (vAccostBg == null) {
        break missingId;
      }

      id = R.id.tvFav;
      TextView tvFav = rootView.findViewById(id);
      if (tvFav == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      LinearLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.vAvatarBorder;
      View vAvatarBorder = rootView.findViewById(id);
      if (vAvatarBorder == null) {
        break missingId;
      }

      id = R.id.videoView;
      PlayerView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.videoPlayerCover;
      ImageView videoPlayerCover = rootView.findViewById(id);
      if (videoPlayerCover == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ivVideoState;
      ImageView ivVideoState = rootView.findViewById(id);
      if (ivVideoState == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; the layout's root must be of that type or this line
      // throws ClassCastException.
      return new ItemDynamicPageBinding((ConstraintLayout) rootView, ivBack, bigPicViewPager, tvTitle, avatar, nickname, genderAgeView, tvBtnAccost, vAccostBg, tvFav, content, statusLayout, dot, vAvatarBorder, videoView, videoPlayerCover, ivLoading, ivVideoState);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
