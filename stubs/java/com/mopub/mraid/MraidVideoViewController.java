// Stand-in for MoPub's MRAID full-screen video controller: its close button (hidden until playback ends) and the listener it finishes through.
package com.mopub.mraid;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

public class MraidVideoViewController {

    final View closeButton;
    private final BaseVideoViewControllerListener listener;

    public MraidVideoViewController(Context context, BaseVideoViewControllerListener listener) {
        this.closeButton = new ImageButton(context);
        // No code here ever makes this button visible; MoPub's controller shows it once the video
        // ends.
        this.closeButton.setVisibility(View.GONE);
        this.listener = listener;
    }

    BaseVideoViewControllerListener getBaseVideoViewControllerListener() {
        return listener;
    }

    // Playback reached its end; with shouldFinish the controller closes itself.
    void videoCompleted(boolean shouldFinish) {
        Log.d("MoPub", "MRAID video completed");
        if (shouldFinish) {
            listener.onFinish();
        }
    }

    // Playback failed; with shouldFinish the controller closes itself, otherwise the close button stays for the user.
    void videoError(boolean shouldFinish) {
        Log.w("MoPub", "MRAID video failed to play");
        if (shouldFinish) {
            listener.onFinish();
        }
    }

    public interface BaseVideoViewControllerListener {
        void onFinish();
    }
}
