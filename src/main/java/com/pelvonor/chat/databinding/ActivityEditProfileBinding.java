/*
 * Gives the edit-profile screen typed access to every view in the activity_edit_profile layout.
 * The inflate overloads create the view tree and hand its root to bind. bind finds each required
 * view by id in a fixed order, then passes them all to the private constructor. Callers then use
 * the public final fields, such as the nickname EditText, the row FrameLayouts, the value
 * TextViews and the custom audio and image views, instead of calling findViewById themselves. If
 * any id cannot be found, bind throws a NullPointerException naming that id, and no partial
 * binding is returned.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.dragsquareimage.DraggableSquareView;
import com.pelvonor.chat.modules.homepage.widget.VoiceSignView;

public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout annualIncome;

  /**
   * Looked up as a VoiceSignView. The view with id audioIntroView in the layout must be that class
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final VoiceSignView audioIntroView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final FrameLayout birthday;

  @NonNull
  public final FrameLayout city;

  @NonNull
  public final FrameLayout detailHeight;

  @NonNull
  public final FrameLayout detailWeight;

  /**
   * Typed as the custom DraggableSquareView, so callers can use its own methods without casting.
   */
  @NonNull
  public final DraggableSquareView draggableSquareView;

  /**
   * This is the only EditText among the fields; every other text field here is a TextView.
   */
  @NonNull
  public final EditText etNickname;

  @NonNull
  public final FrameLayout flTagCharacter;

  @NonNull
  public final FrameLayout flTagOutline;

  @NonNull
  public final FrameLayout flTagSkill;

  /**
   * Typed as TextView, unlike nickname, birthday, city and the other FrameLayout fields. Changing
   * the layout element behind R.id.gender to a different class makes bind fail.
   */
  @NonNull
  public final TextView gender;

  @NonNull
  public final FrameLayout job;

  @NonNull
  public final FrameLayout maritalStatus;

  @NonNull
  public final FrameLayout myTalent;

  @NonNull
  public final FrameLayout nickname;

  @NonNull
  public final FrameLayout roomBackground;

  /**
   * Typed as the Fresco SimpleDraweeView, not a plain ImageView, so image loading for the room
   * background can go through that library's view.
   */
  @NonNull
  public final SimpleDraweeView sdvRoomBackground;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAnnualIncome;

  @NonNull
  public final TextView tvAudioIntroState;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvCharacter;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDetailHeight;

  @NonNull
  public final TextView tvDetailWeight;

  @NonNull
  public final TextView tvFriendshipNeeds;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvGoEditFriendshipNeeds;

  @NonNull
  public final TextView tvGoRecordAudioIntro;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvMaritalStatus;

  @NonNull
  public final TextView tvMyTalent;

  @NonNull
  public final TextView tvOutline;

  @NonNull
  public final TextView tvSkill;

  /**
   * Takes the root plus 36 views, in the same order as bind's final call. When adding or removing
   * a view, the field, this parameter list, the assignments and that call all have to change
   * together.
   */
  private ActivityEditProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout annualIncome, @NonNull VoiceSignView audioIntroView,
      @NonNull ImageView backBtn, @NonNull FrameLayout birthday, @NonNull FrameLayout city,
      @NonNull FrameLayout detailHeight, @NonNull FrameLayout detailWeight,
      @NonNull DraggableSquareView draggableSquareView, @NonNull EditText etNickname,
      @NonNull FrameLayout flTagCharacter, @NonNull FrameLayout flTagOutline,
      @NonNull FrameLayout flTagSkill, @NonNull TextView gender, @NonNull FrameLayout job,
      @NonNull FrameLayout maritalStatus, @NonNull FrameLayout myTalent,
      @NonNull FrameLayout nickname, @NonNull FrameLayout roomBackground,
      @NonNull SimpleDraweeView sdvRoomBackground, @NonNull TextView title,
      @NonNull TextView tvAnnualIncome, @NonNull TextView tvAudioIntroState,
      @NonNull TextView tvBirthday, @NonNull TextView tvCharacter, @NonNull TextView tvCity,
      @NonNull TextView tvDetailHeight, @NonNull TextView tvDetailWeight,
      @NonNull TextView tvFriendshipNeeds, @NonNull TextView tvGender,
      @NonNull TextView tvGoEditFriendshipNeeds, @NonNull TextView tvGoRecordAudioIntro,
      @NonNull TextView tvJob, @NonNull TextView tvMaritalStatus, @NonNull TextView tvMyTalent,
      @NonNull TextView tvOutline, @NonNull TextView tvSkill) {
    this.rootView = rootView;
    this.annualIncome = annualIncome;
    this.audioIntroView = audioIntroView;
    this.backBtn = backBtn;
    this.birthday = birthday;
    this.city = city;
    this.detailHeight = detailHeight;
    this.detailWeight = detailWeight;
    this.draggableSquareView = draggableSquareView;
    this.etNickname = etNickname;
    this.flTagCharacter = flTagCharacter;
    this.flTagOutline = flTagOutline;
    this.flTagSkill = flTagSkill;
    this.gender = gender;
    this.job = job;
    this.maritalStatus = maritalStatus;
    this.myTalent = myTalent;
    this.nickname = nickname;
    this.roomBackground = roomBackground;
    this.sdvRoomBackground = sdvRoomBackground;
    this.title = title;
    this.tvAnnualIncome = tvAnnualIncome;
    this.tvAudioIntroState = tvAudioIntroState;
    this.tvBirthday = tvBirthday;
    this.tvCharacter = tvCharacter;
    this.tvCity = tvCity;
    this.tvDetailHeight = tvDetailHeight;
    this.tvDetailWeight = tvDetailWeight;
    this.tvFriendshipNeeds = tvFriendshipNeeds;
    this.tvGender = tvGender;
    this.tvGoEditFriendshipNeeds = tvGoEditFriendshipNeeds;
    this.tvGoRecordAudioIntro = tvGoRecordAudioIntro;
    this.tvJob = tvJob;
    this.tvMaritalStatus = tvMaritalStatus;
    this.tvMyTalent = tvMyTalent;
    this.tvOutline = tvOutline;
    this.tvSkill = tvSkill;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and without attaching. The root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here, so the inflater never attaches the root. Attachment
    // happens only through addView below.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Even a freshly inflated tree goes through bind, so a layout missing one of the ids fails at
    // inflation time, not later when a field is used.
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it identifies the view that was
    // missing.
    int id;
    // The labelled block lets any failed lookup jump straight to the shared error path below,
    // without nested ifs or a separate flag.
    missingId: {
      // Lookups run in this fixed order, so if several ids are missing, only the first in this
      // sequence is reported. For example, if both birthday and tvSkill are absent, the message
      // names birthday.
      id = R.id.annualIncome;
      FrameLayout annualIncome = rootView.findViewById(id);
      if (annualIncome == null) {
        break missingId;
      }

      id = R.id.audioIntroView;
      VoiceSignView audioIntroView = rootView.findViewById(id);
      if (audioIntroView == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.birthday;
      FrameLayout birthday = rootView.findViewById(id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.city;
      FrameLayout city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }

      // The resource id uses underscores (detail_height) while the field is detailHeight. Renaming
      // the id in the layout means changing this R.id reference, not the field.
      id = R.id.detail_height;
      FrameLayout detailHeight = rootView.findViewById(id);
      if (detailHeight == null) {
        break missingId;
      }

      id = R.id.detail_weight;
      FrameLayout detailWeight = rootView.findViewById(id);
      if (detailWeight == null) {
        break missingId;
      }

      id = R.id.draggableSquareView;
      DraggableSquareView draggableSquareView = rootView.findViewById(id);
      if (draggableSquareView == null) {
        break missingId;
      }

      // The id et_nickname maps to the field etNickname. The nickname FrameLayout below is a
      // separate view with its own id.
      id = R.id.et_nickname;
      EditText etNickname = rootView.findViewById(id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.flTagCharacter;
      FrameLayout flTagCharacter = rootView.findViewById(id);
      if (flTagCharacter == null) {
        break missingId;
      }

      id = R.id.flTagOutline;
      FrameLayout flTagOutline = rootView.findViewById(id);
      if (flTagOutline == null) {
        break missingId;
      }

      id = R.id.flTagSkill;
      FrameLayout flTagSkill = rootView.findViewById(id);
      if (flTagSkill == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = rootView.findViewById(id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.job;
      FrameLayout job = rootView.findViewById(id);
      if (job == null) {
        break missingId;
      }

      id = R.id.maritalStatus;
      FrameLayout maritalStatus = rootView.findViewById(id);
      if (maritalStatus == null) {
        break missingId;
      }

      id = R.id.myTalent;
      FrameLayout myTalent = rootView.findViewById(id);
      if (myTalent == null) {
        break missingId;
      }

      id = R.id.nickname;
      FrameLayout nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      // The id room_background maps to the roomBackground FrameLayout. The image view inside it is
      // looked up separately as sdv_room_background.
      id = R.id.room_background;
      FrameLayout roomBackground = rootView.findViewById(id);
      if (roomBackground == null) {
        break missingId;
      }

      id = R.id.sdv_room_background;
      SimpleDraweeView sdvRoomBackground = rootView.findViewById(id);
      if (sdvRoomBackground == null) {
        break missingId;
      }

      // R.id.title is found by searching the whole subtree of rootView. A view with this id nested
      // anywhere in the layout satisfies the lookup.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvAnnualIncome;
      TextView tvAnnualIncome = rootView.findViewById(id);
      if (tvAnnualIncome == null) {
        break missingId;
      }

      id = R.id.tvAudioIntroState;
      TextView tvAudioIntroState = rootView.findViewById(id);
      if (tvAudioIntroState == null) {
        break missingId;
      }

      // From here on, ids mix snake case (tv_birthday, tv_city) and camel case (tvCharacter). Each
      // R.id name must match the layout exactly as written.
      id = R.id.tv_birthday;
      TextView tvBirthday = rootView.findViewById(id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tvCharacter;
      TextView tvCharacter = rootView.findViewById(id);
      if (tvCharacter == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_detail_height;
      TextView tvDetailHeight = rootView.findViewById(id);
      if (tvDetailHeight == null) {
        break missingId;
      }

      id = R.id.tv_detail_weight;
      TextView tvDetailWeight = rootView.findViewById(id);
      if (tvDetailWeight == null) {
        break missingId;
      }

      id = R.id.tvFriendshipNeeds;
      TextView tvFriendshipNeeds = rootView.findViewById(id);
      if (tvFriendshipNeeds == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tvGoEditFriendshipNeeds;
      TextView tvGoEditFriendshipNeeds = rootView.findViewById(id);
      if (tvGoEditFriendshipNeeds == null) {
        break missingId;
      }

      id = R.id.tvGoRecordAudioIntro;
      TextView tvGoRecordAudioIntro = rootView.findViewById(id);
      if (tvGoRecordAudioIntro == null) {
        break missingId;
      }

      id = R.id.tv_job;
      TextView tvJob = rootView.findViewById(id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tvMaritalStatus;
      TextView tvMaritalStatus = rootView.findViewById(id);
      if (tvMaritalStatus == null) {
        break missingId;
      }

      id = R.id.tvMyTalent;
      TextView tvMyTalent = rootView.findViewById(id);
      if (tvMyTalent == null) {
        break missingId;
      }

      id = R.id.tvOutline;
      TextView tvOutline = rootView.findViewById(id);
      if (tvOutline == null) {
        break missingId;
      }

      id = R.id.tvSkill;
      TextView tvSkill = rootView.findViewById(id);
      if (tvSkill == null) {
        break missingId;
      }

      // Reached only when all 36 lookups have succeeded. The cast to ConstraintLayout requires the
      // layout's root element to be that class.
      return new ActivityEditProfileBinding((ConstraintLayout) rootView, annualIncome,
          audioIntroView, backBtn, birthday, city, detailHeight, detailWeight, draggableSquareView,
          etNickname, flTagCharacter, flTagOutline, flTagSkill, gender, job, maritalStatus,
          myTalent, nickname, roomBackground, sdvRoomBackground, title, tvAnnualIncome,
          tvAudioIntroState, tvBirthday, tvCharacter, tvCity, tvDetailHeight, tvDetailWeight,
          tvFriendshipNeeds, tvGender, tvGoEditFriendshipNeeds, tvGoRecordAudioIntro, tvJob,
          tvMaritalStatus, tvMyTalent, tvOutline, tvSkill);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
