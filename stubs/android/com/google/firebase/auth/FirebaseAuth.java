// Stand-in for Firebase Auth (not served by any registry): signs a user in from a Google credential, no network.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    @Nullable
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /**
     * Nothing is verified or persisted here; the real FirebaseAuth checks the credential with
     * Firebase servers and keeps the session across restarts.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (!GoogleAuthProvider.PROVIDER_ID.equals(credential.provider)
                || credential.idToken == null || credential.idToken.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("credential has no Google ID token"));
        }
        FirebaseUser user = new FirebaseUser(credential.idToken);
        currentUser = user;
        return Tasks.forResult(() -> user);
    }
}
