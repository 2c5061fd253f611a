package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.syvovo.block.puzzle.free.StringDecoder;

final class GmsFailureListener implements OnFailureListener {

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        AdPlugIn.notifyDownloadFailed(0);
    }
}
