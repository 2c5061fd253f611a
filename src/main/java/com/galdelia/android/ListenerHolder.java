/*
 * The class declares nothing but the nested Listener interface.
 */
package com.galdelia.android;

/** Holds the type of the listener that is told when the install referrer is ready. */
final class ListenerHolder
{
    interface Listener
    {
        void onReady();
    }
}
