package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

// The device's package report was written to Firestore; only logged.
final class FirestoreSetSuccessListener implements OnSuccessListener<Void> {

    @Override
    public void onSuccess(Void unused) {
        Log.d("Firestore", "package report saved");
    }
}
