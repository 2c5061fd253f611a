/*
 * Graph callback that discards every response, so request results are never inspected.
 */
package com.calvonia.adplugin;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

final class EmptyGraphCallback implements GraphRequest.Callback {

    @Override
    public void onCompleted( GraphResponse response ) {

    }
}
