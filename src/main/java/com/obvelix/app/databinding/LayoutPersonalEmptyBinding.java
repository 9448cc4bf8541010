/*
 * Binds layout_personal_empty, whose root is a ConstraintLayout, to its single TextView, exposed
 * as emptyText. inflate builds the tree and forwards it to bind, which checks that the text view
 * exists before it builds the binding.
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

public final class LayoutPersonalEmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyText;

  public LayoutPersonalEmptyBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutPersonalEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonalEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent for layout params but does not attach; attaching happens only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_personal_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPersonalEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup uses the resource ID empty_text while the field is named emptyText, so renaming
      // the ID in the layout means changing this line as well.
      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with ClassCastException.
      return new LayoutPersonalEmptyBinding((ConstraintLayout) rootView, emptyText);
    }
    // The missing ID is turned into its resource name so the exception reports which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
