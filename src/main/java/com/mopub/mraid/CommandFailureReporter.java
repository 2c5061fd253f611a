/*
 * One reporter is made per command, so each failure from the native handler reaches fireErrorEvent
 * naming the command that was running. The exception's message becomes the error text.
 */
package com.mopub.mraid;

class CommandFailureReporter implements MraidNativeCommandHandler.MraidCommandFailureListener {
    final MraidBridge bridge;
    final MraidJavascriptCommand command;

    CommandFailureReporter(MraidBridge mraidBridge, MraidJavascriptCommand mraidJavascriptCommand) {
        this.bridge = mraidBridge;
        this.command = mraidJavascriptCommand;
    }

    @Override
    public void onFailure(MraidCommandException exception) {
        // The failure is reported together with the command that raised it.
        this.bridge.fireErrorEvent(this.command, exception.getMessage());
    }
}
