/*
 * Binds the views of the activity_history layout. bind looks up five required children of the root
 * by ID and stores them in final fields. One of them is an included layout, which is wrapped in
 * its own LayoutHistoryEmptyBinding. inflate builds the tree from the layout and hands its root to
 * bind, adding it to a parent first if asked. If any child is missing, binding stops with a
 * NullPointerException that names that child's resource.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;

public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView addHistory;

  @NonNull
  public final TextView deleteAll;

  @NonNull
  public final TextView done;

  /**
   * Holds a binding object built from the child with ID emptyLayout, not the view itself.
   */
  @NonNull
  public final LayoutHistoryEmptyBinding emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivityHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addHistory,
      @NonNull TextView deleteAll, @NonNull TextView done,
      @NonNull LayoutHistoryEmptyBinding emptyLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addHistory = addHistory;
    this.deleteAll = deleteAll;
    this.done = done;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup returns null and break leaves the labeled
    // block, id still holds the ID of the missing view. The lookups run in a fixed order, and only
    // the first missing view is reported.
    int id;
    missingId: {
      id = R.id.add_history;
      ImageView addHistory = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addHistory == null) {
        break missingId;
      }

      id = R.id.delete_all;
      TextView deleteAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deleteAll == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      // Wraps the included layout's root in its own binding before the remaining lookup runs, so
      // this bind happens even if recyclerView then turns out to be missing.
      LayoutHistoryEmptyBinding binding_emptyLayout = LayoutHistoryEmptyBinding.bind(emptyLayout);

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityHistoryBinding((ConstraintLayout) rootView, addHistory, deleteAll, done,
          binding_emptyLayout, recyclerView);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name for the message, and it throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
