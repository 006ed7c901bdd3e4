/*
 * Wraps the evs_fragment_adv layout, exposing an inner container and a tip text view as typed
 * fields. The inflate overloads inflate the layout and pass it to bind, which looks up both views
 * by ID and throws, naming the first one that is missing.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsFragmentAdvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by ID beneath the root, so it is a child container distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout layoutAdv;

  @NonNull
  public final TextView tvAdvTip;

  private EvsFragmentAdvBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutAdv, @NonNull TextView tvAdvTip) {
    this.rootView = rootView;
    this.layoutAdv = layoutAdv;
    this.tvAdvTip = tvAdvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentAdvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentAdvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so parent only supplies layout parameters; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.evs_fragment_adv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentAdvBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a failed lookup the break leaves id at the ID just tried, which the code after the block
    // reports.
    missingId: {
      id = R.id.layoutAdv;
      ConstraintLayout layoutAdv = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdv == null) {
        break missingId;
      }

      id = R.id.tvAdvTip;
      TextView tvAdvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvTip == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new EvsFragmentAdvBinding((ConstraintLayout) rootView, layoutAdv, tvAdvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
