// Stand-in for the MoPub SDK's native-ad error codes.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_INVALID_REQUEST,
    NATIVE_RENDERER_CONFIGURATION_ERROR
}
