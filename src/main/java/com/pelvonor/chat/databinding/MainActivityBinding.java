package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.pelvonor.chat.R;

/**
 * Data-binding base for main_activity: a root holding the ViewStub that inflates main_layout. The
 * concrete instance is a MainActivityBindingImpl.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final ViewStubProxy viewStub;

  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy viewStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewStub = viewStub;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return bind(inflater.inflate(R.layout.main_activity, null, false));
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View view) {
    // The view must be the root of main_activity.
    return new MainActivityBindingImpl(null, view);
  }
}
