/*
 * Consent is always reported first; the dialog request follows only when the conditions hold, and
 * test mode skips the GDPR-area check.
 */
package com.calvonia.adplugin;

import com.mopub.common.SdkInitializationListener;

// Called once the ad SDK is set up: reports the consent state and, when the game shows its own
// consent dialog and the user is in the GDPR area or the game set test mode, asks the game to show it.
class SdkInitListener implements SdkInitializationListener {
    final AdManager manager;

    SdkInitListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInitializationFinished() {
        manager.reportGdprConsent();
        // && binds tighter than ||, so the null check guards gdprApplies, and Boolean.TRUE.equals
        // treats an unknown (null) answer as false.
        if (AdPlugIn.getIsUseOwnGDPRDialog() && (AdPlugIn.getIsUseOwnGDPRDialogTestMode()
                || null != manager.personalInfoManager && Boolean.TRUE.equals(manager.personalInfoManager.gdprApplies()))) {
            manager.showGdprDialog(true);
        }
    }
}
