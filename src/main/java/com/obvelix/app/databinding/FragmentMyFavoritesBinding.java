/*
 * Wraps the fragment_my_favorites layout: a FrameLayout root with an included empty-state layout
 * and a RecyclerView. inflate hands the root to bind. bind first turns the include into its own
 * nested binding and then finds the list. A missing view on either lookup ends in a
 * NullPointerException naming its resource id.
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

public final class FragmentMyFavoritesBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Nested binding for the included empty state. Callers reach its views through this field.
   */
  @NonNull
  public final LayoutPersonalEmptyBinding emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentMyFavoritesBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutPersonalEmptyBinding emptyLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyFavoritesBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.emptyLayout;
      // Only the include's root is checked here. Its inner views are checked by the nested bind on
      // the next line.
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      // Any failure inside the nested bind escapes before recyclerView is looked up. So a broken
      // empty layout hides whether the list view is also missing.
      LayoutPersonalEmptyBinding binding_emptyLayout
          = LayoutPersonalEmptyBinding.bind(emptyLayout);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. Another root type throws
      // ClassCastException even after both lookups succeeded.
      return new FragmentMyFavoritesBinding((FrameLayout) rootView, binding_emptyLayout,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
