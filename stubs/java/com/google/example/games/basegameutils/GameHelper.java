// Stand-in for BaseGameUtils' GameHelper: onStart (or a user-initiated sign-in) signs the stand-in player in through Google Sign-In and connects the client, then tells the listener on the main looper; disconnect and onStop disconnect the client and keep the player signed in.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GameHelper {

    private static final String TAG = "GameHelper";

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final int clientsToUse;
    private Activity activity;
    private GoogleApiClient apiClient;
    private GameHelperListener listener;

    public GameHelper(Activity activity, int clientsToUse) {
        this.activity = activity;
        this.clientsToUse = clientsToUse;
    }

    public void setup(GameHelperListener listener) {
        if (apiClient != null) {
            throw new IllegalStateException("GameHelper: setup() called more than once");
        }
        this.listener = listener;
        this.apiClient = new GoogleApiClient(activity);
        // clientsToUse is only logged; the real helper chooses which APIs to add from it.
        Log.d(TAG, "setup, clients " + clientsToUse);
    }

    /** The stand-in's sign-in is never interactive, so the limit changes nothing; it is logged. */
    public void setMaxAutoSignInAttempts(int max) {
        Log.d(TAG, "setMaxAutoSignInAttempts " + max);
    }

    /**
     * Signs in on every start here; the real helper stops auto sign-in after its attempt limit or
     * a cancelled attempt.
     */
    public void onStart(Activity activity) {
        this.activity = activity;
        checkSetup();
        signIn();
    }

    public void onStop() {
        if (apiClient != null) {
            apiClient.disconnect();
        }
    }

    /** The stand-in starts no resolution activity, so no result is its own. */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + responseCode + ": not a GameHelper request");
    }

    public boolean isSignedIn() {
        return apiClient != null && apiClient.isConnected();
    }

    public GoogleApiClient getApiClient() {
        checkSetup();
        return apiClient;
    }

    /**
     * Never shows a sign-in screen here; the real call can start a resolution activity.
     */
    public void beginUserInitiatedSignIn() {
        checkSetup();
        signIn();
    }

    /** Disconnects the client without signing the player out. */
    public void disconnect() {
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
            Log.d(TAG, "disconnected");
        }
    }

    private void checkSetup() {
        if (apiClient == null) {
            throw new IllegalStateException("GameHelper: call setup() first");
        }
    }

    private GoogleSignInClient googleSignIn() {
        return GoogleSignIn.getClient(activity,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
    }

    /** Play-services Tasks call their listeners on the main looper, so the listener hears there. */
    private void signIn() {
        if (isSignedIn()) {
            return;
        }
        googleSignIn().silentSignIn().addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(Task<GoogleSignInAccount> task) {
                if (task.isSuccessful()) {
                    apiClient.connect();
                    Log.d(TAG, "signed in " + task.getResult());
                    if (listener != null) {
                        listener.onSignInSucceeded();
                    }
                } else {
                    Log.d(TAG, "sign-in failed " + task.getException());
                    if (listener != null) {
                        listener.onSignInFailed();
                    }
                }
            }
        });
    }
}
