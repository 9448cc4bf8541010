/*
 * Wraps the layout_related_topic_shimmer layout, whose root is a ShimmerFrameLayout and whose
 * children are not exposed. Inflation passes the root straight to bind, which checks it for null
 * and casts it, with no child lookups.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvelix.app.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class LayoutRelatedTopicShimmerBinding implements ViewBinding {
  @NonNull
  public final ShimmerFrameLayout rootView;

  public LayoutRelatedTopicShimmerBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRelatedTopicShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRelatedTopicShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the shimmer root itself; attaching, when asked, needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_related_topic_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRelatedTopicShimmerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ShimmerFrameLayout throws ClassCastException here.
    return new LayoutRelatedTopicShimmerBinding((ShimmerFrameLayout) rootView);
  }
}
