/*
 * Holds the layout_skeleton_generate_content layout, whose root is a ShimmerFrameLayout with no
 * child referenced by ID. inflate builds the tree, and bind only wraps its root.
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

public final class LayoutSkeletonGenerateContentBinding implements ViewBinding {
  @NonNull
  public final ShimmerFrameLayout rootView;

  public LayoutSkeletonGenerateContentBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSkeletonGenerateContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSkeletonGenerateContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_skeleton_generate_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSkeletonGenerateContentBinding bind(@NonNull View rootView) {
    // With no child lookups there is nothing else to fail, so this explicit null check is the only
    // guard. A root of another type fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutSkeletonGenerateContentBinding((ShimmerFrameLayout) rootView);
  }
}
