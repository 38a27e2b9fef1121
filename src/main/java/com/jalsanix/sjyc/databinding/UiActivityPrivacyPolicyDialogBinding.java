/*
 * Holds the views of the privacy-policy dialog layout as typed fields, so callers need no ID
 * lookups. inflate builds the layout unattached, adds it to the parent only when asked, and passes
 * the root to bind. bind looks up the three required children and throws if any is absent.
 */
package com.jalsanix.sjyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsanix.sjyc.R;

/**
 * Binding for the privacy-policy dialog on the splash: the policy text with its links, and the
 * agree and disagree buttons.
 */
public final class UiActivityPrivacyPolicyDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button btnAgree;

  @NonNull
  public final Button btnDisagree;

  @NonNull
  public final TextView tvPolicyContent;

  public UiActivityPrivacyPolicyDialogBinding(@NonNull LinearLayout root,
      @NonNull Button btnAgree, @NonNull Button btnDisagree, @NonNull TextView tvPolicyContent) {
    this.root = root;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.tvPolicyContent = tvPolicyContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static UiActivityPrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiActivityPrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout's own root rather than the parent, which bind
    // needs because it casts that root to LinearLayout.
    View root = inflater.inflate(R.layout.ui_activity_privacy_policy_dialog, parent, false);
    // parent is nullable, but attachToParent true with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiActivityPrivacyPolicyDialogBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the labelled block keeps id on the first view not found. For example, a layout
    // without btn_disagree leaves id at R.id.btn_disagree, and the message names that resource.
    missingId: {
      id = R.id.btn_agree;
      Button btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_disagree;
      Button btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = R.id.tv_policy_content;
      TextView tvPolicyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyContent == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new UiActivityPrivacyPolicyDialogBinding((LinearLayout) rootView, btnAgree,
          btnDisagree, tvPolicyContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
