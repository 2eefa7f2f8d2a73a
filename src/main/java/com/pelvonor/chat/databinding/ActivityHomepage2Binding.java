/*
 * Holds typed references to the views of the activity_homepage_2 layout, so callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods or passes an already inflated tree to bind. Both paths end in bind, which finds every
 * required view by ID under the given root and hands them all to the private constructor. Every
 * reference is final and set once, so a binding stays tied to the single view tree it was built
 * from. If any required ID is absent, no binding is created and a NullPointerException naming that
 * ID is thrown.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.AutoFitHeightViewPager;
import com.pelvonor.chat.customview.CustomGradientTextView;
import com.pelvonor.chat.customview.GenderAgeView;
import com.pelvonor.chat.customview.GiftEffectView;
import com.pelvonor.chat.customview.GradientTranslateAnimationView;
import com.pelvonor.chat.customview.XiaMiTabLayout;
import com.pelvonor.chat.modules.homepage.widget.VoiceSignView;

/**
 * Implements ViewBinding so generic code can get the root through getRoot; instances come only
 * from the static factories because the constructor is private.
 */
public final class ActivityHomepage2Binding implements ViewBinding {
  /**
   * Root of the bound tree; kept private and exposed through getRoot, which narrows the return
   * type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GiftEffectView accostGiftEffectReceiveView;

  @NonNull
  public final GiftEffectView accostGiftEffectSendView;

  @NonNull
  public final ConstraintLayout actionBarLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConvenientBanner bg;

  @NonNull
  public final AutoFitHeightViewPager bottomViewPager;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final ConstraintLayout cslNameInfoContent;

  /**
   * Typed as plain View, so only base View operations are available on this field without a cast.
   */
  @NonNull
  public final View disableTouchMask;

  @NonNull
  public final ImageView disableUserFlag;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final TextView fansCount;

  @NonNull
  public final TextView fansCountHint;

  @NonNull
  public final ImageView favButton;

  @NonNull
  public final TextView favCount;

  @NonNull
  public final TextView favCountHint;

  @NonNull
  public final GenderAgeView genderAgeView;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn view, yet it is still required by
   * bind like the rest; visibility set on it applies to the views it references.
   */
  @NonNull
  public final Group groupMyAction;

  @NonNull
  public final ConstraintLayout hitOn;

  @NonNull
  public final ImageView ivAccostIcon;

  @NonNull
  public final ImageView ivTrueMan;

  @NonNull
  public final ImageView ivVideoIcon;

  @NonNull
  public final LinearLayout llTabLayoutInsideParent;

  @NonNull
  public final LinearLayout llTabLayoutOutsideParent;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView nicknameReal;

  @NonNull
  public final CustomGradientTextView roomState;

  @NonNull
  public final GradientTranslateAnimationView roomStatusLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Space spaceEnd;

  @NonNull
  public final XiaMiTabLayout tabLayout;

  @NonNull
  public final TextView textAccost;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final TextView textVideoChat;

  @NonNull
  public final View titleLine;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvFreeCount;

  @NonNull
  public final TextView tvLastOnline;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvTitleNickName;

  @NonNull
  public final TextView userId;

  @NonNull
  public final View vBottomMontmorilloniteLayer;

  @NonNull
  public final ImageView vDynamic;

  @NonNull
  public final ConstraintLayout videoChatButton;

  @NonNull
  public final ConstraintLayout videoVerificationView;

  @NonNull
  public final View viewPagerIndicator;

  @NonNull
  public final VoiceSignView voiceSignView;

  /**
   * Only stores the views and performs no lookups or checks, so it relies on bind to pass non-null
   * references. The argument order in bind must match this parameter list exactly: many
   * neighbouring parameters share a type, so a swap would still compile but would bind the wrong
   * view to a field.
   */
  private ActivityHomepage2Binding(@NonNull ConstraintLayout rootView,
      @NonNull GiftEffectView accostGiftEffectReceiveView,
      @NonNull GiftEffectView accostGiftEffectSendView, @NonNull ConstraintLayout actionBarLayout,
      @NonNull ImageView backButton, @NonNull ConvenientBanner bg,
      @NonNull AutoFitHeightViewPager bottomViewPager, @NonNull ConstraintLayout contentLayout,
      @NonNull LinearLayout controlLayout, @NonNull ConstraintLayout cslNameInfoContent,
      @NonNull View disableTouchMask, @NonNull ImageView disableUserFlag,
      @NonNull TextView editButton, @NonNull TextView fansCount, @NonNull TextView fansCountHint,
      @NonNull ImageView favButton, @NonNull TextView favCount, @NonNull TextView favCountHint,
      @NonNull GenderAgeView genderAgeView, @NonNull Group groupMyAction,
      @NonNull ConstraintLayout hitOn, @NonNull ImageView ivAccostIcon,
      @NonNull ImageView ivTrueMan, @NonNull ImageView ivVideoIcon,
      @NonNull LinearLayout llTabLayoutInsideParent, @NonNull LinearLayout llTabLayoutOutsideParent,
      @NonNull ImageView moreButton, @NonNull TextView nickname, @NonNull TextView nicknameReal,
      @NonNull CustomGradientTextView roomState,
      @NonNull GradientTranslateAnimationView roomStatusLayout, @NonNull NestedScrollView scrollView,
      @NonNull Space spaceEnd, @NonNull XiaMiTabLayout tabLayout, @NonNull TextView textAccost,
      @NonNull LinearLayout textLayout, @NonNull TextView textVideoChat, @NonNull View titleLine,
      @NonNull View topLine, @NonNull TextView tvFreeCount, @NonNull TextView tvLastOnline,
      @NonNull TextView tvOnline, @NonNull TextView tvTitleNickName, @NonNull TextView userId,
      @NonNull View vBottomMontmorilloniteLayer, @NonNull ImageView vDynamic,
      @NonNull ConstraintLayout videoChatButton, @NonNull ConstraintLayout videoVerificationView,
      @NonNull View viewPagerIndicator, @NonNull VoiceSignView voiceSignView) {
    // The root is stored with the other views because getRoot returns this exact instance.
    this.rootView = rootView;
    this.accostGiftEffectReceiveView = accostGiftEffectReceiveView;
    this.accostGiftEffectSendView = accostGiftEffectSendView;
    this.actionBarLayout = actionBarLayout;
    this.backButton = backButton;
    this.bg = bg;
    this.bottomViewPager = bottomViewPager;
    this.contentLayout = contentLayout;
    this.controlLayout = controlLayout;
    this.cslNameInfoContent = cslNameInfoContent;
    this.disableTouchMask = disableTouchMask;
    this.disableUserFlag = disableUserFlag;
    this.editButton = editButton;
    this.fansCount = fansCount;
    this.fansCountHint = fansCountHint;
    this.favButton = favButton;
    this.favCount = favCount;
    this.favCountHint = favCountHint;
    this.genderAgeView = genderAgeView;
    this.groupMyAction = groupMyAction;
    this.hitOn = hitOn;
    this.ivAccostIcon = ivAccostIcon;
    this.ivTrueMan = ivTrueMan;
    this.ivVideoIcon = ivVideoIcon;
    this.llTabLayoutInsideParent = llTabLayoutInsideParent;
    this.llTabLayoutOutsideParent = llTabLayoutOutsideParent;
    this.moreButton = moreButton;
    this.nickname = nickname;
    this.nicknameReal = nicknameReal;
    this.roomState = roomState;
    this.roomStatusLayout = roomStatusLayout;
    this.scrollView = scrollView;
    this.spaceEnd = spaceEnd;
    this.tabLayout = tabLayout;
    this.textAccost = textAccost;
    this.textLayout = textLayout;
    this.textVideoChat = textVideoChat;
    this.titleLine = titleLine;
    this.topLine = topLine;
    this.tvFreeCount = tvFreeCount;
    this.tvLastOnline = tvLastOnline;
    this.tvOnline = tvOnline;
    this.tvTitleNickName = tvTitleNickName;
    this.userId = userId;
    this.vBottomMontmorilloniteLayer = vBottomMontmorilloniteLayer;
    this.vDynamic = vDynamic;
    this.videoChatButton = videoChatButton;
    this.videoVerificationView = videoVerificationView;
    this.viewPagerIndicator = viewPagerIndicator;
    this.voiceSignView = voiceSignView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance on every call. After inflate it is the freshly inflated layout
    // root; after bind it is whatever view the caller passed in.
    return rootView;
  }

  /**
   * Overload for callers that attach the root themselves. With no parent, the root's layout_
   * attributes have no parent from which to build LayoutParams.
   */
  @NonNull
  public static ActivityHomepage2Binding inflate(@NonNull LayoutInflater inflater) {
    // Null parent is valid here only because attachToParent is false, so the attach step that
    // calls addView is skipped.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls addView on it.
   */
  @NonNull
  public static ActivityHomepage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. A non-null parent still supplies
    // LayoutParams for the root, and the call returns the layout's own root rather than the
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_homepage_2, parent, false);
    if (attachToParent) {
      // addView keeps the LayoutParams produced during inflation, so the root joins the parent
      // sized as the layout declares.
      parent.addView(root);
    }
    // findViewById searches from the root downward, so attaching before the lookups does not
    // change which views are found.
    return bind(root);
  }

  /**
   * Checks the views in a fixed order and fails on the first missing one. rootView must also be a
   * ConstraintLayout, or the cast at construction throws ClassCastException after every lookup has
   * passed.
   */
  @NonNull
  public static ActivityHomepage2Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the view
    // that was not found.
    int id;
    // Labeled block used as a forward jump. Every failed lookup breaks out of it to the error
    // path, and the only normal exit is the return at its end, so reaching the code after the
    // block always means a view was missing.
    missingId: {
      id = R.id.accostGiftEffectReceiveView;
      // findViewById is generic, so its result is cast to the declared type. A view with this ID
      // but of another class fails with ClassCastException here rather than returning null.
      GiftEffectView accostGiftEffectReceiveView = rootView.findViewById(id);
      if (accostGiftEffectReceiveView == null) {
        // Example: if this first lookup returns null, id stays R.id.accostGiftEffectReceiveView
        // and no later view is searched, so the exception names this ID even when other views are
        // also absent.
        break missingId;
      }

      id = R.id.accostGiftEffectSendView;
      GiftEffectView accostGiftEffectSendView = rootView.findViewById(id);
      if (accostGiftEffectSendView == null) {
        break missingId;
      }

      id = R.id.actionBarLayout;
      ConstraintLayout actionBarLayout = rootView.findViewById(id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bg;
      ConvenientBanner bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bottomViewPager;
      AutoFitHeightViewPager bottomViewPager = rootView.findViewById(id);
      if (bottomViewPager == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.controlLayout;
      LinearLayout controlLayout = rootView.findViewById(id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.cslNameInfoContent;
      ConstraintLayout cslNameInfoContent = rootView.findViewById(id);
      if (cslNameInfoContent == null) {
        break missingId;
      }

      id = R.id.disableTouchMask;
      View disableTouchMask = rootView.findViewById(id);
      if (disableTouchMask == null) {
        break missingId;
      }

      id = R.id.disableUserFlag;
      ImageView disableUserFlag = rootView.findViewById(id);
      if (disableUserFlag == null) {
        break missingId;
      }

      id = R.id.editButton;
      TextView editButton = rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.fansCount;
      TextView fansCount = rootView.findViewById(id);
      if (fansCount == null) {
        break missingId;
      }

      id = R.id.fansCountHint;
      TextView fansCountHint = rootView.findViewById(id);
      if (fansCountHint == null) {
        break missingId;
      }

      id = R.id.favButton;
      ImageView favButton = rootView.findViewById(id);
      if (favButton == null) {
        break missingId;
      }

      id = R.id.favCount;
      TextView favCount = rootView.findViewById(id);
      if (favCount == null) {
        break missingId;
      }

      id = R.id.favCountHint;
      TextView favCountHint = rootView.findViewById(id);
      if (favCountHint == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.groupMyAction;
      Group groupMyAction = rootView.findViewById(id);
      if (groupMyAction == null) {
        break missingId;
      }

      id = R.id.hitOn;
      ConstraintLayout hitOn = rootView.findViewById(id);
      if (hitOn == null) {
        break missingId;
      }

      // The resource ID here is written with underscores while the field is camel case, so
      // searching the layout for the field name will not find this entry; the same holds for
      // text_accost, text_video_chat and v_dynamic.
      id = R.id.iv_accost_icon;
      ImageView ivAccostIcon = rootView.findViewById(id);
      if (ivAccostIcon == null) {
        break missingId;
      }

      id = R.id.ivTrueMan;
      ImageView ivTrueMan = rootView.findViewById(id);
      if (ivTrueMan == null) {
        break missingId;
      }

      id = R.id.ivVideoIcon;
      ImageView ivVideoIcon = rootView.findViewById(id);
      if (ivVideoIcon == null) {
        break missingId;
      }

      id = R.id.llTabLayoutInsideParent;
      LinearLayout llTabLayoutInsideParent = rootView.findViewById(id);
      if (llTabLayoutInsideParent == null) {
        break missingId;
      }

      id = R.id.llTabLayoutOutsideParent;
      LinearLayout llTabLayoutOutsideParent = rootView.findViewById(id);
      if (llTabLayoutOutsideParent == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.nicknameReal;
      TextView nicknameReal = rootView.findViewById(id);
      if (nicknameReal == null) {
        break missingId;
      }

      id = R.id.roomState;
      CustomGradientTextView roomState = rootView.findViewById(id);
      if (roomState == null) {
        break missingId;
      }

      id = R.id.roomStatusLayout;
      GradientTranslateAnimationView roomStatusLayout = rootView.findViewById(id);
      if (roomStatusLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spaceEnd;
      Space spaceEnd = rootView.findViewById(id);
      if (spaceEnd == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      XiaMiTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text_accost;
      TextView textAccost = rootView.findViewById(id);
      if (textAccost == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.text_video_chat;
      TextView textVideoChat = rootView.findViewById(id);
      if (textVideoChat == null) {
        break missingId;
      }

      id = R.id.titleLine;
      View titleLine = rootView.findViewById(id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tvFreeCount;
      TextView tvFreeCount = rootView.findViewById(id);
      if (tvFreeCount == null) {
        break missingId;
      }

      id = R.id.tvLastOnline;
      TextView tvLastOnline = rootView.findViewById(id);
      if (tvLastOnline == null) {
        break missingId;
      }

      id = R.id.tvOnline;
      TextView tvOnline = rootView.findViewById(id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tvTitleNickName;
      TextView tvTitleNickName = rootView.findViewById(id);
      if (tvTitleNickName == null) {
        break missingId;
      }

      id = R.id.userId;
      TextView userId = rootView.findViewById(id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.vBottomMontmorilloniteLayer;
      View vBottomMontmorilloniteLayer = rootView.findViewById(id);
      if (vBottomMontmorilloniteLayer == null) {
        break missingId;
      }

      id = R.id.v_dynamic;
      ImageView vDynamic = rootView.findViewById(id);
      if (vDynamic == null) {
        break missingId;
      }

      id = R.id.videoChatButton;
      ConstraintLayout videoChatButton = rootView.findViewById(id);
      if (videoChatButton == null) {
        break missingId;
      }

      id = R.id.videoVerificationView;
      ConstraintLayout videoVerificationView = rootView.findViewById(id);
      if (videoVerificationView == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      View viewPagerIndicator = rootView.findViewById(id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      id = R.id.voiceSignView;
      // Last required lookup. Passing it means every field the constructor takes has a non-null
      // value.
      VoiceSignView voiceSignView = rootView.findViewById(id);
      if (voiceSignView == null) {
        break missingId;
      }

      // The lookups never check the class of rootView, so this cast is the only point where a root
      // of the wrong type is rejected. The argument order must match the constructor's parameter
      // order.
      return new ActivityHomepage2Binding((ConstraintLayout) rootView,
          accostGiftEffectReceiveView, accostGiftEffectSendView, actionBarLayout, backButton, bg,
          bottomViewPager, contentLayout, controlLayout, cslNameInfoContent, disableTouchMask,
          disableUserFlag, editButton, fansCount, fansCountHint, favButton, favCount, favCountHint,
          genderAgeView, groupMyAction, hitOn, ivAccostIcon, ivTrueMan, ivVideoIcon,
          llTabLayoutInsideParent, llTabLayoutOutsideParent, moreButton, nickname, nicknameReal,
          roomState, roomStatusLayout, scrollView, spaceEnd, tabLayout, textAccost, textLayout,
          textVideoChat, titleLine, topLine, tvFreeCount, tvLastOnline, tvOnline, tvTitleNickName,
          userId, vBottomMontmorilloniteLayer, vDynamic, videoChatButton, videoVerificationView,
          viewPagerIndicator, voiceSignView);
    }
    // getResourceName gives the full package:type/entry form. For example, a missing back button
    // yields a name ending in id/backButton, which points straight at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never hold a partly bound layout; the message
    // is fixed text joined with the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
