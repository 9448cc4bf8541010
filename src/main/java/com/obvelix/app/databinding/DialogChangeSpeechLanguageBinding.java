/*
 * Binds the close button, list and confirm button of dialog_change_speech_language to public
 * fields. inflate creates the tree and passes its root to bind, which looks up R.id.close,
 * R.id.recyclerView and R.id.confirm in that order. A missing one stops the lookup with a
 * NullPointerException that names it.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;

/**
 * Holds the root of dialog_change_speech_language and its close button, list and confirm button.
 */
public final class DialogChangeSpeechLanguageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView confirmButton;

  /**
   * Public, so existing views can be wrapped directly and the lookup in bind is skipped.
   */
  public DialogChangeSpeechLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton, @NonNull RecyclerView recyclerView, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeSpeechLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeSpeechLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only gives the root its layout params; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_change_speech_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeSpeechLanguageBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break it names the first view that could not be found.
    int id;
    missingId: {
      id = R.id.close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new DialogChangeSpeechLanguageBinding((ConstraintLayout) rootView, closeButton, recyclerView, confirmButton);
    }
    // Only the first missing id is reported, turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
