/*
 * Wraps the view tree inflated from feature_activity_reason, exposing a ConstraintLayout root, six
 * icons, a title bar and nine text items. The inflate overloads create the tree and pass its root
 * to bind. bind resolves each required view by ID in a fixed order and constructs the binding only
 * when none is missing; otherwise it throws with the missing view's resource name. Since the
 * constructor performs no checks, inflate and bind are the usual way to get an instance, and
 * getRoot returns the view to place on screen.
 */
package com.jalsanix.sjyc.databinding;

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

import com.jalsanix.sjyc.R;
import com.hjq.bar.TitleBar;

public final class FeatureActivityReasonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageIcon1;

  @NonNull
  public final ImageView imageIcon2;

  @NonNull
  public final ImageView imageIcon3;

  @NonNull
  public final ImageView imageIcon4;

  @NonNull
  public final ImageView imageIcon5;

  @NonNull
  public final ImageView imageIcon6;

  /**
   * Holds the root itself, not a separate child; bind assigns it by casting rootView.
   */
  @NonNull
  public final ConstraintLayout layoutContent;

  /**
   * Filled from the view whose ID is toolbar, which must be a TitleBar for the assignment in bind
   * to succeed.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView textItem1;

  @NonNull
  public final TextView textItem2;

  @NonNull
  public final TextView textItem3;

  @NonNull
  public final TextView textItem4;

  @NonNull
  public final TextView textItem5;

  @NonNull
  public final TextView textItem6;

  @NonNull
  public final TextView textItem7;

  @NonNull
  public final TextView textItem8;

  @NonNull
  public final TextView textItem9;

  /**
   * Only stores references; the non-null markers hold because bind checks each lookup first, so
   * direct callers must ensure it themselves.
   */
  public FeatureActivityReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageIcon1, @NonNull ImageView imageIcon2, @NonNull ImageView imageIcon3,
      @NonNull ImageView imageIcon4, @NonNull ImageView imageIcon5, @NonNull ImageView imageIcon6,
      @NonNull ConstraintLayout layoutContent, @NonNull TitleBar titleBar,
      @NonNull TextView textItem1, @NonNull TextView textItem2, @NonNull TextView textItem3,
      @NonNull TextView textItem4, @NonNull TextView textItem5, @NonNull TextView textItem6,
      @NonNull TextView textItem7, @NonNull TextView textItem8, @NonNull TextView textItem9) {
    this.rootView = rootView;
    this.imageIcon1 = imageIcon1;
    this.imageIcon2 = imageIcon2;
    this.imageIcon3 = imageIcon3;
    this.imageIcon4 = imageIcon4;
    this.imageIcon5 = imageIcon5;
    this.imageIcon6 = imageIcon6;
    this.layoutContent = layoutContent;
    this.titleBar = titleBar;
    this.textItem1 = textItem1;
    this.textItem2 = textItem2;
    this.textItem3 = textItem3;
    this.textItem4 = textItem4;
    this.textItem5 = textItem5;
    this.textItem6 = textItem6;
    this.textItem7 = textItem7;
    this.textItem8 = textItem8;
    this.textItem9 = textItem9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureActivityReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureActivityReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment is done separately below so bind
    // always gets the inflated root, not the parent.
    View root = inflater.inflate(R.layout.feature_activity_reason, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureActivityReasonBinding bind(@NonNull View rootView) {
    // Overwritten before each lookup so the error path after the block knows which ID failed.
    int id;
    // Breaking out of this block skips the return, so the code after it runs only when some
    // required view is absent. The first absent one in lookup order is the one reported.
    missingId: {
      id = R.id.image_icon_1;
      // Searches only rootView's descendants; a view that is missing or carries a different ID
      // yields null.
      ImageView imageIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon1 == null) {
        break missingId;
      }

      id = R.id.image_icon_2;
      ImageView imageIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon2 == null) {
        break missingId;
      }

      id = R.id.image_icon_3;
      ImageView imageIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon3 == null) {
        break missingId;
      }

      id = R.id.image_icon_4;
      ImageView imageIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon4 == null) {
        break missingId;
      }

      id = R.id.image_icon_5;
      ImageView imageIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon5 == null) {
        break missingId;
      }

      id = R.id.image_icon_6;
      ImageView imageIcon6 = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon6 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, before the title
      // bar and text items are checked.
      ConstraintLayout layoutContent = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      // The generic result is cast to TitleBar when it is assigned, so a view of another type
      // under this ID throws ClassCastException rather than returning null.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.text_item_1;
      TextView textItem1 = ViewBindings.findChildViewById(rootView, id);
      if (textItem1 == null) {
        break missingId;
      }

      id = R.id.text_item_2;
      TextView textItem2 = ViewBindings.findChildViewById(rootView, id);
      if (textItem2 == null) {
        break missingId;
      }

      id = R.id.text_item_3;
      TextView textItem3 = ViewBindings.findChildViewById(rootView, id);
      if (textItem3 == null) {
        break missingId;
      }

      id = R.id.text_item_4;
      TextView textItem4 = ViewBindings.findChildViewById(rootView, id);
      if (textItem4 == null) {
        break missingId;
      }

      id = R.id.text_item_5;
      TextView textItem5 = ViewBindings.findChildViewById(rootView, id);
      if (textItem5 == null) {
        break missingId;
      }

      id = R.id.text_item_6;
      TextView textItem6 = ViewBindings.findChildViewById(rootView, id);
      if (textItem6 == null) {
        break missingId;
      }

      id = R.id.text_item_7;
      TextView textItem7 = ViewBindings.findChildViewById(rootView, id);
      if (textItem7 == null) {
        break missingId;
      }

      id = R.id.text_item_8;
      TextView textItem8 = ViewBindings.findChildViewById(rootView, id);
      if (textItem8 == null) {
        break missingId;
      }

      id = R.id.text_item_9;
      TextView textItem9 = ViewBindings.findChildViewById(rootView, id);
      if (textItem9 == null) {
        break missingId;
      }

      // Runs only when all sixteen lookups have found a view; the root fills both rootView and
      // layoutContent.
      return new FeatureActivityReasonBinding((ConstraintLayout) rootView, imageIcon1, imageIcon2,
          imageIcon3, imageIcon4, imageIcon5, imageIcon6, layoutContent, titleBar, textItem1,
          textItem2, textItem3, textItem4, textItem5, textItem6, textItem7, textItem8, textItem9);
    }
    // The numeric ID held in id is turned into its package:type/entry name so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
