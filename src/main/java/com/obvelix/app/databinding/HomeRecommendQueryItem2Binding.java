/*
 * Binds the home_recommend_query_item2 layout: an avatar image and from and query texts inside a
 * ConstraintLayout root, which is also exposed as container. inflate creates the layout and calls
 * bind. bind finds the three children, reuses the root for container and fails on the first
 * missing child.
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

public final class HomeRecommendQueryItem2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView from;

  @NonNull
  public final TextView query;

  /**
   * Parameters are not in field order. container comes last, after query, though its field is
   * declared before from, so callers must follow this parameter list.
   */
  public HomeRecommendQueryItem2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView from, @NonNull TextView query,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.avatar = avatar;
    // In instances built by bind, container and rootView are the same object, so a change made
    // through either affects the one root view.
    this.container = container;
    this.from = from;
    this.query = query;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeRecommendQueryItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's layout attributes have no parent to turn into layout
    // params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeRecommendQueryItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root for bind; a true attachToParent then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.home_recommend_query_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeRecommendQueryItem2Binding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource id.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.query;
      TextView query = ViewBindings.findChildViewById(rootView, id);
      if (query == null) {
        break missingId;
      }

      // The root view doubles as the container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The root is cast twice, once for container above and once here. If it is not a
      // ConstraintLayout, the first cast already throws.
      return new HomeRecommendQueryItem2Binding((ConstraintLayout) rootView, avatar, from, query,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
