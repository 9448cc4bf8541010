/*
 * Binds the home_recommend_query_item layout, whose root is a RoundCornerConstraintLayout, to
 * fields for function and query texts, an icon, a title layout and a container. bind resolves
 * function, icon and query, then takes the root itself as container, then resolves title_layout. A
 * missing child aborts with an exception naming it, and a root of another type fails at the
 * container cast.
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
import com.syravia.base.view.RoundCornerConstraintLayout;

public final class HomeRecommendQueryItemBinding implements ViewBinding {
  @NonNull
  public final RoundCornerConstraintLayout rootView;

  @NonNull
  public final RoundCornerConstraintLayout container;

  @NonNull
  public final TextView function;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView query;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Arguments are not in field order: container comes fifth, after query, and titleLayout comes
   * last.
   */
  public HomeRecommendQueryItemBinding(@NonNull RoundCornerConstraintLayout rootView,
      @NonNull TextView function, @NonNull ImageView icon, @NonNull TextView query,
      @NonNull RoundCornerConstraintLayout container, @NonNull ConstraintLayout titleLayout) {
    // bind passes the root for both rootView and container, so the two fields refer to one view.
    this.rootView = rootView;
    this.container = container;
    this.function = function;
    this.icon = icon;
    this.query = query;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RoundCornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeRecommendQueryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeRecommendQueryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the result for bind; attaching is manual and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.home_recommend_query_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeRecommendQueryItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource id.
    int id;
    missingId: {
      id = R.id.function;
      TextView function = ViewBindings.findChildViewById(rootView, id);
      if (function == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.query;
      TextView query = ViewBindings.findChildViewById(rootView, id);
      if (query == null) {
        break missingId;
      }

      // The root view doubles as the container.
      RoundCornerConstraintLayout container = (RoundCornerConstraintLayout) rootView;

      // The cast above runs before this lookup, so a root that is not a
      // RoundCornerConstraintLayout throws ClassCastException before title_layout is ever checked.
      id = R.id.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new HomeRecommendQueryItemBinding((RoundCornerConstraintLayout) rootView, function,
          icon, query, container, titleLayout);
    }
    // With only title_layout absent, id holds R.id.title_layout at the break, because the
    // container step changed nothing and this lookup set it last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
