/*
 * Binds the evs_layout_empty layout, whose NestedScrollView root holds an image, a LinearLayout
 * and two TextViews, to typed final fields. inflate builds the view tree and hands it to bind,
 * which looks up the four children in a fixed order and builds the instance only when all are
 * present. The first child not found ends binding with a NullPointerException naming its id.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsLayoutEmptyBinding implements ViewBinding {
  /**
   * The scroll view at the top of the layout; bind casts the passed root to NestedScrollView, so a
   * layout with another root type fails with ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivCallBackEmptyImg;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final TextView tvCallBackEmptyTitle;

  @NonNull
  public final TextView tvCallBackEmptyTry;

  private EvsLayoutEmptyBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView ivCallBackEmptyImg, @NonNull LinearLayout llEmpty,
      @NonNull TextView tvCallBackEmptyTitle, @NonNull TextView tvCallBackEmptyTry) {
    this.rootView = rootView;
    this.ivCallBackEmptyImg = ivCallBackEmptyImg;
    this.llEmpty = llEmpty;
    this.tvCallBackEmptyTitle = tvCallBackEmptyTitle;
    this.tvCallBackEmptyTry = tvCallBackEmptyTry;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to parent, so the returned view is always this layout's own root.
    View root = inflater.inflate(R.layout.evs_layout_empty, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutEmptyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // The image is checked first, so if every child is missing the error names ivCallBackEmptyImg.
    missingId: {
      id = R.id.ivCallBackEmptyImg;
      ImageView ivCallBackEmptyImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCallBackEmptyImg == null) {
        break missingId;
      }

      // llEmpty is found among rootView's children, so it is a separate view from the
      // NestedScrollView root.
      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.tvCallBackEmptyTitle;
      TextView tvCallBackEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCallBackEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tvCallBackEmptyTry;
      TextView tvCallBackEmptyTry = ViewBindings.findChildViewById(rootView, id);
      if (tvCallBackEmptyTry == null) {
        break missingId;
      }

      // Only reached after all four lookups succeeded.
      return new EvsLayoutEmptyBinding((NestedScrollView) rootView, ivCallBackEmptyImg, llEmpty,
          tvCallBackEmptyTitle, tvCallBackEmptyTry);
    }
    // getResourceName gives the full resource name of the missing child for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
