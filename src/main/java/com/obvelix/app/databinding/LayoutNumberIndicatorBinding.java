/*
 * Binds layout_number_indicator, whose root is a RoundCornerConstraintLayout, to its one child
 * AppCompatTextView, textView. inflate builds the tree and passes it to bind, and bind builds the
 * binding only when textView is found below the root.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;
import com.syravia.base.view.RoundCornerConstraintLayout;

public final class LayoutNumberIndicatorBinding implements ViewBinding {
  @NonNull
  public final RoundCornerConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textView;

  public LayoutNumberIndicatorBinding(@NonNull RoundCornerConstraintLayout rootView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RoundCornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNumberIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNumberIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_number_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNumberIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is stored before the search so that, if textView is absent, the error path can
      // still report which view was missing.
      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // A root that is not a RoundCornerConstraintLayout fails this cast with ClassCastException.
      return new LayoutNumberIndicatorBinding((RoundCornerConstraintLayout) rootView, textView);
    }
    // The integer ID becomes its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
