/*
 * Binds R.layout.bc_fragment_setting to typed fields: bind finds the top bar, the back button and
 * the settings list under the root and fails on the first one it cannot find. Both inflate
 * overloads end in bind, so a layout lacking any of the three views throws at inflation.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

/**
 * Binding for R.layout.bc_fragment_setting: the top bar (a direct child of the root), its back
 * button and the settings list.
 */
public final class BcFragmentSettingBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot for the host to attach or set as content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recSetting;

  private BcFragmentSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTopBar, @NonNull ImageView ivBack,
      @NonNull RecyclerView recSetting) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.ivBack = ivBack;
    this.recSetting = recSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcFragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcFragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and added by hand, so bind gets the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.bc_fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcFragmentSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id first, so when one is missing, the break leaves id naming that view for
    // the message below.
    missingId: {
      id = R.id.cl_top_bar;
      // findChildViewById searches below rootView and never matches the root itself.
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rec_setting;
      RecyclerView recSetting = ViewBindings.findChildViewById(rootView, id);
      if (recSetting == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new BcFragmentSettingBinding((ConstraintLayout) rootView, clTopBar, ivBack,
          recSetting);
    }
    // getResourceName gives the full name, such as com.ex.videosdk:id/iv_back, so the message
    // tells which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
