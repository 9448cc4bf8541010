/*
 * Binds the news_list_header layout, giving typed access to its ConstraintLayout root, four text
 * views and two image views. inflate creates the view tree and passes it to bind. bind looks up
 * each child by id in order and either builds the binding or throws an exception naming the first
 * id it could not find.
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

public final class NewsListHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView divideText;

    /**
     * bind assigns the view found under R.id.free_access to this type, so a view of another class
     * there throws ClassCastException.
     */
    @NonNull
    public final ImageView freeAccessIcon;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView savedMoneyText;

    @NonNull
    public final TextView yearlyText;

    public NewsListHeaderBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView contentText,
            @NonNull TextView divideText, @NonNull ImageView freeAccessIcon, @NonNull ImageView icon,
            @NonNull TextView savedMoneyText, @NonNull TextView yearlyText) {
        this.rootLayout = rootLayout;
        this.contentText = contentText;
        this.divideText = divideText;
        this.freeAccessIcon = freeAccessIcon;
        this.icon = icon;
        this.savedMoneyText = savedMoneyText;
        this.yearlyText = yearlyText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static NewsListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attach, so the root keeps no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with the parent for layout params but without attaching, so attachment follows
        // the flag below.
        View root = inflater.inflate(R.layout.news_list_header, parent, false);
        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewsListHeaderBinding bind(@NonNull View rootView) {

        int id;
        // Any null lookup breaks out of this block, skipping the constructor, with id naming the
        // view that was not found.
        missingId: {
            // Lookups run content, divide, free_access, icon, savedMoney, yearly; with icon
            // missing, id equals R.id.icon at the break and savedMoney and yearly are never looked
            // up.
            id = R.id.content;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.divide;
            TextView divideText = ViewBindings.findChildViewById(rootView, id);
            if (divideText == null) {
                break missingId;
            }

            id = R.id.free_access;
            ImageView freeAccessIcon = ViewBindings.findChildViewById(rootView, id);
            if (freeAccessIcon == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.savedMoney;
            TextView savedMoneyText = ViewBindings.findChildViewById(rootView, id);
            if (savedMoneyText == null) {
                break missingId;
            }

            id = R.id.yearly;
            TextView yearlyText = ViewBindings.findChildViewById(rootView, id);
            if (yearlyText == null) {
                break missingId;
            }

            // The root is cast only after all six lookups succeed; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new NewsListHeaderBinding((ConstraintLayout) rootView, contentText, divideText, freeAccessIcon,
                    icon, savedMoneyText, yearlyText);
        }
        // Turns the numeric id into its resource name so the message says which view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means callers never receive a binding with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
