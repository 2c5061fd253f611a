/*
 * Sets the manager's loading text view to the given string, doing nothing when that view is null.
 */
package com.calvonia.adplugin;

class SetTextRunnable implements Runnable {
    final AdManager manager;
    final String text;

    SetTextRunnable(AdManager manager, String text) {
        this.manager = manager;
        this.text = text;
    }

    @Override
    public void run() {
        if (this.manager.loadingText == null) {
            return;
        }
        this.manager.loadingText.setText(this.text);
    }
}
