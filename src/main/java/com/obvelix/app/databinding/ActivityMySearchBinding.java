/*
 * Binds the search screen's five required views and its ConstraintLayout root into final fields. A
 * layout is either inflated and then bound, or bound as it already exists. bind fails on the first
 * missing id with an error that names it.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.obvelix.app.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Once built, it never changes and stays tied to a single inflated tree.
 */
public final class ActivityMySearchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final ConstraintLayout searchBar;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    public ActivityMySearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
            @NonNull ConstraintLayout searchBar, @NonNull EditText searchInput, @NonNull TabLayout tabLayout,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.back = back;
        this.searchBar = searchBar;
        this.searchInput = searchInput;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never asked to attach, so bind receives the layout root; if
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_my_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a complete binding or throws; it never yields one with null fields.
     */
    @NonNull
    public static ActivityMySearchBinding bind(@NonNull View rootView) {
        int id;
        // The id is set before each lookup, so after a break it names the view that was missing,
        // and no later lookups run.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.search_bar;
            ConstraintLayout searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.search_input;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root and throws ClassCastException for any
            // other root type.
            return new ActivityMySearchBinding((ConstraintLayout) rootView, back, searchBar, searchInput, tabLayout,
                    viewPager);
        }
        // Gives the package:type/entry name of the missing id; a missing input field, for example,
        // is reported by a name ending in id/search_input.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
