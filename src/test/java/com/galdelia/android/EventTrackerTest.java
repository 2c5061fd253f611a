/*
 * Drives EventTracker's private state by reflection under Robolectric. A @Before step clears its
 * static state, and three helpers reach private methods and fields. Each test then checks one
 * path: the parameters built for the session, the pending-event queue across the session callback
 * and failed sends, and the single delivery of the open callback. Tests that wait on background
 * work idle the main looper so that callbacks posted there run before the assertions.
 */
package com.galdelia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The session, open and event requests go to hidden URLs (""), so they stop at the request;
 * these tests cover what runs before: the session parameters, the pending-event queue and the open callback.
 * Hidden keys are all "", so a parameter map collapses to one entry under "" holding the last value put.
 */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    private Context context;

    /**
     * Runs before every test so that no tracker or flag set by an earlier test leaks into the next
     * one.
     */
    @Before
    public void resetTracker() throws Exception {
        context = RuntimeEnvironment.getApplication();
        for (Field f : EventTracker.class.getDeclaredFields()) {
            // f.get(null) works only for static fields, so instance fields are skipped rather than
            // making the call throw.
            if (!Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            // Each AtomicBoolean is reset in place with set(false), which works even when the
            // field itself is final and could not be reassigned.
            if (f.getType() == AtomicBoolean.class) ((AtomicBoolean) f.get(null)).set(false);
            // Nulls every static field of type EventTracker, so no tracker from an earlier test
            // stays reachable through a static reference.
            if (f.getType() == EventTracker.class) f.set(null, null);
        }
    }

    /**
     * getDeclaredMethod finds only methods declared on EventTracker itself, and only with exactly
     * these parameter types; setAccessible opens private ones, and an exception thrown inside
     * surfaces as InvocationTargetException.
     */
    private static Object call(Object target, String name, Class<?>[] types, Object... args) throws Exception {
        Method m = EventTracker.class.getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(target, args);
    }

    /**
     * Pass null as target to read a static field; getDeclaredField throws NoSuchFieldException if
     * the name is not declared on EventTracker.
     */
    private static Object field(Object target, String name) throws Exception {
        Field f = EventTracker.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /**
     * Writes a private field directly, bypassing whatever EventTracker normally does to set it.
     */
    private static void setField(Object target, String name, Object value) throws Exception {
        Field f = EventTracker.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> sessionParams(EventTracker tracker) throws Exception {
        // Invokes the private buildEventParams with an empty-string argument and casts the result
        // to a string map; the cast is unchecked, hence the suppression.
        return (Map<String, String>) call(tracker, "buildEventParams", new Class<?>[]{String.class}, "");
    }

    @Test
    public void sessionParamsNeedAnAdvertisingIdAndEndWithTheModeFlag() throws Exception {
        EventTracker tracker = EventTracker.getInstance(context, "key");
        // A new tracker has no advertising id yet, so buildEventParams is expected to put nothing
        // at all.
        assertTrue(sessionParams(tracker).isEmpty());

        // what AdvertisingInfoTask stores once the id service answers (its class name is hidden, so here it can't)
        setField(tracker, "advertisingId", "ad-id-1");
        // Both fields are set before building, so the next call sees the state it would have once
        // the id lookup has completed.
        setField(tracker, "limitAdTracking", "false");

        // With allowlist mode off, the locale is the last value put, so the single entry holds
        // Locale.getDefault().toString(), for example "en_US".
        assertEquals(Locale.getDefault().toString(), sessionParams(tracker).get(""));

        // Turning the mode on makes its flag the last value put, so the same entry now reads
        // "true".
        tracker.enableAllowlistMode();
        assertEquals("true", sessionParams(tracker).get(""));
    }

    @Test
    public void eventsWaitForTheSessionAndReturnWhenTheirSendFails() throws Exception {
        EventTracker tracker = EventTracker.getInstance(context, "key");
        Map<?, ?> pending = (Map<?, ?>) field(tracker, "pendingEvents");

        // Two events with the same name plus one count event: three calls, but only two distinct
        // names.
        tracker.trackEvent("level_up");
        tracker.trackEvent("level_up");
        tracker.trackCountEvent("coins", 5);

        // The queue is keyed by event name, so the second level_up merges into the first, and
        // three calls leave two entries.
        assertEquals(2, pending.size());
        assertTrue(pending.containsKey("level_up"));
        // Queueing the first event must also have started the session request and stored it in
        // runningTask.
        assertNotNull("the first event starts the session", field(tracker, "runningTask"));

        // the session request succeeds: the queue is flushed into event requests
        Class<?> taskClass = Class.forName("com.galdelia.android.EventTracker$InitSessionTask");
        // The constructor that takes the tracker is used, so the task acts on this test's
        // instance.
        Constructor<?> ctor = taskClass.getDeclaredConstructor(EventTracker.class);
        ctor.setAccessible(true);
        // onPostExecute is declared with a boxed Boolean parameter, so the lookup must use
        // Boolean.class, not boolean.class.
        Method onPostExecute = taskClass.getDeclaredMethod("onPostExecute", Boolean.class);
        onPostExecute.setAccessible(true);
        // Calling onPostExecute directly with TRUE simulates a successful session on the test
        // thread without waiting for any request.
        onPostExecute.invoke(ctor.newInstance(tracker), Boolean.TRUE);
        // The flush happens synchronously inside onPostExecute, so the queue is already empty when
        // the call returns.
        assertTrue(pending.isEmpty());

        // each event request goes to the hidden URL, fails, and puts its event back
        for (int i = 0; i < 100 && pending.size() < 2; i++) {
            Thread.sleep(50);
            // Runs whatever the failed sends posted to the main looper; their requeueing happens
            // only there.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // (the hidden type names are all "", so every kind comes back as a plain event under its name)
        assertEquals(2, pending.size());
        assertTrue(pending.containsKey("level_up"));
    }

    @Test
    public void openCallbackRunsOnceWithTheReply() throws Exception {
        EventTracker tracker = EventTracker.getInstance(context, "key");
        List<Object[]> calls = new ArrayList<>();
        // Records the three arguments of every invocation, so the test can count calls and inspect
        // the first one.
        EventCallback callback = (success, firstOpen, attributes) -> calls.add(new Object[]{success, firstOpen, attributes});
        // These must match the declared parameter types exactly, including the primitive
        // boolean.class for the last one.
        Class<?>[] types = {EventCallback.class, String.class, boolean.class};

        call(tracker, "handleResponse", types, callback, "{\"\":\"1\",\"campaign\":\"spring\"}", false);
        // A second reply with the other flag value; the test expects it never to reach the
        // callback.
        call(tracker, "handleResponse", types, callback, "{\"campaign\":\"other\"}", true);
        // The callback is delivered through the main looper, so it is idled before counting calls.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calls.size());
        // the flag is set because the reply's value under the hidden key "" is not the hidden value ""
        assertTrue((Boolean) calls.get(0)[0]);
        // The second argument is false, the same as the boolean passed with the first reply, so
        // the first reply is the one delivered.
        assertFalse((Boolean) calls.get(0)[1]);
        // "spring" comes from the first reply's JSON; "other" from the second would show it had
        // been delivered instead.
        assertEquals("spring", ((Map<?, ?>) calls.get(0)[2]).get("campaign"));
    }
}
