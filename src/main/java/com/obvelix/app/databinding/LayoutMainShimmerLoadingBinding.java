/*
 * Binds layout_main_shimmer_loading, whose root is a ShimmerFrameLayout, to fields for three
 * children: cover1, cover2 and divider. inflate builds the tree from the layout resource and
 * passes it to bind. bind looks up each child by ID and stops at the first one that is absent. The
 * root is exposed twice, as rootView and as shimmerLayout, and both refer to the same object.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class LayoutMainShimmerLoadingBinding implements ViewBinding {
  @NonNull
  public final ShimmerFrameLayout rootView;

  @NonNull
  public final View cover1;

  @NonNull
  public final View cover2;

  @NonNull
  public final View divider;

  /**
   * Holds the same object as rootView; bind takes it from the root itself rather than from a child
   * lookup.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  public LayoutMainShimmerLoadingBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View cover1, @NonNull View cover2, @NonNull View divider,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.cover1 = cover1;
    this.cover2 = cover2;
    this.divider = divider;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainShimmerLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainShimmerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent; the
    // view is added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_main_shimmer_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainShimmerLoadingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends any failed lookup straight to the error path with id already set.
    // For example, if cover1 and cover2 are found but divider is absent, id equals R.id.divider
    // when the block is left.
    missingId: {
      id = R.id.cover1;
      View cover1 = ViewBindings.findChildViewById(rootView, id);
      if (cover1 == null) {
        break missingId;
      }

      id = R.id.cover2;
      View cover2 = ViewBindings.findChildViewById(rootView, id);
      if (cover2 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // No lookup is needed here because the shimmer layout is the root; a root of any other type
      // fails this cast with ClassCastException.
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;

      return new LayoutMainShimmerLoadingBinding((ShimmerFrameLayout) rootView, cover1, cover2,
          divider, shimmerLayout);
    }
    // The integer ID is turned into its resource name so that the NullPointerException says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
