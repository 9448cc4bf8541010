/*
 * Holds direct references to the views of the feedback dialog layout so callers can reach them
 * without repeated lookups. Either inflate method builds the layout's view tree and passes its
 * root to bind. bind looks up eight required child views by id and builds the holder from them
 * together with the root. If any of them is missing, bind throws a NullPointerException naming the
 * first missing id, so a layout edit that drops or renames one of these ids fails at binding time.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;

public final class DialogFeedbackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final LinearLayout checkBoxArea;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tip;

  @NonNull
  public final ConstraintLayout titleBar;

  public DialogFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull TextView btnSend, @NonNull LinearLayout checkBoxArea, @NonNull ImageView close,
      @NonNull EditText editText, @NonNull ScrollView scrollView, @NonNull TextView tip,
      @NonNull ConstraintLayout titleBar) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnSend = btnSend;
    this.checkBoxArea = checkBoxArea;
    this.close = close;
    this.editText = editText;
    this.scrollView = scrollView;
    this.tip = tip;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching, because inflating with true returns the
    // parent instead of the layout root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a failed lookup it still names the view reported
    // in the message below.
    int id;
    // Lookups run in a fixed order and each null result breaks out of this block, so only the
    // first absent id in that order is reported; with both close and tip absent, the message names
    // close.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btnSend;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.checkBoxArea;
      LinearLayout checkBoxArea = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxArea == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogFeedbackBinding((ConstraintLayout) rootView, bg, btnSend, checkBoxArea,
          close, editText, scrollView, tip, titleBar);
    }
    // getResourceName yields the full resource name, for example com.obvelix.app:id/bg when the bg
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
