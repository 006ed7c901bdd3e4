/*
 * Binds the evs_home_group_horizontal_album_item layout, a ConstraintLayout root, to three typed
 * fields. inflate loads the layout and passes its root to bind. bind looks up each id in field
 * order and returns a populated instance when all three are found; otherwise it throws, naming the
 * first missing id. Field names are the camelCase forms of the layout's snake_case ids, taken
 * exactly as written.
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
import com.ex.videosdk.ui.view.BCAlbumImageView;

public final class EvsHomeGroupHorizontalAlbumItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup casts to BCAlbumImageView, so the layout must use that exact class, or a subclass
   * of it, under horizontal_album_image_view.
   */
  @NonNull
  public final BCAlbumImageView horizontalAlbumImageView;

  @NonNull
  public final TextView verticalAlbumCategorys;

  @NonNull
  public final TextView verticalAlbumTitle;

  private EvsHomeGroupHorizontalAlbumItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BCAlbumImageView horizontalAlbumImageView,
      @NonNull TextView verticalAlbumCategorys, @NonNull TextView verticalAlbumTitle) {
    this.rootView = rootView;
    this.horizontalAlbumImageView = horizontalAlbumImageView;
    this.verticalAlbumCategorys = verticalAlbumCategorys;
    this.verticalAlbumTitle = verticalAlbumTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsHomeGroupHorizontalAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent given and attachToParent false, the root takes layout params from parent but
   * stays detached. Passing true adds the root to parent, which must then be non-null.
   */
  @NonNull
  public static EvsHomeGroupHorizontalAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_home_group_horizontal_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsHomeGroupHorizontalAlbumItemBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // There are three lookups in field order. For example, if the image view is present but
      // vertical_album_categorys is absent, the message names vertical_album_categorys and
      // vertical_album_title is not searched.
      id = R.id.horizontal_album_image_view;
      BCAlbumImageView horizontalAlbumImageView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalAlbumImageView == null) {
        break missingId;
      }

      id = R.id.vertical_album_categorys;
      TextView verticalAlbumCategorys = ViewBindings.findChildViewById(rootView, id);
      if (verticalAlbumCategorys == null) {
        break missingId;
      }

      id = R.id.vertical_album_title;
      TextView verticalAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (verticalAlbumTitle == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root, the type getRoot declares; any other root type
      // throws ClassCastException.
      return new EvsHomeGroupHorizontalAlbumItemBinding((ConstraintLayout) rootView,
          horizontalAlbumImageView, verticalAlbumCategorys, verticalAlbumTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
