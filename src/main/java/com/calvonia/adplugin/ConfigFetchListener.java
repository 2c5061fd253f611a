/*
 * Runs after a successful Remote Config fetch. It activates the fetched values, sets AdPlugIn's
 * remote config state to 1, copies two config strings into the test ID and test value fields, and
 * saves them.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.syvovo.block.puzzle.free.ConfigStrings;

final class ConfigFetchListener implements OnSuccessListener<Void> {
    @Override
    public void onSuccess(Void task) {
        Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.activate();
        AdPlugIn.remoteConfigState = 1;
        AdPlugIn.firebaseTestIds = AdPlugIn.getFrieBaseCfgString(ConfigStrings.decode(""));
        AdPlugIn.firebaseTestValues = AdPlugIn.getFrieBaseCfgString(ConfigStrings.decode(""));
        AdPlugIn.saveFirebaseConfig();
    }
}
