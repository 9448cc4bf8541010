/*
 * Binds related_item, a ConstraintLayout holding a divider view and a title text view, and exposes
 * both as fields. The private constructor leaves bind as the only way to build it, so both fields
 * are checked non-null. inflate adds the root to a parent itself, and only when asked.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvelix.app.R;

/**
 * One related topic row: the topic text and the divider under it.
 */
public final class RelatedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView title;

  private RelatedItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider, @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelatedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelatedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.related_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id the layout lacks.
   */
  @NonNull
  public static RelatedItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      // Typed as plain View, so whatever widget carries the divider id is accepted. findViewById
      // also checks rootView itself.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException.
      return new RelatedItemBinding((ConstraintLayout) rootView, divider, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
