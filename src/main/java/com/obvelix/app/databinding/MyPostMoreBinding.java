/*
 * Binds the my_post_more layout, giving access to its ConstraintLayout root and two
 * AppCompatTextView children. inflate creates the tree from the layout resource and passes it to
 * bind, which finds both children by id and throws with the missing id's resource name if either
 * is absent.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;

public final class MyPostMoreBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * bind assigns the view found under R.id.delete to this type, so a view of another class there
     * throws ClassCastException.
     */
    @NonNull
    public final AppCompatTextView deleteText;

    @NonNull
    public final AppCompatTextView shareText;

    public MyPostMoreBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView deleteText,
            @NonNull AppCompatTextView shareText) {
        this.rootLayout = rootLayout;
        this.deleteText = deleteText;
        this.shareText = shareText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MyPostMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyPostMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params while false defers attaching to the flag below; a true
        // flag needs a non-null parent.
        View root = inflater.inflate(R.layout.my_post_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyPostMoreBinding bind(@NonNull View rootView) {

        int id;
        // delete is looked up before share, so when both are missing the error names delete.
        missingId: {
            id = R.id.delete;
            AppCompatTextView deleteText = ViewBindings.findChildViewById(rootView, id);
            if (deleteText == null) {
                break missingId;
            }

            id = R.id.share;
            AppCompatTextView shareText = ViewBindings.findChildViewById(rootView, id);
            if (shareText == null) {
                break missingId;
            }

            return new MyPostMoreBinding((ConstraintLayout) rootView, deleteText, shareText);
        }
        // Only reached after a break, with id set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
