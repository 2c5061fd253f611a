// Stand-in for the MoPub SDK's GDPR consent manager: keeps the consent status in memory, tells its listeners of each change on the main looper; whether GDPR applies stays unknown (null) with no server to decide it.
package com.mopub.common.privacy;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PersonalInfoManager {

    private final List<ConsentStatusChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final ConsentData consentData = new ConsentData();
    private volatile ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
    private final Boolean gdprApplies = null;

    public Boolean gdprApplies() {
        return gdprApplies;
    }

    // Personal information may be collected where GDPR does not apply, or with explicit consent.
    public boolean canCollectPersonalInformation() {
        return Boolean.FALSE.equals(gdprApplies) || consentStatus == ConsentStatus.EXPLICIT_YES;
    }

    public ConsentData getConsentData() {
        return consentData;
    }

    public void subscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void grantConsent() {
        setConsentStatus(ConsentStatus.EXPLICIT_YES);
    }

    public void revokeConsent() {
        setConsentStatus(ConsentStatus.EXPLICIT_NO);
    }

    private void setConsentStatus(final ConsentStatus newStatus) {
        final ConsentStatus oldStatus = consentStatus;
        if (oldStatus == newStatus) {
            return;
        }
        consentStatus = newStatus;
        final boolean canCollect = canCollectPersonalInformation();
        Log.i("MoPub", "consent " + oldStatus + " -> " + newStatus);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (ConsentStatusChangeListener listener : listeners) {
                    listener.onConsentStateChange(oldStatus, newStatus, canCollect);
                }
            }
        });
    }
}
