/*
 * Binds the evs_home_gourp_banner layout, a LinearLayout root holding one Banner, to a typed
 * field. inflate loads the layout and passes its root to bind, which finds the banner below the
 * root or throws naming the missing id.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;
import com.youth.banner.Banner;

public final class EvsHomeGourpBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner homeBanner;

  private EvsHomeGourpBannerBinding(@NonNull LinearLayout rootView, @NonNull Banner homeBanner) {
    this.rootView = rootView;
    this.homeBanner = homeBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsHomeGourpBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsHomeGourpBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_home_gourp_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsHomeGourpBannerBinding bind(@NonNull View rootView) {
    // The resource id is snake_case while the field is camelCase, so renaming the id in the layout
    // means changing R.id.home_banner here as well.
    int id = R.id.home_banner;
    Banner homeBanner = ViewBindings.findChildViewById(rootView, id);
    if (homeBanner == null) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, matching the declared return type of getRoot; any other
    // root type throws ClassCastException.
    return new EvsHomeGourpBannerBinding((LinearLayout) rootView, homeBanner);
  }
}
