/*
 * Turns MoPub interstitial lifecycle callbacks into AdManager state changes and analytics reports.
 * A click raises a banner counter and a monthly counter, then checks a ladder of same-day B levels
 * and a monthly C level. Each level is stored through AdManager, so its events are not sent again
 * while that level stays stored. A show raises the daily counter, may store a higher A level,
 * checks the same B ladder and reports a video counter. Every handler calls its AdManager callback
 * last, after counters and state are updated, and all event names and keys come from
 * ConfigStrings.decode.
 */
package com.calvonia.adplugin;

import android.os.Bundle;
import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.syvovo.block.puzzle.free.ConfigStrings;

import org.json.JSONException;
import org.json.JSONObject;

class MoPubInterstitialListener implements MoPubInterstitial.InterstitialAdListener {

    /**
     * Shared AdManager whose counters, timestamps and callbacks every handler reads and writes.
     */
    final AdManager adManager;
    MoPubInterstitialListener(AdManager adManager) { this.adManager = adManager; }

    // When a user presses an interstitial this method gets called.
    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        // Returns the incremented count, which is then sent as a user property to Firebase, TG and
        // Facebook.
        int bcount = adManager.incrementBannerCount();
        String bNetwork = ConfigStrings.decode("");
        // The network suffix of the click event switches to the second decoded value when
        // isAdAllowedPackage holds.
        if (adManager.isAdAllowedPackage()) {
            bNetwork = ConfigStrings.decode("");
        }
        // This first report checks only the FiA switch, while the ladder reports below also
        // require isFirebaseEnabled.
        if (AdPlugIn.getIsUseFiA()) {
            AdPlugIn.firebaseEvent(ConfigStrings.decode("") + bNetwork);
            AdPlugIn.firebaseSetUserProperty(ConfigStrings.decode(""), String.valueOf(bcount));
        }
        // The TG click event needs isTgaEnabled and isAdFreeWithin4Days, but the TG user property
        // is set whenever TG is in use. A JSONException only prints its stack trace.
        if (AdPlugIn.getIsUseTG()) {
            if (adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + bNetwork);
            }
            JSONObject userJSONObject = new JSONObject();
            try {
                userJSONObject.put(ConfigStrings.decode(""), bcount);
                AdPlugIn.setTGARoiAdUserProperties(userJSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
            AdPlugIn.facebookLogEvent(ConfigStrings.decode(""));
            Bundle bundle = new Bundle();
            bundle.putInt(ConfigStrings.decode(""), bcount);
            AdPlugIn.setFacebookUserProperties(bundle);
        }
        // count_a comes from the monthly counter, incremented here, so every click raises it
        // before the ladder is checked. count_d and count_b are only read.
        int count_a = adManager.incrementMonthlyCount();
        int count_d = adManager.getTodayDailyCount();
        int count_b = adManager.getTodayCountB();
        //  同一天D+=5 -> B+1
        if (count_d >= 5 && count_a >= 1 && count_b < 1) {
            // B tiers are checked in order against the local count_b, which each tier raises after
            // saving. One click can therefore pass several tiers: with count_d 10, count_a 1 and
            // count_b 0, tiers 1, 2 and 3 all fire and store 1, 2 and then 3. A tier whose level
            // is already stored is skipped.
            adManager.saveTodayCountB(1);
            // The event suffix again depends on isAdAllowedPackage. Firebase and TG events put a
            // prefix before it, while Facebook logs it alone.
            String bName = ConfigStrings.decode("");
            if (adManager.isAdAllowedPackage()) {
                bName = ConfigStrings.decode("");
            }
            // Firebase事件 - 插页 B+1，区分平台与机构
            if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
                AdPlugIn.firebaseEvent(ConfigStrings.decode("") + bName);
            }
            // TG事件 - 插页 B+1，区分平台与机构
            if (AdPlugIn.getIsUseTG() && adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + bName);
            }
            // Facebook事件 - 插页 B+1，区分平台与机构
            if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                AdPlugIn.facebookLogEvent(bName);
            }
            count_b = 1;
        }
        //  同一天D+=8 -> B+2
        if (count_d >= 8 && count_a >= 1 && count_b < 2) {
            // Tier 2 needs count_d of at least 8 and still only count_a of at least 1.
            adManager.saveTodayCountB(2);
            String bName = ConfigStrings.decode("");
            if (adManager.isAdAllowedPackage()) {
                bName = ConfigStrings.decode("");
            }
            // Firebase事件 - 插页 B+2，区分平台与机构
            if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
                AdPlugIn.firebaseEvent(ConfigStrings.decode("") + bName);
            }
            // TG事件 - 插页 B+2，区分平台与机构
            if (AdPlugIn.getIsUseTG() && adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + bName);
            }
            // Facebook事件 - 插页 B+2，区分平台与机构
            if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                AdPlugIn.facebookLogEvent(bName);
            }
            count_b = 2;
        }
        //  同一天D+=10 -> B+3
        if (count_d >= 10 && count_a >= 1 && count_b < 3) {
            // From tier 3 on, galdeliaEvent is also sent, gated by isAllowed,
            // isGdprAllowedAndAdFree and isNotDebugPackage. The Facebook event here uses a fixed
            // name rather than bName.
            adManager.saveTodayCountB(3);
            String bName = ConfigStrings.decode("");
            if (adManager.isAdAllowedPackage()) {
                bName = ConfigStrings.decode("");
            }
            // Tenjin事件
            if (AdPlugIn.getIsUseT() && adManager.isAllowed() && adManager.isGdprAllowedAndAdFree() && adManager.isNotDebugPackage()) {
                AdPlugIn.galdeliaEvent(bName);
            }
            // Firebase事件 - 插页 B+3，区分平台与机构
            if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
                AdPlugIn.firebaseEvent(ConfigStrings.decode("") + bName);
            }
            // TG事件 - 插页 B+3，区分平台与机构
            if (AdPlugIn.getIsUseTG() && adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + bName);
            }
            // Facebook事件 - 无区分平台与机构
            if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                AdPlugIn.facebookLogEvent(ConfigStrings.decode(""));
            }
            count_b = 3;
        }
        //  同一天D+=15 -> B+4
        if (count_d >= 15 && count_a >= 2 && count_b < 4) {
            // Tier 4 also needs count_a of at least 2, so it cannot fire on the month's first
            // click, whatever count_d is.
            adManager.saveTodayCountB(4);
            String bName = ConfigStrings.decode("");
            if (adManager.isAdAllowedPackage()) {
                bName = ConfigStrings.decode("");
            }
            // Tenjin事件
            if (AdPlugIn.getIsUseT() && adManager.isAllowed() && adManager.isGdprAllowedAndAdFree() && adManager.isNotDebugPackage()) {
                AdPlugIn.galdeliaEvent(bName);
            }
            // Firebase事件 - 插页 B+4，区分平台与机构
            if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
                AdPlugIn.firebaseEvent(ConfigStrings.decode("") + bName);
            }
            // TG事件 - 插页 B+4，区分平台与机构
            if (AdPlugIn.getIsUseTG() && adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + bName);
            }
            // Facebook事件 - 无区分平台与机构
            if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                AdPlugIn.facebookLogEvent(ConfigStrings.decode(""));
            }
            count_b = 4;
        }
        //  同一天D+=20 -> B+5
        if (count_d >= 20 && count_a >= 3 && count_b < 5) {
            // Tier 5 needs count_a of at least 3. Its bName is not switched by isAdAllowedPackage,
            // and count_b is not raised afterwards because no tier follows.
            adManager.saveTodayCountB(5);
            String bName = ConfigStrings.decode("");
            // Firebase事件 - 插页 B+5
            if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
                AdPlugIn.firebaseEvent(ConfigStrings.decode("") + bName);
            }
            // TG事件 - 插页 B+5
            if (AdPlugIn.getIsUseTG() && adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + bName);
            }
            // Facebook事件 - 插页 B+5
            if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                AdPlugIn.facebookLogEvent(bName);
            }
        }
        // count_c is read from getTodayCountC, while the C level is saved through putTodayCount.
        int count_c = adManager.getTodayCountC();
        //  月汇总A=3..5 -> C + 1
        if (count_a >= 3 && count_a < 6 && count_c < 1) {
            // The two C branches exclude each other. A count_a of 3 to 5 with no stored C level
            // stores 1, and a count_a of 6 or more with a level below 2 stores 2. If count_a
            // reaches 6 while C is still 0, the level jumps straight to 2 and the level 1 events
            // are not sent.
            adManager.putTodayCount(1);
            // The same suffix switch applies here. Facebook logs a fixed name at level 1 but cName
            // at level 2.
            String cName = ConfigStrings.decode("");
            if (adManager.isAdAllowedPackage()) {
                cName = ConfigStrings.decode("");
            }
            // Firebase事件 - 横幅 C+1，区分平台与机构
            if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
                AdPlugIn.firebaseEvent(ConfigStrings.decode("") + cName);
            }
            // TG事件 - 横幅 C+1，区分平台与机构
            if (AdPlugIn.getIsUseTG() && adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + cName);
            }
            // Facebook事件 - 横幅 C+1，无区分平台与机构
            if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                AdPlugIn.facebookLogEvent(ConfigStrings.decode(""));
            }
        }
        //  月汇总A>=6 -> C + 2
        else if (count_a >= 6 && count_c < 2) {
            adManager.putTodayCount(2);
            String cName = ConfigStrings.decode("");
            if (adManager.isAdAllowedPackage()) {
                cName = ConfigStrings.decode("");
            }
            // Firebase事件 - 横幅 C+2，区分平台与机构
            if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
                AdPlugIn.firebaseEvent(ConfigStrings.decode("") + cName);
            }
            // TG事件 - 横幅 C+2，区分平台与机构
            if (AdPlugIn.getIsUseTG() && adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + cName);
            }
            // Facebook事件 - 横幅 C+2，区分平台与机构
            if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                AdPlugIn.facebookLogEvent(cName);
            }
        }
        // clickAdCallback runs last, after every counter is stored and every report is sent.
        AdPlugIn.addInterClickAutoSend();
        Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
        adManager.clickAdCallback();
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
        // Each dismissal increments the native counter and sends the new value as a Firebase and
        // Facebook user property.
        int ncount = adManager.incrementNativeCount();
        if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
            AdPlugIn.firebaseEvent(ConfigStrings.decode(""));
            AdPlugIn.firebaseSetUserProperty(ConfigStrings.decode(""), String.valueOf(ncount));
        }
        if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
            AdPlugIn.facebookLogEvent(ConfigStrings.decode(""));
            Bundle bundle = new Bundle();
            bundle.putInt(ConfigStrings.decode(""), ncount);
            AdPlugIn.setFacebookUserProperties(bundle);
        }


        // Set on every dismissal, just as the AdMob close handler sets lastInterstitialTimeMs.
        adManager.lastInterstitialTimeMs = System.currentTimeMillis();

        if (AdPlugIn.getIsUseGA()) {
            // Clears the GA flag that onInterstitialShown sets to true.
            AdPlugIn.setIsGASNoEnd(false);
        }

        if (adManager.rewardVideoPending) {
            // The pending flag is cleared before the reward and audio callbacks run, so this
            // handler does not finish the same reward twice. The MoPub rewarded play status is
            // reset afterwards.
            adManager.rewardVideoPending = false;
            adManager.finishRewardCallback("");
            adManager.finishAudioCallback();
            MoPubRewardedVideoManager.resetPlayStatus();
        }

        // hideAdCallback comes last, after the counters, the timestamp and the reward handling.
        adManager.hideAdCallback();
    }

    // Called when there's no Ad to show, or there was a problem downloading or showing the ad.
    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Log.e(ConfigStrings.decode(""), ConfigStrings.decode("") + errorCode);
        // interstitialAttemptMs is cleared before fetchFailedCallback, so the callback sees the
        // reset value.
        adManager.interstitialAttemptMs = 0;
        adManager.fetchFailedCallback();
    }

    // Called when an interstitial has successfully loaded.
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
        // The loaded interstitial is added to interstitialsReady before fetchSuccessCallback, so
        // the callback can already find it there.
        adManager.interstitialsReady.add(interstitial);

        adManager.fetchSuccessCallback();
    }

    // Called when the interstitial is shown.
    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
        // 显示的时候更新D计数器
        int dcount = adManager.incrementDailyCount();
        // The A level and the B ladder are considered only from the fifth same-day show on, while
        // the video counter below is updated on every show.
        if (dcount >= 5) {
            Boolean shouldreportN = false;
            // Each A branch compares against ncount from getTodayTotalCount and stores through
            // saveTodayCountA. A dcount of 5 to 9 stores 1 when ncount is 0, 10 to 14 stores 2
            // when ncount is below 2, and 15 or more stores 3 when ncount is below 3. With dcount
            // 12 and ncount 0, only the second branch runs and stores 2.
            int ncount = adManager.getTodayTotalCount();
            if (dcount < 10 && ncount < 1) {
                shouldreportN = true;
                // 同一天D+=5..9 -> N+1
                adManager.saveTodayCountA(1);
            } else if (dcount >= 10 && dcount < 15 && ncount < 2) {
                shouldreportN = true;
                // 同一天D+=10..14 -> N+2
                adManager.saveTodayCountA(2);
            } else if (dcount >= 15 && ncount < 3) {
                shouldreportN = true;
                // 同一天D+>14 -> N+3
                adManager.saveTodayCountA(3);
            }

            int count_b = adManager.getTodayCountB();
            // count_a is read only after the A branches have run. Unlike the click handler, this
            // ladder uses the daily A level and dcount instead of the monthly counter and count_d.
            int count_a = adManager.getTodayCountA();
            //  同一天D+=5 -> B+1
            if (dcount >= 5 && count_a >= 1 && count_b < 1) {
                // This is the same B ladder as in onInterstitialClicked, with dcount in place of
                // count_d. Tiers run in order and raise the local count_b, so one show can pass
                // several tiers: with dcount 8, count_a 1 and count_b 0, it stores 1 and then 2.
                adManager.saveTodayCountB(1);
                String bName = ConfigStrings.decode("");
                if (adManager.isAdAllowedPackage()) {
                    bName = ConfigStrings.decode("");
                }
                // Firebase事件 - 插页 B+1，区分平台与机构
                if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
                    AdPlugIn.firebaseEvent(ConfigStrings.decode("") + bName);
                }
                // TG事件 - 插页 B+1，区分平台与机构
                if (AdPlugIn.getIsUseTG() && adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + bName);
                }
                // Facebook事件 - 插页 B+1，区分平台与机构
                if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                    AdPlugIn.facebookLogEvent(bName);
                }
                count_b = 1;
            }
            //  同一天D+=8 -> B+2
            if (dcount >= 8 && count_a >= 1 && count_b < 2) {
                adManager.saveTodayCountB(2);
                String bName = ConfigStrings.decode("");
                if (adManager.isAdAllowedPackage()) {
                    bName = ConfigStrings.decode("");
                }
                // Firebase事件 - 插页 B+2，区分平台与机构
                if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
                    AdPlugIn.firebaseEvent(ConfigStrings.decode("") + bName);
                }
                // TG事件 - 插页 B+2，区分平台与机构
                if (AdPlugIn.getIsUseTG() && adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + bName);
                }
                // Facebook事件 - 插页 B+2，区分平台与机构
                if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                    AdPlugIn.facebookLogEvent(bName);
                }
                count_b = 2;
            }
            //  同一天D+=10 -> B+3
            if (dcount >= 10 && count_a >= 1 && count_b < 3) {
                // Tier 3 adds galdeliaEvent under the same four conditions as in the click
                // handler, and Facebook logs a fixed name.
                adManager.saveTodayCountB(3);
                String bName = ConfigStrings.decode("");
                if (adManager.isAdAllowedPackage()) {
                    bName = ConfigStrings.decode("");
                }
                // Tenjin事件
                if (AdPlugIn.getIsUseT() && adManager.isAllowed() && adManager.isGdprAllowedAndAdFree() && adManager.isNotDebugPackage()) {
                    AdPlugIn.galdeliaEvent(bName);
                }
                // Firebase事件 - 插页 B+3，区分平台与机构
                if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
                    AdPlugIn.firebaseEvent(ConfigStrings.decode("") + bName);
                }
                // TG事件 - 插页 B+3，区分平台与机构
                if (AdPlugIn.getIsUseTG() && adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + bName);
                }
                // Facebook事件 - 无区分平台与机构
                if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                    AdPlugIn.facebookLogEvent(ConfigStrings.decode(""));
                }
                count_b = 3;
            }
            //  同一天D+=15 -> B+4
            if (dcount >= 15 && count_a >= 2 && count_b < 4) {
                // Tier 4 needs count_a of at least 2 as well as dcount of at least 15.
                adManager.saveTodayCountB(4);
                String bName = ConfigStrings.decode("");
                if (adManager.isAdAllowedPackage()) {
                    bName = ConfigStrings.decode("");
                }
                // Tenjin事件
                if (AdPlugIn.getIsUseT() && adManager.isAllowed() && adManager.isGdprAllowedAndAdFree() && adManager.isNotDebugPackage()) {
                    AdPlugIn.galdeliaEvent(bName);
                }
                // Firebase事件 - 插页 B+4，区分平台与机构
                if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
                    AdPlugIn.firebaseEvent(ConfigStrings.decode("") + bName);
                }
                // TG事件 - 插页 B+4，区分平台与机构
                if (AdPlugIn.getIsUseTG() && adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + bName);
                }
                // Facebook事件 - 无区分平台与机构
                if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                    AdPlugIn.facebookLogEvent(ConfigStrings.decode(""));
                }
                count_b = 4;
            }
            //  同一天D+=20 -> B+5
            if (dcount >= 20 && count_a >= 3 && count_b < 5) {
                // Tier 5 needs dcount of at least 20 and count_a of at least 3. It uses an
                // unswitched bName and is the last tier, so count_b is not updated.
                adManager.saveTodayCountB(5);
                String bName = ConfigStrings.decode("");
                // Firebase事件 - 插页 B+5
                if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
                    AdPlugIn.firebaseEvent(ConfigStrings.decode("") + bName);
                }
                // TG事件 - 插页 B+5
                if (AdPlugIn.getIsUseTG() && adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + bName);
                }
                // Facebook事件 - 插页 B+5
                if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                    AdPlugIn.facebookLogEvent(bName);
                }
            }
        }
        // 单独汇报视频计数器
        int vcount = adManager.incrementVideoCount();
        // The video counter is incremented on every show, even before the fifth daily show, and
        // sent to each platform that is in use. A TG JSONException only prints its stack trace.
        if (AdPlugIn.getIsUseFiA()) {
            AdPlugIn.firebaseSetUserProperty(ConfigStrings.decode(""), String.valueOf(vcount));
        }
        if (AdPlugIn.getIsUseTG()) {
            JSONObject userJSONObject = new JSONObject();
            try {
                userJSONObject.put(ConfigStrings.decode(""), vcount);
                AdPlugIn.setTGARoiAdUserProperties(userJSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
            Bundle bundle = new Bundle();
            bundle.putInt(ConfigStrings.decode(""), vcount);
            AdPlugIn.setFacebookUserProperties(bundle);
        }

        if (AdPlugIn.getIsUseGA()) {
            // Set to true on show and back to false in onInterstitialDismissed.
            AdPlugIn.setIsGASNoEnd(true);
        }

        // showAdCallback runs last, after all counters for this show are stored.
        adManager.showAdCallback();
    }
}
