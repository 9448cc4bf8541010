/*
 * Binds the layout_source_dialog layout, a ConstraintLayout root with seventeen child views
 * referenced by ID, into one typed holder. inflate builds the view tree and passes its root to
 * bind. bind looks up each child in field order and either returns a fully populated binding or
 * throws, naming the first ID it could not find. Callers get all eighteen views non-null or none
 * at all, so code using the binding needs no per-view null checks.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvelix.app.R;

public final class LayoutSourceDialogBinding implements ViewBinding {
  /**
   * The inflated root, cast from the View handed to bind; getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as plain View, so bind does not require any particular widget class for R.id.bar.
   */
  @NonNull
  public final View bar;

  @NonNull
  public final ConstraintLayout bottomArea;

  @NonNull
  public final ImageView bottomShadow;

  @NonNull
  public final AppCompatTextView chunk;

  @NonNull
  public final ConstraintLayout contentArea;

  @NonNull
  public final ImageView gotoSource;

  @NonNull
  public final ImageView icon;

  /**
   * LottieAnimationView from the Lottie library; bind only checks that it exists and does not
   * start or configure any animation.
   */
  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final FrameLayout loadingArea;

  @NonNull
  public final AppCompatTextView nextChunk;

  @NonNull
  public final LinearLayout noRecord;

  @NonNull
  public final AppCompatTextView prevChunk;

  @NonNull
  public final ImageView quote;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView topShadow;

  @NonNull
  public final TextView webName;

  public LayoutSourceDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View bar,
      @NonNull ConstraintLayout bottomArea, @NonNull ImageView bottomShadow,
      @NonNull AppCompatTextView chunk, @NonNull ConstraintLayout contentArea,
      @NonNull ImageView gotoSource, @NonNull ImageView icon, @NonNull LottieAnimationView loading,
      @NonNull FrameLayout loadingArea, @NonNull AppCompatTextView nextChunk,
      @NonNull LinearLayout noRecord, @NonNull AppCompatTextView prevChunk,
      @NonNull ImageView quote, @NonNull NestedScrollView scrollView, @NonNull TextView title,
      @NonNull ImageView topShadow, @NonNull TextView webName) {
    this.rootView = rootView;
    this.bar = bar;
    this.bottomArea = bottomArea;
    this.bottomShadow = bottomShadow;
    this.chunk = chunk;
    this.contentArea = contentArea;
    this.gotoSource = gotoSource;
    this.icon = icon;
    this.loading = loading;
    this.loadingArea = loadingArea;
    this.nextChunk = nextChunk;
    this.noRecord = noRecord;
    this.prevChunk = prevChunk;
    this.quote = quote;
    this.scrollView = scrollView;
    this.title = title;
    this.topShadow = topShadow;
    this.webName = webName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSourceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSourceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind always receives the layout's own root, not parent. When
    // attachToParent is true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_source_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSourceDialogBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; it is read after the labeled block only when a
    // lookup failed.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with break instead
    // of nesting one if per view. Reaching the end of the block without a break means all
    // seventeen lookups succeeded.
    missingId: {
      id = R.id.bar;
      // findChildViewById searches beneath rootView and returns null when no view has the ID. The
      // result is assigned to the local's declared type without a check, so a view of another
      // class with the same ID fails with ClassCastException.
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.bottomArea;
      ConstraintLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.bottomShadow;
      ImageView bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.chunk;
      AppCompatTextView chunk = ViewBindings.findChildViewById(rootView, id);
      if (chunk == null) {
        break missingId;
      }

      id = R.id.contentArea;
      ConstraintLayout contentArea = ViewBindings.findChildViewById(rootView, id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.gotoSource;
      ImageView gotoSource = ViewBindings.findChildViewById(rootView, id);
      if (gotoSource == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadingArea;
      FrameLayout loadingArea = ViewBindings.findChildViewById(rootView, id);
      if (loadingArea == null) {
        break missingId;
      }

      id = R.id.nextChunk;
      AppCompatTextView nextChunk = ViewBindings.findChildViewById(rootView, id);
      if (nextChunk == null) {
        break missingId;
      }

      id = R.id.noRecord;
      LinearLayout noRecord = ViewBindings.findChildViewById(rootView, id);
      if (noRecord == null) {
        break missingId;
      }

      id = R.id.prevChunk;
      AppCompatTextView prevChunk = ViewBindings.findChildViewById(rootView, id);
      if (prevChunk == null) {
        break missingId;
      }

      id = R.id.quote;
      ImageView quote = ViewBindings.findChildViewById(rootView, id);
      if (quote == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topShadow;
      ImageView topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.webName;
      TextView webName = ViewBindings.findChildViewById(rootView, id);
      if (webName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child has been found, so a missing
      // child is reported before a wrong root type would be.
      return new LayoutSourceDialogBinding((ConstraintLayout) rootView, bar, bottomArea,
          bottomShadow, chunk, contentArea, gotoSource, icon, loading, loadingArea, nextChunk,
          noRecord, prevChunk, quote, scrollView, title, topShadow, webName);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. For example, if bar
    // through loading are found but loadingArea is not, id still equals R.id.loadingArea and the
    // exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
