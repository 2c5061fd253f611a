// Stand-in for the MoPub SDK's ad error codes.
package com.mopub.mobileads;

/**
 * Only two codes exist here; MoPub's enum has many more load and playback failures.
 */
public enum MoPubErrorCode {
    MISSING_AD_UNIT_ID,
    VIDEO_NOT_AVAILABLE
}
