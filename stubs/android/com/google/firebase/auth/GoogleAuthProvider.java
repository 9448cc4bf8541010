// Stand-in for Firebase Auth (not served by any registry): makes a credential from a Google sign-in.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID, idToken);
    }
}
