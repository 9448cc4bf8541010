/*
 * Binds layout_operate_windows, whose root is a ConstraintLayout, to a LinearLayout container and
 * an InvertedTriangleView triangleView. inflate creates the tree from the resource and hands it to
 * bind. bind looks up container and then triangleView, and it returns a binding only when both
 * exist. If one is missing, it throws an exception naming that view.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;
import com.obvelix.app.view.selecteword.InvertedTriangleView;

public final class LayoutOperateWindowsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final InvertedTriangleView triangleView;

  /**
   * The constructor takes the views as given without checking them; bind is the path that ensures
   * both children were found.
   */
  public LayoutOperateWindowsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull InvertedTriangleView triangleView) {
    this.rootView = rootView;
    this.container = container;
    this.triangleView = triangleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOperateWindowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOperateWindowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives matching layout params; attaching follows on
    // the next line when requested.
    View root = inflater.inflate(R.layout.layout_operate_windows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOperateWindowsBinding bind(@NonNull View rootView) {
    int id;
    // If container is missing, the block is left at once with id equal to R.id.container, and
    // triangleView is never searched.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.triangleView;
      InvertedTriangleView triangleView = ViewBindings.findChildViewById(rootView, id);
      if (triangleView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new LayoutOperateWindowsBinding((ConstraintLayout) rootView, container, triangleView);
    }
    // getResourceName gives the readable name of the missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
