// Stand-in for MoPub's MRAID native command handler: only its failure callback `c_2`, under the name the first commit's g_2.java calls it.
package com.mopub.mraid;

class MraidNativeCommandHandler {

    interface c_2 {
        void onFailure(j exception);
    }
}
