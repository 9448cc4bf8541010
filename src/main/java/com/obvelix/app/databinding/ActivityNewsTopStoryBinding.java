/*
 * Holds typed references to the views of the activity_news_top_story layout, so callers use fields
 * instead of repeated lookups. Both inflate overloads build the view tree and pass it to bind,
 * which finds five required children by id and constructs the holder. bind can also be used on a
 * tree that was inflated elsewhere. getRoot hands back the top ConstraintLayout.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;

public final class ActivityNewsTopStoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleBar;

  public ActivityNewsTopStoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView title, @NonNull ConstraintLayout titleBar) {
    this.rootView = rootView;
    this.back = back;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsTopStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsTopStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can give root layout params from it. Attaching waits
    // for the check below, so it happens at most once. attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_news_top_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsTopStoryBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing breaks out with its id.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that failed. With both
    // title and title_bar absent, the message names title.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a ConstraintLayout; otherwise
      // ClassCastException is thrown here even though every child was found.
      return new ActivityNewsTopStoryBinding((ConstraintLayout) rootView, back, recyclerView,
          swipeRefreshLayout, title, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported at bind time, so every field of a returned binding is set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
