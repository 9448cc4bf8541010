/*
 * Binds the my_more layout, exposing its ConstraintLayout root, a text view, an icon and a nested
 * ConstraintLayout. inflate builds the view tree and calls bind, which finds the three children by
 * id and throws if any is absent. Fields are final and set once.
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

public final class MyMoreBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView deleteText;

    @NonNull
    public final ImageView deleteAccountIcon;

    /**
     * A ConstraintLayout nested beneath the root, separate from rootLayout; bind finds it by
     * R.id.delete_account_layout.
     */
    @NonNull
    public final ConstraintLayout deleteAccountLayout;

    public MyMoreBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView deleteText,
            @NonNull ImageView deleteAccountIcon, @NonNull ConstraintLayout deleteAccountLayout) {
        this.rootLayout = rootLayout;
        this.deleteText = deleteText;
        this.deleteAccountIcon = deleteAccountIcon;
        this.deleteAccountLayout = deleteAccountLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MyMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attach, so layout params are left for the caller to supply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with false lets its layout params apply while leaving attachment to
        // the check below.
        View root = inflater.inflate(R.layout.my_more, parent, false);
        // When attachToParent is true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyMoreBinding bind(@NonNull View rootView) {

        int id;
        // The first absent id among delete, delete_account_icon and delete_account_layout ends the
        // block and is the one named in the error.
        missingId: {
            id = R.id.delete;
            TextView deleteText = ViewBindings.findChildViewById(rootView, id);
            if (deleteText == null) {
                break missingId;
            }

            id = R.id.delete_account_icon;
            ImageView deleteAccountIcon = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountIcon == null) {
                break missingId;
            }

            id = R.id.delete_account_layout;
            ConstraintLayout deleteAccountLayout = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountLayout == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; the root is cast here, so a root of
            // another class throws ClassCastException.
            return new MyMoreBinding((ConstraintLayout) rootView, deleteText, deleteAccountIcon, deleteAccountLayout);
        }
        // Turns the missing numeric id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
