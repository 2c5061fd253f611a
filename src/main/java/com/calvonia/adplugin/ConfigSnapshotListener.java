/*
 * On a successful Firestore fetch, stores the document's field map as AdPlugIn.cplDeviceRecord and
 * then asks AdPlugIn to report installed packages, in that order.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnSuccessListener;

final class ConfigSnapshotListener implements OnSuccessListener<com.google.firebase.firestore.DocumentSnapshot>
{
    public void handleConfigSnapshot(com.google.firebase.firestore.DocumentSnapshot doc)
    {
        // A null snapshot is ignored, so the previous device record stays and no report is made.
        if (null != doc)
        {
            AdPlugIn.cplDeviceRecord = doc.getData();
            AdPlugIn.reportInstalledPackages();
        }
    }
    @Override
    public void onSuccess(com.google.firebase.firestore.DocumentSnapshot doc)
    {
        handleConfigSnapshot(doc);
    }
}
