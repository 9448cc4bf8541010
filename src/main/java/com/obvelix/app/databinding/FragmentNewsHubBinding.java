/*
 * Binds the fragment_news_hub layout, whose root is a ConstraintLayout, to typed fields for a
 * nested empty-state binding, a PullView and a list. inflate creates the layout and delegates to
 * bind. bind resolves the three children in order and fails fast on the first missing one. The
 * resulting object only holds references, and bind does not configure any of the views.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;
import com.obvelix.app.view.pullview.PullView;

public final class FragmentNewsHubBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LayoutCommonEmptyBinding emptyLayout;

  /**
   * Returned as found by the lookup; bind sets nothing on it.
   */
  @NonNull
  public final PullView pullView;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentNewsHubBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutCommonEmptyBinding emptyLayout, @NonNull PullView pullView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.pullView = pullView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsHubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root for bind; when attachToParent
    // is true, parent must be non-null for the manual addView.
    View root = inflater.inflate(R.layout.fragment_news_hub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsHubBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource id.
    int id;
    missingId: {
      id = R.id.emptyLayout;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      // The nested layout is bound before pull_view is looked up, so a missing pull_view or
      // recyclerView throws after this nested bind has run.
      LayoutCommonEmptyBinding binding_emptyLayout = LayoutCommonEmptyBinding.bind(emptyLayout);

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

      // Casts the root to ConstraintLayout; a layout with another root type throws
      // ClassCastException here.
      return new FragmentNewsHubBinding((ConstraintLayout) rootView, binding_emptyLayout, pullView,
          recyclerView);
    }
    // If pull_view is absent, id is R.id.pull_view at the break, and the message names that id
    // rather than recyclerView, which was never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
