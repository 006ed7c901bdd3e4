/*
 * Holds ready-made references to the root ConstraintLayout and five child views of the
 * evs_home_group_vertical_album_item layout, so callers read fields instead of searching the view
 * tree again. Both inflate overloads create the view tree and pass it to bind, and bind also
 * serves a tree inflated elsewhere. The constructor is private and only bind calls it, so each
 * instance exists only after every view was found. Fields are set once and stay tied to that one
 * tree.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;
import com.ex.videosdk.ui.view.BCAlbumImageView;

public final class EvsHomeGroupVerticalAlbumItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView verticalAlbumCategorys;

  @NonNull
  public final ImageView verticalAlbumCheckBox;

  @NonNull
  public final BCAlbumImageView verticalAlbumImageView;

  @NonNull
  public final TextView verticalAlbumTitle;

  @NonNull
  public final TextView verticalAlbumWatchEpisode;

  private EvsHomeGroupVerticalAlbumItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView verticalAlbumCategorys, @NonNull ImageView verticalAlbumCheckBox,
      @NonNull BCAlbumImageView verticalAlbumImageView, @NonNull TextView verticalAlbumTitle,
      @NonNull TextView verticalAlbumWatchEpisode) {
    this.rootView = rootView;
    this.verticalAlbumCategorys = verticalAlbumCategorys;
    this.verticalAlbumCheckBox = verticalAlbumCheckBox;
    this.verticalAlbumImageView = verticalAlbumImageView;
    this.verticalAlbumTitle = verticalAlbumTitle;
    this.verticalAlbumWatchEpisode = verticalAlbumWatchEpisode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsHomeGroupVerticalAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from, so the root's
    // layout attributes from XML take effect only once the view is added to some parent later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsHomeGroupVerticalAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent only supplies layout params, and the view is added
    // by hand below, because attaching during inflation would return parent instead of this
    // layout's root.
    View root = inflater.inflate(R.layout.evs_home_group_vertical_album_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsHomeGroupVerticalAlbumItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Lookups run in this fixed order and the first view not found ends the block, so id names
    // only that view even when later ones are missing too.
    missingId: {
      id = R.id.vertical_album_categorys;
      TextView verticalAlbumCategorys = ViewBindings.findChildViewById(rootView, id);
      if (verticalAlbumCategorys == null) {
        break missingId;
      }

      id = R.id.vertical_album_checkBox;
      ImageView verticalAlbumCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (verticalAlbumCheckBox == null) {
        break missingId;
      }

      id = R.id.vertical_album_image_view;
      BCAlbumImageView verticalAlbumImageView = ViewBindings.findChildViewById(rootView, id);
      if (verticalAlbumImageView == null) {
        break missingId;
      }

      id = R.id.vertical_album_title;
      TextView verticalAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (verticalAlbumTitle == null) {
        break missingId;
      }

      id = R.id.vertical_album_watch_episode;
      TextView verticalAlbumWatchEpisode = ViewBindings.findChildViewById(rootView, id);
      if (verticalAlbumWatchEpisode == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new EvsHomeGroupVerticalAlbumItemBinding((ConstraintLayout) rootView,
          verticalAlbumCategorys, verticalAlbumCheckBox, verticalAlbumImageView, verticalAlbumTitle,
          verticalAlbumWatchEpisode);
    }
    // getResourceName returns the full package:type/entry name, so a missing title view gives a
    // message ending in id/vertical_album_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
