// Stand-in for Fabric's kit base type: what Fabric.with starts (here only Crashlytics).
package io.fabric.sdk.android;

/**
 * Empty, unlike Fabric's Kit, which declares abstract methods.
 */
public abstract class Kit {
}
