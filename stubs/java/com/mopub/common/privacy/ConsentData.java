// Stand-in for the MoPub SDK's synced consent data: with no consent server to sync from, the vendor-list and privacy-policy links are empty.
package com.mopub.common.privacy;

public class ConsentData {

    private final String vendorListLink = "";
    private final String privacyPolicyLink = "";

    public String getCurrentVendorListLink(String language) {
        return vendorListLink;
    }

    public String getCurrentPrivacyPolicyLink(String language) {
        return privacyPolicyLink;
    }
}
