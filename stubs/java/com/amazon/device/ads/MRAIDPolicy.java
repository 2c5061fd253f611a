// Stand-in for Amazon APS's MRAID policy setting.
package com.amazon.device.ads;

public enum MRAIDPolicy {
    MOPUB
}
