/*
 * Holds typed references to the act_media_sample views: a DragZoomLayout root with a BigImageView,
 * a close AppCompatImageView and a FrameLayout. Both inflate overloads inflate the layout
 * unattached, optionally add it to the parent, then hand the root to bind. bind looks up each
 * child by id and throws if any is absent.
 */
package com.syravia.media.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syravia.media.browser.R;
import com.syravia.media.browser.view.BigImageView;
import com.syravia.media.browser.view.DragZoomLayout;

public final class ActMediaSampleBinding implements ViewBinding {
  @NonNull
  public final DragZoomLayout rootView;

  @NonNull
  public final BigImageView bigIV;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final FrameLayout topNar;

  public ActMediaSampleBinding(@NonNull DragZoomLayout rootView, @NonNull BigImageView bigIV,
      @NonNull AppCompatImageView close, @NonNull FrameLayout topNar) {
    this.rootView = rootView;
    this.bigIV = bigIV;
    this.close = close;
    this.topNar = topNar;
  }

  @Override
  @NonNull
  public DragZoomLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMediaSampleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the layout's root params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMediaSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added below, so bind works on the root itself; attachToParent
    // true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.act_media_sample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMediaSampleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block keeps id set to the last lookup, so each failed lookup breaks out with the
    // missing view's id ready for the error message.
    missingId: {
      id = R.id.bigIV;
      BigImageView bigIV = ViewBindings.findChildViewById(rootView, id);
      if (bigIV == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.top_nar;
      FrameLayout topNar = ViewBindings.findChildViewById(rootView, id);
      if (topNar == null) {
        break missingId;
      }

      // The cast expects the given view to be the layout's DragZoomLayout root; any other type
      // throws ClassCastException.
      return new ActMediaSampleBinding((DragZoomLayout) rootView, bigIV, close, topNar);
    }
    // getResourceName gives the full name, e.g. the bigIV id becomes
    // com.syravia.media.browser:id/bigIV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
