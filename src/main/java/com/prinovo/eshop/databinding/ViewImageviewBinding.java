/*
 * Holds typed references to the four children of the view_imageview layout. Both inflate overloads
 * inflate R.layout.view_imageview and hand the root to bind. bind looks up each child by ID and
 * either builds an instance or throws, naming the first ID it could not find.
 */
package com.prinovo.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.prinovo.eshop.R;

public final class ViewImageviewBinding implements ViewBinding {
  /**
   * Not looked up: it is the view passed to bind, and callers reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btSubmit;

  @NonNull
  public final EditText etContact;

  @NonNull
  public final ImageView tvAlbum;

  @NonNull
  public final ShadowLayout viewFeedback;

  private ViewImageviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btSubmit, @NonNull EditText etContact, @NonNull ImageView tvAlbum,
      @NonNull ShadowLayout viewFeedback) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.etContact = etContact;
    this.tvAlbum = tvAlbum;
    this.viewFeedback = viewFeedback;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the parent only supplies LayoutParams, and a null parent
    // works only when attachToParent is false.
    View root = inflater.inflate(R.layout.view_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported below.
    int id;
    // id is set before each lookup, so after a break it holds the missing ID. For example, a
    // missing et_contact leaves id equal to R.id.et_contact.
    missingId: {
      id = R.id.bt_submit;
      AppCompatButton btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.et_contact;
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.tv_album;
      ImageView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.view_feedback;
      ShadowLayout viewFeedback = ViewBindings.findChildViewById(rootView, id);
      if (viewFeedback == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups, so a missing child is reported before
      // a wrong root type raises ClassCastException.
      return new ViewImageviewBinding((ConstraintLayout) rootView, btSubmit, etContact, tvAlbum,
          viewFeedback);
    }
    // getResourceName converts the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
