/*
 * Wraps one inflated movie list item layout and gives typed access to sixteen of its descendant
 * views plus the root. The two inflate methods create the view tree from R.layout.movie_list_item
 * and pass it to bind. bind looks up every required child by id, in a fixed order, and builds the
 * binding only when all sixteen are found. Otherwise it stops at the first missing id and throws
 * with that id's resource name. After construction every field is final, so a binding always
 * points at the same views.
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
import com.obvelix.app.view.RecyclerViewInVP3;
import com.syravia.base.view.ExpandableTextView;

public final class MovieListItemBinding implements ViewBinding {
    /**
     * Top-level view of the item, returned by getRoot; every other field was found somewhere
     * beneath it when bind ran.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView askMoreText;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TextView debugTip;

    @NonNull
    public final ExpandableTextView description;

    @NonNull
    public final TextView descriptionTip;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView errorTip;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView playErrorIcon;

    @NonNull
    public final ConstraintLayout playErrorLayout;

    @NonNull
    public final ImageView playIcon;

    @NonNull
    public final ConstraintLayout playerContainer;

    @NonNull
    public final TextView publishDate;

    /**
     * bind assigns the looked-up view to this type, so a view under R.id.relate_list that is not a
     * RecyclerViewInVP3 makes bind throw ClassCastException rather than report a missing id.
     */
    @NonNull
    public final RecyclerViewInVP3 relateList;

    @NonNull
    public final TextView relatedText;

    @NonNull
    public final TextView viewStatus;

    /**
     * Stores the given references as they are, with no lookup or check; bind is the path that
     * guarantees they come from one consistent view tree.
     */
    public MovieListItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView askMoreText,
            @NonNull ImageView coverImage, @NonNull TextView debugTip, @NonNull ExpandableTextView description,
            @NonNull TextView descriptionTip, @NonNull View divider, @NonNull TextView errorTip,
            @NonNull TextView nameText, @NonNull ImageView playErrorIcon, @NonNull ConstraintLayout playErrorLayout,
            @NonNull ImageView playIcon, @NonNull ConstraintLayout playerContainer, @NonNull TextView publishDate,
            @NonNull RecyclerViewInVP3 relateList, @NonNull TextView relatedText, @NonNull TextView viewStatus) {
        this.rootLayout = rootLayout;
        this.askMoreText = askMoreText;
        this.coverImage = coverImage;
        this.debugTip = debugTip;
        this.description = description;
        this.descriptionTip = descriptionTip;
        this.divider = divider;
        this.errorTip = errorTip;
        this.nameText = nameText;
        this.playErrorIcon = playErrorIcon;
        this.playErrorLayout = playErrorLayout;
        this.playIcon = playIcon;
        this.playerContainer = playerContainer;
        this.publishDate = publishDate;
        this.relateList = relateList;
        this.relatedText = relatedText;
        this.viewStatus = viewStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MovieListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MovieListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the root's layout attributes are turned into params for that
        // parent type, while false keeps the inflater from attaching so the next step decides.
        View root = inflater.inflate(R.layout.movie_list_item, parent, false);
        // When attachToParent is true, parent must be non-null, since it is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MovieListItemBinding bind(@NonNull View rootView) {

        // Holds the id of the lookup in progress, so when a lookup fails it still names the view
        // that was missing.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the constructor and
        // falling through to the error path below with id still set.
        missingId: {
            id = R.id.ask_more;
            // For example, if ask_more and cover are present but debug_tip is not, id equals
            // R.id.debug_tip at the break and the later lookups never run, so only the first
            // missing view in this order is reported.
            TextView askMoreText = ViewBindings.findChildViewById(rootView, id);
            if (askMoreText == null) {
                break missingId;
            }

            id = R.id.cover;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.debug_tip;
            TextView debugTip = ViewBindings.findChildViewById(rootView, id);
            if (debugTip == null) {
                break missingId;
            }

            id = R.id.description;
            ExpandableTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.description_tip;
            TextView descriptionTip = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTip == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.error_tip;
            TextView errorTip = ViewBindings.findChildViewById(rootView, id);
            if (errorTip == null) {
                break missingId;
            }

            id = R.id.name;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.play_error_icon;
            ImageView playErrorIcon = ViewBindings.findChildViewById(rootView, id);
            if (playErrorIcon == null) {
                break missingId;
            }

            id = R.id.play_error_layout;
            ConstraintLayout playErrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (playErrorLayout == null) {
                break missingId;
            }

            id = R.id.playIcon;
            ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
            if (playIcon == null) {
                break missingId;
            }

            id = R.id.player_container;
            ConstraintLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
            if (playerContainer == null) {
                break missingId;
            }

            id = R.id.publishDate;
            TextView publishDate = ViewBindings.findChildViewById(rootView, id);
            if (publishDate == null) {
                break missingId;
            }

            id = R.id.relate_list;
            RecyclerViewInVP3 relateList = ViewBindings.findChildViewById(rootView, id);
            if (relateList == null) {
                break missingId;
            }

            id = R.id.related;
            TextView relatedText = ViewBindings.findChildViewById(rootView, id);
            if (relatedText == null) {
                break missingId;
            }

            id = R.id.viewStatus;
            TextView viewStatus = ViewBindings.findChildViewById(rootView, id);
            if (viewStatus == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all children are found, so a root of
            // another class throws ClassCastException here instead of a missing-id error.
            return new MovieListItemBinding((ConstraintLayout) rootView, askMoreText, coverImage, debugTip, description,
                    descriptionTip, divider, errorTip, nameText, playErrorIcon, playErrorLayout, playIcon,
                    playerContainer, publishDate, relateList, relatedText, viewStatus);
        }
        // Resources.getResourceName turns the numeric id into a readable "package:type/entry" name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means bind never returns a partly filled binding and callers never need to
        // check its fields for null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
