/*
 * Wraps the view tree inflated from feature_fragment_main, exposing a CoordinatorLayout root with
 * a header, content frame, avatar, action row, RecyclerView, scroll area and six text items. The
 * inflate overloads create the tree and pass its root to bind. bind resolves the thirteen required
 * views by ID in field order and constructs the binding only when all are present. Otherwise it
 * throws a NullPointerException carrying the missing view's resource name. The constructor stores
 * references without checks, and getRoot returns the CoordinatorLayout to display.
 */
package com.jalsanix.sjyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsanix.sjyc.R;

public final class FeatureFragmentMainBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * Unlike the client binding, this ScrollView is a child found by ID scroll_content, not the
   * root.
   */
  @NonNull
  public final ScrollView scrollContent;

  /**
   * The six text items are filled from IDs text_entry_1 to text_entry_6.
   */
  @NonNull
  public final TextView textItem1;

  @NonNull
  public final TextView textItem2;

  @NonNull
  public final TextView textItem3;

  @NonNull
  public final TextView textItem4;

  @NonNull
  public final TextView textItem5;

  @NonNull
  public final TextView textItem6;

  /**
   * Stores the given views as they are; bind's null checks are what make every argument non-null
   * in normal use.
   */
  public FeatureFragmentMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView textHeader, @NonNull ConstraintLayout layoutHeader,
      @NonNull FrameLayout frameContent, @NonNull ImageView imageAvatar,
      @NonNull LinearLayout layoutActions, @NonNull RecyclerView recyclerList,
      @NonNull ScrollView scrollContent, @NonNull TextView textItem1, @NonNull TextView textItem2,
      @NonNull TextView textItem3, @NonNull TextView textItem4, @NonNull TextView textItem5,
      @NonNull TextView textItem6) {
    this.rootView = rootView;
    this.textHeader = textHeader;
    this.layoutHeader = layoutHeader;
    this.frameContent = frameContent;
    this.imageAvatar = imageAvatar;
    this.layoutActions = layoutActions;
    this.recyclerList = recyclerList;
    this.scrollContent = scrollContent;
    this.textItem1 = textItem1;
    this.textItem2 = textItem2;
    this.textItem3 = textItem3;
    this.textItem4 = textItem4;
    this.textItem5 = textItem5;
    this.textItem6 = textItem6;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false yields layout params for the root, and the inflated
    // root, not the parent, is returned for bind.
    View root = inflater.inflate(R.layout.feature_fragment_main, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureFragmentMainBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that after a break it identifies the view that was not
    // found.
    int id;
    // A break skips the return and falls through to the throw; with several views missing, only
    // the earliest in this order is named.
    missingId: {
      id = R.id.text_header;
      // Searches rootView's descendants; a missing ID gives null, and a view of the wrong type
      // throws ClassCastException on assignment.
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.layout_header;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.frame_content;
      FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.layout_actions;
      LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      // Lookups continue in field order, so a missing recycler_list is reported before any text
      // entry is checked.
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.text_entry_1;
      TextView textItem1 = ViewBindings.findChildViewById(rootView, id);
      if (textItem1 == null) {
        break missingId;
      }

      id = R.id.text_entry_2;
      TextView textItem2 = ViewBindings.findChildViewById(rootView, id);
      if (textItem2 == null) {
        break missingId;
      }

      id = R.id.text_entry_3;
      TextView textItem3 = ViewBindings.findChildViewById(rootView, id);
      if (textItem3 == null) {
        break missingId;
      }

      id = R.id.text_entry_4;
      TextView textItem4 = ViewBindings.findChildViewById(rootView, id);
      if (textItem4 == null) {
        break missingId;
      }

      id = R.id.text_entry_5;
      TextView textItem5 = ViewBindings.findChildViewById(rootView, id);
      if (textItem5 == null) {
        break missingId;
      }

      id = R.id.text_entry_6;
      TextView textItem6 = ViewBindings.findChildViewById(rootView, id);
      if (textItem6 == null) {
        break missingId;
      }

      // Reached once all thirteen views are found; the root must be a CoordinatorLayout or the
      // cast throws.
      return new FeatureFragmentMainBinding((CoordinatorLayout) rootView, textHeader, layoutHeader,
          frameContent, imageAvatar, layoutActions, recyclerList, scrollContent, textItem1,
          textItem2, textItem3, textItem4, textItem5, textItem6);
    }
    // getResourceName gives the full package:type/entry name of the ID still held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
