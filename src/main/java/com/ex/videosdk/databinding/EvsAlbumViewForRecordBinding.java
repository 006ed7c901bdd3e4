/*
 * Binds the evs_album_view_for_record layout to typed references for its five child views, so
 * callers can skip repeated lookups. Both inflate overloads build the layout and hand its root to
 * bind. bind can also be called directly on a view inflated elsewhere. It finds each child by id
 * in a fixed order and throws, naming the first one it cannot find. The resulting object only
 * holds final view references.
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

public final class EvsAlbumViewForRecordBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. bind casts it to ConstraintLayout only after all five
   * children are found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView recordAlbumCheckBox;

  @NonNull
  public final BCAlbumImageView recordAlbumImageView;

  @NonNull
  public final ImageView recordAlbumPlay;

  @NonNull
  public final TextView recordAlbumRecord;

  @NonNull
  public final TextView recordAlbumTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field is non-null as
   * annotated.
   */
  private EvsAlbumViewForRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView recordAlbumCheckBox, @NonNull BCAlbumImageView recordAlbumImageView,
      @NonNull ImageView recordAlbumPlay, @NonNull TextView recordAlbumRecord,
      @NonNull TextView recordAlbumTitle) {
    this.rootView = rootView;
    this.recordAlbumCheckBox = recordAlbumCheckBox;
    this.recordAlbumImageView = recordAlbumImageView;
    this.recordAlbumPlay = recordAlbumPlay;
    this.recordAlbumRecord = recordAlbumRecord;
    this.recordAlbumTitle = recordAlbumTitle;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsAlbumViewForRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsAlbumViewForRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root instead of the parent. The parent still
    // supplies layout params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.evs_album_view_for_record, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsAlbumViewForRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first absent child.
    // For example, if record_album_play is missing, the message names it even though the two
    // earlier views were found.
    missingId: {
      id = R.id.record_album_checkBox;
      ImageView recordAlbumCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (recordAlbumCheckBox == null) {
        break missingId;
      }

      id = R.id.record_album_image_view;
      BCAlbumImageView recordAlbumImageView = ViewBindings.findChildViewById(rootView, id);
      if (recordAlbumImageView == null) {
        break missingId;
      }

      id = R.id.record_album_play;
      ImageView recordAlbumPlay = ViewBindings.findChildViewById(rootView, id);
      if (recordAlbumPlay == null) {
        break missingId;
      }

      id = R.id.record_album_record;
      TextView recordAlbumRecord = ViewBindings.findChildViewById(rootView, id);
      if (recordAlbumRecord == null) {
        break missingId;
      }

      id = R.id.record_album_title;
      TextView recordAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordAlbumTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new EvsAlbumViewForRecordBinding((ConstraintLayout) rootView, recordAlbumCheckBox,
          recordAlbumImageView, recordAlbumPlay, recordAlbumRecord, recordAlbumTitle);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
