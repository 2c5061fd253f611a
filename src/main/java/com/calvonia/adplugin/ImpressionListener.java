/*
 * A MoPub impression listener that passes each impression's JSON to the manager's ROI report.
 */
package com.calvonia.adplugin;

import com.mopub.network.ImpressionData;

// Each ad impression's revenue data goes to the ROI reporting.
class ImpressionListener implements com.mopub.network.ImpressionListener {
    final AdManager manager;

    ImpressionListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onImpression(String adUnitId, ImpressionData impressionData) {
        // Impressions that come without data are skipped.
        if (null != impressionData) {
            manager.reportImpressionRoi(impressionData.getJsonRepresentation());
        }
    }
}
