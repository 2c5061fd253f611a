package com.calvonia.adplugin;

import com.facebook.AccessToken;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.syvovo.block.puzzle.free.ConfigStrings;

class FirebaseInitTask implements Runnable {

    final FacebookInitTask parent;

    FirebaseInitTask(FacebookInitTask parent){
        this.parent = parent;
    }

    @Override
    public void run() {
        if(AdPlugIn.autoShowEnabled) {
            if (AdPlugIn.isGooglePlayServicesAvailable()) {
                try{
                    FirebaseAnalytics.getInstance(AdPlugIn.activity.getApplicationContext()).a(true);
                    FirebaseApp.a(AdPlugIn.activity.getApplicationContext());

                    if(AdPlugIn.campaignId.isEmpty()) {
                        AdPlugIn.startSyncThread();
                    }

                    if (0L != AdPlugIn.lastLaunchTime) {
                        AdPlugIn.fetchRemoteConfig(AdPlugIn.cacheExpireSeconds);
                    } else {
                        com.google.firebase.remoteconfig.a_2.f()
                                .a(0L)
                                .a(new FetchConfigSuccessListener(this))
                                .a(new InitFailureListener(this));
                    }

                    if(AdPlugIn.isInterstitialReady) {
                    }
                }catch (Exception e) {
                    AdPlugIn.autoShowEnabled = false;
                    AdPlugIn.bannerPosition = 0;
                }
            } else {
                AdPlugIn.adPlayable = false;
                AdPlugIn.autoShowEnabled = false;
                AdPlugIn.bannerPosition = 0;
            }
        }
        if(AdPlugIn.databaseEnabled || AdPlugIn.firebaseEnabled || AdPlugIn.callbackRegistered || AdPlugIn.callbackSet) {
            if (AdPlugIn.isGooglePlayServicesAvailable()) {
                AdPlugIn.firebaseAuth = FirebaseAuth.getInstance();
                AdPlugIn.firebaseAuth.d();
                if (AdPlugIn.firebaseAuth.b() == null) {
                    if(AdPlugIn.enabled) {
                        AccessToken accessToken = AccessToken.b();
                        if (accessToken != null) {
                            AdPlugIn.firebaseAuth.a(com.google.firebase.auth.a_2.a(accessToken.k()))
                                    .a(new AuthAnonymousFallbackCallback(this));
                        }else {
                            AdPlugIn.firebaseAuth.c().a(new AuthPlainCallback(this));
                        }
                    } else {
                        AdPlugIn.firebaseAuth.c().a(new AuthSilentCallback(this));
                    }
                } else {
                    AdPlugIn.firebaseSignedIn = true;
                }
            } else {
                AdPlugIn.databaseEnabled = false;
                AdPlugIn.firebaseEnabled = false;
                AdPlugIn.callbackRegistered = false;
                AdPlugIn.callbackSet = false;
            }
        }
        if(AdPlugIn.firestoreEnabled) {
            if (AdPlugIn.isGooglePlayServicesAvailable()) {
                try{
                    if(AdPlugIn.firebaseApp == null) {
                        com.google.firebase.j.a_2 firebaseOptionsBuilder = new com.google.firebase.j.a_2();
                        String ignoreNullValues[] = {
                                ConfigStrings.decode(""),
                                ConfigStrings.decode(""),
                                ConfigStrings.decode(""),
                                ConfigStrings.decode(""),
                                ConfigStrings.decode(""),
                                ConfigStrings.decode("")
                        };

                        firebaseOptionsBuilder.a(ignoreNullValues[0]);
                        firebaseOptionsBuilder.b(ignoreNullValues[1]);
                        firebaseOptionsBuilder.c(ignoreNullValues[2]);
                        firebaseOptionsBuilder.f(ignoreNullValues[3]);
                        firebaseOptionsBuilder.g(ignoreNullValues[4]);

                        firebaseOptionsBuilder.d(null);
                        firebaseOptionsBuilder.e(ignoreNullValues[5]);

                        AdPlugIn.firebaseApp = FirebaseApp.a(AdPlugIn.activity, firebaseOptionsBuilder.a(), ConfigStrings.decode(""));
                    }
                    FirebaseAuth secondAuth = FirebaseAuth.getInstance(AdPlugIn.firebaseApp);
                    secondAuth.d();
                    if (!(secondAuth.b() != null)) {
                        secondAuth.c().a(new AuthSecondaryCallback(this));
                    }else {
                        AdPlugIn.firestoreReady = true;
                        AdPlugIn.syncDeviceToken();
                    }
                }catch (Exception e){}

            } else {
                AdPlugIn.firestoreEnabled = false;
            }
        }
        AdPlugIn.firebaseReady = true;
    }
}
