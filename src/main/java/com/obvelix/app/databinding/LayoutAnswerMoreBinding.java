/*
 * Binds layout_answer_more, a LinearLayout whose three row containers (copyLayout, undoLayout,
 * deletePostLayout) and three text views become public fields. Every path ends in bind, so a
 * binding exists only once all six ids are found. The views stay owned by the inflated hierarchy,
 * and the binding only references them.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvelix.app.R;

/**
 * The More menu of an answer: copy, report, undo publish and delete.
 */
public final class LayoutAnswerMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copyData;

  @NonNull
  public final LinearLayout copyLayout;

  @NonNull
  public final LinearLayout deletePostLayout;

  @NonNull
  public final TextView report;

  @NonNull
  public final TextView undo;

  @NonNull
  public final LinearLayout undoLayout;

  /**
   * Private, so bind is the only way in, and every field is checked non-null before it is set.
   */
  private LayoutAnswerMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView copyData, @NonNull LinearLayout copyLayout, @NonNull LinearLayout deletePostLayout, @NonNull TextView report, @NonNull TextView undo, @NonNull LinearLayout undoLayout) {
    this.rootView = rootView;
    this.copyData = copyData;
    this.copyLayout = copyLayout;
    this.deletePostLayout = deletePostLayout;
    this.report = report;
    this.undo = undo;
    this.undoLayout = undoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnswerMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnswerMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, even when attachToParent is true. The root is added by
    // hand below, so true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_answer_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id the layout lacks.
   */
  @NonNull
  public static LayoutAnswerMoreBinding bind(@NonNull View rootView) {
    int id;
    // Ids are tried in the order copyData, copyLayout, deletePostLayout, report, undo, undoLayout.
    // With report and undo both absent, the message names report, since the block is left at the
    // first miss and id keeps that value.
    missingId: {
      id = R.id.copyData;
      TextView copyData = rootView.findViewById(id);
      if (copyData == null) {
        break missingId;
      }

      id = R.id.copyLayout;
      LinearLayout copyLayout = rootView.findViewById(id);
      if (copyLayout == null) {
        break missingId;
      }

      id = R.id.deletePostLayout;
      LinearLayout deletePostLayout = rootView.findViewById(id);
      if (deletePostLayout == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = rootView.findViewById(id);
      if (report == null) {
        break missingId;
      }

      id = R.id.undo;
      TextView undo = rootView.findViewById(id);
      if (undo == null) {
        break missingId;
      }

      id = R.id.undoLayout;
      LinearLayout undoLayout = rootView.findViewById(id);
      if (undoLayout == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException here.
      return new LayoutAnswerMoreBinding((LinearLayout) rootView, copyData, copyLayout, deletePostLayout, report, undo, undoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
