/*
 * Binds the look-my-subscriptions tip dialog, whose holder keeps only the root LinearLayout and no
 * child views. inflate builds the tree and passes its root to bind, which checks the root and
 * wraps it.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvelix.app.R;

public final class DialogLookMySubscriptionsTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public DialogLookMySubscriptionsTipBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLookMySubscriptionsTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLookMySubscriptionsTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_look_my_subscriptions_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLookMySubscriptionsTipBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this check is the only guard; a null root raises
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new DialogLookMySubscriptionsTipBinding((LinearLayout) rootView);
  }
}
