/*
 * Binds the evs_dialog_fast_go layout to typed references for its switch, two titles and a
 * RecyclerView. The inflate overloads create the layout and send its root through bind. bind looks
 * up each child by id in a fixed order and throws, naming the first one missing. layoutSettingBox
 * is not looked up at all; it is the root view itself, so it and getRoot return the same object.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsDialogFastGoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat floatingWindowSwitch;

  @NonNull
  public final TextView floatingWindowTitle;

  /**
   * Same object as rootView, so any change made through it applies to the whole layout root.
   */
  @NonNull
  public final ConstraintLayout layoutSettingBox;

  @NonNull
  public final RecyclerView recDialogFastGo;

  @NonNull
  public final TextView tvSpeedTitle;

  /**
   * Reached only from bind once every lookup has returned non-null.
   */
  private EvsDialogFastGoBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat floatingWindowSwitch, @NonNull TextView floatingWindowTitle,
      @NonNull ConstraintLayout layoutSettingBox, @NonNull RecyclerView recDialogFastGo,
      @NonNull TextView tvSpeedTitle) {
    this.rootView = rootView;
    this.floatingWindowSwitch = floatingWindowSwitch;
    this.floatingWindowTitle = floatingWindowTitle;
    this.layoutSettingBox = layoutSettingBox;
    this.recDialogFastGo = recDialogFastGo;
    this.tvSpeedTitle = tvSpeedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsDialogFastGoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is created without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsDialogFastGoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets false so that it returns the inflated root rather than the parent, while the
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.evs_dialog_fast_go, parent, false);
    // attachToParent true with a null parent fails with NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsDialogFastGoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it names the child that was not found.
    missingId: {
      id = R.id.floatingWindowSwitch;
      SwitchCompat floatingWindowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (floatingWindowSwitch == null) {
        break missingId;
      }

      id = R.id.floatingWindowTitle;
      TextView floatingWindowTitle = ViewBindings.findChildViewById(rootView, id);
      if (floatingWindowTitle == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, because findChildViewById only searches
      // descendants of rootView. If the root is not a ConstraintLayout, the cast throws
      // ClassCastException here, before the later lookups run.
      ConstraintLayout layoutSettingBox = (ConstraintLayout) rootView;

      id = R.id.recDialogFastGo;
      RecyclerView recDialogFastGo = ViewBindings.findChildViewById(rootView, id);
      if (recDialogFastGo == null) {
        break missingId;
      }

      id = R.id.tvSpeedTitle;
      TextView tvSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedTitle == null) {
        break missingId;
      }

      return new EvsDialogFastGoBinding((ConstraintLayout) rootView, floatingWindowSwitch,
          floatingWindowTitle, layoutSettingBox, recDialogFastGo, tvSpeedTitle);
    }
    // Converts the failing id to its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
