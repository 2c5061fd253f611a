// Stand-in for a Firebase Auth credential: the provider and the token it was made from.
package com.google.firebase.auth;

public class AuthCredential {

    private final String provider;
    private final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    /**
     * Package-private here; the real getProvider is public.
     */
    String getProvider() {
        return provider;
    }

    String getToken() {
        return token;
    }
}
