/*
 * Binds the contact layout: a LinearLayout root with text views b, c, h and i and the TitleBar f,
 * found under IDs of the same names. inflate loads the layout and passes it to bind. bind returns
 * the filled binding or throws NullPointerException naming the first ID it could not find.
 */
package com.jalsanix.sjyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsanix.sjyc.R;
import com.hjq.bar.TitleBar;

/**
 * 联系我们页面 View Binding (R.layout.ui_activity_connect_us): b ad help, c contact QQ, f title bar,
 * h QQ number popup anchor, i bill help.
 */
public final class UiActivityConnectUsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView b;

  @NonNull
  public final TextView c;

  @NonNull
  public final TitleBar f;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView i;

  /**
   * Stores the five views as given; only bind checks them for null.
   */
  public UiActivityConnectUsBinding(@NonNull LinearLayout root, @NonNull TextView b,
      @NonNull TextView c, @NonNull TitleBar f, @NonNull TextView h, @NonNull TextView i) {
    this.root = root;
    this.b = b;
    this.c = c;
    this.f = f;
    this.h = h;
    this.i = i;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static UiActivityConnectUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiActivityConnectUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. parent only supplies layout params, and addView below attaches
    // when asked.
    View root = inflater.inflate(R.layout.ui_activity_connect_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiActivityConnectUsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, with id still holding its ID.
    int id;
    missingId: {
      // Lookups follow b, c, f, h, i and search below rootView only; if f and i were both missing,
      // only f would be named.
      id = R.id.b;
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.f;
      TitleBar f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.h;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.i;
      TextView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      // The cast needs the layout's own LinearLayout root; another root type throws
      // ClassCastException.
      return new UiActivityConnectUsBinding((LinearLayout) rootView, b, c, f, h, i);
    }
    // Full resource name of the missing ID, such as package:id/h, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
