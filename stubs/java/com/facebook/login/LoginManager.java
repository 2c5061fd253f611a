// Stand-in for the Facebook SDK's login manager: login succeeds with a stand-in user and a new token holding the asked permissions, reported through the activity's onActivityResult to the callback registered on its CallbackManager; logOut clears the token.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.internal.CallbackManagerImpl;

import java.security.SecureRandom;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class LoginManager {

    private static final String TAG = "Facebook";
    private static final LoginManager INSTANCE = new LoginManager();

    /** The stand-in Facebook user: one per process. */
    private static final String STAND_IN_USER_ID = String.valueOf(100000000000000L + (new SecureRandom().nextLong() & Long.MAX_VALUE) % 900000000000000L);
    private static final String STAND_IN_USER_NAME = "Stand-in User";

    private Set<String> pendingPermissions;

    /** The tokens this login issued: Facebook knows these and no others. */
    private static final Set<String> ISSUED_TOKENS = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());

    /** Whether Facebook issued this access token (what a service that checks the token with Facebook learns). */
    public static boolean isIssued(String token) {
        return ISSUED_TOKENS.contains(token);
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        return onLoginResult(resultCode, callback);
                    }
                });
    }

    /**
     * Only clears the current access token; the Facebook SDK's logOut also clears the current
     * Profile.
     */
    public void logOut() {
        Log.i(TAG, "logOut " + AccessToken.getCurrentAccessToken());
        AccessToken.setCurrentAccessToken(null);
    }

    private void logIn(Activity activity, Collection<String> permissions) {
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookException("The SDK has not been initialized, call FacebookSdk.sdkInitialize() first.");
        }
        synchronized (this) {
            pendingPermissions = new LinkedHashSet<String>();
            if (permissions != null) {
                pendingPermissions.addAll(permissions);
            }
        }
        // No login activity is started: the result goes out at once with RESULT_OK and no intent
        // data, whereas the Facebook SDK opens its login screen and reports what the user chose.
        Log.i(TAG, "logIn " + activity + " permissions " + permissions);
        // The stand-in login screen accepts at once.
        CallbackManagerImpl.deliverResult(activity, CallbackManagerImpl.LOGIN_REQUEST_CODE, Activity.RESULT_OK, null);
    }

    private boolean onLoginResult(int resultCode, FacebookCallback<LoginResult> callback) {
        Set<String> asked;
        synchronized (this) {
            asked = pendingPermissions;
            pendingPermissions = null;
        }
        if (asked == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            Log.i(TAG, "login cancelled");
            if (callback != null) {
                callback.onCancel();
            }
            return true;
        }
        AccessToken previous = AccessToken.getCurrentAccessToken();
        // Grants every asked permission plus the previous token's, never declining any; the
        // Facebook SDK grants only what the user accepts.
        Set<String> granted = new LinkedHashSet<String>(asked);
        if (previous != null) {
            granted.addAll(previous.getPermissions());
        }
        AccessToken token = new AccessToken(UUID.randomUUID().toString().replace("-", ""), STAND_IN_USER_ID, granted);
        ISSUED_TOKENS.add(token.getToken());
        AccessToken.setCurrentAccessToken(token);

        // The stand-in user's profile is on the Graph once signed in.
        Bundle profile = new Bundle();
        profile.putString("id", STAND_IN_USER_ID);
        profile.putString("name", STAND_IN_USER_NAME);
        new GraphRequest(token, "me", profile, HttpMethod.POST, null).executeAsync();

        LoginResult result = new LoginResult(token, asked);
        Log.i(TAG, "login succeeded " + result);
        if (callback != null) {
            callback.onSuccess(result);
        }
        return true;
    }
}
