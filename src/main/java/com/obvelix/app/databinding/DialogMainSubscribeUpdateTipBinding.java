/*
 * Binds the subscribe-update tip dialog layout, exposing its red dot view and the text beside it
 * along with the root ConstraintLayout. inflate builds the tree and hands its root to bind, which
 * resolves both children by id and throws a NullPointerException naming the first one it cannot
 * find.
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

public final class DialogMainSubscribeUpdateTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class in the layout satisfies the lookup for red_dot.
   */
  @NonNull
  public final View redDot;

  @NonNull
  public final AppCompatTextView redDotText;

  public DialogMainSubscribeUpdateTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull View redDot, @NonNull AppCompatTextView redDotText) {
    this.rootView = rootView;
    this.redDot = redDot;
    this.redDotText = redDotText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainSubscribeUpdateTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainSubscribeUpdateTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is the layout's own top view; attaching, when
    // requested, is done separately with addView.
    View root = inflater.inflate(R.layout.dialog_main_subscribe_update_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMainSubscribeUpdateTipBinding bind(@NonNull View rootView) {
    int id;
    // red_dot is checked before red_dot_text, so if both are absent the error names red_dot.
    missingId: {
      id = R.id.red_dot;
      View redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      id = R.id.red_dot_text;
      AppCompatTextView redDotText = ViewBindings.findChildViewById(rootView, id);
      if (redDotText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogMainSubscribeUpdateTipBinding((ConstraintLayout) rootView, redDot,
          redDotText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
