/*
 * Hosts the Unity player in a title-less activity and relays lifecycle, input, memory and
 * configuration callbacks to it, to the ad plugin and to the ad SDK. onCreate builds the player,
 * configures the ad plugin and registers the home-key receiver before later callbacks use them,
 * and onDestroy releases the player and the receiver. Touch, generic motion and key events reach
 * the player through injectEvent, whose boolean result tells Android whether the event was
 * consumed.
 */
package com.syvovo.block.puzzle.free;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import ads.plugin.setup.keys.SetupKeys;

import com.mopub.common.MoPub;
import com.unity3d.player.UnityPlayer;
import com.calvonia.adplugin.AdPlugIn;
import com.calvonia.adplugin.CallType;
import com.calvonia.adplugin.UnityCallback;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer unityPlayer;
    /**
     * Built along with the other field initializers, so the same instance exists for
     * registerReceiver in onCreate and for unregisterReceiver in onDestroy.
     */
    private BroadcastReceiver homeKeyReceiver = new HomeKeyReceiver(this);

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only these events go straight to Unity; other actions
        // reach onKeyDown and onKeyUp through normal dispatch.
        return event.getAction() == KeyEvent.ACTION_MULTIPLE ? this.unityPlayer.injectEvent(event) : super.dispatchKeyEvent(event);
    }

    /**
     * Every result goes to all three plugin handlers in turn, whatever its request code.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        AdPlugIn.onGameCenterActivityResult(requestCode, resultCode, intent);
        AdPlugIn.onIAPActivityResult(requestCode, resultCode, intent);
        AdPlugIn.onAdpluginActivityResult(requestCode, resultCode, intent);
    }

    public void onBackPressed() {
        super.onBackPressed();
        AdPlugIn.onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.unityPlayer.configurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Most callbacks below dereference this field, so it must be assigned here before they run
        // and before it can be passed to setContentView.
        this.unityPlayer = new UnityPlayer(this);
        setContentView(this.unityPlayer);
        this.unityPlayer.requestFocus();


        AdPlugIn.setIsUseFiCM(true);
        AdPlugIn.addFilterCountry("ALL");
        AdPlugIn.setIsUseFiFL(true);

        AdPlugIn.setMainActivity(this, CallType.UNITY, SetupKeys.Primary.get(), SetupKeys.Secondary.get(), SetupKeys.Tertiary.get());


        // unityListener is set by a field initializer during construction, so it is already
        // non-null when onCreate passes it here.
        AdPlugIn.setUnityListener(unityListener);

        // These two settings come after setMainActivity, so they are applied to a plugin that
        // already has its activity and keys.
        AdPlugIn.setShowInterstitialInterval(0L);
        AdPlugIn.setIsUseLoadingView(false);

        registerReceiver(homeKeyReceiver, new IntentFilter(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        //set the values of the notifyIcon and the notifyAudio
        AdPlugIn.notifyIcon = R.drawable.ic_launcher;
        AdPlugIn.notifyAudio = R.raw.notify_sound;
    }

    /**
     * The player is destroyed and the receiver removed before super.onDestroy, so a late home-key
     * broadcast cannot be forwarded once teardown has begun.
     */
    protected void onDestroy() {
        this.unityPlayer.destroy();
        unregisterReceiver(homeKeyReceiver);
        super.onDestroy();

        MoPub.onDestroy(this);
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        return this.unityPlayer.injectEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return this.unityPlayer.injectEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return this.unityPlayer.injectEvent(event);
    }

    public void onLowMemory() {
        super.onLowMemory();
        this.unityPlayer.lowMemory();
    }

    /**
     * Only replaces the stored intent, so later getIntent calls return the newest one; nothing is
     * passed to the player.
     */
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    /**
     * Pausing runs in this order: the superclass first, then the player, then the ad SDK; onResume
     * uses the same order and also notifies the ad plugin.
     */
    protected void onPause() {
        super.onPause();
        this.unityPlayer.pause();

        MoPub.onPause(this);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AdPlugIn.onAdpluginRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        MoPub.onRestart(this);
    }

    protected void onResume() {
        super.onResume();
        this.unityPlayer.resume();

        AdPlugIn.onAdpluginResume();

        MoPub.onResume(this);
    }


    protected void onStart() {
        super.onStart();
        this.unityPlayer.start();

        AdPlugIn.onGameCenterStart();

        MoPub.onStart(this);
    }

    /**
     * The stop sequence mirrors onStart: the player first, then the game-center and ad-plugin
     * hooks, then the ad SDK.
     */
    protected void onStop() {
        super.onStop();
        this.unityPlayer.stop();

        AdPlugIn.onGameCenterStop();
        AdPlugIn.onAdpluginStop();

        MoPub.onStop(this);
    }

    /**
     * Lower trim levels are left to the superclass alone; onLowMemory covers the system-wide
     * low-memory case.
     */
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the running-critical level frees Unity memory.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            this.unityPlayer.lowMemory();
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        return this.unityPlayer.injectEvent(event);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.unityPlayer.windowFocusChanged(hasFocus);
    }

    private UnityCallback unityListener = new UnityListenerImpl(this);
}
