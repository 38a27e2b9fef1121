/*
 * Wraps the view tree inflated from feature_fragment_func, exposing a CoordinatorLayout root,
 * three linear layouts, two image items, a background image, an AutoFitTextureView and two text
 * values. The inflate overloads create the tree and pass its root to bind. bind looks up the nine
 * views by ID and builds the binding once all are found, or throws naming the first missing ID.
 * Several fields are filled from IDs that do not match their names, so the ID used in bind is the
 * one the layout must define.
 */
package com.jalsanix.sjyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsanix.sjyc.R;
import com.pedro.library.view.AutoFitTextureView;

public final class FeatureFragmentFuncBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Filled from the view with ID image_button_3, which must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout layoutItem1;

  /**
   * Filled from ID image_left; layoutItem3 comes from image_right.
   */
  @NonNull
  public final LinearLayout layoutItem2;

  @NonNull
  public final LinearLayout layoutItem3;

  @NonNull
  public final AppCompatImageView imageItem1;

  @NonNull
  public final AppCompatImageView imageItem2;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final AutoFitTextureView textureView;

  @NonNull
  public final TextView textValue1;

  @NonNull
  public final TextView textValue2;

  /**
   * No checks here; non-null arguments are ensured only when bind creates the instance.
   */
  public FeatureFragmentFuncBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout layoutItem1, @NonNull LinearLayout layoutItem2,
      @NonNull LinearLayout layoutItem3, @NonNull AppCompatImageView imageItem1,
      @NonNull AppCompatImageView imageItem2, @NonNull ImageView imageBackground,
      @NonNull AutoFitTextureView textureView, @NonNull TextView textValue1,
      @NonNull TextView textValue2) {
    this.rootView = rootView;
    this.layoutItem1 = layoutItem1;
    this.layoutItem2 = layoutItem2;
    this.layoutItem3 = layoutItem3;
    this.imageItem1 = imageItem1;
    this.imageItem2 = imageItem2;
    this.imageBackground = imageBackground;
    this.textureView = textureView;
    this.textValue1 = textValue1;
    this.textValue2 = textValue2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureFragmentFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureFragmentFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment is done below so the inflated root, not
    // the parent, reaches bind.
    View root = inflater.inflate(R.layout.feature_fragment_func, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureFragmentFuncBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the error message can name the one that failed.
    int id;
    // Any null lookup breaks here, skipping the return; only the first missing view in this order
    // is reported.
    missingId: {
      id = R.id.image_button_3;
      // The assignment casts the found view to LinearLayout, so a view of another type under this
      // ID throws ClassCastException instead of returning null.
      LinearLayout layoutItem1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem1 == null) {
        break missingId;
      }

      id = R.id.image_left;
      LinearLayout layoutItem2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem2 == null) {
        break missingId;
      }

      id = R.id.image_right;
      LinearLayout layoutItem3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem3 == null) {
        break missingId;
      }

      id = R.id.image_item_1;
      AppCompatImageView imageItem1 = ViewBindings.findChildViewById(rootView, id);
      if (imageItem1 == null) {
        break missingId;
      }

      id = R.id.image_item_2;
      AppCompatImageView imageItem2 = ViewBindings.findChildViewById(rootView, id);
      if (imageItem2 == null) {
        break missingId;
      }

      id = R.id.image_view;
      // Filled from ID image_view; the two text values come from text_label_2 and text_label_3.
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.texture_view;
      AutoFitTextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.text_label_2;
      TextView textValue1 = ViewBindings.findChildViewById(rootView, id);
      if (textValue1 == null) {
        break missingId;
      }

      id = R.id.text_label_3;
      TextView textValue2 = ViewBindings.findChildViewById(rootView, id);
      if (textValue2 == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CoordinatorLayout, otherwise it throws
      // ClassCastException.
      return new FeatureFragmentFuncBinding((CoordinatorLayout) rootView, layoutItem1, layoutItem2,
          layoutItem3, imageItem1, imageItem2, imageBackground, textureView, textValue1, textValue2);
    }
    // Turns the failing numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
