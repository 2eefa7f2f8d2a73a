/*
 * Holds typed references to the views of the activity_homepage_3 layout, so callers read fields
 * instead of repeating findViewById. A caller either inflates the layout through one of the two
 * inflate methods or passes an already inflated root to bind. Both paths end in bind, which looks
 * up each id in a fixed order and stops at the first missing one with a NullPointerException
 * naming it. Only when every lookup succeeds does the private constructor run, so a returned
 * binding never holds a null field. getRoot returns the same root that bind received, cast to
 * ConstraintLayout.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomGradientTextView;
import com.pelvonor.chat.customview.GiftEffectView;
import com.pelvonor.chat.customview.GradientTranslateAnimationView;
import com.pelvonor.chat.modules.chatroom.widget.PKLevelView;
import com.pelvonor.chat.modules.homepage.widget.VoiceSignView;

/**
 * Implements ViewBinding, whose contract here is only getRoot; instances come solely from bind,
 * since the constructor is private.
 */
public final class ActivityHomepage3Binding implements ViewBinding {
  /**
   * The root passed to bind, kept private and exposed through getRoot so no caller can replace it
   * on an existing binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final and set once in the constructor from the lookup in bind with
   * the matching id; the NonNull mark holds because bind throws rather than constructing when any
   * lookup returns null.
   */
  @NonNull
  public final GiftEffectView accostGiftEffectReceiveView;

  @NonNull
  public final GiftEffectView accostGiftEffectSendView;

  @NonNull
  public final ConstraintLayout actionBarLayout;

  @NonNull
  public final ImageView backButton;

  /**
   * Typed as ConvenientBanner, so the element with id bg in the layout must be that class or a
   * subclass, or the assignment in bind fails with a ClassCastException at runtime.
   */
  @NonNull
  public final ConvenientBanner bg;

  @NonNull
  public final ConstraintLayout clVideoNews;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final ImageView disableUserFlag;

  @NonNull
  public final TextView editButton;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility changes that of the
   * views it references, which is why it is held as its own field although it contains no
   * children.
   */
  @NonNull
  public final Group groupMyAction;

  @NonNull
  public final ImageView ivCardVideoView;

  @NonNull
  public final ImageView ivLoveIcon;

  @NonNull
  public final ImageView ivMobilePhoneAuthentication;

  @NonNull
  public final ImageView ivNews;

  @NonNull
  public final ImageView ivRealPersonAuthentication;

  @NonNull
  public final ImageView ivVerified;

  @NonNull
  public final ImageView ivVideoCertification;

  @NonNull
  public final ImageView ivVideoIcon;

  @NonNull
  public final ImageView ivVideoState;

  @NonNull
  public final ImageView ivVipState;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup, and callers can use
   * only View methods on it without a cast; the same holds for the other line fields and topLine.
   */
  @NonNull
  public final View lineAccountLevel;

  @NonNull
  public final View lineAuthentication;

  @NonNull
  public final View lineFriendshipNeeds;

  @NonNull
  public final View lineGreenFriendshipNeeds;

  @NonNull
  public final View lineGreenIntroduction;

  @NonNull
  public final View lineIntroduction;

  @NonNull
  public final LinearLayout llAccountLevel;

  /**
   * Unlike the other ll fields this is a LinearLayoutCompat, which extends ViewGroup and not
   * LinearLayout, so the layout element must stay a LinearLayoutCompat for the cast in bind to
   * succeed.
   */
  @NonNull
  public final LinearLayoutCompat llAuthentication;

  @NonNull
  public final LinearLayout llEditIntroduction;

  @NonNull
  public final LinearLayout llFriendshipNeeds;

  @NonNull
  public final LinearLayout llIntroduction;

  @NonNull
  public final LinearLayout llNews;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llRealAuth;

  @NonNull
  public final LinearLayout llReturnVisitTime;

  @NonNull
  public final LinearLayout llRoleAuth;

  @NonNull
  public final LinearLayout llTabLayoutOutsideParent;

  @NonNull
  public final LinearLayout llVideo;

  @NonNull
  public final ConstraintLayout loveButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final PKLevelView myPKLevelView;

  @NonNull
  public final CustomGradientTextView roomState;

  @NonNull
  public final GradientTranslateAnimationView roomStatusLayout;

  /**
   * Must be the androidx NestedScrollView in the layout; a framework ScrollView with this id would
   * fail the cast in bind.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * SimpleDraweeView is the Fresco image view, as is sdvWealthLevel below, so Fresco must be
   * initialized before this layout is inflated.
   */
  @NonNull
  public final SimpleDraweeView sdvLiveLevel;

  @NonNull
  public final SimpleDraweeView sdvWealthLevel;

  @NonNull
  public final LinearLayout textLayout;

  /**
   * The field is camel case while the layout id is text_video_chat; renaming the id in the layout
   * means changing the lookup in bind, not this field name.
   */
  @NonNull
  public final TextView textVideoChat;

  @NonNull
  public final View titleLine;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvFreeCount;

  @NonNull
  public final TextView tvFriendshipNeeds;

  @NonNull
  public final TextView tvGoEditFriendshipNeeds;

  @NonNull
  public final TextView tvGoEditIntroduction;

  @NonNull
  public final TextView tvIdContent;

  @NonNull
  public final TextView tvIdTitle;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvLastOnline;

  @NonNull
  public final TextView tvLove;

  @NonNull
  public final TextView tvMobilePhoneAuthentication;

  @NonNull
  public final TextView tvNews;

  @NonNull
  public final TextView tvNewsCount;

  @NonNull
  public final TextView tvRealPersonAuthentication;

  @NonNull
  public final TextView tvReturnVisitTime;

  @NonNull
  public final TextView tvSeeMoreNewsGo;

  @NonNull
  public final TextView tvTitleIntroduction;

  @NonNull
  public final TextView tvTitleNickName;

  @NonNull
  public final TextView tvVerified;

  @NonNull
  public final TextView tvVideoCertification;

  @NonNull
  public final View vBottomMontmorilloniteLayer;

  /**
   * Although its name starts with v like the field above it, this is an ImageView found under the
   * snake-case id v_dynamic.
   */
  @NonNull
  public final ImageView vDynamic;

  @NonNull
  public final ConstraintLayout videoChatButton;

  @NonNull
  public final VoiceSignView voiceSignView;

  /**
   * Private so that the only route to an instance is bind, which has already checked every
   * argument for null; the argument order must match the call in bind exactly, because many
   * parameters share a type and a swapped pair would still compile and silently bind the wrong
   * views.
   */
  private ActivityHomepage3Binding(@NonNull ConstraintLayout rootView,
      @NonNull GiftEffectView accostGiftEffectReceiveView,
      @NonNull GiftEffectView accostGiftEffectSendView,
      @NonNull ConstraintLayout actionBarLayout, @NonNull ImageView backButton,
      @NonNull ConvenientBanner bg, @NonNull ConstraintLayout clVideoNews,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout controlLayout,
      @NonNull ImageView disableUserFlag, @NonNull TextView editButton,
      @NonNull Group groupMyAction, @NonNull ImageView ivCardVideoView,
      @NonNull ImageView ivLoveIcon, @NonNull ImageView ivMobilePhoneAuthentication,
      @NonNull ImageView ivNews, @NonNull ImageView ivRealPersonAuthentication,
      @NonNull ImageView ivVerified, @NonNull ImageView ivVideoCertification,
      @NonNull ImageView ivVideoIcon, @NonNull ImageView ivVideoState,
      @NonNull ImageView ivVipState, @NonNull View lineAccountLevel,
      @NonNull View lineAuthentication, @NonNull View lineFriendshipNeeds,
      @NonNull View lineGreenFriendshipNeeds, @NonNull View lineGreenIntroduction,
      @NonNull View lineIntroduction, @NonNull LinearLayout llAccountLevel,
      @NonNull LinearLayoutCompat llAuthentication, @NonNull LinearLayout llEditIntroduction,
      @NonNull LinearLayout llFriendshipNeeds, @NonNull LinearLayout llIntroduction,
      @NonNull LinearLayout llNews, @NonNull LinearLayout llPhone,
      @NonNull LinearLayout llRealAuth, @NonNull LinearLayout llReturnVisitTime,
      @NonNull LinearLayout llRoleAuth, @NonNull LinearLayout llTabLayoutOutsideParent,
      @NonNull LinearLayout llVideo, @NonNull ConstraintLayout loveButton,
      @NonNull ImageView moreButton, @NonNull PKLevelView myPKLevelView,
      @NonNull CustomGradientTextView roomState,
      @NonNull GradientTranslateAnimationView roomStatusLayout, @NonNull NestedScrollView scrollView,
      @NonNull SimpleDraweeView sdvLiveLevel, @NonNull SimpleDraweeView sdvWealthLevel,
      @NonNull LinearLayout textLayout, @NonNull TextView textVideoChat, @NonNull View titleLine,
      @NonNull View topLine, @NonNull TextView tvFreeCount, @NonNull TextView tvFriendshipNeeds,
      @NonNull TextView tvGoEditFriendshipNeeds, @NonNull TextView tvGoEditIntroduction,
      @NonNull TextView tvIdContent, @NonNull TextView tvIdTitle, @NonNull TextView tvIntroduction,
      @NonNull TextView tvLastOnline, @NonNull TextView tvLove,
      @NonNull TextView tvMobilePhoneAuthentication, @NonNull TextView tvNews,
      @NonNull TextView tvNewsCount, @NonNull TextView tvRealPersonAuthentication,
      @NonNull TextView tvReturnVisitTime, @NonNull TextView tvSeeMoreNewsGo,
      @NonNull TextView tvTitleIntroduction, @NonNull TextView tvTitleNickName,
      @NonNull TextView tvVerified, @NonNull TextView tvVideoCertification,
      @NonNull View vBottomMontmorilloniteLayer, @NonNull ImageView vDynamic,
      @NonNull ConstraintLayout videoChatButton, @NonNull VoiceSignView voiceSignView) {
    // Only plain assignments; no view is inspected or changed here, so building a binding has no
    // visible effect on the layout.
    this.rootView = rootView;
    this.accostGiftEffectReceiveView = accostGiftEffectReceiveView;
    this.accostGiftEffectSendView = accostGiftEffectSendView;
    this.actionBarLayout = actionBarLayout;
    this.backButton = backButton;
    this.bg = bg;
    this.clVideoNews = clVideoNews;
    this.contentLayout = contentLayout;
    this.controlLayout = controlLayout;
    this.disableUserFlag = disableUserFlag;
    this.editButton = editButton;
    this.groupMyAction = groupMyAction;
    this.ivCardVideoView = ivCardVideoView;
    this.ivLoveIcon = ivLoveIcon;
    this.ivMobilePhoneAuthentication = ivMobilePhoneAuthentication;
    this.ivNews = ivNews;
    this.ivRealPersonAuthentication = ivRealPersonAuthentication;
    this.ivVerified = ivVerified;
    this.ivVideoCertification = ivVideoCertification;
    this.ivVideoIcon = ivVideoIcon;
    this.ivVideoState = ivVideoState;
    this.ivVipState = ivVipState;
    this.lineAccountLevel = lineAccountLevel;
    this.lineAuthentication = lineAuthentication;
    this.lineFriendshipNeeds = lineFriendshipNeeds;
    this.lineGreenFriendshipNeeds = lineGreenFriendshipNeeds;
    this.lineGreenIntroduction = lineGreenIntroduction;
    this.lineIntroduction = lineIntroduction;
    this.llAccountLevel = llAccountLevel;
    this.llAuthentication = llAuthentication;
    this.llEditIntroduction = llEditIntroduction;
    this.llFriendshipNeeds = llFriendshipNeeds;
    this.llIntroduction = llIntroduction;
    this.llNews = llNews;
    this.llPhone = llPhone;
    this.llRealAuth = llRealAuth;
    this.llReturnVisitTime = llReturnVisitTime;
    this.llRoleAuth = llRoleAuth;
    this.llTabLayoutOutsideParent = llTabLayoutOutsideParent;
    this.llVideo = llVideo;
    this.loveButton = loveButton;
    this.moreButton = moreButton;
    this.myPKLevelView = myPKLevelView;
    this.roomState = roomState;
    this.roomStatusLayout = roomStatusLayout;
    this.scrollView = scrollView;
    this.sdvLiveLevel = sdvLiveLevel;
    this.sdvWealthLevel = sdvWealthLevel;
    this.textLayout = textLayout;
    this.textVideoChat = textVideoChat;
    this.titleLine = titleLine;
    this.topLine = topLine;
    this.tvFreeCount = tvFreeCount;
    this.tvFriendshipNeeds = tvFriendshipNeeds;
    this.tvGoEditFriendshipNeeds = tvGoEditFriendshipNeeds;
    this.tvGoEditIntroduction = tvGoEditIntroduction;
    this.tvIdContent = tvIdContent;
    this.tvIdTitle = tvIdTitle;
    this.tvIntroduction = tvIntroduction;
    this.tvLastOnline = tvLastOnline;
    this.tvLove = tvLove;
    this.tvMobilePhoneAuthentication = tvMobilePhoneAuthentication;
    this.tvNews = tvNews;
    this.tvNewsCount = tvNewsCount;
    this.tvRealPersonAuthentication = tvRealPersonAuthentication;
    this.tvReturnVisitTime = tvReturnVisitTime;
    this.tvSeeMoreNewsGo = tvSeeMoreNewsGo;
    this.tvTitleIntroduction = tvTitleIntroduction;
    this.tvTitleNickName = tvTitleNickName;
    this.tvVerified = tvVerified;
    this.tvVideoCertification = tvVideoCertification;
    this.vBottomMontmorilloniteLayer = vBottomMontmorilloniteLayer;
    this.vDynamic = vDynamic;
    this.videoChatButton = videoChatButton;
    this.voiceSignView = voiceSignView;
  }

  /**
   * Narrows the ViewBinding return type, so callers get a ConstraintLayout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root receives no layout params from a parent and is not attached
   * anywhere; the caller must add getRoot to the view hierarchy itself.
   */
  @NonNull
  public static ActivityHomepage3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and then binds it; when attachToParent is true, parent must be non-null,
   * since it is dereferenced to add the root.
   */
  @NonNull
  public static ActivityHomepage3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attach makes inflate return the layout's own root rather than parent,
    // which is the view bind needs; parent is still passed so the root's layout params are built
    // from the parent's type.
    View root = inflater.inflate(R.layout.activity_homepage_3, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, appending the root as the last child of parent.
      parent.addView(root);
    }
    // bind runs the same lookups as for a root inflated elsewhere, so a layout missing an id fails
    // here even though inflation succeeded; when attachToParent was true, the root is already in
    // parent at that point.
    return bind(root);
  }

  /**
   * findViewById searches the root and its descendants, so each id may sit at any depth; if an id
   * occurs more than once in the tree, whichever match the search reaches first is the one bound.
   */
  @NonNull
  public static ActivityHomepage3Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block lets a failed check skip the constructor call and fall through to the
    // exception below; since id is reassigned just before each lookup, after a break it holds the
    // id that came back null.
    missingId: {
      id = R.id.accostGiftEffectReceiveView;
      // findViewById is generic, so the result is cast to GiftEffectView at this assignment; a
      // view with this id but another class raises ClassCastException here rather than the
      // missing-view error.
      GiftEffectView accostGiftEffectReceiveView = rootView.findViewById(id);
      if (accostGiftEffectReceiveView == null) {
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

      id = R.id.clVideoNews;
      ConstraintLayout clVideoNews = rootView.findViewById(id);
      if (clVideoNews == null) {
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

      id = R.id.groupMyAction;
      // A Group extends View, so findViewById finds it like any other child even though it is not
      // a container.
      Group groupMyAction = rootView.findViewById(id);
      if (groupMyAction == null) {
        break missingId;
      }

      id = R.id.ivCardVideoView;
      ImageView ivCardVideoView = rootView.findViewById(id);
      if (ivCardVideoView == null) {
        break missingId;
      }

      id = R.id.ivLoveIcon;
      ImageView ivLoveIcon = rootView.findViewById(id);
      if (ivLoveIcon == null) {
        break missingId;
      }

      id = R.id.ivMobilePhoneAuthentication;
      ImageView ivMobilePhoneAuthentication = rootView.findViewById(id);
      if (ivMobilePhoneAuthentication == null) {
        break missingId;
      }

      id = R.id.ivNews;
      ImageView ivNews = rootView.findViewById(id);
      if (ivNews == null) {
        break missingId;
      }

      id = R.id.ivRealPersonAuthentication;
      ImageView ivRealPersonAuthentication = rootView.findViewById(id);
      if (ivRealPersonAuthentication == null) {
        break missingId;
      }

      id = R.id.ivVerified;
      ImageView ivVerified = rootView.findViewById(id);
      if (ivVerified == null) {
        break missingId;
      }

      id = R.id.ivVideoCertification;
      ImageView ivVideoCertification = rootView.findViewById(id);
      if (ivVideoCertification == null) {
        break missingId;
      }

      id = R.id.ivVideoIcon;
      ImageView ivVideoIcon = rootView.findViewById(id);
      if (ivVideoIcon == null) {
        break missingId;
      }

      id = R.id.ivVideoState;
      ImageView ivVideoState = rootView.findViewById(id);
      if (ivVideoState == null) {
        break missingId;
      }

      id = R.id.ivVipState;
      ImageView ivVipState = rootView.findViewById(id);
      if (ivVipState == null) {
        break missingId;
      }

      id = R.id.lineAccountLevel;
      View lineAccountLevel = rootView.findViewById(id);
      if (lineAccountLevel == null) {
        break missingId;
      }

      id = R.id.lineAuthentication;
      View lineAuthentication = rootView.findViewById(id);
      if (lineAuthentication == null) {
        break missingId;
      }

      id = R.id.lineFriendshipNeeds;
      View lineFriendshipNeeds = rootView.findViewById(id);
      if (lineFriendshipNeeds == null) {
        break missingId;
      }

      id = R.id.lineGreenFriendshipNeeds;
      View lineGreenFriendshipNeeds = rootView.findViewById(id);
      if (lineGreenFriendshipNeeds == null) {
        break missingId;
      }

      id = R.id.lineGreenIntroduction;
      View lineGreenIntroduction = rootView.findViewById(id);
      if (lineGreenIntroduction == null) {
        break missingId;
      }

      id = R.id.lineIntroduction;
      View lineIntroduction = rootView.findViewById(id);
      if (lineIntroduction == null) {
        break missingId;
      }

      id = R.id.llAccountLevel;
      LinearLayout llAccountLevel = rootView.findViewById(id);
      if (llAccountLevel == null) {
        break missingId;
      }

      id = R.id.llAuthentication;
      // This assignment is where a plain LinearLayout under this id would fail, since the declared
      // type is LinearLayoutCompat.
      LinearLayoutCompat llAuthentication = rootView.findViewById(id);
      if (llAuthentication == null) {
        break missingId;
      }

      id = R.id.llEditIntroduction;
      LinearLayout llEditIntroduction = rootView.findViewById(id);
      if (llEditIntroduction == null) {
        break missingId;
      }

      id = R.id.llFriendshipNeeds;
      LinearLayout llFriendshipNeeds = rootView.findViewById(id);
      if (llFriendshipNeeds == null) {
        break missingId;
      }

      id = R.id.llIntroduction;
      LinearLayout llIntroduction = rootView.findViewById(id);
      if (llIntroduction == null) {
        break missingId;
      }

      id = R.id.llNews;
      LinearLayout llNews = rootView.findViewById(id);
      if (llNews == null) {
        break missingId;
      }

      id = R.id.llPhone;
      LinearLayout llPhone = rootView.findViewById(id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.llRealAuth;
      LinearLayout llRealAuth = rootView.findViewById(id);
      if (llRealAuth == null) {
        break missingId;
      }

      id = R.id.llReturnVisitTime;
      LinearLayout llReturnVisitTime = rootView.findViewById(id);
      if (llReturnVisitTime == null) {
        break missingId;
      }

      id = R.id.llRoleAuth;
      LinearLayout llRoleAuth = rootView.findViewById(id);
      if (llRoleAuth == null) {
        break missingId;
      }

      id = R.id.llTabLayoutOutsideParent;
      LinearLayout llTabLayoutOutsideParent = rootView.findViewById(id);
      if (llTabLayoutOutsideParent == null) {
        break missingId;
      }

      id = R.id.llVideo;
      LinearLayout llVideo = rootView.findViewById(id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.loveButton;
      ConstraintLayout loveButton = rootView.findViewById(id);
      if (loveButton == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.myPKLevelView;
      PKLevelView myPKLevelView = rootView.findViewById(id);
      if (myPKLevelView == null) {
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

      id = R.id.sdvLiveLevel;
      SimpleDraweeView sdvLiveLevel = rootView.findViewById(id);
      if (sdvLiveLevel == null) {
        break missingId;
      }

      id = R.id.sdvWealthLevel;
      SimpleDraweeView sdvWealthLevel = rootView.findViewById(id);
      if (sdvWealthLevel == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      // The resource id is snake case while the local and the field are camel case; both spellings
      // refer to the same view.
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

      id = R.id.tvFriendshipNeeds;
      TextView tvFriendshipNeeds = rootView.findViewById(id);
      if (tvFriendshipNeeds == null) {
        break missingId;
      }

      id = R.id.tvGoEditFriendshipNeeds;
      TextView tvGoEditFriendshipNeeds = rootView.findViewById(id);
      if (tvGoEditFriendshipNeeds == null) {
        break missingId;
      }

      id = R.id.tvGoEditIntroduction;
      TextView tvGoEditIntroduction = rootView.findViewById(id);
      if (tvGoEditIntroduction == null) {
        break missingId;
      }

      id = R.id.tvIdContent;
      TextView tvIdContent = rootView.findViewById(id);
      if (tvIdContent == null) {
        break missingId;
      }

      id = R.id.tvIdTitle;
      TextView tvIdTitle = rootView.findViewById(id);
      if (tvIdTitle == null) {
        break missingId;
      }

      id = R.id.tvIntroduction;
      TextView tvIntroduction = rootView.findViewById(id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tvLastOnline;
      TextView tvLastOnline = rootView.findViewById(id);
      if (tvLastOnline == null) {
        break missingId;
      }

      id = R.id.tvLove;
      TextView tvLove = rootView.findViewById(id);
      if (tvLove == null) {
        break missingId;
      }

      id = R.id.tvMobilePhoneAuthentication;
      TextView tvMobilePhoneAuthentication = rootView.findViewById(id);
      if (tvMobilePhoneAuthentication == null) {
        break missingId;
      }

      id = R.id.tvNews;
      TextView tvNews = rootView.findViewById(id);
      if (tvNews == null) {
        break missingId;
      }

      id = R.id.tvNewsCount;
      TextView tvNewsCount = rootView.findViewById(id);
      if (tvNewsCount == null) {
        break missingId;
      }

      id = R.id.tvRealPersonAuthentication;
      TextView tvRealPersonAuthentication = rootView.findViewById(id);
      if (tvRealPersonAuthentication == null) {
        break missingId;
      }

      id = R.id.tvReturnVisitTime;
      TextView tvReturnVisitTime = rootView.findViewById(id);
      if (tvReturnVisitTime == null) {
        break missingId;
      }

      id = R.id.tvSeeMoreNewsGo;
      TextView tvSeeMoreNewsGo = rootView.findViewById(id);
      if (tvSeeMoreNewsGo == null) {
        break missingId;
      }

      id = R.id.tvTitleIntroduction;
      TextView tvTitleIntroduction = rootView.findViewById(id);
      if (tvTitleIntroduction == null) {
        break missingId;
      }

      id = R.id.tvTitleNickName;
      TextView tvTitleNickName = rootView.findViewById(id);
      if (tvTitleNickName == null) {
        break missingId;
      }

      id = R.id.tvVerified;
      TextView tvVerified = rootView.findViewById(id);
      if (tvVerified == null) {
        break missingId;
      }

      id = R.id.tvVideoCertification;
      TextView tvVideoCertification = rootView.findViewById(id);
      if (tvVideoCertification == null) {
        break missingId;
      }

      id = R.id.vBottomMontmorilloniteLayer;
      View vBottomMontmorilloniteLayer = rootView.findViewById(id);
      if (vBottomMontmorilloniteLayer == null) {
        break missingId;
      }

      // Another snake-case id mapped to a camel-case local, kept apart from the naming of the
      // surrounding ids.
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

      // Last check; because the checks run in a fixed order, a missing voiceSignView is only
      // reported when every earlier id was found.
      id = R.id.voiceSignView;
      VoiceSignView voiceSignView = rootView.findViewById(id);
      if (voiceSignView == null) {
        break missingId;
      }

      // Reached only after every lookup found a view; the cast assumes the layout's root element
      // is a ConstraintLayout and throws ClassCastException otherwise, after all lookups have
      // already passed.
      return new ActivityHomepage3Binding((ConstraintLayout) rootView,
          accostGiftEffectReceiveView, accostGiftEffectSendView, actionBarLayout, backButton, bg,
          clVideoNews, contentLayout, controlLayout, disableUserFlag, editButton, groupMyAction,
          ivCardVideoView, ivLoveIcon, ivMobilePhoneAuthentication, ivNews,
          ivRealPersonAuthentication, ivVerified, ivVideoCertification, ivVideoIcon, ivVideoState,
          ivVipState, lineAccountLevel, lineAuthentication, lineFriendshipNeeds,
          lineGreenFriendshipNeeds, lineGreenIntroduction, lineIntroduction, llAccountLevel,
          llAuthentication, llEditIntroduction, llFriendshipNeeds, llIntroduction, llNews, llPhone,
          llRealAuth, llReturnVisitTime, llRoleAuth, llTabLayoutOutsideParent, llVideo, loveButton,
          moreButton, myPKLevelView, roomState, roomStatusLayout, scrollView, sdvLiveLevel,
          sdvWealthLevel, textLayout, textVideoChat, titleLine, topLine, tvFreeCount,
          tvFriendshipNeeds, tvGoEditFriendshipNeeds, tvGoEditIntroduction, tvIdContent, tvIdTitle,
          tvIntroduction, tvLastOnline, tvLove, tvMobilePhoneAuthentication, tvNews, tvNewsCount,
          tvRealPersonAuthentication, tvReturnVisitTime, tvSeeMoreNewsGo, tvTitleIntroduction,
          tvTitleNickName, tvVerified, tvVideoCertification, vBottomMontmorilloniteLayer, vDynamic,
          videoChatButton, voiceSignView);
    }
    // Runs only after a break; getResourceName turns the numeric id into its full resource name,
    // with package, type and entry, so the message identifies the view. Example: if tvLove is
    // absent, lookups through tvLastOnline succeed, id holds R.id.tvLove at the break, and the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with unset views;
    // only the first missing id is named, so a layout lacking several ids reports them one at a
    // time as each is restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
