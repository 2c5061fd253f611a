/*
 * A ProgressBar set to indeterminate, so it animates without being fed any progress value.
 */
package com.calvonia.adplugin;

import android.content.Context;
import android.widget.ProgressBar;

// The spinner in the middle of the loading overlay shown before an ad.
class WfLoadingView extends ProgressBar {
    WfLoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
