/*
 * Inflates R.layout.layout_history_empty and binds its two required children, a TextView and an
 * ImageView, beneath a ConstraintLayout root. Callers go through inflate or bind. bind builds the
 * object only when both IDs resolve; otherwise it throws with the missing ID's resource name.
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

public final class LayoutHistoryEmptyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView emptyTip;

    @NonNull
    public final ImageView historyEmptyIcon;

    public LayoutHistoryEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emptyTip,
            @NonNull ImageView historyEmptyIcon) {
        this.rootView = rootView;
        this.emptyTip = emptyTip;
        this.historyEmptyIcon = historyEmptyIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so the returned view is the layout root. addView follows only
     * when attachToParent is true, and bind runs after that step, so a bind failure leaves the
     * view inside parent.
     */
    @NonNull
    public static LayoutHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_history_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order decides what is reported. If both children are absent, the search stops at
     * R.id.empty_tip, the message names that ID, and R.id.history_empty_icon is never searched.
     */
    @NonNull
    public static LayoutHistoryEmptyBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one breaks out to report its ID.
        int id;
        missingId: {
            id = R.id.empty_tip;
            TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
            if (emptyTip == null) {
                break missingId;
            }

            id = R.id.history_empty_icon;
            ImageView historyEmptyIcon = ViewBindings.findChildViewById(rootView, id);
            if (historyEmptyIcon == null) {
                break missingId;
            }

            // Casting to ConstraintLayout here means a root of another type throws
            // ClassCastException even though both children were found.
            return new LayoutHistoryEmptyBinding((ConstraintLayout) rootView, emptyTip,
                    historyEmptyIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
