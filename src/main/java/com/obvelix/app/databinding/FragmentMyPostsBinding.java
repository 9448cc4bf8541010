/*
 * Wraps the views of the fragment_my_posts layout in typed fields, so callers need no repeated
 * lookups. Both inflate overloads create the layout and hand its root to bind. bind finds each
 * required child, checks that it is present and builds the instance, and it can also be called on
 * a view inflated elsewhere. Every field is final and points into the one view tree, whose root is
 * a FrameLayout.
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

public final class FragmentMyPostsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * Holds the result of LayoutPersonalEmptyBinding.bind on the emptyLayout child, not the raw
   * child view.
   */
  @NonNull
  public final LayoutPersonalEmptyBinding emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentMyPostsBinding(@NonNull FrameLayout root,
      @NonNull LayoutPersonalEmptyBinding emptyLayout, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMyPostsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent for layout params, but it returns the
    // layout's own root rather than parent, which is the view bind needs. Attaching is then done
    // by hand, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyPostsBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource id.
    int id;
    missingId: {
      id = R.id.emptyLayout;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      LayoutPersonalEmptyBinding binding_emptyLayout = LayoutPersonalEmptyBinding.bind(emptyLayout);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentMyPostsBinding((FrameLayout) rootView, binding_emptyLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
