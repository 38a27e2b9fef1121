/*
 * Binds a view tree whose ConstraintLayout root contains two image buttons, a LinearLayout row, an
 * ImageView and five TextViews. Either inflate overload creates the tree and calls bind, which
 * checks nine IDs in sequence and builds the binding only after every one resolves. The root is
 * cast once and reused for both root and contentLayout. A missing ID aborts with a
 * NullPointerException naming that resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsanix.sjyc.R;

/**
 * “功能相机” view binding。
 */
public final class FeatureActivityCameraBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView shareButton;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final ImageView avatarImage;

  /**
   * Filled by bind with the root view itself rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  /**
   * Stores every argument unchecked; when called from bind, root and contentLayout are the same
   * instance.
   */
  public FeatureActivityCameraBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView shareButton,
      @NonNull LinearLayout buttonRow, @NonNull ImageView avatarImage,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull TextView fifthText) {
    this.root = root;
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.buttonRow = buttonRow;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FeatureActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent lets it generate layout params for the root, while attaching by hand
    // keeps the inflater's return value the root that bind expects. A null parent with
    // attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.l, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureActivityCameraBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view.
    int id;
    // Example: if R.id.b and R.id.c resolve but R.id.v is missing, the block is left with id equal
    // to R.id.v. The avatar lookup, the root cast and the text lookups never run.
    missingId: {
      id = R.id.b;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.c;
      AppCompatImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.v;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.u0;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // The root view itself serves as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // By this point the root has been cast, so a root that is not a ConstraintLayout throws
      // ClassCastException before any text view is checked.
      id = R.id.n1;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.A1;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.B1;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.G1;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.J1;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      return new FeatureActivityCameraBinding(contentLayout, backButton, shareButton,
          buttonRow, avatarImage, contentLayout, firstText, secondText, thirdText,
          fourthText, fifthText);
    }
    // The name lookup runs only after a break, turning the first unresolved integer ID into a
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
