/*
 * Binds the views of the activity_video_auth layout to typed fields, including two Fresco
 * SimpleDraweeView instances and a plain View. Callers get an instance from inflate, which always
 * ends in bind, or by calling bind on an existing root. bind resolves every child by id and throws
 * a NullPointerException naming the first one it cannot find. The root must be a ConstraintLayout,
 * and it is cast only in the final constructor call.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

public final class ActivityVideoAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView content2;

  @NonNull
  public final TextView kf;

  @NonNull
  public final TextView reUpload1;

  @NonNull
  public final TextView reUpload2;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  /**
   * Typed as plain View, so bind checks only that the view is present; any view class with this id
   * is accepted.
   */
  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final SimpleDraweeView video1;

  @NonNull
  public final SimpleDraweeView video2;

  @NonNull
  public final ConstraintLayout videoLayout1;

  @NonNull
  public final ConstraintLayout videoLayout2;

  @NonNull
  public final ImageView videoPlayIcon1;

  @NonNull
  public final ImageView videoPlayIcon2;

  /**
   * Private: bind is the only caller, and it has null-checked every view it passes.
   */
  private ActivityVideoAuthBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull TextView content1, @NonNull TextView content2, @NonNull TextView kf,
      @NonNull TextView reUpload1, @NonNull TextView reUpload2, @NonNull TextView tips,
      @NonNull TextView title, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull View topLine, @NonNull TextView tvBtn, @NonNull SimpleDraweeView video1,
      @NonNull SimpleDraweeView video2, @NonNull ConstraintLayout videoLayout1,
      @NonNull ConstraintLayout videoLayout2, @NonNull ImageView videoPlayIcon1,
      @NonNull ImageView videoPlayIcon2) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.content1 = content1;
    this.content2 = content2;
    this.kf = kf;
    this.reUpload1 = reUpload1;
    this.reUpload2 = reUpload2;
    this.tips = tips;
    this.title = title;
    this.title1 = title1;
    this.title2 = title2;
    this.topLine = topLine;
    this.tvBtn = tvBtn;
    this.video1 = video1;
    this.video2 = video2;
    this.videoLayout1 = videoLayout1;
    this.videoLayout2 = videoLayout2;
    this.videoPlayIcon1 = videoPlayIcon1;
    this.videoPlayIcon2 = videoPlayIcon2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches here, so the view handed to bind is the layout root rather than the parent;
    // the parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_video_auth, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoAuthBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Field-name order is also the order of reporting. Example: with both video layouts missing,
    // the error names videoLayout1.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.content_1;
      TextView content1 = rootView.findViewById(id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content_2;
      TextView content2 = rootView.findViewById(id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.kf;
      TextView kf = rootView.findViewById(id);
      if (kf == null) {
        break missingId;
      }

      id = R.id.reUpload1;
      TextView reUpload1 = rootView.findViewById(id);
      if (reUpload1 == null) {
        break missingId;
      }

      id = R.id.reUpload2;
      TextView reUpload2 = rootView.findViewById(id);
      if (reUpload2 == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_1;
      TextView title1 = rootView.findViewById(id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title_2;
      TextView title2 = rootView.findViewById(id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.video1;
      // findViewById returns its result unchecked, and the assignment to a SimpleDraweeView
      // variable casts it. A view with this id of another class throws ClassCastException instead
      // of being reported as missing.
      SimpleDraweeView video1 = rootView.findViewById(id);
      if (video1 == null) {
        break missingId;
      }

      id = R.id.video2;
      SimpleDraweeView video2 = rootView.findViewById(id);
      if (video2 == null) {
        break missingId;
      }

      id = R.id.videoLayout1;
      ConstraintLayout videoLayout1 = rootView.findViewById(id);
      if (videoLayout1 == null) {
        break missingId;
      }

      id = R.id.videoLayout2;
      ConstraintLayout videoLayout2 = rootView.findViewById(id);
      if (videoLayout2 == null) {
        break missingId;
      }

      id = R.id.videoPlayIcon1;
      ImageView videoPlayIcon1 = rootView.findViewById(id);
      if (videoPlayIcon1 == null) {
        break missingId;
      }

      id = R.id.videoPlayIcon2;
      ImageView videoPlayIcon2 = rootView.findViewById(id);
      if (videoPlayIcon2 == null) {
        break missingId;
      }

      // This cast is where a root that is not a ConstraintLayout fails, with ClassCastException,
      // and only after all eighteen lookups have succeeded.
      return new ActivityVideoAuthBinding((ConstraintLayout) rootView, backBtn, content1, content2,
          kf, reUpload1, reUpload2, tips, title, title1, title2, topLine, tvBtn, video1, video2,
          videoLayout1, videoLayout2, videoPlayIcon1, videoPlayIcon2);
    }
    // Example: a layout lacking tvBtn breaks with id equal to R.id.tvBtn, and the message is the
    // fixed prefix followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
