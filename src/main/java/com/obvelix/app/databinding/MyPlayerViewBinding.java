/*
 * Binds the my_player_view layout, whose root view is itself a PlayerView. bind does no child
 * lookups: it casts the root and stores it in both fields, so rootPlayerView and playerView refer
 * to the same object.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.obvelix.app.R;

public final class MyPlayerViewBinding implements ViewBinding {
    @NonNull
    public final PlayerView rootPlayerView;

    /**
     * The same object as rootPlayerView, since the layout's root is the player view itself.
     */
    @NonNull
    public final PlayerView playerView;

    public MyPlayerViewBinding(@NonNull PlayerView rootPlayerView, @NonNull PlayerView playerView) {
        this.rootPlayerView = rootPlayerView;
        this.playerView = playerView;
    }

    @Override
    @NonNull
    public PlayerView getRoot() {
        return rootPlayerView;
    }

    @NonNull
    public static MyPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyPlayerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.my_player_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyPlayerViewBinding bind(@NonNull View rootView) {
        // An explicit check, because with no child lookup nothing else would dereference rootView
        // before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        PlayerView rootPlayerView = (PlayerView) rootView;
        // No search is needed; the root is the PlayerView, so both references share it.
        PlayerView playerView = rootPlayerView;

        return new MyPlayerViewBinding(rootPlayerView, playerView);
    }
}
