/*
 * Binds one cell layout, evs_item_dialog_select_episode_no, which holds an ImageView and a
 * TextView. Either inflate overload creates the cell from the layout and forwards its root to
 * bind. bind resolves the two children, checking ivEpisodeLockIcon first, and returns a holder
 * whose fields never change, or throws naming the first id not found.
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

/**
 * Binding for one episode cell of the select-episode dialog: the number and its lock icon.
 */
public final class EvsItemDialogSelectEpisodeNoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEpisodeLockIcon;

  @NonNull
  public final TextView tvEpisodeNo;

  private EvsItemDialogSelectEpisodeNoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEpisodeLockIcon, @NonNull TextView tvEpisodeNo) {
    this.rootView = rootView;
    this.ivEpisodeLockIcon = ivEpisodeLockIcon;
    this.tvEpisodeNo = tvEpisodeNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsItemDialogSelectEpisodeNoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container. Use the three-argument
    // form when the cell's size attributes must take effect inside its list.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsItemDialogSelectEpisodeNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_item_dialog_select_episode_no, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsItemDialogSelectEpisodeNoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.ivEpisodeLockIcon;
      ImageView ivEpisodeLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEpisodeLockIcon == null) {
        break missingId;
      }

      id = R.id.tvEpisodeNo;
      TextView tvEpisodeNo = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeNo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. Both children were already checked non-null, so the
      // constructor never receives a null.
      return new EvsItemDialogSelectEpisodeNoBinding((ConstraintLayout) rootView, ivEpisodeLockIcon,
          tvEpisodeNo);
    }
    // Reached only after a break, when id still holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
