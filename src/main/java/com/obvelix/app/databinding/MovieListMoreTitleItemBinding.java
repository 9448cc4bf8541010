/*
 * Binds the movie_list_more_title_item layout, holding its ConstraintLayout root and four child
 * views, one of them a ShimmerFrameLayout. inflate creates the tree and hands it to bind, which
 * resolves each child by id and either builds the binding or throws naming the first id it could
 * not find.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class MovieListMoreTitleItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Typed only as View, so any view class under R.id.cover1 is accepted without a cast failure.
     */
    @NonNull
    public final View cover1View;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView noMoreText;

    @NonNull
    public final ShimmerFrameLayout shimmerLoading;

    public MovieListMoreTitleItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull View cover1View,
            @NonNull TextView nameText, @NonNull TextView noMoreText, @NonNull ShimmerFrameLayout shimmerLoading) {
        this.rootLayout = rootLayout;
        this.cover1View = cover1View;
        this.nameText = nameText;
        this.noMoreText = noMoreText;
        this.shimmerLoading = shimmerLoading;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MovieListMoreTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MovieListMoreTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching lets the root take layout params suited
        // to that parent; the add happens only on request.
        View root = inflater.inflate(R.layout.movie_list_more_title_item, parent, false);
        // A true flag requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MovieListMoreTitleItemBinding bind(@NonNull View rootView) {

        int id;
        // Lookups run in the order cover1, name, noMore, shimmerLoading, and the first null breaks
        // out with id naming that view.
        missingId: {
            id = R.id.cover1;
            View cover1View = ViewBindings.findChildViewById(rootView, id);
            if (cover1View == null) {
                break missingId;
            }

            id = R.id.name;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.noMore;
            TextView noMoreText = ViewBindings.findChildViewById(rootView, id);
            if (noMoreText == null) {
                break missingId;
            }

            id = R.id.shimmerLoading;
            ShimmerFrameLayout shimmerLoading = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLoading == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // every child was found.
            return new MovieListMoreTitleItemBinding((ConstraintLayout) rootView, cover1View, nameText, noMoreText,
                    shimmerLoading);
        }
        // Reached only through a break, so id is always the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
