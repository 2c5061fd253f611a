package com.calvonia.adplugin;

import java.io.FileOutputStream;
import java.io.InputStream;

// Copies an asset over a file that already exists; runs on the UI thread.
final class CopyFileRunnable implements Runnable {
    final String outPathName;
    final String inFilename;

    CopyFileRunnable(String outPathName, String inFilename) {
        this.outPathName = outPathName;
        this.inFilename = inFilename;
    }

    @Override
    public void run() {
        try (InputStream is = AdPlugIn.activity.getAssets().open(inFilename);
             FileOutputStream fos = new FileOutputStream(outPathName)) {
            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
