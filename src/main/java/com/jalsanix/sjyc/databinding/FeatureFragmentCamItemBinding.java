/*
 * Holds a ConstraintLayout root that callers assign directly; getRoot returns null until it is
 * set.
 */
package com.jalsanix.sjyc.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FeatureFragmentCamItemBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
