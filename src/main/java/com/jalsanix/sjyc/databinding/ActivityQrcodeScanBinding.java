/*
 * Exposes a mutable FrameLayout field as the ViewBinding root; getRoot returns whatever it
 * currently holds.
 */
package com.jalsanix.sjyc.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * 扫码界面 View Binding。
 */
public final class ActivityQrcodeScanBinding implements ViewBinding {
  public FrameLayout root;

  @Override
  public FrameLayout getRoot() {
    return root;
  }
}
