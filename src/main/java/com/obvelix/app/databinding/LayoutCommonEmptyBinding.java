/*
 * Binds the one TextView of layout_common_empty, found under the id empty_text, and exposes it as
 * emptyText. inflate passes through bind, which throws NullPointerException with the resource name
 * when empty_text is absent. The private constructor leaves no unchecked way to build the binding.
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
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;

/**
 * Binding for R.layout.layout_common_empty, the empty-list view included by list screens.
 */
public final class LayoutCommonEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyText;

  private LayoutCommonEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_common_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonEmptyBinding bind(@NonNull View rootView) {
    int id = R.id.empty_text;
    // Only descendants of rootView are searched; a root that itself carries empty_text does not
    // count.
    TextView emptyText = ViewBindings.findChildViewById(rootView, id);
    if (emptyText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a ConstraintLayout, or the cast throws.
    return new LayoutCommonEmptyBinding((ConstraintLayout) rootView, emptyText);
  }
}
