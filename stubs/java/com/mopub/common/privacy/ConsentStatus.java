// Stand-in for the MoPub SDK's GDPR consent status.
package com.mopub.common.privacy;

/**
 * MoPub's enum also has POTENTIAL_WHITELIST and DNT, which this stub lacks.
 */
public enum ConsentStatus {
    UNKNOWN,
    EXPLICIT_YES,
    EXPLICIT_NO
}
