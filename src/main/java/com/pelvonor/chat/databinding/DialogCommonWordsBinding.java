/*
 * Binds the dialog_common_words layout, a ConstraintLayout root holding five text views, a
 * RecyclerView, a LinearLayout and a plain horizontal line view. inflate builds the view tree and
 * passes it to bind. bind resolves the eight children by id in declaration order and returns a
 * binding only when every one exists. Otherwise it throws, naming the first missing id. Each bind
 * call creates a new instance, so binding the same root twice yields two bindings holding the same
 * views.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogCommonWordsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogCommonWordsEmpty;

  @NonNull
  public final RecyclerView dialogCommonWordsList;

  @NonNull
  public final LinearLayout dialogCommonWordsListLayout;

  @NonNull
  public final TextView dialogCommonWordsSet;

  @NonNull
  public final TextView dialogWordsTitle;

  @NonNull
  public final View horizontalLine;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  /**
   * Every argument has already passed a null check in bind, so the public fields are never null.
   */
  private DialogCommonWordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogCommonWordsEmpty, @NonNull RecyclerView dialogCommonWordsList,
      @NonNull LinearLayout dialogCommonWordsListLayout, @NonNull TextView dialogCommonWordsSet,
      @NonNull TextView dialogWordsTitle, @NonNull View horizontalLine,
      @NonNull TextView negativeButton, @NonNull TextView positiveButton) {
    this.rootView = rootView;
    this.dialogCommonWordsEmpty = dialogCommonWordsEmpty;
    this.dialogCommonWordsList = dialogCommonWordsList;
    this.dialogCommonWordsListLayout = dialogCommonWordsListLayout;
    this.dialogCommonWordsSet = dialogCommonWordsSet;
    this.dialogWordsTitle = dialogWordsTitle;
    this.horizontalLine = horizontalLine;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonWordsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below instead of the inflater, so attachToParent true with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_common_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonWordsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so when one returns null the break carries that id out.
    // For example, if the empty view and the list are found but the list layout is missing, the
    // message names the list layout.
    missingId: {
      id = R.id.dialogCommonWordsEmpty;
      TextView dialogCommonWordsEmpty = rootView.findViewById(id);
      if (dialogCommonWordsEmpty == null) {
        break missingId;
      }

      id = R.id.dialogCommonWordsList;
      RecyclerView dialogCommonWordsList = rootView.findViewById(id);
      if (dialogCommonWordsList == null) {
        break missingId;
      }

      id = R.id.dialogCommonWordsListLayout;
      LinearLayout dialogCommonWordsListLayout = rootView.findViewById(id);
      if (dialogCommonWordsListLayout == null) {
        break missingId;
      }

      id = R.id.dialogCommonWordsSet;
      TextView dialogCommonWordsSet = rootView.findViewById(id);
      if (dialogCommonWordsSet == null) {
        break missingId;
      }

      id = R.id.dialog_words_title;
      TextView dialogWordsTitle = rootView.findViewById(id);
      if (dialogWordsTitle == null) {
        break missingId;
      }

      id = R.id.horizontal_line;
      View horizontalLine = rootView.findViewById(id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      TextView negativeButton = rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      TextView positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found; a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new DialogCommonWordsBinding((ConstraintLayout) rootView, dialogCommonWordsEmpty,
          dialogCommonWordsList, dialogCommonWordsListLayout, dialogCommonWordsSet,
          dialogWordsTitle, horizontalLine, negativeButton, positiveButton);
    }
    // This line is reached only through a break, so id always names a view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
