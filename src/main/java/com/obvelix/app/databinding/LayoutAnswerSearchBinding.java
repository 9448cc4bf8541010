/*
 * Gives typed access to the single CommonSearchLayout inside layout_answer_search, created through
 * inflate or bind. With only one required view, bind checks it directly instead of using the
 * labelled block that the bindings with several views use. The constructor is private, so the
 * field is always checked before a binding exists.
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

import com.obvelix.app.R;
import com.obvelix.app.feature.search.CommonSearchLayout;

/**
 * Binding for R.layout.layout_answer_search: the search sheet of the answer page, one
 * CommonSearchLayout in a ConstraintLayout root.
 */
public final class LayoutAnswerSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonSearchLayout commonSearchLayout;

  private LayoutAnswerSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonSearchLayout commonSearchLayout) {
    this.rootView = rootView;
    this.commonSearchLayout = commonSearchLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnswerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnswerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only shapes the root's layout params. Adding happens below, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_answer_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnswerSearchBinding bind(@NonNull View rootView) {
    int id = R.id.common_search_layout;
    // Searches below rootView only, so the root itself cannot match. A miss throws
    // NullPointerException naming the resource id.
    CommonSearchLayout commonSearchLayout = ViewBindings.findChildViewById(rootView, id);
    if (commonSearchLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Needs a ConstraintLayout root; any other root throws ClassCastException.
    return new LayoutAnswerSearchBinding((ConstraintLayout) rootView, commonSearchLayout);
  }
}
