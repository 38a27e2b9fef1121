/*
 * Wraps the view tree inflated from feature_activity_server, exposing a ConstraintLayout root,
 * five image buttons, an image view, an AutoFitTextureView and three labels. The inflate overloads
 * create the tree and pass its root to bind. bind finds each view by ID and constructs the binding
 * only after all ten are found; the first one that is missing triggers an exception naming it.
 * getRoot returns the root to display.
 */
package com.jalsanix.sjyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsanix.sjyc.R;
import com.pedro.library.view.AutoFitTextureView;

public final class FeatureActivityServerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageButton1;

  @NonNull
  public final AppCompatImageView imageButton2;

  @NonNull
  public final AppCompatImageView imageButton3;

  /**
   * Filled from the view with ID image_left rather than an image_button ID.
   */
  @NonNull
  public final AppCompatImageView imageButton4;

  /**
   * Filled from the view with ID image_right.
   */
  @NonNull
  public final AppCompatImageView imageButton5;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AutoFitTextureView textureView;

  @NonNull
  public final TextView textLabel1;

  @NonNull
  public final TextView textLabel2;

  @NonNull
  public final TextView textLabel3;

  /**
   * Assigns fields without validation; bind is what ensures each argument is non-null.
   */
  public FeatureActivityServerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageButton1, @NonNull AppCompatImageView imageButton2,
      @NonNull AppCompatImageView imageButton3, @NonNull AppCompatImageView imageButton4,
      @NonNull AppCompatImageView imageButton5, @NonNull ImageView imageView,
      @NonNull AutoFitTextureView textureView, @NonNull TextView textLabel1,
      @NonNull TextView textLabel2, @NonNull TextView textLabel3) {
    this.rootView = rootView;
    this.imageButton1 = imageButton1;
    this.imageButton2 = imageButton2;
    this.imageButton3 = imageButton3;
    this.imageButton4 = imageButton4;
    this.imageButton5 = imageButton5;
    this.imageView = imageView;
    this.textureView = textureView;
    this.textLabel1 = textLabel1;
    this.textLabel2 = textLabel2;
    this.textLabel3 = textLabel3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureActivityServerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureActivityServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching after inflation keeps the returned view
    // the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.feature_activity_server, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureActivityServerBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the failure path can name it.
    int id;
    // A failed lookup breaks out here, skipping the return; lookups run in field order, so the
    // earliest missing view is reported.
    missingId: {
      id = R.id.image_button_1;
      // Looks among rootView's descendants and returns null if no view has the ID.
      AppCompatImageView imageButton1 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton1 == null) {
        break missingId;
      }

      id = R.id.image_button_2;
      AppCompatImageView imageButton2 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton2 == null) {
        break missingId;
      }

      id = R.id.image_button_3;
      AppCompatImageView imageButton3 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton3 == null) {
        break missingId;
      }

      id = R.id.image_left;
      AppCompatImageView imageButton4 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton4 == null) {
        break missingId;
      }

      id = R.id.image_right;
      AppCompatImageView imageButton5 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton5 == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.texture_view;
      // The assignment casts to AutoFitTextureView, so a view of another type under texture_view
      // throws ClassCastException.
      AutoFitTextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.text_label_1;
      TextView textLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel1 == null) {
        break missingId;
      }

      id = R.id.text_label_2;
      TextView textLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel2 == null) {
        break missingId;
      }

      id = R.id.text_label_3;
      TextView textLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new FeatureActivityServerBinding((ConstraintLayout) rootView, imageButton1,
          imageButton2, imageButton3, imageButton4, imageButton5, imageView, textureView, textLabel1,
          textLabel2, textLabel3);
    }
    // Converts the failing numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
