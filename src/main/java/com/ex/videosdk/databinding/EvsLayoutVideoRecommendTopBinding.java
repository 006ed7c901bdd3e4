/*
 * Wraps the recommend top layout, which has no referenced children, so the binding holds just its
 * root FrameLayout. inflate always inflates without attaching and then adds the root to the parent
 * by hand when asked. bind does no child lookup and only casts the root.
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
 * Binding for evs_layout_video_recommend_top, the empty top overlay of the recommend player.
 */
public final class EvsLayoutVideoRecommendTopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private EvsLayoutVideoRecommendTopBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutVideoRecommendTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsLayoutVideoRecommendTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent still supplies layout params here; with attachToParent true, a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.evs_layout_video_recommend_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutVideoRecommendTopBinding bind(@NonNull View rootView) {
    // Nothing is looked up, so a null root is checked here rather than failing a lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails this cast with ClassCastException.
    return new EvsLayoutVideoRecommendTopBinding((FrameLayout) rootView);
  }
}
