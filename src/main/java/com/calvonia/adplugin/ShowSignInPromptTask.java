/*
 * Wraps holder.gamesClient.beginUserInitiatedSignIn as a Runnable, so the prompt starts on
 * whatever thread the task is posted to.
 */
package com.calvonia.adplugin;

// Starts the player's own Play Games sign-in; GameUtilsCallback hears the result.
class ShowSignInPromptTask implements Runnable {
    final GamesHelper holder;

    ShowSignInPromptTask(GamesHelper holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.gamesClient.beginUserInitiatedSignIn();
    }
}
