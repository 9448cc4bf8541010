/*
 * Binds layout_new_shub_source, whose root is a ShadowLayout, to five children: source, time,
 * topArea, webSite and webSiteImg. inflate builds the tree from the layout resource and passes it
 * to bind. bind resolves each child by ID and leaves at the first one that fails. A binding object
 * therefore exists only when all five views were found, and callers then reach the text and image
 * views through its public final fields.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;
import com.lihang.ShadowLayout;

public final class LayoutNewShubSourceBinding implements ViewBinding {
  @NonNull
  public final ShadowLayout rootView;

  @NonNull
  public final AppCompatTextView source;

  @NonNull
  public final AppCompatTextView time;

  @NonNull
  public final LinearLayout topArea;

  @NonNull
  public final AppCompatTextView webSite;

  @NonNull
  public final AppCompatImageView webSiteImg;

  /**
   * The constructor stores the views as given and validates none of them; bind is the path that
   * guarantees they are present.
   */
  public LayoutNewShubSourceBinding(@NonNull ShadowLayout rootView,
      @NonNull AppCompatTextView source, @NonNull AppCompatTextView time,
      @NonNull LinearLayout topArea, @NonNull AppCompatTextView webSite,
      @NonNull AppCompatImageView webSiteImg) {
    this.rootView = rootView;
    this.source = source;
    this.time = time;
    this.topArea = topArea;
    this.webSite = webSite;
    this.webSiteImg = webSiteImg;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewShubSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewShubSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied so the root gets its layout params, while attaching is held back
    // until attachToParent is checked below.
    View root = inflater.inflate(R.layout.layout_new_shub_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewShubSourceBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before every lookup, so on a break it names the child that failed. If source
    // and time resolve but topArea does not, the message reports R.id.topArea, and webSite and
    // webSiteImg are never searched.
    missingId: {
      id = R.id.source;
      AppCompatTextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.time;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.topArea;
      LinearLayout topArea = ViewBindings.findChildViewById(rootView, id);
      if (topArea == null) {
        break missingId;
      }

      id = R.id.webSite;
      AppCompatTextView webSite = ViewBindings.findChildViewById(rootView, id);
      if (webSite == null) {
        break missingId;
      }

      id = R.id.webSiteImg;
      AppCompatImageView webSiteImg = ViewBindings.findChildViewById(rootView, id);
      if (webSiteImg == null) {
        break missingId;
      }

      // The root is cast to ShadowLayout; any other root type throws ClassCastException rather
      // than the missing-view exception.
      return new LayoutNewShubSourceBinding((ShadowLayout) rootView, source, time, topArea, webSite,
          webSiteImg);
    }
    // getResourceName resolves the failed integer ID to its full resource name, so the
    // NullPointerException says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
