/*
 * Maps the views of common_search_layout onto typed fields. inflate builds the tree and passes the
 * root to bind, which looks up six children in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. The root is kept private and returned only through getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;

/**
 * Binding for R.layout.common_search_layout: the input row (field, hint, clear and search buttons)
 * and the history and suggestion lists.
 */
public final class CommonSearchLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field names differ from the layout ids: etSearch is R.id.searchInput, btnSearch is
   * R.id.search_icon, btnClear is R.id.inputDelete, viewEmptyInput is R.id.hint, rvHistory is
   * R.id.history_list and rvSuggest is R.id.search_suggest_list.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final TextView viewEmptyInput;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvSuggest;

  private CommonSearchLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView btnSearch, @NonNull ImageView btnClear, @NonNull TextView viewEmptyInput,
      @NonNull RecyclerView rvHistory, @NonNull RecyclerView rvSuggest) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.btnSearch = btnSearch;
    this.btnClear = btnClear;
    this.viewEmptyInput = viewEmptyInput;
    this.rvHistory = rvHistory;
    this.rvSuggest = rvSuggest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's layout params here; with attachToParent true, a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.common_search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSearchLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the missing view, and the
    // lookups run in the same order as the fields.
    missingId: {
      id = R.id.searchInput;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.inputDelete;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView viewEmptyInput = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyInput == null) {
        break missingId;
      }

      id = R.id.history_list;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.search_suggest_list;
      RecyclerView rvSuggest = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggest == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new CommonSearchLayoutBinding((ConstraintLayout) rootView, etSearch, btnSearch,
          btnClear, viewEmptyInput, rvHistory, rvSuggest);
    }
    // Only the first missing view is reported, even if later ones are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
