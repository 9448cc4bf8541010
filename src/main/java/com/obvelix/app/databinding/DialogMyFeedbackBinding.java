/*
 * Binds the my-feedback dialog layout, holding seven required child views beside the root
 * ConstraintLayout. inflate produces the view tree and hands its root to bind. bind looks up each
 * child by resource id in declaration order and stops at the first missing one with a
 * NullPointerException naming that id. Field names do not always match the ids they come from, so
 * changes to the layout must follow the ids used in bind.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;

public final class DialogMyFeedbackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Filled from the view with id bg, not from an id named background.
   */
  @NonNull
  public final View background;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextView contentLength;

  @NonNull
  public final TextView send;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleBar;

  public DialogMyFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull View background, @NonNull EditText content, @NonNull TextView contentLength,
      @NonNull TextView send, @NonNull TextView title, @NonNull ConstraintLayout titleBar) {
    this.rootView = rootView;
    this.back = back;
    this.background = background;
    this.content = content;
    this.contentLength = contentLength;
    this.send = send;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the layout root; the parent, if any,
    // receives it through addView.
    View root = inflater.inflate(R.layout.dialog_my_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups share this single exit; whichever returns null first breaks out, and the later
    // ones are not attempted.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // The lookup uses R.id.bg while the result is stored as background.
      id = R.id.bg;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_length;
      TextView contentLength = ViewBindings.findChildViewById(rootView, id);
      if (contentLength == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The resource id here is title_bar, in snake case, while the field is titleBar.
      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogMyFeedbackBinding((ConstraintLayout) rootView, back, background, content,
          contentLength, send, title, titleBar);
    }
    // With the send view absent, for instance, the name resolves to com.obvelix.app:id/send and
    // ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
