/*
 * Wraps an inflated view tree as a ViewBinding, with typed references to a ConstraintLayout root
 * and four image views. Either inflate overload builds the tree and hands it to bind. bind looks
 * up each child by ID in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names it. The constructor only stores what it is given, so bind is the
 * path that makes every field non-null.
 */
package com.jalsanix.sjyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsanix.sjyc.R;

/**
 * 手电筒页面 View Binding。
 */
public final class ActivityFlashlightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final AppCompatImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  /**
   * Stores the references as given without checking them; callers that skip bind must supply
   * non-null views themselves.
   */
  public ActivityFlashlightBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView firstImage, @NonNull ImageView secondImage,
      @NonNull AppCompatImageView thirdImage, @NonNull ImageView fourthImage) {
    this.root = root;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityFlashlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlashlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a given parent supply layout params, and the
    // inflater returns the new root rather than the parent; the root is then attached by hand. A
    // true flag with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlashlightBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view.
    int id;
    missingId: {
      id = R.id.a;
      AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.v0;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.J0;
      AppCompatImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.L0;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a ConstraintLayout, even when
      // all four children were found.
      return new ActivityFlashlightBinding((ConstraintLayout) rootView, firstImage, secondImage,
          thirdImage, fourthImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
