/*
 * Binds the activity_search layout. Inflating creates the tree, and bind looks up the back button,
 * the search layout and the title bar by id. The resulting object keeps those views in final
 * fields alongside the top ConstraintLayout.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;
import com.obvelix.app.feature.search.CommonSearchLayout;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CommonSearchLayout commonSearchLayout;

  /**
   * Declared as a plain View, so bind accepts any view type that carries the title_bar id.
   */
  @NonNull
  public final View titleBar;

  public ActivitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull CommonSearchLayout commonSearchLayout, @NonNull View titleBar) {
    this.rootView = rootView;
    this.back = back;
    this.commonSearchLayout = commonSearchLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with attach false gives root the parent's layout params; addView
    // then attaches it exactly once when asked. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.common_search_layout;
      // The lookup's result is typed by this assignment, so a view with this id that is not a
      // CommonSearchLayout throws ClassCastException rather than reaching the break.
      CommonSearchLayout commonSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonSearchLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivitySearchBinding((ConstraintLayout) rootView, back, commonSearchLayout,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first id missing in the order back, common_search_layout, title_bar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
