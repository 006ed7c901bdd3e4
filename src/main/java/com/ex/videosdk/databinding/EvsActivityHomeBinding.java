/*
 * Wraps the home screen layout, whose root FrameLayout is also exposed as layoutHome, so the two
 * fields always point at one view. inflate feeds bind, which does no ID lookup and only casts the
 * root.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ex.videosdk.R;

/**
 * Binding for evs_activity_home. The root is the fragment container layoutHome.
 */
public final class EvsActivityHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutHome;

  private EvsActivityHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layoutHome) {
    this.rootView = rootView;
    this.layoutHome = layoutHome;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the branch below, so bind receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.evs_activity_home, parent, false);
    // attachToParent true with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsActivityHomeBinding bind(@NonNull View rootView) {
    // Nothing is looked up, so a null root is checked here rather than failing a lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException results if the root is not a FrameLayout.
    FrameLayout layoutHome = (FrameLayout) rootView;

    return new EvsActivityHomeBinding((FrameLayout) rootView, layoutHome);
  }
}
