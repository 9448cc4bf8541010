/*
 * Binds the views of activity_tag_post_list to typed fields. inflate builds the view tree and
 * hands its root to bind, which looks up each required child by id and stops at the first one it
 * cannot find, throwing a NullPointerException named after that id. The included empty view goes
 * through LayoutCommonEmptyBinding.bind, so it is exposed as a nested binding rather than as a
 * plain view.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.obvelix.app.R;

/**
 * Binding for R.layout.activity_tag_post_list: collapsing app bar with back and title, the
 * pull-to-refresh post grid and the included empty view.
 */
public final class ActivityTagPostListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found under R.id.appBarLayout, and pullRefresh under R.id.pull_refresh_view, so the field
   * names do not always match the layout ids.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LayoutCommonEmptyBinding emptyLayout;

  @NonNull
  public final SwipeRefreshLayout pullRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private ActivityTagPostListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView back,
      @NonNull LayoutCommonEmptyBinding emptyLayout, @NonNull SwipeRefreshLayout pullRefresh,
      @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.back = back;
    this.emptyLayout = emptyLayout;
    this.pullRefresh = pullRefresh;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagPostListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagPostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the inflater uses it only to build the root's layout params.
    // Attaching happens on the next line, and attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_tag_post_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagPostListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id holding the view that was not found.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      // The included layout's root is handed to its own binding class, and the object returned is
      // what the emptyLayout field holds.
      LayoutCommonEmptyBinding binding_emptyLayout = LayoutCommonEmptyBinding.bind(emptyLayout);

      id = R.id.pull_refresh_view;
      SwipeRefreshLayout pullRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast here, so the layout's top-level view must be a CoordinatorLayout or a
      // ClassCastException is thrown.
      return new ActivityTagPostListBinding((CoordinatorLayout) rootView, appBar, back,
          binding_emptyLayout, pullRefresh, recyclerView, title);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
