/*
 * Binds the activity_images_browse layout, whose FrameLayout root holds a Banner, a close image
 * view and a top_nar frame. bind looks these three up by ID and throws a NullPointerException
 * naming the first one it cannot find. container is the root itself rather than a looked-up child.
 * inflate builds the view tree and passes its root to bind.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;
import com.youth.banner.Banner;

public final class ActivityImagesBrowseBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final AppCompatImageView close;

  /**
   * Always the same object as rootView, because bind fills it from the root instead of from a
   * child lookup.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout topNar;

  public ActivityImagesBrowseBinding(@NonNull FrameLayout rootView, @NonNull Banner banner,
      @NonNull AppCompatImageView close, @NonNull FrameLayout container,
      @NonNull FrameLayout topNar) {
    this.rootView = rootView;
    this.banner = banner;
    this.close = close;
    this.container = container;
    this.topNar = topNar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagesBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagesBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; addView attaches the view when asked, and for
    // that the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_images_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagesBrowseBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID in id, so the message after a break names the view that was
    // absent.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = (Banner) ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // No lookup or null check is needed, because the root itself serves as container and cannot
      // be missing; id is not changed here.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.top_nar;
      FrameLayout topNar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (topNar == null) {
        break missingId;
      }

      return new ActivityImagesBrowseBinding((FrameLayout) rootView, banner, close, container,
          topNar);
    }
    // Reached only when a lookup above returned null. The numeric ID is turned into its resource
    // name to make the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
