/*
 * Wraps the dialog_speech layout, whose ConstraintLayout root must contain one SpeechRecognizeView
 * with id speech. inflate builds the view tree and passes it to bind. bind finds that single child
 * and returns the binding, or throws a NullPointerException with the resource name when it is
 * absent.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;
import com.obvelix.app.view.SpeechRecognizeView;

public final class DialogSpeechBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpeechRecognizeView speech;

  public DialogSpeechBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpeechRecognizeView speech) {
    this.rootView = rootView;
    this.speech = speech;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpeechBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not parent, is what bind receives. A true
    // attachToParent requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.dialog_speech, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpeechBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.speech;
      // The found view is cast to SpeechRecognizeView. A different view class under id speech
      // raises ClassCastException instead of the missing-view error.
      SpeechRecognizeView speech = ViewBindings.findChildViewById(rootView, id);
      if (speech == null) {
        break missingId;
      }

      return new DialogSpeechBinding((ConstraintLayout) rootView, speech);
    }
    // Only one id is looked up, so a failure here always names speech.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
