/*
 * Binds the help layout's LinearLayout root and its single required TitleBar. inflate loads the
 * layout and passes it to bind. bind returns the binding once title_bar is found below the root,
 * or throws NullPointerException naming that ID.
 */
package com.jalsanix.sjyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsanix.sjyc.R;
import com.hjq.bar.TitleBar;

/**
 * 广告帮助页面 View Binding (R.layout.ui_activity_ad_help_step).
 */
public final class UiActivityAdHelpStepBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Stores both views as given; only bind checks them.
   */
  public UiActivityAdHelpStepBinding(@NonNull LinearLayout root, @NonNull TitleBar titleBar) {
    this.root = root;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static UiActivityAdHelpStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiActivityAdHelpStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the addView below does any attaching.
    View root = inflater.inflate(R.layout.ui_activity_ad_help_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiActivityAdHelpStepBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, with id still holding its ID.
    int id;
    missingId: {
      // The only lookup, so a missing title bar is the one failure bind can report; rootView
      // itself is not searched.
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast needs the layout's own LinearLayout root.
      return new UiActivityAdHelpStepBinding((LinearLayout) rootView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
