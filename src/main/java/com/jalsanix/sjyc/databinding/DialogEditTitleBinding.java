/*
 * Presents a mutable ConstraintLayout field as the ViewBinding root; getRoot hands back its
 * current value.
 */
package com.jalsanix.sjyc.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogEditTitleBinding implements ViewBinding {
  public ConstraintLayout root;

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

}
