/*
 * A MoPub consent listener that forwards every consent change to the manager.
 */
package com.calvonia.adplugin;

import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.ConsentStatusChangeListener;

// Reports the consent state again whenever it changes.
class ConsentChangeListener implements ConsentStatusChangeListener {
    final AdManager manager;

    ConsentChangeListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConsentStateChange(ConsentStatus oldConsentStatus, ConsentStatus newConsentStatus,
                                     boolean canCollectPersonalInformation) {
        // The old and new status and the collection flag are not used, so every change in either
        // direction triggers the same report.
        manager.reportGdprConsent();
    }
}
