/*
 * Holds typed references to the views of the activity_publish_broadcast layout, which is rooted at
 * a ConstraintLayout. Every path to an instance goes through bind, which looks up each child by id
 * from the root. bind throws a NullPointerException naming the first missing child, and otherwise
 * passes all the views to the private constructor.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityPublishBroadcastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etBroadcastContent;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView topLeftBackImg;

  @NonNull
  public final TextView tvInputNumber;

  @NonNull
  public final TextView tvPubBroadcast;

  @NonNull
  public final TextView tvPubRule;

  @NonNull
  public final TextView tvPubRuleDesc;

  /**
   * Stores the references unchanged; bind has already ensured that none of them is null.
   */
  private ActivityPublishBroadcastBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etBroadcastContent, @NonNull TextView title,
      @NonNull ImageView topLeftBackImg, @NonNull TextView tvInputNumber,
      @NonNull TextView tvPubBroadcast, @NonNull TextView tvPubRule,
      @NonNull TextView tvPubRuleDesc) {
    this.rootView = rootView;
    this.etBroadcastContent = etBroadcastContent;
    this.title = title;
    this.topLeftBackImg = topLeftBackImg;
    this.tvInputNumber = tvInputNumber;
    this.tvPubBroadcast = tvPubBroadcast;
    this.tvPubRule = tvPubRule;
    this.tvPubRuleDesc = tvPubRuleDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root's layout_* attributes become layout params
    // for that parent. Attaching is done separately, so the view given to bind is the layout root
    // itself.
    View root = inflater.inflate(R.layout.activity_publish_broadcast, parent, false);
    // Precondition: parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishBroadcastBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in field-name order. Example: with both title and tv_pub_rule absent, only title
    // is reported, because it is checked first.
    missingId: {
      id = R.id.et_broadcast_content;
      EditText etBroadcastContent = rootView.findViewById(id);
      if (etBroadcastContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_left_back_img;
      ImageView topLeftBackImg = rootView.findViewById(id);
      if (topLeftBackImg == null) {
        break missingId;
      }

      id = R.id.tv_input_number;
      TextView tvInputNumber = rootView.findViewById(id);
      if (tvInputNumber == null) {
        break missingId;
      }

      id = R.id.tv_pub_broadcast;
      TextView tvPubBroadcast = rootView.findViewById(id);
      if (tvPubBroadcast == null) {
        break missingId;
      }

      id = R.id.tv_pub_rule;
      TextView tvPubRule = rootView.findViewById(id);
      if (tvPubRule == null) {
        break missingId;
      }

      id = R.id.tv_pub_rule_desc;
      TextView tvPubRuleDesc = rootView.findViewById(id);
      if (tvPubRuleDesc == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the only type check on the root, and it runs only after all
      // seven children are found; any other root type fails here with ClassCastException.
      return new ActivityPublishBroadcastBinding((ConstraintLayout) rootView, etBroadcastContent,
          title, topLeftBackImg, tvInputNumber, tvPubBroadcast, tvPubRule, tvPubRuleDesc);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
