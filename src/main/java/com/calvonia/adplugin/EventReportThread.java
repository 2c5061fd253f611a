/*
 * Background reporter that wakes every 30 seconds, advances two counters held by the shared
 * AdManager along with its own local tick count, and sends analytics events through AdPlugIn when
 * a count equals one of a few fixed values. Each event can go to two sinks: the TG path when
 * AdPlugIn enables it and the tracker allows it, and the Firebase path under a similar pair of
 * checks. The loop ends after its 60th tick, so a started thread runs for about 30 minutes. The
 * two AdManager counters are kept by the tracker, not by this thread.
 */
package com.calvonia.adplugin;

import com.syvovo.block.puzzle.free.ConfigStrings;

class EventReportThread extends Thread
{
    /**
     * Shared AdManager that owns the counters and the per-sink enable checks; this thread reads
     * and increments it, so its methods are called off the main thread.
     */
    final AdManager tracker;

    EventReportThread(AdManager trk) {
        super();
        tracker = trk;
    }

    public void run() {
        // Local tick count, one per 30-second sleep; it drives the 10/20/30/40/60 milestones and
        // starts from zero only when a new thread runs.
        int cnt = 0;
        int ad_cnt;
        int b_cnt;
        Boolean threadTerminated = false;
        while (!threadTerminated) {
            try {
                // An interrupt is printed and swallowed, so it cuts one wait short but does not
                // end the loop; the counters still advance on that pass.
                Thread.sleep(30000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            cnt++;
            // Both tracker counters are bumped on every tick before any check, and their returned
            // values are compared by exact equality, so a milestone is reported only on the tick
            // where the value equals it.
            ad_cnt = tracker.incrementDatedCountB();
            b_cnt =  tracker.incrementCounter();

            if (5 == ad_cnt) {
                String value = ConfigStrings.decode("");

                // For ad-count milestones 5 and 7, the TG send also needs isAdFreeWithin7Days; the
                // Firebase send has no such extra condition.
                if (AdPlugIn.getIsUseTG() && tracker.isTgaEnabled() && tracker.isAdFreeWithin7Days()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + value);
                }

                if (AdPlugIn.getIsUseFiA() && tracker.isFirebaseEnabled()) {
                    AdPlugIn.firebaseEvent(ConfigStrings.decode("") + value);
                }
            } else if (7 == ad_cnt) {
                String value = ConfigStrings.decode("");

                if (AdPlugIn.getIsUseTG() && tracker.isTgaEnabled() && tracker.isAdFreeWithin7Days()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + value);
                }

                if (AdPlugIn.getIsUseFiA() && tracker.isFirebaseEnabled()) {
                    AdPlugIn.firebaseEvent(ConfigStrings.decode("") + value);
                }
            }

            // Counter milestones 120, 480 and 2400 skip the isAdFreeWithin7Days check on the TG
            // side, unlike the ad-count and tick milestones.
            if (120 == b_cnt) {
                String key_string = ConfigStrings.decode("");

                if (AdPlugIn.getIsUseTG() && tracker.isTgaEnabled()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + key_string);
                }

                if (AdPlugIn.getIsUseFiA() && tracker.isFirebaseEnabled()) {
                    AdPlugIn.firebaseEvent(ConfigStrings.decode("") + key_string);
                }
            } else if (480 == b_cnt) {
                String key_string = ConfigStrings.decode("");

                if (AdPlugIn.getIsUseTG() && tracker.isTgaEnabled()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + key_string);
                }

                if (AdPlugIn.getIsUseFiA() && tracker.isFirebaseEnabled()) {
                    AdPlugIn.firebaseEvent(ConfigStrings.decode("") + key_string);
                }
            } else if (2400 == b_cnt) {
                String key_string = ConfigStrings.decode("");

                if (AdPlugIn.getIsUseTG() && tracker.isTgaEnabled()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + key_string);
                }

                if (AdPlugIn.getIsUseFiA() && tracker.isFirebaseEnabled()) {
                    AdPlugIn.firebaseEvent(ConfigStrings.decode("") + key_string);
                }
            }

            // Tick milestones in time: tick 10 is about 5 minutes after start, 20 about 10, 30
            // about 15, 40 about 20 and 60 about 30; tick 50 sends nothing.
            if (cnt == 10) {
                String s_t = ConfigStrings.decode("");

                if (AdPlugIn.getIsUseTG() && tracker.isTgaEnabled() && tracker.isAdFreeWithin7Days()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + s_t);
                }

                if (AdPlugIn.getIsUseFiA() && tracker.isFirebaseEnabled()) {
                    AdPlugIn.firebaseEvent(ConfigStrings.decode("") + s_t);
                }
            } else if (cnt == 20) {
                String s_t = ConfigStrings.decode("");

                if (AdPlugIn.getIsUseTG() && tracker.isTgaEnabled() && tracker.isAdFreeWithin7Days()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + s_t);
                }

                if (AdPlugIn.getIsUseFiA() && tracker.isFirebaseEnabled()) {
                    AdPlugIn.firebaseEvent(ConfigStrings.decode("") + s_t);
                }
            } else if (cnt == 30) {
                String s_t = ConfigStrings.decode("");

                if (AdPlugIn.getIsUseTG() && tracker.isTgaEnabled() && tracker.isAdFreeWithin7Days()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + s_t);
                }

                if (AdPlugIn.getIsUseFiA() && tracker.isFirebaseEnabled()) {
                    AdPlugIn.firebaseEvent(ConfigStrings.decode("") + s_t);
                }
            } else if (cnt == 40) {
                String s_t = ConfigStrings.decode("");

                if (AdPlugIn.getIsUseTG() && tracker.isTgaEnabled() && tracker.isAdFreeWithin7Days()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + s_t);
                }

                if (AdPlugIn.getIsUseFiA() && tracker.isFirebaseEnabled()) {
                    AdPlugIn.firebaseEvent(ConfigStrings.decode("") + s_t);
                }
            } else if (cnt == 60) {
                String s_t = ConfigStrings.decode("");

                if (AdPlugIn.getIsUseTG() && tracker.isTgaEnabled() && tracker.isAdFreeWithin7Days()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + s_t);
                }

                if (AdPlugIn.getIsUseFiA() && tracker.isFirebaseEnabled()) {
                    AdPlugIn.firebaseEvent(ConfigStrings.decode("") + s_t);
                }

                // After the tick-60 events the loop exits and run returns, so this thread checks
                // no milestone of any counter after that point.
                threadTerminated = true;
            }
        }
    }
}
