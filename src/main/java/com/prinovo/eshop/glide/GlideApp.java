package com.prinovo.eshop.glide;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's Glide entry point, in the form of Glide's generated one: each call delegates to
 * {@link Glide}.
 */
public final class GlideApp {
  private GlideApp() {
  }

  /**
   * The singleton Glide instance, e.g. to clear its memory or disk cache.
   */
  @NonNull
  public static Glide get(@NonNull Context context) {
    return Glide.get(context);
  }

  /**
   * A request manager tied to the fragment's lifecycle.
   */
  @NonNull
  public static RequestManager with(@NonNull Fragment fragment) {
    return Glide.with(fragment);
  }
}
