package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnSuccessListener;

final class ConfigSnapshotListener implements OnSuccessListener
{
    public void handleConfigSnapshot(com.google.firebase.firestore.i_2 doc)
    {
        if (null != doc)
        {
            AdPlugIn.configParams = doc.b();
            AdPlugIn.reportInstalledPackages();
        }
    }
    @Override
    public void onSuccess(Object object)
    {
        handleConfigSnapshot((com.google.firebase.firestore.i_2)object);
    }
}
