// Stand-in for MoPub's MRAID native command handler: only its command failure listener.
package com.mopub.mraid;

class MraidNativeCommandHandler {

    interface MraidCommandFailureListener {
        void onFailure(MraidCommandException exception);
    }
}
