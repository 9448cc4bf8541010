// Stand-in for Firebase Auth (not served by any registry): a sign-in credential from an identity provider.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String idToken;

    AuthCredential(String provider, String idToken) {
        this.provider = provider;
        this.idToken = idToken;
    }
}
