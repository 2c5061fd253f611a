/*
 * Turns MoPub interstitial lifecycle callbacks into analytics events, saved milestone levels and
 * calls back into AdManager. Each callback reads and updates counters held by the shared
 * AdManager. It then sends events or user properties through AdPlugIn, but only on channels whose
 * AdPlugIn flag and AdManager checks both pass. Clicks and shows each walk a ladder of milestone
 * tiers keyed on counts, and each tier saves its level before sending, so a later callback that
 * reads the saved level skips it. Load and failure callbacks keep a per-interstitial retry count,
 * while the shown and dismissed callbacks bracket the ad with setIsGASNoEnd and with
 * showAdCallback and hideAdCallback.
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

/**
 * One listener can serve every interstitial handed to it, because it keeps no counts of its own;
 * all counters, flags and timestamps live in the AdManager passed to the constructor.
 */
class InterstitialEventListener implements MoPubInterstitial.InterstitialAdListener {
        final AdManager adManager;

        InterstitialEventListener(AdManager am) {
            adManager = am;
        }

        /**
         * Runs the click path in a fixed order. It bumps and reports the click count, bumps the
         * count held as totalInterstitialViewCount, and checks the B and C tiers against it. Only
         * then does it call addInterClickAutoSend and clickAdCallback, so this click's events are
         * already sent when AdManager is notified.
         */
        @Override
        public void onInterstitialClicked(MoPubInterstitial interstitial) {

            //增加点击计数
            int totalNativeAdClick = adManager.incrementBannerCount();

            // The event suffix starts as one decoded value and is replaced by another when
            // isAdAllowedPackage() is true. The same suffix is appended to the click event on both
            // the firebaseEvent and TGAAdEvent channels.
            String eventValue = ConfigStrings.decode("");
            if (adManager.isAdAllowedPackage()) {
                eventValue = ConfigStrings.decode("");
            }

            // This channel checks only getIsUseFiA(), while the milestone blocks below also
            // require isFirebaseEnabled().
            if (AdPlugIn.getIsUseFiA()) {
                AdPlugIn.firebaseEvent(ConfigStrings.decode("") + eventValue);
                AdPlugIn.firebaseSetUserProperty(ConfigStrings.decode(""), String.valueOf(totalNativeAdClick));
            }

            if (AdPlugIn.getIsUseTG()) {
                if (adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + eventValue);
                }
                    // The click-count user property is set whenever getIsUseTG() is true, even
                    // when isTgaEnabled() or isAdFreeWithin4Days() skipped the TGAAdEvent above.
                    // If put throws JSONException the trace is printed and no properties are sent.
                    JSONObject tGARoiProperties = new JSONObject();
                try {
                    tGARoiProperties.put(ConfigStrings.decode(""), totalNativeAdClick);
                    AdPlugIn.setTGARoiAdUserProperties(tGARoiProperties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }



            if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                AdPlugIn.facebookLogEvent(ConfigStrings.decode(""));
                Bundle bundle = new Bundle();
                bundle.putInt(ConfigStrings.decode(""), totalNativeAdClick);
                AdPlugIn.setFacebookUserProperties(bundle);
            }

            // The value returned by incrementMonthlyCount() is the second count that the tier
            // thresholds below compare against, alongside dailyTotalCount.
            int totalInterstitialViewCount = adManager.incrementMonthlyCount();

            int dailyTotalCount = adManager.getTodayDailyCount();

            // currentB is the saved B level, shared with onInterstitialShown through
            // getTodayCountB and saveTodayCountB. Each tier needs it below its own level, saves
            // the new level before sending, and raises the local copy so the next tier in the same
            // call sees it.
            int currentB = adManager.getTodayCountB();

            // Tiers add up within one call rather than excluding each other. With dailyTotalCount
            // 10, totalInterstitialViewCount 1 and saved level 0, tiers 1, 2 and 3 all fire in
            // this call and the saved level ends at 3. A second identical click then fires none of
            // them.
            if (dailyTotalCount >= 5 && totalInterstitialViewCount >= 1 && currentB < 1) {
                adManager.saveTodayCountB(1);

                String adValue = ConfigStrings.decode("");
                if (adManager.isAdAllowedPackage()) {
                    adValue = ConfigStrings.decode("");
                }
                if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
                    AdPlugIn.firebaseEvent(ConfigStrings.decode("")+adValue);
                }
                if (AdPlugIn.getIsUseTG() && adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("")+adValue);
                }
                if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                    AdPlugIn.facebookLogEvent(adValue);
                }

                //增加update
                currentB = 1;
            }

            if (dailyTotalCount >= 8 && totalInterstitialViewCount >= 1 && currentB < 2) {
                adManager.saveTodayCountB(2);

                String adValue = ConfigStrings.decode("");
                if (adManager.isAdAllowedPackage()) {
                    adValue = ConfigStrings.decode("");
                }
                if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
                    AdPlugIn.firebaseEvent(ConfigStrings.decode("")+adValue);
                }
                if (AdPlugIn.getIsUseTG() && adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("")+adValue);
                }
                if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                    AdPlugIn.facebookLogEvent(adValue);
                }

                //增加update
                currentB = 2;
            }

            // From this tier up, galdeliaEvent is also sent when getIsUseT(), isAllowed(),
            // isGdprAllowedAndAdFree() and isNotDebugPackage() all hold. facebookLogEvent takes
            // its own decoded name instead of adValue.
            if (dailyTotalCount >= 10 && totalInterstitialViewCount >= 1 && currentB < 3) {
                adManager.saveTodayCountB(3);

                String adValue = ConfigStrings.decode("");
                if (adManager.isAdAllowedPackage()) {
                    adValue = ConfigStrings.decode("");
                }
                if (AdPlugIn.getIsUseT() && adManager.isAllowed() && adManager.isGdprAllowedAndAdFree() && adManager.isNotDebugPackage()) {
                    AdPlugIn.galdeliaEvent(adValue);
                }
                if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
                    AdPlugIn.firebaseEvent(ConfigStrings.decode("")+adValue);
                }
                if (AdPlugIn.getIsUseTG() && adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("")+adValue);
                }
                if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                    AdPlugIn.facebookLogEvent(ConfigStrings.decode(""));
                }

                //增加update
                currentB = 3;
            }

            // This tier also needs totalInterstitialViewCount of at least 2. So with
            // dailyTotalCount 15 but a count of 1 from incrementMonthlyCount, the ladder stops at
            // level 3.
            if (dailyTotalCount >= 15 && totalInterstitialViewCount >= 2 && currentB < 4) {
                adManager.saveTodayCountB(4);

                String adValue = ConfigStrings.decode("");
                if (adManager.isAdAllowedPackage()) {
                    adValue = ConfigStrings.decode("");
                }
                if (AdPlugIn.getIsUseT() && adManager.isAllowed() && adManager.isGdprAllowedAndAdFree() && adManager.isNotDebugPackage()) {
                    AdPlugIn.galdeliaEvent(adValue);
                }
                if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
                    AdPlugIn.firebaseEvent(ConfigStrings.decode("")+adValue);
                }
                if (AdPlugIn.getIsUseTG() && adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("")+adValue);
                }
                if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                    AdPlugIn.facebookLogEvent(ConfigStrings.decode(""));
                }

                //增加update
                currentB = 4;
            }

            // The top tier needs a count of 3 and keeps the base value without the
            // isAdAllowedPackage() swap. It does not raise the local currentB, since no tier reads
            // it afterward.
            if (dailyTotalCount >= 20 && totalInterstitialViewCount >= 3 && currentB < 5) {
                adManager.saveTodayCountB(5);

                String adValue = ConfigStrings.decode("");

                if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
                    AdPlugIn.firebaseEvent(ConfigStrings.decode("")+adValue);
                }
                if (AdPlugIn.getIsUseTG() && adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("")+adValue);
                }
                if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                    AdPlugIn.facebookLogEvent(adValue);
                }
            }

            // The C step uses if/else-if, so at most one C level is saved per click. With
            // totalInterstitialViewCount 6 and saved C level 0, only level 2 is saved and level 1
            // is skipped. With 4 and level 1, neither branch fires.
            int currentC = adManager.getTodayCountC();
            //增加C的判断
            if (totalInterstitialViewCount < 6 && totalInterstitialViewCount >= 3 && currentC < 1) {
                // The C level is written through putTodayCount and read back through
                // getTodayCountC; both branches write before sending.
                adManager.putTodayCount(1);

                String adValue = ConfigStrings.decode("");
                if (adManager.isAdAllowedPackage()) {
                    adValue = ConfigStrings.decode("");
                }
                if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
                    AdPlugIn.firebaseEvent(ConfigStrings.decode("")+adValue);
                }
                if (AdPlugIn.getIsUseTG() && adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("")+adValue);
                }
                if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                    AdPlugIn.facebookLogEvent(ConfigStrings.decode(""));
                }

            } else if (totalInterstitialViewCount >= 6 && currentC < 2) {
                adManager.putTodayCount(2);

                String adValue = ConfigStrings.decode("");
                if (adManager.isAdAllowedPackage()) {
                    adValue = ConfigStrings.decode("");
                }
                if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
                    AdPlugIn.firebaseEvent(ConfigStrings.decode("")+adValue);
                }
                if (AdPlugIn.getIsUseTG() && adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("")+adValue);
                }
                if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                    AdPlugIn.facebookLogEvent(adValue);
                }
            }

            // These come after every tier event, so clickAdCallback runs only once all reporting
            // for the click is done.
            AdPlugIn.addInterClickAutoSend();
            Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
            adManager.clickAdCallback();
        }

        /**
         * Logs the close and reports the count from incrementNativeCount(). It stamps both close
         * times and clears the GA pause, refreshes status and hides the loading view. It then
         * settles any pending reward and calls hideAdCallback last.
         */
        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
            Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));

            // The count returned by incrementNativeCount() is the value the user property reports
            // for this close.
            int totalNativeAdClick = adManager.incrementNativeCount();


            if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
                AdPlugIn.firebaseEvent(ConfigStrings.decode(""));
                AdPlugIn.firebaseSetUserProperty(ConfigStrings.decode(""), String.valueOf(totalNativeAdClick));
            }
            if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                AdPlugIn.facebookLogEvent(ConfigStrings.decode(""));
                Bundle bundle = new Bundle();
                bundle.putInt(ConfigStrings.decode(""), totalNativeAdClick);
                AdPlugIn.setFacebookUserProperties(bundle);
            }
            // Each field gets its own System.currentTimeMillis() call, so the two stamps may
            // differ slightly.
            adManager.lastInterstitialTimeMs = System.currentTimeMillis();
            adManager.lastAdCloseTime = System.currentTimeMillis();
            //增加GAS的isGASNoEnd停顿的判断；
            if (AdPlugIn.getIsUseGA()) {
                // Clears the flag that onInterstitialShown sets to true.
                AdPlugIn.setIsGASNoEnd(false);
            }

            // Status is refreshed and the loading view hidden before the reward callbacks and
            // hideAdCallback run.
            adManager.refreshInterstitialStatus();
            adManager.hideLoadingView();

            // 如果有待处理的激励视频，触发回调
            if (adManager.rewardVideoPending) {
                // The flag is cleared before the callbacks run, so if any of them leads back into
                // this method the reward is not finished a second time.
                adManager.rewardVideoPending = false;
                adManager.finishRewardCallback("");
                adManager.finishAudioCallback();
                // The reward-finish callback, the audio-finish callback and the play-status reset
                // all run together, and only when a reward was pending at dismissal.
                MoPubRewardedVideoManager.resetPlayStatus();
            }

            // hideAdCallback comes after the loading view is hidden and any pending reward is
            // finished.
            adManager.hideAdCallback();
        }

        /**
         * Logs the error code, zeroes the fetch start time and bumps this interstitial's retry
         * count, all before fetchFailedCallback, so the callback sees the updated state.
         */
        @Override
        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode("") + errorCode);
            // if load fail set fetch start time to 0
            adManager.interstitialAttemptMs = 0L;

            // Failures are counted only for interstitials already in the map. onInterstitialLoaded
            // inserts 0, so after one load and then two failures the entry reads 2. An
            // interstitial with no entry gets no count here.
            if (adManager.interstitialRetryIndex.containsKey(interstitial)) {
                adManager.interstitialRetryIndex.put(interstitial, adManager.interstitialRetryIndex.get(interstitial)+1);
            }

            adManager.fetchFailedCallback();
        }

        /**
         * Resets this interstitial's retry count to 0, which also adds it to the map if absent so
         * later failures are counted. It then refreshes status before fetchSuccessCallback.
         */
        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));

            adManager.interstitialRetryIndex.put(interstitial, 0);

            adManager.refreshInterstitialStatus();
            adManager.fetchSuccessCallback();
        }

        /**
         * Bumps the daily show count k and walks the A and B tiers once k reaches 5. It then
         * reports the video count, resets loadingDurationMs and starts the GA pause before calling
         * showAdCallback.
         */
        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {
            Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));

            int k = adManager.incrementDailyCount();

            // Below 5 no tier logic runs, since 5 is the lowest threshold for both the A and B
            // steps.
            if (k >= 5) {
                Boolean baseGA = false;
                //增加A类展示次数的判断
                int currentA = adManager.getTodayTotalCount();

                // The A step saves at most one level per show: k of 5 to 9 gives level 1, 10 to 14
                // gives level 2, and 15 and up gives level 3, each only if getTodayTotalCount() is
                // below that level. For example, k 12 with a stored value of 0 saves 2 and skips
                // 1.
                if (k >= 5 && k < 10 && currentA < 1) {
                    baseGA = true;
                    adManager.saveTodayCountA(1);
                } else if (k >= 10 && k < 15 && currentA < 2) {
                    baseGA = true;
                    adManager.saveTodayCountA(2);
                } else if (k >= 15 && currentA < 3) {
                    baseGA = true;
                    adManager.saveTodayCountA(3);
                }

                int currentB = adManager.getTodayCountB();
                // currentACount is read through getTodayCountA() after the A step. The B tiers
                // below require it to be at least 1, 1, 1, 2 and 3 in turn.
                int currentACount = adManager.getTodayCountA();

                // Same additive ladder as in onInterstitialClicked, but keyed on k and
                // currentACount. It reads and writes the same saved B level, so a level already
                // reached through clicks is not sent again here, and the reverse also holds.
                if (k >= 5 && currentACount >= 1 && currentB < 1) {
                    adManager.saveTodayCountB(1);

                    String eventValue = ConfigStrings.decode("");
                    if (adManager.isAdAllowedPackage()) {
                        eventValue = ConfigStrings.decode("");
                    }

                    if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
                        AdPlugIn.firebaseEvent(ConfigStrings.decode("")+eventValue);
                    }
                    if (AdPlugIn.getIsUseTG() && adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                        AdPlugIn.TGAAdEvent(ConfigStrings.decode("")+eventValue);
                    }
                    if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                        AdPlugIn.facebookLogEvent(eventValue);
                    }
                    currentB = 1;
                }

                if (k >= 8 && currentACount >= 1 && currentB < 2) {
                    adManager.saveTodayCountB(2);

                    String eventValue = ConfigStrings.decode("");
                    if (adManager.isAdAllowedPackage()) {
                        eventValue = ConfigStrings.decode("");
                    }

                    if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
                        AdPlugIn.firebaseEvent(ConfigStrings.decode("")+eventValue);
                    }
                    if (AdPlugIn.getIsUseTG() && adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                        AdPlugIn.TGAAdEvent(ConfigStrings.decode("")+eventValue);
                    }
                    if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                        AdPlugIn.facebookLogEvent(eventValue);
                    }
                    currentB = 2;

                }

                // As with clicks, tiers 3 and 4 add galdeliaEvent under the same four checks and
                // send a separate decoded name to facebookLogEvent.
                if (k >= 10 && currentACount >= 1 && currentB < 3) {
                    adManager.saveTodayCountB(3);

                    String eventValue = ConfigStrings.decode("");
                    if (adManager.isAdAllowedPackage()) {
                        eventValue = ConfigStrings.decode("");
                    }

                    if (AdPlugIn.getIsUseT() && adManager.isAllowed() && adManager.isGdprAllowedAndAdFree() && adManager.isNotDebugPackage()) {
                        AdPlugIn.galdeliaEvent(eventValue);
                    }
                    if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
                        AdPlugIn.firebaseEvent(ConfigStrings.decode("")+eventValue);
                    }
                    if (AdPlugIn.getIsUseTG() && adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                        AdPlugIn.TGAAdEvent(ConfigStrings.decode("")+eventValue);
                    }
                    if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                        AdPlugIn.facebookLogEvent(ConfigStrings.decode(""));
                    }
                    currentB = 3;

                }

                if (k >= 15 && currentACount >= 2 && currentB < 4) {
                    adManager.saveTodayCountB(4);

                    String eventValue = ConfigStrings.decode("");
                    if (adManager.isAdAllowedPackage()) {
                        eventValue = ConfigStrings.decode("");
                    }

                    if (AdPlugIn.getIsUseT() && adManager.isAllowed() && adManager.isGdprAllowedAndAdFree() && adManager.isNotDebugPackage()) {
                        AdPlugIn.galdeliaEvent(eventValue);
                    }
                    if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
                        AdPlugIn.firebaseEvent(ConfigStrings.decode("")+eventValue);
                    }
                    if (AdPlugIn.getIsUseTG() && adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                        AdPlugIn.TGAAdEvent(ConfigStrings.decode("")+eventValue);
                    }
                    if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                        AdPlugIn.facebookLogEvent(ConfigStrings.decode(""));
                    }
                    currentB = 4;

                }

                // The top tier keeps the base value without the isAdAllowedPackage() swap and
                // leaves the local currentB unchanged, since nothing reads it after this.
                if (k >= 20 && currentACount >= 3 && currentB < 5) {
                    adManager.saveTodayCountB(5);

                    String eventValue = ConfigStrings.decode("");

                    if (AdPlugIn.getIsUseFiA() && adManager.isFirebaseEnabled()) {
                        AdPlugIn.firebaseEvent(ConfigStrings.decode("")+eventValue);
                    }
                    if (AdPlugIn.getIsUseTG() && adManager.isTgaEnabled() && adManager.isAdFreeWithin4Days()) {
                        AdPlugIn.TGAAdEvent(ConfigStrings.decode("")+eventValue);
                    }
                    if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                        AdPlugIn.facebookLogEvent(eventValue);
                    }
                }
            }


            // incrementVideoCount() runs on every show, including when k is below 5, and its total
            // is sent as a user property to each enabled channel.
            int iTotalVideoCount = adManager.incrementVideoCount();

            if (AdPlugIn.getIsUseFiA()) {
                AdPlugIn.firebaseSetUserProperty(ConfigStrings.decode(""), String.valueOf(iTotalVideoCount));
            }
            // As in the click path, a JSONException here is only printed, and then no properties
            // are sent.
            if (AdPlugIn.getIsUseTG()) {
                JSONObject tGARoiProperties = new JSONObject();
                try {
                    tGARoiProperties.put(ConfigStrings.decode(""), iTotalVideoCount);
                    AdPlugIn.setTGARoiAdUserProperties(tGARoiProperties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (AdPlugIn.getIsUseF() && adManager.isAllowed()) {
                Bundle bundle = new Bundle();
                bundle.putInt(ConfigStrings.decode(""), iTotalVideoCount);
                AdPlugIn.setFacebookUserProperties(bundle);
            }

            //bnl 重置到30秒
            adManager.loadingDurationMs = 30000L;

            // Set to true here and cleared again in onInterstitialDismissed; it is set before
            // showAdCallback runs.
            if (AdPlugIn.getIsUseGA()) {
                AdPlugIn.setIsGASNoEnd(true);
            }
            adManager.showAdCallback();
        }
}
