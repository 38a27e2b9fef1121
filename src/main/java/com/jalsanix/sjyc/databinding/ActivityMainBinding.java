/*
 * Binds the main screen's view tree: a ConstraintLayout root holding four RadioButton tabs, a
 * RadioGroup, four FrameLayout pages and a ViewPager2. inflate produces the tree and passes it to
 * bind, which resolves the ten children by ID in a fixed order. It builds the binding only when
 * all ten are present. The first absent ID stops the search, so a layout missing several views
 * reports just one of them in the NullPointerException message.
 */
package com.jalsanix.sjyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalsanix.sjyc.R;

/**
 * 首页的 View Binding。
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RadioButton firstTab;

  @NonNull
  public final RadioButton secondTab;

  @NonNull
  public final RadioButton thirdTab;

  @NonNull
  public final RadioButton fourthTab;

  @NonNull
  public final FrameLayout firstPage;

  @NonNull
  public final FrameLayout secondPage;

  @NonNull
  public final FrameLayout thirdPage;

  @NonNull
  public final RadioGroup tabGroup;

  @NonNull
  public final FrameLayout fourthPage;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Assigns each argument to its field unchecked; bind is the caller that ensures none is null.
   */
  public ActivityMainBinding(@NonNull ConstraintLayout root, @NonNull RadioButton firstTab,
      @NonNull RadioButton secondTab, @NonNull RadioButton thirdTab,
      @NonNull RadioButton fourthTab, @NonNull FrameLayout firstPage,
      @NonNull FrameLayout secondPage, @NonNull FrameLayout thirdPage,
      @NonNull RadioGroup tabGroup, @NonNull FrameLayout fourthPage,
      @NonNull ViewPager2 pager) {
    this.root = root;
    this.firstTab = firstTab;
    this.secondTab = secondTab;
    this.thirdTab = thirdTab;
    this.fourthTab = fourthTab;
    this.firstPage = firstPage;
    this.secondPage = secondPage;
    this.thirdPage = thirdPage;
    this.tabGroup = tabGroup;
    this.fourthPage = fourthPage;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching, so the returned root has no
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from it
    // while still returning the inflated root. Attaching separately keeps the return value the
    // root instead of the parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.e, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view.
    int id;
    // Worked case: if R.id.Q, R.id.R and R.id.S resolve but R.id.T does not, the break fires with
    // id still set to R.id.T. The code after the block then turns that ID into its resource name
    // for the message, and the six later lookups never run.
    missingId: {
      id = R.id.Q;
      RadioButton firstTab = ViewBindings.findChildViewById(rootView, id);
      if (firstTab == null) {
        break missingId;
      }

      id = R.id.R;
      RadioButton secondTab = ViewBindings.findChildViewById(rootView, id);
      if (secondTab == null) {
        break missingId;
      }

      id = R.id.S;
      RadioButton thirdTab = ViewBindings.findChildViewById(rootView, id);
      if (thirdTab == null) {
        break missingId;
      }

      id = R.id.T;
      RadioButton fourthTab = ViewBindings.findChildViewById(rootView, id);
      if (fourthTab == null) {
        break missingId;
      }

      id = R.id.i0;
      FrameLayout firstPage = ViewBindings.findChildViewById(rootView, id);
      if (firstPage == null) {
        break missingId;
      }

      id = R.id.k0;
      FrameLayout secondPage = ViewBindings.findChildViewById(rootView, id);
      if (secondPage == null) {
        break missingId;
      }

      id = R.id.l0;
      FrameLayout thirdPage = ViewBindings.findChildViewById(rootView, id);
      if (thirdPage == null) {
        break missingId;
      }

      id = R.id.Y0;
      RadioGroup tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      id = R.id.c1;
      FrameLayout fourthPage = ViewBindings.findChildViewById(rootView, id);
      if (fourthPage == null) {
        break missingId;
      }

      id = R.id.l2;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, firstTab, secondTab, thirdTab,
          fourthTab, firstPage, secondPage, thirdPage, tabGroup, fourthPage, pager);
    }
    // getResourceName yields the resource's entry name, so the message is readable rather than a
    // raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
