/*
 * Binds the subscribed tip dialog layout, keeping its arrow and two tip text views, all
 * AppCompatTextView, with the root ConstraintLayout. inflate creates the tree and passes its root
 * to bind. bind fetches the three children by id in a fixed order and throws a
 * NullPointerException carrying the resource name of the first one missing.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;

public final class DialogMainSubscribedTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Although named arrow, this is a text view, so the layout's arrow element must be an
   * AppCompatTextView or a subclass.
   */
  @NonNull
  public final AppCompatTextView arrow;

  @NonNull
  public final AppCompatTextView subscribedTip1;

  @NonNull
  public final AppCompatTextView subscribedTip2;

  public DialogMainSubscribedTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView arrow, @NonNull AppCompatTextView subscribedTip1,
      @NonNull AppCompatTextView subscribedTip2) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.subscribedTip1 = subscribedTip1;
    this.subscribedTip2 = subscribedTip2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainSubscribedTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainSubscribedTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from returning the parent, so bind always receives the layout
    // root.
    View root = inflater.inflate(R.layout.dialog_main_subscribed_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMainSubscribedTipBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out here with id naming that view; for example, if only
    // subscribed_tip2 is absent, the first two lookups succeed and the third reports
    // subscribed_tip2.
    missingId: {
      id = R.id.arrow;
      AppCompatTextView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.subscribed_tip1;
      AppCompatTextView subscribedTip1 = ViewBindings.findChildViewById(rootView, id);
      if (subscribedTip1 == null) {
        break missingId;
      }

      id = R.id.subscribed_tip2;
      AppCompatTextView subscribedTip2 = ViewBindings.findChildViewById(rootView, id);
      if (subscribedTip2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogMainSubscribedTipBinding((ConstraintLayout) rootView, arrow, subscribedTip1,
          subscribedTip2);
    }
    // Reached only through a break, so id always refers to a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
