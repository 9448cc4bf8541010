/*
 * Binds home_tab_item, a layout whose whole tree is a single TextView, so the binding exposes that
 * one view twice, as rootView and as label.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvelix.app.R;

public final class HomeTabItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView label;

  public HomeTabItemBinding(@NonNull TextView rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTabItemBinding bind(@NonNull View rootView) {
    // Without child lookups there is no missing-id path. The only failures are this null test and
    // the TextView cast below, which throws ClassCastException for any other root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the label.
    TextView label = (TextView) rootView;

    // The same object fills both fields, so text set through label is the text shown by getRoot.
    return new HomeTabItemBinding(label, label);
  }
}
