/*
 * Binds the my_subscribe_item layout, holding its ConstraintLayout root and six children: an
 * image, two plain View instances and three text views. inflate builds the view tree and passes it
 * to bind. bind resolves each child by id in a fixed order and constructs the binding only when
 * all are present; otherwise it throws with the first missing id.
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

public final class MySubscribeItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView lastTitleText;

    @NonNull
    public final TextView lastUpdateTimeText;

    @NonNull
    public final TextView nameText;

    /**
     * Typed only as View, so whatever view class sits under R.id.red_dot is accepted.
     */
    @NonNull
    public final View redDot;

    public MySubscribeItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView coverImage,
            @NonNull View divider, @NonNull TextView lastTitleText, @NonNull TextView lastUpdateTimeText,
            @NonNull TextView nameText, @NonNull View redDot) {
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.divider = divider;
        this.lastTitleText = lastTitleText;
        this.lastUpdateTimeText = lastUpdateTimeText;
        this.nameText = nameText;
        this.redDot = redDot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MySubscribeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, leaving the root without parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MySubscribeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates against the parent without attaching so its layout params apply, then attaches
        // only if asked.
        View root = inflater.inflate(R.layout.my_subscribe_item, parent, false);
        // attachToParent set to true requires a non-null parent, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MySubscribeItemBinding bind(@NonNull View rootView) {

        int id;
        // Order is cover, divider, lastTitle, lastUpdateTime, name, red_dot; if lastTitle and
        // red_dot were both absent, the error would name lastTitle, since the block ends at the
        // first null.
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

            id = R.id.lastTitle;
            TextView lastTitleText = ViewBindings.findChildViewById(rootView, id);
            if (lastTitleText == null) {
                break missingId;
            }

            id = R.id.lastUpdateTime;
            TextView lastUpdateTimeText = ViewBindings.findChildViewById(rootView, id);
            if (lastUpdateTimeText == null) {
                break missingId;
            }

            id = R.id.name;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // The last lookup; passing it means every field the constructor needs is non-null.
            id = R.id.red_dot;
            View redDot = ViewBindings.findChildViewById(rootView, id);
            if (redDot == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, even
            // though all children were found.
            return new MySubscribeItemBinding((ConstraintLayout) rootView, coverImage, divider, lastTitleText,
                    lastUpdateTimeText, nameText, redDot);
        }
        // id still holds the failed lookup, and getResourceName turns it into a readable name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
