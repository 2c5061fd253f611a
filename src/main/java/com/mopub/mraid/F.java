package com.mopub.mraid;

import android.view.View;

class F implements View.OnClickListener {
    final MraidVideoViewController a;

    F(MraidVideoViewController mraidVideoViewController) {
        this.a = mraidVideoViewController;
    }

    @Override
    public void onClick(View view) {
        // Closing is handed to the base controller's listener; playback is not stopped here.
        this.a.getBaseVideoViewControllerListener().onFinish();
    }
}
