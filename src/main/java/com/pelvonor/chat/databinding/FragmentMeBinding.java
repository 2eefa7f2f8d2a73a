/*
 * Gives typed, non-null access to the views of the fragment_me layout. A caller can inflate the
 * layout through inflate, which always inflates detached and can then add the root to a parent. A
 * caller can instead hand an already inflated root to bind. bind looks up every id beneath that
 * root in a fixed order, stops at the first id that is absent, and throws with that id's resource
 * name. Only when all lookups succeed does it call the private constructor, which stores each view
 * in a final public field; the root must be a LinearLayout, and getRoot returns that same instance
 * on every call.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.GenderAgeView;

/**
 * Implements ViewBinding so that code written against that interface can reach the root through
 * getRoot. Instances come only from inflate or bind, because the constructor is private, and each
 * instance stays tied to the one view tree it was built from.
 */
public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout authLayout;

  @NonNull
  public final TextView btnInviter;

  @NonNull
  public final ConstraintLayout clAccost;

  @NonNull
  public final ConstraintLayout clAvPricing;

  @NonNull
  public final ConstraintLayout clCallCard;

  @NonNull
  public final ConstraintLayout clInviter;

  @NonNull
  public final ConstraintLayout clMyEarningsGirl;

  @NonNull
  public final ConstraintLayout clPerson;

  @NonNull
  public final ConstraintLayout clPropertyNewBoy;

  @NonNull
  public final ConstraintLayout clTaskCenter;

  @NonNull
  public final ImageView closeInviter;

  @NonNull
  public final ConstraintLayout driveSeatLayout;

  @NonNull
  public final ConstraintLayout fansClubLayout;

  @NonNull
  public final ImageView fansGroupLevel;

  @NonNull
  public final TextView fansGroupName;

  @NonNull
  public final ConstraintLayout feedBackQqLayout;

  @NonNull
  public final GenderAgeView genderAgeView;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility also sets the visibility
   * of every view it references, so hiding the group hides those views together.
   */
  @NonNull
  public final Group groupJifen;

  @NonNull
  public final ConstraintLayout helpLayout;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivGoMyEarningsGirl;

  @NonNull
  public final ImageView ivMobilePhoneAuthentication;

  @NonNull
  public final ImageView ivRealPersonAuthentication;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivTaskCenterGo;

  @NonNull
  public final ImageView ivUserVip;

  @NonNull
  public final ImageView ivVerified;

  @NonNull
  public final ImageView ivVideoCertification;

  @NonNull
  public final ImageView ivVipBackGround;

  @NonNull
  public final ImageView ivVipBgNew;

  /**
   * Declared as LinearLayoutCompat, unlike llPhone and the other LinearLayout fields. The view
   * with this id must be that class or a subclass, because bind assigns the found view to a local
   * of this type.
   */
  @NonNull
  public final LinearLayoutCompat lcThisMonthEarnings;

  @NonNull
  public final LinearLayoutCompat lcTodayEarnings;

  @NonNull
  public final LinearLayoutCompat lcYesterdayEarnings;

  @NonNull
  public final LinearLayoutCompat llAuthentication;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llRealAuth;

  @NonNull
  public final LinearLayout llRoleAuth;

  @NonNull
  public final LinearLayout llVideo;

  /**
   * NestedScrollView accepts only one direct child and throws if a second is added, so any content
   * added at runtime goes inside that child rather than into this view.
   */
  @NonNull
  public final NestedScrollView meScroll;

  /**
   * A RecyclerView lays out no items until the caller gives it both a layout manager and an
   * adapter; this binding sets neither and only hands over the view.
   */
  @NonNull
  public final RecyclerView rvH5List;

  /**
   * The declared type is ImageFilterView, a ConstraintLayout ImageView subclass, while
   * sdvLiveLevel and sdvWealthLevel below are Fresco SimpleDraweeView. Image loading for this
   * field goes through ImageView methods; the field's type decides which API applies, not its
   * prefix.
   */
  @NonNull
  public final ImageFilterView sdvAvatar;

  /**
   * SimpleDraweeView is Fresco's image view. Fresco has to be initialized before this layout is
   * inflated, or building the view fails during inflation, before bind is ever reached.
   */
  @NonNull
  public final SimpleDraweeView sdvLiveLevel;

  @NonNull
  public final SimpleDraweeView sdvWealthLevel;

  /**
   * Typed as plain View, so only View methods are available without a cast. The same holds for
   * vCoinsNew, vLb, vMoneyNew and vTopFloatBg further down.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView textInviter;

  @NonNull
  public final TextView tvAccost;

  @NonNull
  public final TextView tvAuthLabel;

  @NonNull
  public final TextView tvAvPricing;

  @NonNull
  public final TextView tvAvatarChange;

  @NonNull
  public final TextView tvBtnLogout;

  @NonNull
  public final TextView tvCallCard;

  @NonNull
  public final TextView tvCoinsNew;

  @NonNull
  public final TextView tvDoTask;

  @NonNull
  public final TextView tvDriveSeatLabel;

  @NonNull
  public final TextView tvExchangeNew;

  @NonNull
  public final TextView tvFansClubDiscountable;

  @NonNull
  public final TextView tvFansClubLabel;

  @NonNull
  public final TextView tvFeedBackQqLabel;

  @NonNull
  public final TextView tvGoldTextNew;

  @NonNull
  public final TextView tvHelpLabel;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvIdLabel;

  @NonNull
  public final TextView tvIntegralTextNew;

  @NonNull
  public final TextView tvLb;

  @NonNull
  public final TextView tvLbText;

  @NonNull
  public final TextView tvMobilePhoneAuthentication;

  @NonNull
  public final TextView tvMoneyNew;

  @NonNull
  public final TextView tvMyEarnings;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvNicknameTop;

  @NonNull
  public final TextView tvRealPersonAuthentication;

  @NonNull
  public final TextView tvRechargeNew;

  @NonNull
  public final TextView tvTaskCenter;

  @NonNull
  public final TextView tvThisMonthEarnings;

  @NonNull
  public final TextView tvThisMonthEarningsTitle;

  @NonNull
  public final TextView tvTodayEarnings;

  @NonNull
  public final TextView tvTodayEarningsTitle;

  @NonNull
  public final TextView tvVerified;

  @NonNull
  public final TextView tvVersionContent;

  @NonNull
  public final TextView tvVersionLabel;

  @NonNull
  public final TextView tvVideoCertification;

  @NonNull
  public final TextView tvVipMsg;

  @NonNull
  public final TextView tvVipMsgNewBoy;

  @NonNull
  public final TextView tvWorkOrderLabel;

  @NonNull
  public final TextView tvYesterdayEarnings;

  @NonNull
  public final TextView tvYesterdayEarningsTitle;

  @NonNull
  public final View vCoinsNew;

  @NonNull
  public final View vLb;

  @NonNull
  public final View vMoneyNew;

  @NonNull
  public final View vTopFloatBg;

  @NonNull
  public final ConstraintLayout versionLayout;

  @NonNull
  public final ConstraintLayout workOrderLayout;

  /**
   * Called only from bind, after every lookup has returned a view, so each argument is non-null.
   * The parameter order must match the argument list in bind exactly. For example, swapping tvId
   * and tvIdLabel in that list would still compile, since both are TextView, yet the tvId field
   * would then hold the label's view.
   */
  private FragmentMeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout authLayout, @NonNull TextView btnInviter,
      @NonNull ConstraintLayout clAccost, @NonNull ConstraintLayout clAvPricing,
      @NonNull ConstraintLayout clCallCard, @NonNull ConstraintLayout clInviter,
      @NonNull ConstraintLayout clMyEarningsGirl, @NonNull ConstraintLayout clPerson,
      @NonNull ConstraintLayout clPropertyNewBoy, @NonNull ConstraintLayout clTaskCenter,
      @NonNull ImageView closeInviter, @NonNull ConstraintLayout driveSeatLayout,
      @NonNull ConstraintLayout fansClubLayout, @NonNull ImageView fansGroupLevel,
      @NonNull TextView fansGroupName, @NonNull ConstraintLayout feedBackQqLayout,
      @NonNull GenderAgeView genderAgeView, @NonNull Group groupJifen,
      @NonNull ConstraintLayout helpLayout, @NonNull ImageView ivEdit,
      @NonNull ImageView ivGoMyEarningsGirl, @NonNull ImageView ivMobilePhoneAuthentication,
      @NonNull ImageView ivRealPersonAuthentication, @NonNull ImageView ivSetting,
      @NonNull ImageView ivTaskCenterGo, @NonNull ImageView ivUserVip,
      @NonNull ImageView ivVerified, @NonNull ImageView ivVideoCertification,
      @NonNull ImageView ivVipBackGround, @NonNull ImageView ivVipBgNew,
      @NonNull LinearLayoutCompat lcThisMonthEarnings, @NonNull LinearLayoutCompat lcTodayEarnings,
      @NonNull LinearLayoutCompat lcYesterdayEarnings, @NonNull LinearLayoutCompat llAuthentication,
      @NonNull LinearLayout llPhone, @NonNull LinearLayout llRealAuth,
      @NonNull LinearLayout llRoleAuth, @NonNull LinearLayout llVideo,
      @NonNull NestedScrollView meScroll, @NonNull RecyclerView rvH5List,
      @NonNull ImageFilterView sdvAvatar, @NonNull SimpleDraweeView sdvLiveLevel,
      @NonNull SimpleDraweeView sdvWealthLevel, @NonNull View statusBar,
      @NonNull TextView textInviter, @NonNull TextView tvAccost, @NonNull TextView tvAuthLabel,
      @NonNull TextView tvAvPricing, @NonNull TextView tvAvatarChange,
      @NonNull TextView tvBtnLogout, @NonNull TextView tvCallCard, @NonNull TextView tvCoinsNew,
      @NonNull TextView tvDoTask, @NonNull TextView tvDriveSeatLabel,
      @NonNull TextView tvExchangeNew, @NonNull TextView tvFansClubDiscountable,
      @NonNull TextView tvFansClubLabel, @NonNull TextView tvFeedBackQqLabel,
      @NonNull TextView tvGoldTextNew, @NonNull TextView tvHelpLabel, @NonNull TextView tvId,
      @NonNull TextView tvIdLabel, @NonNull TextView tvIntegralTextNew, @NonNull TextView tvLb,
      @NonNull TextView tvLbText, @NonNull TextView tvMobilePhoneAuthentication,
      @NonNull TextView tvMoneyNew, @NonNull TextView tvMyEarnings, @NonNull TextView tvNickname,
      @NonNull TextView tvNicknameTop, @NonNull TextView tvRealPersonAuthentication,
      @NonNull TextView tvRechargeNew, @NonNull TextView tvTaskCenter,
      @NonNull TextView tvThisMonthEarnings, @NonNull TextView tvThisMonthEarningsTitle,
      @NonNull TextView tvTodayEarnings, @NonNull TextView tvTodayEarningsTitle,
      @NonNull TextView tvVerified, @NonNull TextView tvVersionContent,
      @NonNull TextView tvVersionLabel, @NonNull TextView tvVideoCertification,
      @NonNull TextView tvVipMsg, @NonNull TextView tvVipMsgNewBoy,
      @NonNull TextView tvWorkOrderLabel, @NonNull TextView tvYesterdayEarnings,
      @NonNull TextView tvYesterdayEarningsTitle, @NonNull View vCoinsNew, @NonNull View vLb,
      @NonNull View vMoneyNew, @NonNull View vTopFloatBg, @NonNull ConstraintLayout versionLayout,
      @NonNull ConstraintLayout workOrderLayout) {
    // rootView is declared further down, after getRoot. Java lets a constructor assign a final
    // field wherever in the class it is declared, and each final field here must be assigned
    // exactly once before the constructor returns.
    this.rootView = rootView;
    this.authLayout = authLayout;
    this.btnInviter = btnInviter;
    this.clAccost = clAccost;
    this.clAvPricing = clAvPricing;
    this.clCallCard = clCallCard;
    this.clInviter = clInviter;
    this.clMyEarningsGirl = clMyEarningsGirl;
    this.clPerson = clPerson;
    this.clPropertyNewBoy = clPropertyNewBoy;
    this.clTaskCenter = clTaskCenter;
    this.closeInviter = closeInviter;
    this.driveSeatLayout = driveSeatLayout;
    this.fansClubLayout = fansClubLayout;
    this.fansGroupLevel = fansGroupLevel;
    this.fansGroupName = fansGroupName;
    this.feedBackQqLayout = feedBackQqLayout;
    this.genderAgeView = genderAgeView;
    this.groupJifen = groupJifen;
    this.helpLayout = helpLayout;
    this.ivEdit = ivEdit;
    this.ivGoMyEarningsGirl = ivGoMyEarningsGirl;
    this.ivMobilePhoneAuthentication = ivMobilePhoneAuthentication;
    this.ivRealPersonAuthentication = ivRealPersonAuthentication;
    this.ivSetting = ivSetting;
    this.ivTaskCenterGo = ivTaskCenterGo;
    this.ivUserVip = ivUserVip;
    this.ivVerified = ivVerified;
    this.ivVideoCertification = ivVideoCertification;
    this.ivVipBackGround = ivVipBackGround;
    this.ivVipBgNew = ivVipBgNew;
    this.lcThisMonthEarnings = lcThisMonthEarnings;
    this.lcTodayEarnings = lcTodayEarnings;
    this.lcYesterdayEarnings = lcYesterdayEarnings;
    this.llAuthentication = llAuthentication;
    this.llPhone = llPhone;
    this.llRealAuth = llRealAuth;
    this.llRoleAuth = llRoleAuth;
    this.llVideo = llVideo;
    this.meScroll = meScroll;
    this.rvH5List = rvH5List;
    this.sdvAvatar = sdvAvatar;
    this.sdvLiveLevel = sdvLiveLevel;
    this.sdvWealthLevel = sdvWealthLevel;
    this.statusBar = statusBar;
    this.textInviter = textInviter;
    this.tvAccost = tvAccost;
    this.tvAuthLabel = tvAuthLabel;
    this.tvAvPricing = tvAvPricing;
    this.tvAvatarChange = tvAvatarChange;
    this.tvBtnLogout = tvBtnLogout;
    this.tvCallCard = tvCallCard;
    this.tvCoinsNew = tvCoinsNew;
    this.tvDoTask = tvDoTask;
    this.tvDriveSeatLabel = tvDriveSeatLabel;
    this.tvExchangeNew = tvExchangeNew;
    this.tvFansClubDiscountable = tvFansClubDiscountable;
    this.tvFansClubLabel = tvFansClubLabel;
    this.tvFeedBackQqLabel = tvFeedBackQqLabel;
    this.tvGoldTextNew = tvGoldTextNew;
    this.tvHelpLabel = tvHelpLabel;
    this.tvId = tvId;
    this.tvIdLabel = tvIdLabel;
    this.tvIntegralTextNew = tvIntegralTextNew;
    this.tvLb = tvLb;
    this.tvLbText = tvLbText;
    this.tvMobilePhoneAuthentication = tvMobilePhoneAuthentication;
    this.tvMoneyNew = tvMoneyNew;
    this.tvMyEarnings = tvMyEarnings;
    this.tvNickname = tvNickname;
    this.tvNicknameTop = tvNicknameTop;
    this.tvRealPersonAuthentication = tvRealPersonAuthentication;
    this.tvRechargeNew = tvRechargeNew;
    this.tvTaskCenter = tvTaskCenter;
    this.tvThisMonthEarnings = tvThisMonthEarnings;
    this.tvThisMonthEarningsTitle = tvThisMonthEarningsTitle;
    this.tvTodayEarnings = tvTodayEarnings;
    this.tvTodayEarningsTitle = tvTodayEarningsTitle;
    this.tvVerified = tvVerified;
    this.tvVersionContent = tvVersionContent;
    this.tvVersionLabel = tvVersionLabel;
    this.tvVideoCertification = tvVideoCertification;
    this.tvVipMsg = tvVipMsg;
    this.tvVipMsgNewBoy = tvVipMsgNewBoy;
    this.tvWorkOrderLabel = tvWorkOrderLabel;
    this.tvYesterdayEarnings = tvYesterdayEarnings;
    this.tvYesterdayEarningsTitle = tvYesterdayEarningsTitle;
    this.vCoinsNew = vCoinsNew;
    this.vLb = vLb;
    this.vMoneyNew = vMoneyNew;
    this.vTopFloatBg = vTopFloatBg;
    this.versionLayout = versionLayout;
    // This is the last assignment, and the constructor has no other logic. Any check on the views
    // has to happen in bind before the constructor is called.
    this.workOrderLayout = workOrderLayout;
  }

  /**
   * The return type narrows ViewBinding's View to LinearLayout, so callers get the root with its
   * concrete type and need no cast. The instance returned is always the same one that was passed
   * to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Holds the view that bind was given, after the LinearLayout cast in bind. The field is private,
   * so callers reach it only through getRoot.
   */
  private final LinearLayout rootView;

  /**
   * Inflates with no parent and does not attach. The caller owns the returned root and decides
   * where it goes.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so the root's
    // layout_ attributes are not applied. Whoever later adds the root to a container supplies its
    // params.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root. When it is false, parent may be null and is used only while inflating.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. With attaching
    // on, LayoutInflater.inflate returns the parent instead of the layout's own root, and bind
    // would then search and cast the parent. Passing parent here still lets the inflater build the
    // root's LayoutParams from it.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    // Attaching happens by hand after inflation. A null parent with attachToParent true throws
    // NullPointerException here, before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root was added to parent. If a required view is missing, the exception
    // leaves that root already attached to parent.
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout at the top of the fragment_me layout, or at least contain
   * every id below. findViewById searches the view itself and then its descendants depth first,
   * and returns the first match. If two views share an id, the field gets whichever one that
   * search reaches first.
   */
  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Every successful path returns from inside this labeled block. Control reaches the code after
    // the block only through a break, and id then holds the lookup that failed.
    missingId: {
      // Lookups run in the fixed order below, and the first absent id ends the search. If both
      // auth_layout and tv_id were absent, the error would name only auth_layout, and tv_id would
      // surface only after auth_layout is restored.
      id = R.id.auth_layout;
      // findViewById is generic, and its type is inferred from this local. A view with the right
      // id but an unrelated class throws ClassCastException at this assignment, not the
      // missing-view exception.
      ConstraintLayout authLayout = rootView.findViewById(id);
      if (authLayout == null) {
        break missingId;
      }

      id = R.id.btn_inviter;
      TextView btnInviter = rootView.findViewById(id);
      if (btnInviter == null) {
        break missingId;
      }

      id = R.id.clAccost;
      ConstraintLayout clAccost = rootView.findViewById(id);
      if (clAccost == null) {
        break missingId;
      }

      id = R.id.clAvPricing;
      ConstraintLayout clAvPricing = rootView.findViewById(id);
      if (clAvPricing == null) {
        break missingId;
      }

      id = R.id.clCallCard;
      ConstraintLayout clCallCard = rootView.findViewById(id);
      if (clCallCard == null) {
        break missingId;
      }

      id = R.id.cl_inviter;
      ConstraintLayout clInviter = rootView.findViewById(id);
      if (clInviter == null) {
        break missingId;
      }

      id = R.id.clMyEarningsGirl;
      ConstraintLayout clMyEarningsGirl = rootView.findViewById(id);
      if (clMyEarningsGirl == null) {
        break missingId;
      }

      id = R.id.cl_person;
      ConstraintLayout clPerson = rootView.findViewById(id);
      if (clPerson == null) {
        break missingId;
      }

      id = R.id.clPropertyNewBoy;
      ConstraintLayout clPropertyNewBoy = rootView.findViewById(id);
      if (clPropertyNewBoy == null) {
        break missingId;
      }

      id = R.id.clTaskCenter;
      ConstraintLayout clTaskCenter = rootView.findViewById(id);
      if (clTaskCenter == null) {
        break missingId;
      }

      id = R.id.close_inviter;
      ImageView closeInviter = rootView.findViewById(id);
      if (closeInviter == null) {
        break missingId;
      }

      id = R.id.driveSeatLayout;
      ConstraintLayout driveSeatLayout = rootView.findViewById(id);
      if (driveSeatLayout == null) {
        break missingId;
      }

      id = R.id.fansClubLayout;
      ConstraintLayout fansClubLayout = rootView.findViewById(id);
      if (fansClubLayout == null) {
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

      id = R.id.feed_back_qq_layout;
      ConstraintLayout feedBackQqLayout = rootView.findViewById(id);
      if (feedBackQqLayout == null) {
        break missingId;
      }

      id = R.id.genderAgeView;
      GenderAgeView genderAgeView = rootView.findViewById(id);
      if (genderAgeView == null) {
        break missingId;
      }

      id = R.id.group_jifen;
      // Group is a View subclass placed in the layout like any other view, so the same
      // findViewById lookup finds it.
      Group groupJifen = rootView.findViewById(id);
      if (groupJifen == null) {
        break missingId;
      }

      id = R.id.help_layout;
      ConstraintLayout helpLayout = rootView.findViewById(id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivGoMyEarningsGirl;
      ImageView ivGoMyEarningsGirl = rootView.findViewById(id);
      if (ivGoMyEarningsGirl == null) {
        break missingId;
      }

      id = R.id.ivMobilePhoneAuthentication;
      ImageView ivMobilePhoneAuthentication = rootView.findViewById(id);
      if (ivMobilePhoneAuthentication == null) {
        break missingId;
      }

      id = R.id.ivRealPersonAuthentication;
      ImageView ivRealPersonAuthentication = rootView.findViewById(id);
      if (ivRealPersonAuthentication == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ivTaskCenterGo;
      ImageView ivTaskCenterGo = rootView.findViewById(id);
      if (ivTaskCenterGo == null) {
        break missingId;
      }

      id = R.id.ivUserVip;
      ImageView ivUserVip = rootView.findViewById(id);
      if (ivUserVip == null) {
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

      id = R.id.ivVipBackGround;
      ImageView ivVipBackGround = rootView.findViewById(id);
      if (ivVipBackGround == null) {
        break missingId;
      }

      id = R.id.iv_vip_bg_new;
      ImageView ivVipBgNew = rootView.findViewById(id);
      if (ivVipBgNew == null) {
        break missingId;
      }

      id = R.id.lcThisMonthEarnings;
      LinearLayoutCompat lcThisMonthEarnings = rootView.findViewById(id);
      if (lcThisMonthEarnings == null) {
        break missingId;
      }

      id = R.id.lcTodayEarnings;
      LinearLayoutCompat lcTodayEarnings = rootView.findViewById(id);
      if (lcTodayEarnings == null) {
        break missingId;
      }

      id = R.id.lcYesterdayEarnings;
      LinearLayoutCompat lcYesterdayEarnings = rootView.findViewById(id);
      if (lcYesterdayEarnings == null) {
        break missingId;
      }

      id = R.id.llAuthentication;
      LinearLayoutCompat llAuthentication = rootView.findViewById(id);
      if (llAuthentication == null) {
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

      id = R.id.llRoleAuth;
      LinearLayout llRoleAuth = rootView.findViewById(id);
      if (llRoleAuth == null) {
        break missingId;
      }

      id = R.id.llVideo;
      LinearLayout llVideo = rootView.findViewById(id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.me_scroll;
      NestedScrollView meScroll = rootView.findViewById(id);
      if (meScroll == null) {
        break missingId;
      }

      id = R.id.rvH5List;
      RecyclerView rvH5List = rootView.findViewById(id);
      if (rvH5List == null) {
        break missingId;
      }

      id = R.id.sdv_avatar;
      ImageFilterView sdvAvatar = rootView.findViewById(id);
      if (sdvAvatar == null) {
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

      // Because this local is plain View, any class of view with this id is accepted and no
      // ClassCastException can occur here. vCoinsNew, vLb, vMoneyNew and vTopFloatBg below work
      // the same way.
      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.text_inviter;
      TextView textInviter = rootView.findViewById(id);
      if (textInviter == null) {
        break missingId;
      }

      id = R.id.tvAccost;
      TextView tvAccost = rootView.findViewById(id);
      if (tvAccost == null) {
        break missingId;
      }

      id = R.id.tv_auth_label;
      TextView tvAuthLabel = rootView.findViewById(id);
      if (tvAuthLabel == null) {
        break missingId;
      }

      id = R.id.tvAvPricing;
      TextView tvAvPricing = rootView.findViewById(id);
      if (tvAvPricing == null) {
        break missingId;
      }

      id = R.id.tvAvatarChange;
      TextView tvAvatarChange = rootView.findViewById(id);
      if (tvAvatarChange == null) {
        break missingId;
      }

      id = R.id.tv_btn_logout;
      TextView tvBtnLogout = rootView.findViewById(id);
      if (tvBtnLogout == null) {
        break missingId;
      }

      id = R.id.tvCallCard;
      TextView tvCallCard = rootView.findViewById(id);
      if (tvCallCard == null) {
        break missingId;
      }

      id = R.id.tv_coins_new;
      TextView tvCoinsNew = rootView.findViewById(id);
      if (tvCoinsNew == null) {
        break missingId;
      }

      id = R.id.tv_do_task;
      TextView tvDoTask = rootView.findViewById(id);
      if (tvDoTask == null) {
        break missingId;
      }

      id = R.id.tvDriveSeatLabel;
      TextView tvDriveSeatLabel = rootView.findViewById(id);
      if (tvDriveSeatLabel == null) {
        break missingId;
      }

      id = R.id.tv_exchange_new;
      TextView tvExchangeNew = rootView.findViewById(id);
      if (tvExchangeNew == null) {
        break missingId;
      }

      id = R.id.tvFansClubDiscountable;
      TextView tvFansClubDiscountable = rootView.findViewById(id);
      if (tvFansClubDiscountable == null) {
        break missingId;
      }

      id = R.id.tvFansClubLabel;
      TextView tvFansClubLabel = rootView.findViewById(id);
      if (tvFansClubLabel == null) {
        break missingId;
      }

      id = R.id.tv_feed_back_qq_label;
      TextView tvFeedBackQqLabel = rootView.findViewById(id);
      if (tvFeedBackQqLabel == null) {
        break missingId;
      }

      id = R.id.tv_gold_text_new;
      TextView tvGoldTextNew = rootView.findViewById(id);
      if (tvGoldTextNew == null) {
        break missingId;
      }

      id = R.id.tv_help_label;
      TextView tvHelpLabel = rootView.findViewById(id);
      if (tvHelpLabel == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_id_label;
      TextView tvIdLabel = rootView.findViewById(id);
      if (tvIdLabel == null) {
        break missingId;
      }

      id = R.id.tv_integral_text_new;
      TextView tvIntegralTextNew = rootView.findViewById(id);
      if (tvIntegralTextNew == null) {
        break missingId;
      }

      id = R.id.tv_lb;
      TextView tvLb = rootView.findViewById(id);
      if (tvLb == null) {
        break missingId;
      }

      id = R.id.tv_lb_text;
      TextView tvLbText = rootView.findViewById(id);
      if (tvLbText == null) {
        break missingId;
      }

      id = R.id.tvMobilePhoneAuthentication;
      TextView tvMobilePhoneAuthentication = rootView.findViewById(id);
      if (tvMobilePhoneAuthentication == null) {
        break missingId;
      }

      id = R.id.tv_money_new;
      TextView tvMoneyNew = rootView.findViewById(id);
      if (tvMoneyNew == null) {
        break missingId;
      }

      id = R.id.tvMyEarnings;
      TextView tvMyEarnings = rootView.findViewById(id);
      if (tvMyEarnings == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_nickname_top;
      TextView tvNicknameTop = rootView.findViewById(id);
      if (tvNicknameTop == null) {
        break missingId;
      }

      id = R.id.tvRealPersonAuthentication;
      TextView tvRealPersonAuthentication = rootView.findViewById(id);
      if (tvRealPersonAuthentication == null) {
        break missingId;
      }

      id = R.id.tv_recharge_new;
      TextView tvRechargeNew = rootView.findViewById(id);
      if (tvRechargeNew == null) {
        break missingId;
      }

      id = R.id.tvTaskCenter;
      TextView tvTaskCenter = rootView.findViewById(id);
      if (tvTaskCenter == null) {
        break missingId;
      }

      id = R.id.tvThisMonthEarnings;
      TextView tvThisMonthEarnings = rootView.findViewById(id);
      if (tvThisMonthEarnings == null) {
        break missingId;
      }

      id = R.id.tvThisMonthEarningsTitle;
      TextView tvThisMonthEarningsTitle = rootView.findViewById(id);
      if (tvThisMonthEarningsTitle == null) {
        break missingId;
      }

      id = R.id.tvTodayEarnings;
      TextView tvTodayEarnings = rootView.findViewById(id);
      if (tvTodayEarnings == null) {
        break missingId;
      }

      id = R.id.tvTodayEarningsTitle;
      TextView tvTodayEarningsTitle = rootView.findViewById(id);
      if (tvTodayEarningsTitle == null) {
        break missingId;
      }

      id = R.id.tvVerified;
      TextView tvVerified = rootView.findViewById(id);
      if (tvVerified == null) {
        break missingId;
      }

      id = R.id.tv_version_content;
      TextView tvVersionContent = rootView.findViewById(id);
      if (tvVersionContent == null) {
        break missingId;
      }

      id = R.id.tv_version_label;
      TextView tvVersionLabel = rootView.findViewById(id);
      if (tvVersionLabel == null) {
        break missingId;
      }

      id = R.id.tvVideoCertification;
      TextView tvVideoCertification = rootView.findViewById(id);
      if (tvVideoCertification == null) {
        break missingId;
      }

      id = R.id.tvVipMsg;
      TextView tvVipMsg = rootView.findViewById(id);
      if (tvVipMsg == null) {
        break missingId;
      }

      id = R.id.tvVipMsgNewBoy;
      TextView tvVipMsgNewBoy = rootView.findViewById(id);
      if (tvVipMsgNewBoy == null) {
        break missingId;
      }

      id = R.id.tv_work_order_label;
      TextView tvWorkOrderLabel = rootView.findViewById(id);
      if (tvWorkOrderLabel == null) {
        break missingId;
      }

      id = R.id.tvYesterdayEarnings;
      TextView tvYesterdayEarnings = rootView.findViewById(id);
      if (tvYesterdayEarnings == null) {
        break missingId;
      }

      id = R.id.tvYesterdayEarningsTitle;
      TextView tvYesterdayEarningsTitle = rootView.findViewById(id);
      if (tvYesterdayEarningsTitle == null) {
        break missingId;
      }

      id = R.id.v_coins_new;
      View vCoinsNew = rootView.findViewById(id);
      if (vCoinsNew == null) {
        break missingId;
      }

      id = R.id.v_lb;
      View vLb = rootView.findViewById(id);
      if (vLb == null) {
        break missingId;
      }

      id = R.id.v_money_new;
      View vMoneyNew = rootView.findViewById(id);
      if (vMoneyNew == null) {
        break missingId;
      }

      id = R.id.v_top_float_bg;
      View vTopFloatBg = rootView.findViewById(id);
      if (vTopFloatBg == null) {
        break missingId;
      }

      id = R.id.version_layout;
      ConstraintLayout versionLayout = rootView.findViewById(id);
      if (versionLayout == null) {
        break missingId;
      }

      // This is the last lookup. Getting past this check means every lookup in the block found a
      // view.
      id = R.id.work_order_layout;
      ConstraintLayout workOrderLayout = rootView.findViewById(id);
      if (workOrderLayout == null) {
        break missingId;
      }

      // The cast runs only after all lookups have succeeded. A root that holds every id but is not
      // a LinearLayout throws ClassCastException here rather than the missing-view exception. The
      // argument order must match the constructor's parameters one for one.
      return new FragmentMeBinding((LinearLayout) rootView, authLayout, btnInviter, clAccost,
          clAvPricing, clCallCard, clInviter, clMyEarningsGirl, clPerson, clPropertyNewBoy,
          clTaskCenter, closeInviter, driveSeatLayout, fansClubLayout, fansGroupLevel, fansGroupName,
          feedBackQqLayout, genderAgeView, groupJifen, helpLayout, ivEdit, ivGoMyEarningsGirl,
          ivMobilePhoneAuthentication, ivRealPersonAuthentication, ivSetting, ivTaskCenterGo,
          ivUserVip, ivVerified, ivVideoCertification, ivVipBackGround, ivVipBgNew,
          lcThisMonthEarnings, lcTodayEarnings, lcYesterdayEarnings, llAuthentication, llPhone,
          llRealAuth, llRoleAuth, llVideo, meScroll, rvH5List, sdvAvatar, sdvLiveLevel,
          sdvWealthLevel, statusBar, textInviter, tvAccost, tvAuthLabel, tvAvPricing, tvAvatarChange,
          tvBtnLogout, tvCallCard, tvCoinsNew, tvDoTask, tvDriveSeatLabel, tvExchangeNew,
          tvFansClubDiscountable, tvFansClubLabel, tvFeedBackQqLabel, tvGoldTextNew, tvHelpLabel,
          tvId, tvIdLabel, tvIntegralTextNew, tvLb, tvLbText, tvMobilePhoneAuthentication,
          tvMoneyNew, tvMyEarnings, tvNickname, tvNicknameTop, tvRealPersonAuthentication,
          tvRechargeNew, tvTaskCenter, tvThisMonthEarnings, tvThisMonthEarningsTitle,
          tvTodayEarnings, tvTodayEarningsTitle, tvVerified, tvVersionContent, tvVersionLabel,
          tvVideoCertification, tvVipMsg, tvVipMsgNewBoy, tvWorkOrderLabel, tvYesterdayEarnings,
          tvYesterdayEarningsTitle, vCoinsNew, vLb, vMoneyNew, vTopFloatBg, versionLayout,
          workOrderLayout);
    }
    // Turns the numeric id of the failed lookup into its resource name, in the package:type/entry
    // form. For a missing tv_id, the name is com.pelvonor.chat:id/tv_id. The message then
    // carries a readable name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor inflate needs a throws clause. The
    // exception passes through inflate to its caller unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
