/*
 * Binds home_recommend_query_shimmer_loading, a layout with a ShimmerFrameLayout root from the
 * Shimmer library holding three plain View children, cover1 to cover3. inflate creates the layout
 * and calls bind. bind requires all three children, reuses the root as container and builds the
 * instance. It neither starts nor stops the shimmer.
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

public final class HomeRecommendQueryShimmerLoadingBinding implements ViewBinding {
  @NonNull
  public final ShimmerFrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout container;

  /**
   * cover1 to cover3 are typed as plain View, so bind accepts any widget class the layout uses for
   * them.
   */
  @NonNull
  public final View cover1;

  @NonNull
  public final View cover2;

  @NonNull
  public final View cover3;

  /**
   * container is the last parameter, after the three covers, although its field is declared before
   * them.
   */
  public HomeRecommendQueryShimmerLoadingBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View cover1, @NonNull View cover2, @NonNull View cover3,
      @NonNull ShimmerFrameLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.cover1 = cover1;
    this.cover2 = cover2;
    this.cover3 = cover3;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeRecommendQueryShimmerLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeRecommendQueryShimmerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false hands the shimmer root itself to bind; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.home_recommend_query_shimmer_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeRecommendQueryShimmerLoadingBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource id.
    int id;
    missingId: {
      // The covers are checked in numeric order. With cover2 and cover3 both missing, only cover2
      // is reported.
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

      id = R.id.cover3;
      View cover3 = ViewBindings.findChildViewById(rootView, id);
      if (cover3 == null) {
        break missingId;
      }

      // The root view doubles as the container.
      ShimmerFrameLayout container = (ShimmerFrameLayout) rootView;

      // Both rootView and container receive the same ShimmerFrameLayout.
      return new HomeRecommendQueryShimmerLoadingBinding((ShimmerFrameLayout) rootView, cover1,
          cover2, cover3, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
