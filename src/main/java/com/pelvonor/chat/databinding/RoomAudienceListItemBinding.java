/*
 * Binds the room_audience_list_item layout: a FrameLayout root with one ImageFilterView and four
 * ImageViews. inflate builds the tree and hands it to bind. bind looks up imageView_header,
 * imageView_level, iv_club_level, iv_protect_level and iv_vip_level in that order and throws on
 * the first one missing, naming its resource. On success all five views and the root are kept in
 * final fields, so one binding serves exactly one inflated item.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class RoomAudienceListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * ImageFilterView comes from the ConstraintLayout library; this binding only holds the
   * reference.
   */
  @NonNull
  public final ImageFilterView imageViewHeader;

  @NonNull
  public final ImageView imageViewLevel;

  @NonNull
  public final ImageView ivClubLevel;

  @NonNull
  public final ImageView ivProtectLevel;

  @NonNull
  public final ImageView ivVipLevel;

  private RoomAudienceListItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageFilterView imageViewHeader, @NonNull ImageView imageViewLevel,
      @NonNull ImageView ivClubLevel, @NonNull ImageView ivProtectLevel,
      @NonNull ImageView ivVipLevel) {
    this.rootView = rootView;
    this.imageViewHeader = imageViewHeader;
    this.imageViewLevel = imageViewLevel;
    this.ivClubLevel = ivClubLevel;
    this.ivProtectLevel = ivProtectLevel;
    this.ivVipLevel = ivVipLevel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomAudienceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomAudienceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root parent-specific LayoutParams. addView below
    // attaches it only when asked, so bind still receives the item root.
    View root = inflater.inflate(R.layout.room_audience_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomAudienceListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Example: if iv_protect_level is absent, the first three lookups succeed, id is
      // R.id.iv_protect_level at the break, and iv_vip_level is never searched.
      id = R.id.imageView_header;
      ImageFilterView imageViewHeader = rootView.findViewById(id);
      if (imageViewHeader == null) {
        break missingId;
      }

      id = R.id.imageView_level;
      ImageView imageViewLevel = rootView.findViewById(id);
      if (imageViewLevel == null) {
        break missingId;
      }

      id = R.id.iv_club_level;
      ImageView ivClubLevel = rootView.findViewById(id);
      if (ivClubLevel == null) {
        break missingId;
      }

      id = R.id.iv_protect_level;
      ImageView ivProtectLevel = rootView.findViewById(id);
      if (ivProtectLevel == null) {
        break missingId;
      }

      id = R.id.iv_vip_level;
      ImageView ivVipLevel = rootView.findViewById(id);
      if (ivVipLevel == null) {
        break missingId;
      }

      // The root element must be a FrameLayout, or this cast throws ClassCastException after all
      // five lookups succeed.
      return new RoomAudienceListItemBinding((FrameLayout) rootView, imageViewHeader, imageViewLevel,
          ivClubLevel, ivProtectLevel, ivVipLevel);
    }
    // The message carries the resource name, not the bare integer, so a missing view can be traced
    // to its id in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
