/*
 * A plain holder whose three fields stay null until they are set.
 */
package com.calvonia.adplugin;

/**
 * A Unity object that subscribed to one kind of callback, with its configuration.
 */
class UnitySubscription {
    CallType type;
    String gameObject;
    String config;
}
