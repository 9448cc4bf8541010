/*
 * Binds the news_list_item layout, holding its ConstraintLayout root plus six children: an image,
 * a plain View, a FrameLayout and three text views. inflate builds the view tree from the layout
 * resource and passes it to bind. bind resolves the children by id in a fixed order and builds the
 * binding only when every one is found; otherwise it throws with the missing id's resource name.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;

public final class NewsListItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final View divider;

    /**
     * A FrameLayout found under R.id.news_refs_container; a view of another class there makes bind
     * throw ClassCastException.
     */
    @NonNull
    public final FrameLayout newsRefsContainer;

    @NonNull
    public final TextView refsCountText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView titleText;

    public NewsListItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView coverImage,
            @NonNull View divider, @NonNull FrameLayout newsRefsContainer, @NonNull TextView refsCountText,
            @NonNull TextView timeText, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.divider = divider;
        this.newsRefsContainer = newsRefsContainer;
        this.refsCountText = refsCountText;
        this.timeText = timeText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static NewsListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, leaving layout params for the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so layout params match it, while false keeps attachment under the
        // flag's control.
        View root = inflater.inflate(R.layout.news_list_item, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewsListItemBinding bind(@NonNull View rootView) {

        int id;
        // Each failed lookup ends this block early, so only the first missing id in the order
        // cover, divider, news_refs_container, refs_count, time, title is reported.
        missingId: {
            id = R.id.cover;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.news_refs_container;
            FrameLayout newsRefsContainer = ViewBindings.findChildViewById(rootView, id);
            if (newsRefsContainer == null) {
                break missingId;
            }

            // If cover, divider and news_refs_container were found but refs_count was not, id
            // would equal R.id.refs_count at the break and the error would name that view.
            id = R.id.refs_count;
            TextView refsCountText = ViewBindings.findChildViewById(rootView, id);
            if (refsCountText == null) {
                break missingId;
            }

            id = R.id.time;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Runs only after all six lookups succeed; the root cast throws ClassCastException if
            // it is not a ConstraintLayout.
            return new NewsListItemBinding((ConstraintLayout) rootView, coverImage, divider, newsRefsContainer,
                    refsCountText, timeText, titleText);
        }
        // id still holds the lookup that returned null, and getResourceName turns it into a
        // readable name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
