/*
 * Connects the activity_filter layout to typed fields. inflate builds the tree and passes its root
 * to bind, which checks each required id in order and returns a holder of the filter views: three
 * FilterItemView rows, the radio group and its two radio buttons, a label, the included title bar
 * and a confirm TextView. A missing id stops bind with a NullPointerException naming it, so
 * callers never receive a binding with a null field.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.index.filter.FilterItemView;

public final class ActivityFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FilterItemView ageView;

  /**
   * The group and its two RadioButton fields are bound independently. bind only checks that each
   * id exists under the root, not that the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup authStateRg;

  @NonNull
  public final RadioButton filterHasAuthRb;

  @NonNull
  public final AppCompatTextView filterLeftTextTv;

  @NonNull
  public final RadioButton filterUnlimitedRb;

  @NonNull
  public final FilterItemView heightView;

  @NonNull
  public final FilterItemView locationView;

  /**
   * Held as a TitleBarSubpageBinding rather than a View, so the title bar's inner views are
   * reached through this nested binding.
   */
  @NonNull
  public final TitleBarSubpageBinding titleLayout;

  @NonNull
  public final TextView tvSure;

  private ActivityFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FilterItemView ageView, @NonNull RadioGroup authStateRg,
      @NonNull RadioButton filterHasAuthRb, @NonNull AppCompatTextView filterLeftTextTv,
      @NonNull RadioButton filterUnlimitedRb, @NonNull FilterItemView heightView,
      @NonNull FilterItemView locationView, @NonNull TitleBarSubpageBinding titleLayout,
      @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.ageView = ageView;
    this.authStateRg = authStateRg;
    this.filterHasAuthRb = filterHasAuthRb;
    this.filterLeftTextTv = filterLeftTextTv;
    this.filterUnlimitedRb = filterUnlimitedRb;
    this.heightView = heightView;
    this.locationView = locationView;
    this.titleLayout = titleLayout;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below. Passing attachToParent true with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.activity_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so breaking out of this block leaves id naming the first missing
    // view for the error message.
    missingId: {
      id = R.id.age_view;
      FilterItemView ageView = rootView.findViewById(id);
      if (ageView == null) {
        break missingId;
      }

      id = R.id.auth_state_rg;
      RadioGroup authStateRg = rootView.findViewById(id);
      if (authStateRg == null) {
        break missingId;
      }

      id = R.id.filter_has_auth_rb;
      RadioButton filterHasAuthRb = rootView.findViewById(id);
      if (filterHasAuthRb == null) {
        break missingId;
      }

      id = R.id.filter_left_text_tv;
      AppCompatTextView filterLeftTextTv = rootView.findViewById(id);
      if (filterLeftTextTv == null) {
        break missingId;
      }

      id = R.id.filter_unlimited_rb;
      RadioButton filterUnlimitedRb = rootView.findViewById(id);
      if (filterUnlimitedRb == null) {
        break missingId;
      }

      id = R.id.height_view;
      FilterItemView heightView = rootView.findViewById(id);
      if (heightView == null) {
        break missingId;
      }

      id = R.id.location_view;
      FilterItemView locationView = rootView.findViewById(id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // Only the root of the included title bar is found here. The nested bind call then does its
      // own lookups inside that subtree.
      TitleBarSubpageBinding binding_titleLayout = TitleBarSubpageBinding.bind(titleLayout);

      id = R.id.tv_sure;
      TextView tvSure = rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      // Runs only after all nine lookups have succeeded. The cast requires activity_filter's root
      // to be a ConstraintLayout.
      return new ActivityFilterBinding((ConstraintLayout) rootView, ageView, authStateRg,
          filterHasAuthRb, filterLeftTextTv, filterUnlimitedRb, heightView, locationView,
          binding_titleLayout, tvSure);
    }
    // Converts the numeric id into its resource name so the exception message reads as a view
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
