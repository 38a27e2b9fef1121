/*
 * Exposes a mutable LinearLayout field as the ViewBinding root, returned unchanged by getRoot.
 */
package com.jalsanix.sjyc.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * 顶部提示条布局 View Binding。
 */
public final class CommonSnackerTopBinding implements ViewBinding {
  public LinearLayout root;

  @Override
  public LinearLayout getRoot() {
    return root;
  }

}
