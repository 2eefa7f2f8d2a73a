/*
 * Wraps the contact_activity layout, whose ConstraintLayout root contains a back image, a title
 * container, three text views, a XiaMiTabLayout, a ViewPager and a plain indicator view. inflate
 * creates the view tree and hands it to bind. bind resolves the eight children by id in a fixed
 * order. It either returns a fully populated binding or throws naming the first absent id.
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
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.XiaMiTabLayout;

public final class ContactActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final TextView mass;

  @NonNull
  public final TextView msgUnread;

  @NonNull
  public final XiaMiTabLayout tabLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager viewPagerHall;

  /**
   * Typed as a plain View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View viewPagerIndicator;

  /**
   * Private; bind is the only caller and has already checked every view, so no field can be null.
   */
  private ContactActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ConstraintLayout clTitle, @NonNull TextView mass, @NonNull TextView msgUnread,
      @NonNull XiaMiTabLayout tabLayout, @NonNull TextView title, @NonNull ViewPager viewPagerHall,
      @NonNull View viewPagerIndicator) {
    this.rootView = rootView;
    this.back = back;
    this.clTitle = clTitle;
    this.mass = mass;
    this.msgUnread = msgUnread;
    this.tabLayout = tabLayout;
    this.title = title;
    this.viewPagerHall = viewPagerHall;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from, so
    // the root's layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached here by hand rather than by the inflater, so attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.contact_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id currently being checked, so when a lookup returns null the break
    // exits with id set to that view. If back and clTitle exist but mass does not, the message
    // names mass.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.clTitle;
      // findViewById searches the root and all its descendants, so this finds the title container
      // at any depth.
      ConstraintLayout clTitle = rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.mass;
      TextView mass = rootView.findViewById(id);
      if (mass == null) {
        break missingId;
      }

      id = R.id.msgUnread;
      TextView msgUnread = rootView.findViewById(id);
      if (msgUnread == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      XiaMiTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewPager_hall;
      ViewPager viewPagerHall = rootView.findViewById(id);
      if (viewPagerHall == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      View viewPagerIndicator = rootView.findViewById(id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's root is
      // some other type.
      return new ContactActivityBinding((ConstraintLayout) rootView, back, clTitle, mass, msgUnread,
          tabLayout, title, viewPagerHall, viewPagerIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
