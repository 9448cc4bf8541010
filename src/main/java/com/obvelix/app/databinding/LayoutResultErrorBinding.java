/*
 * Gives typed access to the layout_result_error layout, whose LinearLayout root holds three
 * required children. Both inflate overloads inflate it and pass the root to bind. bind casts the
 * root, looks up errorImg, errorTip and tryAgain in that order, and throws a NullPointerException
 * naming the first one missing.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;

public final class LayoutResultErrorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the same object as rootView; bind fills both fields from the one root view.
   */
  @NonNull
  public final LinearLayout wrapper;

  @NonNull
  public final ImageView errorImg;

  @NonNull
  public final TextView errorTip;

  @NonNull
  public final AppCompatTextView tryAgain;

  public LayoutResultErrorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout wrapper,
      @NonNull ImageView errorImg, @NonNull TextView errorTip, @NonNull AppCompatTextView tryAgain) {
    this.rootView = rootView;
    this.wrapper = wrapper;
    this.errorImg = errorImg;
    this.errorTip = errorTip;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutResultErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutResultErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_result_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutResultErrorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    missingId: {
      // The root cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even if children are missing.
      LinearLayout wrapper = (LinearLayout) rootView;

      // id is set before each lookup, so the failure message names the first absent child:
      // errorImg when all three are missing.
      id = R.id.errorImg;
      ImageView errorImg = ViewBindings.findChildViewById(rootView, id);
      if (errorImg == null) {
        break missingId;
      }

      id = R.id.errorTip;
      TextView errorTip = ViewBindings.findChildViewById(rootView, id);
      if (errorTip == null) {
        break missingId;
      }

      id = R.id.tryAgain;
      AppCompatTextView tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      // rootView is cast again here, and the constructor receives the same LinearLayout twice, as
      // rootView and as wrapper.
      return new LayoutResultErrorBinding((LinearLayout) rootView, wrapper, errorImg, errorTip,
          tryAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
