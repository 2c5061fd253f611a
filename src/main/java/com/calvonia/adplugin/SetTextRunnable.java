package com.calvonia.adplugin;

class SetTextRunnable implements Runnable {
    final AdManager manager;
    final String text;

    SetTextRunnable(AdManager this$0, String str) {
        this.manager = this$0;
        this.text = str;
    }

    @Override
    public void run() {
        if (this.manager.loadingText == null) {
            return;
        }
        this.manager.loadingText.setText(this.text);
    }
}
