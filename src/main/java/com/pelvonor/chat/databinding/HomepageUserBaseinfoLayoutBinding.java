/*
 * Holds typed references to the views of the homepage_user_baseinfo_layout layout, so callers can
 * read and set them without repeating lookups. Either inflate overload builds a fresh view tree
 * and hands its root to bind. bind can also be called on a tree that already exists. It resolves
 * each required child id in a fixed order and passes all of them to the private constructor. Once
 * built, the binding does not change: every field is final and is set only in the constructor, and
 * getRoot returns the same ConstraintLayout for the object's whole life.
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
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GenderAgeView;

public final class HomepageUserBaseinfoLayoutBinding implements ViewBinding {
  /**
   * The root given to bind, kept private so callers reach it only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView administrator;

  @NonNull
  public final ImageView caifuLevel;

  @NonNull
  public final TextView constellation;

  @NonNull
  public final ImageView fansGroupLevel;

  @NonNull
  public final TextView fansGroupName;

  @NonNull
  public final GenderAgeView genderAgeView;

  @NonNull
  public final ImageView liveLevel;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView sign;

  @NonNull
  public final View vSpace;

  @NonNull
  public final ImageView videoVerification;

  /**
   * Private so that only bind can create an instance, which means every argument was found and is
   * non-null before any field is set.
   */
  private HomepageUserBaseinfoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView administrator, @NonNull ImageView caifuLevel,
      @NonNull TextView constellation, @NonNull ImageView fansGroupLevel,
      @NonNull TextView fansGroupName, @NonNull GenderAgeView genderAgeView,
      @NonNull ImageView liveLevel, @NonNull TextView location, @NonNull TextView sign,
      @NonNull View vSpace, @NonNull ImageView videoVerification) {
    this.rootView = rootView;
    this.administrator = administrator;
    this.caifuLevel = caifuLevel;
    this.constellation = constellation;
    this.fansGroupLevel = fansGroupLevel;
    this.fansGroupName = fansGroupName;
    this.genderAgeView = genderAgeView;
    this.liveLevel = liveLevel;
    this.location = location;
    this.sign = sign;
    this.vSpace = vSpace;
    this.videoVerification = videoVerification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageUserBaseinfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container
    // and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageUserBaseinfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the parent's type supply layout
    // params for the root while still returning the root itself; attaching here would make inflate
    // return the parent, and bind would then be handed the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.homepage_user_baseinfo_layout, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageUserBaseinfoLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // A break from anywhere in this labelled block skips the constructor call and falls through to
    // the exception below, with id still holding the id that failed. For example, if sign is
    // missing, the first eight lookups succeed, id is R.id.sign, and the message names that
    // resource.
    missingId: {
      id = R.id.administrator;
      ImageView administrator = rootView.findViewById(id);
      if (administrator == null) {
        break missingId;
      }

      id = R.id.caifuLevel;
      ImageView caifuLevel = rootView.findViewById(id);
      if (caifuLevel == null) {
        break missingId;
      }

      id = R.id.constellation;
      TextView constellation = rootView.findViewById(id);
      if (constellation == null) {
        break missingId;
      }

      id = R.id.fansGroupLevel;
      ImageView fansGroupLevel = rootView.findViewById(id);
      if (fansGroupLevel == null) {
        break missingId;
      }

      id = R.id.fansGroupName;
      TextView fansGroupName = rootView.findViewById(id);
      if (fansGroupName == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.liveLevel;
      ImageView liveLevel = rootView.findViewById(id);
      if (liveLevel == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.vSpace;
      View vSpace = rootView.findViewById(id);
      if (vSpace == null) {
        break missingId;
      }

      id = R.id.videoVerification;
      ImageView videoVerification = rootView.findViewById(id);
      if (videoVerification == null) {
        break missingId;
      }

      // The cast assumes this layout's root is a ConstraintLayout; a root of any other type throws
      // ClassCastException here even when all children were found.
      return new HomepageUserBaseinfoLayoutBinding((ConstraintLayout) rootView, administrator,
          caifuLevel, constellation, fansGroupLevel, fansGroupName, genderAgeView, liveLevel,
          location, sign, vSpace, videoVerification);
    }
    // getResourceName turns the numeric id into its full package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
