/*
 * Binds the layout_speech_recognize layout, a ConstraintLayout root with nine children found by
 * ID, including the project's WaveLineView. inflate builds the tree and passes its root to bind.
 * bind looks each child up in a fixed order and either returns a binding with every field non-null
 * or throws, naming the first missing ID. Field names are the camelCase forms of the snake_case
 * IDs, e.g. holdToTalk for R.id.hold_to_talk.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;
import com.obvelix.app.view.WaveLineView;

public final class LayoutSpeechRecognizeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by R.id.cancel_speech. A separate field, cancelSpeechSure, holds
   * R.id.cancel_speech_sure, so the two must not be swapped when editing bind.
   */
  @NonNull
  public final ImageView cancelSpeech;

  @NonNull
  public final ImageView cancelSpeechSure;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView holdToTalk;

  @NonNull
  public final ImageView inputSpeechButton;

  /**
   * Typed as View, so R.id.input_speech_button_bg may be any widget class.
   */
  @NonNull
  public final View inputSpeechButtonBg;

  @NonNull
  public final TextView releaseToSearch;

  @NonNull
  public final TextView swipeUpToCancel;

  /**
   * Custom view class from com.obvelix.app.view; bind only checks that it is present and sets
   * nothing on it.
   */
  @NonNull
  public final WaveLineView wave;

  public LayoutSpeechRecognizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelSpeech, @NonNull ImageView cancelSpeechSure,
      @NonNull TextView content, @NonNull TextView holdToTalk,
      @NonNull ImageView inputSpeechButton, @NonNull View inputSpeechButtonBg,
      @NonNull TextView releaseToSearch, @NonNull TextView swipeUpToCancel,
      @NonNull WaveLineView wave) {
    this.rootView = rootView;
    this.cancelSpeech = cancelSpeech;
    this.cancelSpeechSure = cancelSpeechSure;
    this.content = content;
    this.holdToTalk = holdToTalk;
    this.inputSpeechButton = inputSpeechButton;
    this.inputSpeechButtonBg = inputSpeechButtonBg;
    this.releaseToSearch = releaseToSearch;
    this.swipeUpToCancel = swipeUpToCancel;
    this.wave = wave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpeechRecognizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpeechRecognizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned binding's root is the inflated ConstraintLayout
    // and not parent. With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_speech_recognize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpeechRecognizeBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before the lookup so a break leaves id on the failing view. For example,
    // with cancel_speech, cancel_speech_sure and content found but hold_to_talk missing, the
    // message names R.id.hold_to_talk and the views found so far are discarded.
    missingId: {
      id = R.id.cancel_speech;
      ImageView cancelSpeech = ViewBindings.findChildViewById(rootView, id);
      if (cancelSpeech == null) {
        break missingId;
      }

      id = R.id.cancel_speech_sure;
      ImageView cancelSpeechSure = ViewBindings.findChildViewById(rootView, id);
      if (cancelSpeechSure == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.hold_to_talk;
      TextView holdToTalk = ViewBindings.findChildViewById(rootView, id);
      if (holdToTalk == null) {
        break missingId;
      }

      id = R.id.input_speech_button;
      ImageView inputSpeechButton = ViewBindings.findChildViewById(rootView, id);
      if (inputSpeechButton == null) {
        break missingId;
      }

      id = R.id.input_speech_button_bg;
      View inputSpeechButtonBg = ViewBindings.findChildViewById(rootView, id);
      if (inputSpeechButtonBg == null) {
        break missingId;
      }

      id = R.id.release_to_search;
      TextView releaseToSearch = ViewBindings.findChildViewById(rootView, id);
      if (releaseToSearch == null) {
        break missingId;
      }

      id = R.id.swipe_up_to_cancel;
      TextView swipeUpToCancel = ViewBindings.findChildViewById(rootView, id);
      if (swipeUpToCancel == null) {
        break missingId;
      }

      id = R.id.wave;
      WaveLineView wave = ViewBindings.findChildViewById(rootView, id);
      if (wave == null) {
        break missingId;
      }

      // The root cast happens last; a root that is not a ConstraintLayout throws
      // ClassCastException even when all nine children were found.
      return new LayoutSpeechRecognizeBinding((ConstraintLayout) rootView, cancelSpeech,
          cancelSpeechSure, content, holdToTalk, inputSpeechButton, inputSpeechButtonBg,
          releaseToSearch, swipeUpToCancel, wave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
