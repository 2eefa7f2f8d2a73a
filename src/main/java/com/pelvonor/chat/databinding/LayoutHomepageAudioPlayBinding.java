/*
 * Holds the three views of layout_homepage_audio_play under its LinearLayout root. The inflate
 * overloads inflate the layout and pass its root to bind. bind looks up audioTime, ivWaveView and
 * playToggleButton in that order and throws a NullPointerException naming the first one that is
 * absent. The binding only holds references; the toggle state and duration text are set by
 * callers.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

/**
 * Binding for layout_homepage_audio_play, the voice sign player: a play toggle, the wave picture
 * and the duration text.
 */
public final class LayoutHomepageAudioPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioTime;

  @NonNull
  public final ImageView ivWaveView;

  @NonNull
  public final ToggleButton playToggleButton;

  private LayoutHomepageAudioPlayBinding(@NonNull LinearLayout rootView, @NonNull TextView audioTime,
      @NonNull ImageView ivWaveView, @NonNull ToggleButton playToggleButton) {
    this.rootView = rootView;
    this.audioTime = audioTime;
    this.ivWaveView = ivWaveView;
    this.playToggleButton = playToggleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomepageAudioPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomepageAudioPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is this layout's LinearLayout; when attachToParent
    // is true it is added afterwards, and parent must be non-null.
    View root = inflater.inflate(R.layout.layout_homepage_audio_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomepageAudioPlayBinding bind(@NonNull View rootView) {
    int id;
    // Example: when the layout has no playToggleButton, the first two lookups succeed, id is
    // R.id.playToggleButton at the break, and getResourceName supplies its name for the message.
    missingId: {
      id = R.id.audioTime;
      TextView audioTime = rootView.findViewById(id);
      if (audioTime == null) {
        break missingId;
      }

      id = R.id.ivWaveView;
      ImageView ivWaveView = rootView.findViewById(id);
      if (ivWaveView == null) {
        break missingId;
      }

      id = R.id.playToggleButton;
      // The lookup result is cast to ToggleButton at this assignment, so a view of another class
      // under this id throws ClassCastException instead of breaking out.
      ToggleButton playToggleButton = rootView.findViewById(id);
      if (playToggleButton == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another type throws ClassCastException here.
      return new LayoutHomepageAudioPlayBinding((LinearLayout) rootView, audioTime, ivWaveView,
          playToggleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
