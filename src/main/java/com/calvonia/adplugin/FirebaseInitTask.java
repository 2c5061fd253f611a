/*
 * Brings up Firebase in three independent stages, each gated by its own AdPlugIn flag and by
 * Google Play services being available: remote config with analytics, sign-in on the default app,
 * and a separately configured FirebaseApp for Firestore. When Play services are missing, the
 * matching flags are cleared so later checks of them skip those features. Sign-in results arrive
 * later through the Auth*Callback classes, which set firebaseSignedIn or firestoreReady. Every run
 * ends by setting firebaseReady and calling flushFirebaseEvents.
 */
package com.calvonia.adplugin;

import com.facebook.AccessToken;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.syvovo.block.puzzle.free.ConfigStrings;

class FirebaseInitTask implements Runnable {

    @Override
    public void run() {
        if(AdPlugIn.remoteConfigEnabled) {
            if (AdPlugIn.isGooglePlayServicesAvailable()) {
                try{
                    FirebaseAnalytics.getInstance(AdPlugIn.activity.getApplicationContext()).setAnalyticsCollectionEnabled(true);
                    FirebaseApp.initializeApp(AdPlugIn.activity.getApplicationContext());

                    // A sync thread is started only while campaignId is still empty.
                    if(AdPlugIn.campaignId.isEmpty()) {
                        AdPlugIn.startSyncThread();
                    }

                    // With a recorded last launch the usual cacheExpireSeconds applies. On a first
                    // launch, where lastLaunchTime is 0, fetch(0) allows no cache age, so fresh
                    // values are requested.
                    if (0L != AdPlugIn.lastLaunchTime) {
                        AdPlugIn.fetchRemoteConfig(AdPlugIn.cacheExpireSeconds);
                    } else {
                        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
                                .fetch(0L)
                                .addOnSuccessListener(new ConfigFetchListener())
                                .addOnFailureListener(new InitFailureListener());
                    }

                    if(AdPlugIn.fiCmEnabled) {
                    }
                }catch (Exception e) {
                    // Any exception during setup turns remote config off and resets
                    // remoteConfigState to 0.
                    AdPlugIn.remoteConfigEnabled = false;
                    AdPlugIn.remoteConfigState = 0;
                }
            } else {
                AdPlugIn.firebaseAnalyticsEnabled = false;
                AdPlugIn.remoteConfigEnabled = false;
                AdPlugIn.remoteConfigState = 0;
            }
        }
        // One sign-in on the default app serves all four features, so it runs if any one of them
        // is enabled.
        if(AdPlugIn.databaseEnabled || AdPlugIn.storageEnabled || AdPlugIn.infoboxEnabled || AdPlugIn.fiCfEnabled) {
            if (AdPlugIn.isGooglePlayServicesAvailable()) {
                AdPlugIn.firebaseAuth = FirebaseAuth.getInstance();
                AdPlugIn.firebaseAuth.signOut();
                if (AdPlugIn.firebaseAuth.getCurrentUser() == null) {
                    // If Facebook is enabled and an access token exists, sign-in uses the Facebook
                    // credential and falls back to anonymous sign-in inside
                    // AuthAnonymousFallbackCallback. Otherwise sign-in is anonymous from the
                    // start.
                    if(AdPlugIn.facebookEnabled) {
                        AccessToken accessToken = AccessToken.getCurrentAccessToken();
                        if (accessToken != null) {
                            AdPlugIn.firebaseAuth.signInWithCredential(com.google.firebase.auth.FacebookAuthProvider.getCredential(accessToken.getToken()))
                                    .addOnCompleteListener(new AuthAnonymousFallbackCallback());
                        }else {
                            AdPlugIn.firebaseAuth.signInAnonymously().addOnCompleteListener(new AuthPlainCallback());
                        }
                    } else {
                        AdPlugIn.firebaseAuth.signInAnonymously().addOnCompleteListener(new AuthSilentCallback());
                    }
                } else {
                    AdPlugIn.firebaseSignedIn = true;
                }
            } else {
                // All four flags are cleared together because all four depend on the sign-in
                // above.
                AdPlugIn.databaseEnabled = false;
                AdPlugIn.storageEnabled = false;
                AdPlugIn.infoboxEnabled = false;
                AdPlugIn.fiCfEnabled = false;
            }
        }
        if(AdPlugIn.firestoreEnabled) {
            if (AdPlugIn.isGooglePlayServicesAvailable()) {
                try{
                    // The secondary app is created once and kept in AdPlugIn.firebaseApp. A later
                    // run reuses it, since initializeApp refuses a second app with an existing
                    // name.
                    if(AdPlugIn.firebaseApp == null) {
                        com.google.firebase.FirebaseOptions.Builder firebaseOptionsBuilder = new com.google.firebase.FirebaseOptions.Builder();
                        // Six decoded values fill the options by position: API key, application
                        // id, database URL, storage bucket, project id and sender id. The order of
                        // this array must match the setters below.
                        String ignoreNullValues[] = {
                                ConfigStrings.decode(""),
                                ConfigStrings.decode(""),
                                ConfigStrings.decode(""),
                                ConfigStrings.decode(""),
                                ConfigStrings.decode(""),
                                ConfigStrings.decode("")
                        };

                        firebaseOptionsBuilder.setApiKey(ignoreNullValues[0]);
                        firebaseOptionsBuilder.setApplicationId(ignoreNullValues[1]);
                        firebaseOptionsBuilder.setDatabaseUrl(ignoreNullValues[2]);
                        firebaseOptionsBuilder.setStorageBucket(ignoreNullValues[3]);
                        firebaseOptionsBuilder.setProjectId(ignoreNullValues[4]);

                        firebaseOptionsBuilder.setGaTrackingId(null);
                        firebaseOptionsBuilder.setGcmSenderId(ignoreNullValues[5]);

                        AdPlugIn.firebaseApp = FirebaseApp.initializeApp(AdPlugIn.activity, firebaseOptionsBuilder.build(), ConfigStrings.decode(""));
                    }
                    // Sign-in for Firestore goes through the secondary app's own FirebaseAuth,
                    // separate from AdPlugIn.firebaseAuth, and reports through firestoreReady.
                    FirebaseAuth secondAuth = FirebaseAuth.getInstance(AdPlugIn.firebaseApp);
                    secondAuth.signOut();
                    if (!(secondAuth.getCurrentUser() != null)) {
                        secondAuth.signInAnonymously().addOnCompleteListener(new AuthSecondaryCallback());
                    }else {
                        AdPlugIn.firestoreReady = true;
                        AdPlugIn.syncDeviceToken();
                    }
                }catch (Exception e){}

            } else {
                AdPlugIn.firestoreEnabled = false;
            }
        }
        // Reached whether or not any stage succeeded, and sign-in callbacks may still be pending
        // at this point.
        AdPlugIn.firebaseReady = true;
        AdPlugIn.flushFirebaseEvents();
    }
}
