/*
 * Wraps the fragment_hot_list layout, whose FrameLayout root contains a PullView and a
 * RecyclerView. inflate builds the tree and hands its root to bind. bind requires pull_view first
 * and then recyclerView, and returns the binding only if both exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;
import com.obvelix.app.view.pullview.PullView;

public final class FragmentHotListBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, unlike most roots here, so bind casts the given root to FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PullView pullView;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentHotListBinding(@NonNull FrameLayout rootView, @NonNull PullView pullView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.pullView = pullView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHotListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHotListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fragments usually call this with their container and attachToParent false, letting the
    // fragment manager attach the returned root. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_hot_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHotListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // pull_view is checked before recyclerView. When both are missing, the error names
      // pull_view.
      id = R.id.pull_view;
      PullView pullView = ViewBindings.findChildViewById(rootView, id);
      if (pullView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if bind is given a root of any other type.
      return new FragmentHotListBinding((FrameLayout) rootView, pullView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
