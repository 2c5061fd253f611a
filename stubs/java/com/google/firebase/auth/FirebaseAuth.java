// Stand-in for Firebase Auth: one instance per FirebaseApp; anonymous sign-in and sign-in with a Facebook token that Facebook's login issued succeed with a stand-in user (a real Task), another Facebook token is refused as an invalid credential; signOut clears the user.
package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.facebook.login.LoginManager;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static final String TAG = "FirebaseAuth";
    private static final Map<FirebaseApp, FirebaseAuth> INSTANCES = new HashMap<>();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        synchronized (INSTANCES) {
            FirebaseAuth auth = INSTANCES.get(app);
            if (auth == null) {
                auth = new FirebaseAuth();
                INSTANCES.put(app, auth);
            }
            return auth;
        }
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInAnonymously() {
        // Always a new random user; the real call returns the signed-in anonymous user if there is
        // one.
        return signIn(new FirebaseUser(UUID.randomUUID().toString().replace("-", "")));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // The service checks a Facebook token with Facebook, which knows only the tokens its login issued.
        if (FacebookAuthProvider.PROVIDER_ID.equals(credential.getProvider()) && !LoginManager.isIssued(credential.getToken())) {
            Log.i(TAG, "sign-in refused: invalid " + credential.getProvider() + " credential");
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "The supplied auth credential is malformed or has expired."));
        }
        // The uid follows the token, so a fresh token for the same Facebook user gives another
        // uid, unlike the real service.
        String uid = credential.getProvider() + ":" + UUID.nameUUIDFromBytes(credential.getToken().getBytes()).toString().replace("-", "");
        return signIn(new FirebaseUser(uid));
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        synchronized (this) {
            currentUser = user;
        }
        Log.i(TAG, "signed in " + user);
        return Tasks.<AuthResult>forResult(new AuthResult() {
        });
    }
}
