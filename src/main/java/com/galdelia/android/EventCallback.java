/*
 * All three results arrive in the single call, with the attributes as a map from string keys to
 * string values.
 */
package com.galdelia.android;

import java.util.Map;

/**
 * Receives the answer to {@link EventTracker#trackOpen(EventCallback)}, once, on the main thread:
 * the attribution flag, whether this is the first open, and the server's reply flattened to strings.
 */
public interface EventCallback
{
    void onOpenResult(boolean success, boolean firstOpen, Map<String, String> attributes);
}
