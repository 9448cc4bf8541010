// Stand-in for Firebase Auth (not served by any registry): the user signed in with a Google ID token.
package com.google.firebase.auth;

import android.util.Base64;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

public class FirebaseUser {
    private final String googleIdToken;

    FirebaseUser(String googleIdToken) {
        this.googleIdToken = googleIdToken;
    }

    /** The "email" claim of the Google ID token (a JWT), or null when it has none. */
    @Nullable
    public String getEmail() {
        String[] parts = googleIdToken.split("\\.");
        if (parts.length < 2) return null;
        try {
            byte[] json = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            String email = new JSONObject(new String(json, "UTF-8")).optString("email", "");
            return email.isEmpty() ? null : email;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The token the app sends to its backend as googleToken: this stand-in passes the Google ID
     * token through unchanged, so the backend sees the Google sign-in itself.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(googleIdToken));
    }
}
