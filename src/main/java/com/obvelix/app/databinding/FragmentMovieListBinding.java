/*
 * Wraps the fragment_movie_list layout: a ConstraintLayout root holding an included empty-state
 * layout, a PullView and a ViewPager2. inflate passes the root to bind. bind resolves the include
 * into its own nested binding, then looks up pull_view and viewpager. It either returns the
 * complete binding or throws a NullPointerException naming the first id it could not find.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.obvelix.app.R;
import com.obvelix.app.view.pullview.PullView;

public final class FragmentMovieListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested binding for the included layout, built by that layout's own bind from the view found
   * under emptyLayout. Its children are reached through this field.
   */
  @NonNull
  public final LayoutCommonEmptyBinding emptyLayout;

  @NonNull
  public final PullView pullView;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentMovieListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutCommonEmptyBinding emptyLayout, @NonNull PullView pullView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.pullView = pullView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMovieListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMovieListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_movie_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMovieListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.emptyLayout;
      // Finds the include's root as a plain View, because its nested binding, not this class,
      // decides which type that root must be.
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      // Runs before pull_view is looked up. Any exception thrown by the included layout's bind
      // propagates as is, so that error reports the included layout's missing view, not an id from
      // this layout.
      LayoutCommonEmptyBinding binding_emptyLayout = LayoutCommonEmptyBinding.bind(emptyLayout);

      id = R.id.pull_view;
      PullView pullView = ViewBindings.findChildViewById(rootView, id);
      if (pullView == null) {
        break missingId;
      }

      // The id is viewpager, in lower case, while the field is viewPager. The lookup depends on
      // the id name only.
      id = R.id.viewpager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentMovieListBinding((ConstraintLayout) rootView, binding_emptyLayout,
          pullView, viewPager);
    }
    // Example: with emptyLayout and pull_view present but viewpager absent, id holds
    // R.id.viewpager, and the message names viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
