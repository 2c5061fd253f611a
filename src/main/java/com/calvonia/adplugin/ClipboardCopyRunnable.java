/*
 * Copies the text given at construction to the system clipboard as a plain-text clip, getting the
 * clipboard service through the static AdPlugIn activity.
 */
package com.calvonia.adplugin;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.syvovo.block.puzzle.free.ConfigStrings;

final class ClipboardCopyRunnable implements Runnable {
    final String text;

    ClipboardCopyRunnable(String str) {
        this.text = str;
    }

    @Override
    public void run() {
        ((ClipboardManager) AdPlugIn.activity.getSystemService(ConfigStrings.decode(""))).setPrimaryClip(ClipData.newPlainText(ConfigStrings.decode(""), this.text));
    }
}
