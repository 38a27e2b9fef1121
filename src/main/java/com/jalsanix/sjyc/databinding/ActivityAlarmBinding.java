/*
 * Binds the alarm layout: a ConstraintLayout root with a back image, two hint texts and a toggle
 * button, each kept in a final non-null field. inflate loads the layout and passes it to bind.
 * bind finds the four views by ID in field order and returns the binding, or throws
 * NullPointerException naming the first one it could not find.
 */
package com.jalsanix.sjyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsanix.sjyc.R;

/**
 * 警报器页面 View Binding (R.layout.activity_alarm).
 */
public final class ActivityAlarmBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView firstHint;

  @NonNull
  public final TextView secondHint;

  @NonNull
  public final Button toggleButton;

  public ActivityAlarmBinding(@NonNull ConstraintLayout root, @NonNull ImageView backButton,
      @NonNull TextView firstHint, @NonNull TextView secondHint, @NonNull Button toggleButton) {
    this.root = root;
    this.backButton = backButton;
    this.firstHint = firstHint;
    this.secondHint = secondHint;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. parent only supplies layout params, and addView below attaches
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, with id still holding its ID.
    int id;
    missingId: {
      id = R.id.back_button;
      // Searches below rootView, not rootView itself; if back_button and first_hint were both
      // absent, only back_button would be named.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.first_hint;
      TextView firstHint = ViewBindings.findChildViewById(rootView, id);
      if (firstHint == null) {
        break missingId;
      }

      id = R.id.second_hint;
      TextView secondHint = ViewBindings.findChildViewById(rootView, id);
      if (secondHint == null) {
        break missingId;
      }

      id = R.id.toggle_button;
      Button toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast, so bind expects the layout's own root.
      return new ActivityAlarmBinding((ConstraintLayout) rootView, backButton, firstHint,
          secondHint, toggleButton);
    }
    // Gives the full resource name, such as package:id/toggle_button, used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
