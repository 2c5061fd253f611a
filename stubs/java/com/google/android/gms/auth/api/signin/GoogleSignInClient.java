// Stand-in for Google Sign-In's client: silent sign-in succeeds with the stand-in user, answered with a real play-services Task.
package com.google.android.gms.auth.api.signin;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    private static final String TAG = "GoogleSignIn";
    private static final GoogleSignInAccount STAND_IN_USER =
            new GoogleSignInAccount("stand-in-player", "Stand-in Player");

    GoogleSignInClient() {
    }

    /**
     * Always succeeds here, unlike the real call, which can fail.
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignIn.setLastSignedInAccount(STAND_IN_USER);
        Log.d(TAG, "signed in " + STAND_IN_USER);
        return Tasks.forResult(STAND_IN_USER);
    }
}
