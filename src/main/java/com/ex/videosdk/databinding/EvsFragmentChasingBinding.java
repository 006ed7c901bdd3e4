/*
 * Wraps the evs_fragment_chasing layout: a top bar with a back icon above an included list layout.
 * Inflation goes through bind, which looks up each view by ID. For the included part, bind hands
 * the found view to EvsLayoutBaseRecyclerviewBinding.bind, so callers get a nested binding rather
 * than a bare view. A missing required ID ends in a NullPointerException that names it.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsFragmentChasingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clChasingTopBar;

  @NonNull
  public final ImageView ivBack;

  /**
   * A binding object for the included layout, not a View; reach its views through this field's own
   * members.
   */
  @NonNull
  public final EvsLayoutBaseRecyclerviewBinding recBaseChasing;

  private EvsFragmentChasingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChasingTopBar, @NonNull ImageView ivBack,
      @NonNull EvsLayoutBaseRecyclerviewBinding recBaseChasing) {
    this.rootView = rootView;
    this.clChasingTopBar = clChasingTopBar;
    this.ivBack = ivBack;
    this.recBaseChasing = recBaseChasing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentChasingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentChasingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.evs_fragment_chasing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentChasingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // These IDs use snake_case while the fields use camel case, so a rename in the layout must
      // change these constants, not the field names.
      id = R.id.cl_chasing_top_bar;
      ConstraintLayout clChasingTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clChasingTopBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recBaseChasing;
      // Looked up as a plain View because the type of the included layout's root is left to the
      // nested binding.
      View recBaseChasing = ViewBindings.findChildViewById(rootView, id);
      if (recBaseChasing == null) {
        break missingId;
      }
      // Runs only after the included root was found; any exception from this nested bind passes
      // straight out of this method rather than through the break below.
      EvsLayoutBaseRecyclerviewBinding binding_recBaseChasing = EvsLayoutBaseRecyclerviewBinding.bind(recBaseChasing);

      return new EvsFragmentChasingBinding((ConstraintLayout) rootView, clChasingTopBar, ivBack,
          binding_recBaseChasing);
    }
    // Reports the ID left in id by the last lookup before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
