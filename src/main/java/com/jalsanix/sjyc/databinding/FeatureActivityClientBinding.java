/*
 * Wraps the view tree inflated from feature_activity_client, exposing its ScrollView root and
 * fourteen further view fields. The inflate overloads build the tree and pass its root to bind.
 * bind looks up each required view by resource ID and builds the binding only after every check
 * passes; otherwise it throws naming the first view it could not find. The constructor only stores
 * what it is given, so instances normally come from inflate or bind, and getRoot is the view to
 * display.
 */
package com.jalsanix.sjyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alexvas.rtsp.widget.RtspSurfaceView;
import com.jalsanix.sjyc.R;

public final class FeatureActivityClientBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final AppCompatImageView imageLeft;

  @NonNull
  public final AppCompatImageView imageRight;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final AppCompatTextView textSubtitle;

  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final ImageView imageBottom;

  /**
   * Not a looked-up child: bind fills this with the root itself, so it refers to the same
   * ScrollView as rootView.
   */
  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final RtspSurfaceView videoView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView textInfo;

  /**
   * Stores the views without checking them; the non-null guarantee comes from bind's lookups, so
   * direct callers must supply non-null views themselves.
   */
  public FeatureActivityClientBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView imageLeft, @NonNull AppCompatImageView imageRight,
      @NonNull AppCompatTextView textTitle, @NonNull AppCompatTextView textSubtitle,
      @NonNull ImageView imageTop, @NonNull ImageView imageBottom,
      @NonNull ScrollView scrollContent, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout layoutTop, @NonNull LinearLayout layoutBottom,
      @NonNull TextView textStatus, @NonNull RtspSurfaceView videoView, @NonNull Toolbar toolbar,
      @NonNull TextView textInfo) {
    this.rootView = rootView;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.imageTop = imageTop;
    this.imageBottom = imageBottom;
    this.scrollContent = scrollContent;
    this.progressBar = progressBar;
    this.layoutTop = layoutTop;
    this.layoutBottom = layoutBottom;
    this.textStatus = textStatus;
    this.videoView = videoView;
    this.toolbar = toolbar;
    this.textInfo = textInfo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureActivityClientBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureActivityClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params for the root, and false keeps it
    // detached, so the inflated root itself is returned and bound. With true, the inflater would
    // return the parent instead.
    View root = inflater.inflate(R.layout.feature_activity_client, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureActivityClientBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID of the view that was
    // not found.
    int id;
    // Any failed lookup jumps past the return to the error path, so only the first missing view,
    // in lookup order, is reported.
    missingId: {
      id = R.id.image_left;
      // Searches the descendants of rootView, not rootView itself, and gives null when no view has
      // this ID.
      AppCompatImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.image_right;
      AppCompatImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.text_title;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      AppCompatTextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.image_top;
      ImageView imageTop = ViewBindings.findChildViewById(rootView, id);
      if (imageTop == null) {
        break missingId;
      }

      id = R.id.image_bottom;
      ImageView imageBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageBottom == null) {
        break missingId;
      }

      // If rootView is not a ScrollView, this cast throws ClassCastException before the remaining
      // views are checked.
      ScrollView scrollContent = (ScrollView) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.layout_top;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.video_view;
      RtspSurfaceView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.text_info;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root is passed twice, as rootView and
      // as scrollContent.
      return new FeatureActivityClientBinding((ScrollView) rootView, imageLeft, imageRight,
          textTitle, textSubtitle, imageTop, imageBottom, scrollContent, progressBar, layoutTop,
          layoutBottom, textStatus, videoView, toolbar, textInfo);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
