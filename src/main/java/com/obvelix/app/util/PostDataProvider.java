package com.obvelix.app.util;

import androidx.annotation.Nullable;

import com.obvelix.app.net.bean.PostData;

/**
 * Supplies post data.
 */
public interface PostDataProvider {
    /**
     * Returns the post data, or null.
     */
    @Nullable
    PostData get();
}
