/*
 * Binds a dialog-style view tree made of a ConstraintLayout root, two image views, three TextViews
 * and a Button. inflate produces the tree, and bind resolves the six children by ID in sequence,
 * constructing the binding only after all are found. A missing child ends the sequence at once and
 * is reported by resource name in a NullPointerException.
 */
package com.jalsanix.sjyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsanix.sjyc.R;

public final class ActivityUninstallDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView cancelText;

  /**
   * Does no null checks of its own; the fields are non-null only because bind stops before
   * construction when any lookup fails.
   */
  public ActivityUninstallDialogBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView closeButton, @NonNull TextView titleText,
      @NonNull AppCompatImageView iconImage, @NonNull TextView messageText,
      @NonNull Button confirmButton, @NonNull TextView cancelText) {
    this.root = root;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.confirmButton = confirmButton;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityUninstallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUninstallDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params,
    // and the explicit addView keeps the returned view the root itself. A null parent with
    // attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUninstallDialogBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view.
    int id;
    // Example: if closeButton and titleText resolve but R.id.c0 does not, control breaks out with
    // id equal to R.id.c0, and the remaining three lookups are skipped.
    missingId: {
      id = R.id.Z;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.a0;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.c0;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.e0;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.U0;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.j2;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      return new ActivityUninstallDialogBinding((ConstraintLayout) rootView, closeButton, titleText,
          iconImage, messageText, confirmButton, cancelText);
    }
    // Converts the failing integer ID to its resource name for the exception text; no binding
    // object is created on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
