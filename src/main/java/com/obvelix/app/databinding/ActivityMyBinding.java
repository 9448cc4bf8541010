/*
 * Binds the profile screen's layout so its required views are reachable through final typed fields
 * instead of repeated lookups. inflate creates the layout and passes the root to bind, or a caller
 * can pass an existing root directly. bind resolves every id beneath the root, fails on the first
 * absent one with an error that names it, and otherwise builds the binding in one constructor
 * call. Unlike the main screen binding, it holds no nested binding: every field is a view, and the
 * root must be a CoordinatorLayout.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.obvelix.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

/**
 * Immutable after construction; a binding describes exactly one inflated tree and does not follow
 * later re-inflation.
 */
public final class ActivityMyBinding implements ViewBinding {
    /**
     * The top of the bound tree; getRoot returns it, and bind searches for every other field
     * beneath it.
     */
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final ImageView avatarSmall;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView collected;

    @NonNull
    public final TextView collectedCount;

    /**
     * Held only as View, so anything beyond base View methods needs an explicit cast by the
     * caller.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final Button editProfile;

    @NonNull
    public final TextView helpedPeople;

    @NonNull
    public final TextView liked;

    @NonNull
    public final TextView likedCount;

    @NonNull
    public final TextView nikeName;

    @NonNull
    public final ImageView search;

    @NonNull
    public final ImageView settings;

    /**
     * Like divider, held as a plain View with no narrower type.
     */
    @NonNull
    public final View subscribeRedDot;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final MaterialToolbar tbToolbar;

    @NonNull
    public final ConstraintLayout titleBar;

    @NonNull
    public final ConstraintLayout userLayout;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final TextView viewed;

    @NonNull
    public final TextView viewedCount;

    /**
     * Assigns the twenty-three arguments directly, with no null or type checks; bind is the path
     * that guarantees each one was found.
     */
    public ActivityMyBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull ImageView avatar, @NonNull ImageView avatarSmall, @NonNull ImageView back,
            @NonNull TextView collected, @NonNull TextView collectedCount, @NonNull View divider,
            @NonNull Button editProfile, @NonNull TextView helpedPeople, @NonNull TextView liked,
            @NonNull TextView likedCount, @NonNull TextView nikeName, @NonNull ImageView search,
            @NonNull ImageView settings, @NonNull View subscribeRedDot, @NonNull TabLayout tabLayout,
            @NonNull MaterialToolbar tbToolbar, @NonNull ConstraintLayout titleBar,
            @NonNull ConstraintLayout userLayout, @NonNull ViewPager2 viewPager, @NonNull TextView viewed,
            @NonNull TextView viewedCount) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.avatar = avatar;
        this.avatarSmall = avatarSmall;
        this.back = back;
        this.collected = collected;
        this.collectedCount = collectedCount;
        this.divider = divider;
        this.editProfile = editProfile;
        this.helpedPeople = helpedPeople;
        this.liked = liked;
        this.likedCount = likedCount;
        this.nikeName = nikeName;
        this.search = search;
        this.settings = settings;
        this.subscribeRedDot = subscribeRedDot;
        this.tabLayout = tabLayout;
        this.tbToolbar = tbToolbar;
        this.titleBar = titleBar;
        this.userLayout = userLayout;
        this.viewPager = viewPager;
        this.viewed = viewed;
        this.viewedCount = viewedCount;
    }

    /**
     * Covariant override of the ViewBinding method, so callers receive the CoordinatorLayout type.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a container, so the root gets no layout params from a parent until the
     * caller adds it to one.
     */
    @NonNull
    public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach false lets the inflater build matching layout params while
        // still returning the layout's own root, which bind requires.
        View root = inflater.inflate(R.layout.activity_my, parent, false);
        // Requires a non-null parent when true; a null parent here fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is already attached at this point, so a failed bind leaves it inside the
        // parent.
        return bind(root);
    }

    /**
     * Either every required view is found and a full binding is returned, or an exception is
     * thrown; no partially filled binding is ever produced.
     */
    @NonNull
    public static ActivityMyBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the id of the failed lookup is still readable after a
        // break.
        int id;
        // Every null result breaks to just past this block, skipping later lookups and the
        // constructor.
        missingId: {
            // id is always written before the lookup it describes, so a break leaves behind the id
            // that was not found.
            id = R.id.appBarLayout;
            // The generic result is cast on assignment, so a view found with the wrong class
            // throws ClassCastException rather than being treated as missing.
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.avatar_small;
            ImageView avatarSmall = ViewBindings.findChildViewById(rootView, id);
            if (avatarSmall == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.collected;
            TextView collected = ViewBindings.findChildViewById(rootView, id);
            if (collected == null) {
                break missingId;
            }

            id = R.id.collected_count;
            TextView collectedCount = ViewBindings.findChildViewById(rootView, id);
            if (collectedCount == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.edit_profile;
            Button editProfile = ViewBindings.findChildViewById(rootView, id);
            if (editProfile == null) {
                break missingId;
            }

            id = R.id.helped_people;
            TextView helpedPeople = ViewBindings.findChildViewById(rootView, id);
            if (helpedPeople == null) {
                break missingId;
            }

            id = R.id.liked;
            TextView liked = ViewBindings.findChildViewById(rootView, id);
            if (liked == null) {
                break missingId;
            }

            id = R.id.liked_count;
            TextView likedCount = ViewBindings.findChildViewById(rootView, id);
            if (likedCount == null) {
                break missingId;
            }

            id = R.id.nikeName;
            TextView nikeName = ViewBindings.findChildViewById(rootView, id);
            if (nikeName == null) {
                break missingId;
            }

            id = R.id.search;
            ImageView search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            id = R.id.settings;
            ImageView settings = ViewBindings.findChildViewById(rootView, id);
            if (settings == null) {
                break missingId;
            }

            id = R.id.subscribe_red_dot;
            View subscribeRedDot = ViewBindings.findChildViewById(rootView, id);
            if (subscribeRedDot == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tbToolbar;
            MaterialToolbar tbToolbar = ViewBindings.findChildViewById(rootView, id);
            if (tbToolbar == null) {
                break missingId;
            }

            id = R.id.title_bar;
            ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.user_layout;
            ConstraintLayout userLayout = ViewBindings.findChildViewById(rootView, id);
            if (userLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.viewed;
            TextView viewed = ViewBindings.findChildViewById(rootView, id);
            if (viewed == null) {
                break missingId;
            }

            id = R.id.viewed_count;
            TextView viewedCount = ViewBindings.findChildViewById(rootView, id);
            if (viewedCount == null) {
                break missingId;
            }

            // Only reachable when all twenty-two lookups passed; the root cast fails with
            // ClassCastException if the root is not a CoordinatorLayout.
            return new ActivityMyBinding((CoordinatorLayout) rootView, appBarLayout, avatar, avatarSmall, back,
                    collected, collectedCount, divider, editProfile, helpedPeople, liked, likedCount, nikeName, search,
                    settings, subscribeRedDot, tabLayout, tbToolbar, titleBar, userLayout, viewPager, viewed,
                    viewedCount);
        }
        // Turns the numeric id into its package:type/entry resource name; for example, a missing
        // settings icon is reported by a name ending in id/settings.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view in lookup order is named, even if several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
