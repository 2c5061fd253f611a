// Stand-in for GameAnalytics' progression status: a level started, completed or failed.
package com.gameanalytics.sdk;

/**
 * Lacks the SDK's Undefined value.
 */
public enum GAProgressionStatus {
    Start,
    Complete,
    Fail
}
