/*
 * Collects device, advertising and install-referrer attributes into a parameter map and posts
 * session, event, open and purchase requests through HttpHelper on background AsyncTasks.
 * startSession launches three things: an AdvertisingInfoTask, an optional referrer thread, and an
 * InitSessionTask. The session task waits on a shared lock until notifyIfReady reports that the
 * advertising id and referrer are in place, or until 15 seconds pass. Until a session request
 * succeeds, tracking calls are stored in pendingEvents under event-specific keys and replayed by
 * flushPendingEvents, while lastSentTimes suppresses quick repeats of the same key. Static
 * AtomicBooleans carry readiness between threads, and SharedPreferences hold the device id, the
 * referrer and one-time flags.
 */
package com.galdelia.android;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import com.syvovo.block.puzzle.free.ConfigStrings;

/**
 * Only one instance is built, through getInstance, because the constructor is private; all state
 * below belongs to that instance except the static flags, which are shared by the whole process.
 */
public class EventTracker {

    private static final String CONFIG_PATH = ConfigStrings.decode("");
    private static final String REFERRER_PREF_KEY = ConfigStrings.decode("");
    private static final String SDK_VERSION_KEY = ConfigStrings.decode("");
    private static final String SDK_NAME = ConfigStrings.decode("");
    private static final String TAG = ConfigStrings.decode("");
    public static final String PREFS_NAME = ConfigStrings.decode("");
    public static final String PREFS_FILE = ConfigStrings.decode("");
    public static final String REFERRER_KEY = ConfigStrings.decode("");
    public static final String LIMIT_TRACKING_KEY = ConfigStrings.decode("");
    public static final String OPT_OUT_KEY = ConfigStrings.decode("");
    public static final String PLATFORM = ConfigStrings.decode("");
    public static final String ANDROID_ID_KEY = ConfigStrings.decode("");
    public static final String DEVICE_ID_KEY = ConfigStrings.decode("");
    public static final String REFERRER_SENT_KEY = ConfigStrings.decode("");
    public static final String DISABLED_KEY = ConfigStrings.decode("");
    public static final String DEVICE_UUID_KEY = ConfigStrings.decode("");
    public static final String API_PATH = ConfigStrings.decode("");
    private static final String EVENT_PLAIN = ConfigStrings.decode("");
    private static final String EVENT_WITH_VALUE = ConfigStrings.decode("");
    private static final String EVENT_WITH_COUNT = ConfigStrings.decode("");
    private static final String EVENT_PURCHASE = ConfigStrings.decode("");
    private static final String EVENT_DETAILED_PURCHASE = ConfigStrings.decode("");
    private static final String EVENT_OPEN = ConfigStrings.decode("");
    /**
     * Accepted currency values; trackPurchase and trackPurchaseWithDetails reject any currency
     * string not found here, through CURRENCY_CODE_SET, before any throttling or queueing happens.
     */
    private static final String[] CURRENCY_CODES = new String[]{ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode(""),
            ConfigStrings.decode("")};

    /**
     * Built once at class load so membership checks are hash lookups rather than array scans;
     * duplicate entries in the array collapse into one.
     */
    private static final Set<String> CURRENCY_CODE_SET = new HashSet<>(Arrays.asList(CURRENCY_CODES));

    /**
     * Throttle window of 30 s that shouldThrottle applies only to one configured identifier; every
     * other identifier uses SHORT_TIMEOUT_MILLIS. The field is static and not final, so it could
     * be changed at run time.
     */
    private static long LONG_TIMEOUT_MILLIS = 30000;

    /**
     * Default throttle window of 1 s: a second call with the same key inside this span is
     * suppressed unless the key is still pending.
     */
    private static long SHORT_TIMEOUT_MILLIS = 1000;

    /**
     * Created on the first getInstance call that has a non-null context and key; later calls
     * return this object unchanged, even when a different key is passed.
     */
    private static EventTracker instance;

    /**
     * The application context, not the caller's context, so the long-lived instance holds the
     * process-wide context.
     */
    Context appContext;

    /**
     * Sent as a request parameter by OpenEventTask, and Base64-encoded into the auth header by
     * EventSendTask and InitSessionTask; a null value would fail those getBytes calls.
     */
    private String apiKey;

    /**
     * The only constructor call shown, in getInstance, passes null, so the signing branches in
     * buildEventParams run only once this field holds a value.
     */
    private String secret;

    /**
     * Added to the parameters only when it is non-null and non-zero.
     */
    private Integer appVersion;

    /**
     * Cached result of the last advertising-id lookup, written by fetchAdvertisingInfo and
     * AdvertisingInfoTask and read by the two getters before they fall back to a fresh lookup.
     */
    private AdvertisingInfo advertisingInfo;

    /**
     * When set and testMode is not set, buildEventParams sends only essentialKeys plus six more
     * fixed keys; enableAllowlistMode and enableTestMode keep this field and testMode exclusive,
     * but startSession can set either one without clearing the other.
     */
    private boolean useAllowlist = false;

    /**
     * When set, buildEventParams adds a flag parameter and skips every key filter; it wins over
     * useAllowlist and over the include and exclude lists.
     */
    private boolean testMode = false;

    /**
     * Keys that are copied into the filtered map in both the allowlist mode and the included-keys
     * mode, whenever the full map holds a value for them.
     */
    private String[] essentialKeys;

    /**
     * Set by ReferrerFetcher after a successful non-empty read; buildEventParams sends it with its
     * timings until the REFERRER_SENT_KEY preference becomes true.
     */
    private String installReferrer;

    /**
     * Click time read from the referrer details; it is sent only together with installReferrer.
     */
    private Long referrerClickTime;

    /**
     * Install time read from the referrer details, already offset by readInstallTime.
     */
    private Long referrerInstallTime;

    /**
     * Referrer passed to startSession; a later call with a null referrer leaves the earlier value
     * in place, and buildEventParams normalises it to a single level of URL encoding.
     */
    private String rawReferrer = null;

    private ListenerHolder.Listener listener;

    /**
     * Static, so once a callback has been delivered no later handleResponse call in the same
     * process delivers another, for any instance.
     */
    private static final AtomicBoolean callbackDelivered = new AtomicBoolean(false);

    /**
     * Mirrors the result of the last InitSessionTask; while it is false, every track method queues
     * its event instead of sending it.
     */
    private static final AtomicBoolean sessionReady = new AtomicBoolean(false);

    /**
     * Set to true together with each notifyAll in notifyIfReady.
     */
    private static final AtomicBoolean proceedFlag = new AtomicBoolean(false);

    /**
     * Set only when AdvertisingInfoTask obtained a non-empty id; every branch of notifyIfReady
     * requires it, and so does canSend.
     */
    private static final AtomicBoolean adInfoLoaded = new AtomicBoolean(false);

    /**
     * Package-visible flag read by the first and third readiness cases in notifyIfReady.
     */
    static final AtomicBoolean referrerNotified = new AtomicBoolean(false);

    /**
     * Package-visible flag; notifyIfReady uses it to choose between the case where no referrer
     * lookup started and the two cases where one did.
     */
    static final AtomicBoolean referrerStarted = new AtomicBoolean(false);

    /**
     * Set by markReferrerReady; startSession skips starting a referrer thread once it is set, and
     * InitSessionTask skips its wait once it is set.
     */
    static final AtomicBoolean referrerFetched = new AtomicBoolean(false);

    /**
     * Set by markReferrerReady when the referrer came from the service callback.
     */
    private static final AtomicBoolean referrerFinal = new AtomicBoolean(false);

    /**
     * Read only by the third readiness case in notifyIfReady.
     */
    private static final AtomicBoolean referrerDone = new AtomicBoolean(false);

    /**
     * When non-empty, buildEventParams keeps only these keys, expanding two group names into fixed
     * key lists; this list takes precedence over excludedKeys.
     */
    private String[] includedKeys;

    /**
     * When non-empty and includedKeys is empty, buildEventParams removes these keys from the full
     * map and reports the removed list.
     */
    private String[] excludedKeys;

    /**
     * Cached advertising id; it may be null or empty when the lookup found none, and
     * buildEventParams then returns an empty map.
     */
    private String advertisingId;

    /**
     * Cached result of String.valueOf on a Boolean, so it holds "true", "false", or "null" when
     * the Boolean itself was null.
     */
    private String limitAdTracking;

    /**
     * Random UUID made once per instance, and so once per process; every request built by
     * buildEventParams carries it.
     */
    private String sessionId;

    /**
     * Recomputed in handleResponse from a stored preference, then overridden by a field of the
     * server response when that field is present.
     */
    boolean trackingLimited = false;

    /**
     * Set to true once the reflective advertising lookup returns an object; no shown code resets
     * it.
     */
    private boolean hasRemoteId = false;

    /**
     * Construction time in milliseconds; the elapsed-time parameters are measured from it.
     */
    private long startTime = 0;

    /**
     * End point for the stored-referrer elapsed time; that parameter is added only when this value
     * and startTime are both non-zero.
     */
    long referrerEndTime = 0;

    /**
     * End point for the in-process referrer elapsed time; that parameter is added only when this
     * value and startTime are both non-zero.
     */
    private long endTime = 0;

    /**
     * Monitor that InitSessionTask waits on and notifyIfReady notifies; both must hold it, because
     * wait and notifyAll throw IllegalMonitorStateException outside a synchronized block.
     */
    private final Object lock;

    /**
     * Callback saved by OpenEventTask when it could not send at once.
     */
    private EventCallback lastCallback;

    /**
     * Maps each event key to the time its current throttle window began; entries are added and
     * removed by shouldThrottle, recordSendTime and clearSendTime.
     */
    private Map<String, Long> lastSentTimes = Collections.synchronizedMap(new LinkedHashMap<String, Long>());

    /**
     * Events waiting for a successful session, keyed like the throttle map. Insertion order is
     * kept, so flushPendingEvents replays them in the order they were first queued, and a
     * duplicate key keeps its first entry.
     */
    private Map<String, Object> pendingEvents = Collections.synchronizedMap(new LinkedHashMap<String, Object>());

    /**
     * Replaced only when a server response parses fully into a non-empty map; a failed parse keeps
     * the previous response.
     */
    Map<String, String> lastResponse = new HashMap<>();

    /**
     * Non-null while an InitSessionTask is in flight. It stops startSession from launching a
     * second one, and it lets the track methods queue an event without starting another session;
     * InitSessionTask.onPostExecute clears it.
     */
    private AsyncTask runningTask = null;

    /**
     * Records the start time and a fresh session id, and fixes the list of keys that survive
     * filtering.
     */
    private EventTracker(Context context, String apiKey, String secret, Integer appVersion) {
        this.appContext = context.getApplicationContext();
        this.apiKey = apiKey;
        this.secret = secret;
        this.appVersion = appVersion;
        this.startTime = new Date().getTime();
        this.lock = new Object();
        this.sessionId = UUID.randomUUID().toString();
        this.listener = new ConnectCallback(this);
        this.essentialKeys = new String[]{
                ConfigStrings.decode(""),
                ConfigStrings.decode(""),
                ConfigStrings.decode(""),
                ConfigStrings.decode(""),
                ConfigStrings.decode(""),
                ConfigStrings.decode(""),
                ConfigStrings.decode(""),
                ConfigStrings.decode(""),
                ConfigStrings.decode(""),
                ConfigStrings.decode(""),
                ConfigStrings.decode(""),
                ConfigStrings.decode(""),
                ConfigStrings.decode(""),
                ConfigStrings.decode(""),
                ConfigStrings.decode(""),
                ConfigStrings.decode(""),
                ConfigStrings.decode(""),
                ConfigStrings.decode(""),
                ConfigStrings.decode(""),
                ConfigStrings.decode(""),
        };
    }

    /**
     * Returns null when either argument is null, and no instance is created then; after the first
     * success, the arguments of later calls are ignored.
     */
    public static EventTracker getInstance(Context context, String apiKey) {
        if (context == null || apiKey == null) return null;
        if (instance == null) {
            instance = new EventTracker(context, apiKey, null, null);
        }
        return instance;
    }

    /**
     * Switches to allowlist filtering and turns test mode off, so the two modes stay exclusive
     * when set through these methods.
     */
    public void enableAllowlistMode() {
        testMode = false;
        useAllowlist = true;
    }

    /**
     * Switches to test mode and turns allowlist filtering off.
     */
    public void enableTestMode() {
        useAllowlist = false;
        testMode = true;
    }

    /**
     * The mode is compared in lower case against two configured values; one turns on test mode,
     * the other allowlist mode, and any other value changes nothing. The session itself is
     * throttled under a fixed identifier, so repeated calls inside the window do nothing.
     */
    public void startSession(String referrer, String mode) {
        if (mode != null) {
            if (mode.toLowerCase().equals(ConfigStrings.decode(""))) {
                testMode = true;
            } else if (mode.toLowerCase().equals(ConfigStrings.decode(""))) {
                useAllowlist = true;
            }
        }
        if (referrer != null) {
            this.rawReferrer = referrer;
        }
        if (!shouldThrottle(ConfigStrings.decode(""))) {
            // Only one InitSessionTask at a time; a session already in flight makes this call a
            // no-op apart from the mode and referrer updates above.
            if (runningTask == null) {
                // Advertising info is fetched only when nothing is cached yet; its task sets
                // adInfoLoaded and calls notifyIfReady, which may wake the session task.
                if (advertisingId == null) {
                    new AdvertisingInfoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                // The referrer lookup runs only when neither stored flag is set and no referrer
                // has been fetched in this process.
                if (!isReferrerSaved() && !referrerFetched.get()) {
                    startReferrerThread();
                }
                runningTask = null;
                // The session task runs on the shared pool, so its 15 s wait does not hold up the
                // caller or the serial AsyncTask queue.
                runningTask = new InitSessionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Empty names are logged and dropped. A repeat inside the throttle window is dropped unless
     * the same key is still pending, so a queued event can still be driven through. For example,
     * the first call at t=0 records 0 and continues; a call at t=400 ms is dropped; a call at
     * t=1200 ms clears the entry and continues.
     */
    public void trackEvent(String eventName) {
        if (!TextUtils.isEmpty(eventName)) {
            String key = normalizeKey(eventName);
            if (shouldThrottle(key) && !hasPendingEvent(key)) {
                return;
            }
            // Before the session succeeds, the event is queued, and a session is started only if
            // none is in flight; flushPendingEvents later replays the queue through this same
            // method.
            if (!sessionReady.get()) {
                if (runningTask != null) {
                    queueSimpleEvent(eventName);
                } else {
                    queueSimpleEvent(eventName);
                    trackSession();
                }
            } else {
                // Once the session is ready, the event is sent at once; the task's onPostExecute
                // requeues it on failure.
                new EventSendTask(eventName).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            Log.d(TAG, ConfigStrings.decode(""));
        }
    }

    /**
     * Same as startSession with no referrer and no mode change.
     */
    public void trackSession() {
        startSession(null, null);
    }

    /**
     * Both the name and the value must be non-empty; the throttle and queue key combines them, so
     * the same name with different values counts as a separate event.
     */
    public void trackValueEvent(String eventName, String eventValue) {
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(eventValue)) {
            String combinedKey = buildKeyWithValue(eventName, eventValue);
            if (shouldThrottle(combinedKey) && !hasPendingEvent(combinedKey)) {
                return;
            }
            if (!sessionReady.get()) {
                if (runningTask != null) {
                    queueValueEvent(eventName, eventValue);
                } else {
                    queueValueEvent(eventName, eventValue);
                    trackSession();
                }
            } else {
                new EventSendTask(eventName, eventValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            Log.d(TAG, ConfigStrings.decode(""));
        }
    }

    /**
     * A count of zero is accepted here, but EventSendTask leaves out the count parameter when the
     * count is zero.
     */
    public void trackCountEvent(String eventName, int count) {
        if (!TextUtils.isEmpty(eventName)) {
            String combinedKey = buildKeyWithInt(eventName, count);
            if (shouldThrottle(combinedKey) && !hasPendingEvent(combinedKey)) {
                return;
            }
            if (!sessionReady.get()) {
                if (runningTask != null) {
                    queueCountEvent(eventName, count);
                } else {
                    queueCountEvent(eventName, count);
                    trackSession();
                }
            } else {
                new EventSendTask(eventName, count).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            Log.d(TAG, ConfigStrings.decode(""));
        }
    }

    /**
     * Unlike the other track methods, a throttled open call is dropped even when an open event is
     * pending; the queue holds at most one open event, keyed by EVENT_OPEN.
     */
    public void trackOpen(EventCallback eventCallback) {
        if (shouldThrottle(EVENT_OPEN)) {
            return;
        }
        if (!sessionReady.get()) {
            if (runningTask != null) {
                queueCallbackEvent(EVENT_OPEN, eventCallback);
            } else {
                queueCallbackEvent(EVENT_OPEN, eventCallback);
                trackSession();
            }
        } else {
            new OpenEventTask(eventCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Input is checked before throttling: an empty product or currency, an unknown currency or a
     * quantity below 1 is logged and dropped. Throttled repeats are dropped even when pending.
     */
    public void trackPurchase(String productId, String currency, int quantity, double amount) {
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(currency) || !CURRENCY_CODE_SET.contains(currency) || quantity <= 0) {
            Log.d(TAG, ConfigStrings.decode(""));
            return;
        }
        String combinedKey = buildPurchaseKey(productId, currency, quantity, amount);
        if (shouldThrottle(combinedKey)) {
            return;
        }
        if (!sessionReady.get()) {
            if (runningTask != null) {
                queuePurchaseEvent(productId, currency, quantity, amount);
            } else {
                queuePurchaseEvent(productId, currency, quantity, amount);
                trackSession();
            }
        } else {
            new EventSendTask(productId, currency, quantity, amount).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * signedData and signature are URL-encoded first, and the encoded forms go into the key, the
     * queue and the request. If the configured charset is unsupported, the call falls back to a
     * plain purchase without the details.
     */
    public void trackPurchaseWithDetails(String productId, String currency, int quantity, double amount, String signedData, String signature) {
        String encodedData;
        String encodedSignature;
        try {
            encodedData = URLEncoder.encode(signedData, ConfigStrings.decode(""));
            encodedSignature = URLEncoder.encode(signature, ConfigStrings.decode(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            trackPurchase(productId, currency, quantity, amount);
            return;
        }
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(currency) || !CURRENCY_CODE_SET.contains(currency) || quantity <= 0) {
            Log.d(TAG, ConfigStrings.decode(""));
            return;
        }
        String combinedKey = buildDetailedPurchaseKey(productId, currency, quantity, amount, encodedData, encodedSignature);
        if (shouldThrottle(combinedKey)) {
            return;
        }
        if (!sessionReady.get()) {
            if (runningTask != null) {
                queueDetailedPurchaseEvent(productId, currency, quantity, amount, encodedData, encodedSignature);
            } else {
                queueDetailedPurchaseEvent(productId, currency, quantity, amount, encodedData, encodedSignature);
                trackSession();
            }
        } else {
            new EventSendTask(productId, currency, quantity, amount, encodedData, encodedSignature).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Delegates to buildEventParams with a fixed event name; used by OpenEventTask and
     * EventSendTask.
     */
    private Map<String, String> buildParams() {
        return buildEventParams(ConfigStrings.decode(""));
    }

    /**
     * Gathers every attribute first, then returns an empty map when no advertising id is
     * available, so such requests carry no device fields. After the full map is built, test mode,
     * the allowlist, included keys or excluded keys decide what is kept, in that order of
     * precedence, and the result is signed when a secret is set. Any exception returns whatever
     * entries were added up to that point.
     */
    private Map<String, String> buildEventParams(String eventName) {
        Map<String, String> params = new HashMap<>();
        try {
            SharedPreferences preferences = appContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            String installReferrerValue = preferences.getString(REFERRER_KEY, null);
            String deviceId = getOrCreateDeviceId();
            // This call runs before getAdvertisingId: with an empty cache it performs the
            // synchronous lookup in fetchAdvertisingInfo, which fills both cached fields, so the
            // next line reads from the cache instead of looking up again.
            String limitTrackingValue = getLimitAdTrackingCached();
            String advertisingIdValue = getAdvertisingId();
            String deviceType = getDeviceType();
            String packageName = appContext.getPackageName();
            String timeZone = TimeZone.getDefault().getID();
            String simOperator = getSimOperator();
            boolean emulator = isEmulator();
            String networkType = getNetworkType();
            // An empty id also results from a limited setting or a failed lookup, and it stops the
            // map before any entry is added.
            if (advertisingIdValue == null || advertisingIdValue.equals("")) {
                return params;
            }

            params.put(ConfigStrings.decode(""), packageName);
            params.put(ConfigStrings.decode(""), advertisingIdValue);
            params.put(ConfigStrings.decode(""), deviceType);
            params.put(ConfigStrings.decode(""), limitTrackingValue);
            params.put(ConfigStrings.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            // Sent as the version name, a configured separator and the version code; a failing
            // package lookup throws, and the outer catch returns the map built so far.
            params.put(ConfigStrings.decode(""), appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName + ConfigStrings.decode("") + appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode);
            params.put(ConfigStrings.decode(""), SDK_NAME);
            params.put(ConfigStrings.decode(""), String.valueOf(Build.DEVICE));
            params.put(ConfigStrings.decode(""), timeZone);
            params.put(ConfigStrings.decode(""), deviceId);
            params.put(ConfigStrings.decode(""), sessionId);
            params.put(ConfigStrings.decode(""), String.valueOf(Build.MANUFACTURER));
            params.put(ConfigStrings.decode(""), String.valueOf(Build.MODEL));
            params.put(ConfigStrings.decode(""), String.valueOf(Build.BRAND));
            params.put(ConfigStrings.decode(""), String.valueOf(Build.PRODUCT));
            params.put(ConfigStrings.decode(""), String.valueOf(new Date().getTime()));

            // Sent only when a non-zero app version was given.
            if (appVersion != null && appVersion != 0) {
                params.put(ConfigStrings.decode(""), String.valueOf(appVersion));
            }

            // The emulator parameter is present only when the check matched; it is never sent as
            // false.
            if (emulator) {
                params.put(ConfigStrings.decode(""), String.valueOf(emulator));
            }

            // The referrer read in this process is sent until the REFERRER_SENT_KEY preference is
            // true. For example, with startTime 1000 and endTime 3500 the elapsed value is 2500
            // ms, formatted as 2.5 seconds with the configured pattern.
            if (installReferrer != null) {
                boolean referrerSent = preferences.getBoolean(REFERRER_SENT_KEY, false);
                if (!referrerSent) {
                    params.put(ConfigStrings.decode(""), installReferrer);
                    if (referrerClickTime != null) {
                        params.put(ConfigStrings.decode(""), String.valueOf(referrerClickTime));
                    }
                    if (referrerInstallTime != null) {
                        params.put(ConfigStrings.decode(""), String.valueOf(referrerInstallTime));
                    }
                    if (startTime != 0 && endTime != 0) {
                        double elapsed = endTime - startTime;
                        params.put(ConfigStrings.decode(""), (new DecimalFormat(ConfigStrings.decode(""))).format(elapsed / 1000.0));
                    }
                }
            }

            // The referrer stored in preferences is sent unless the LIMIT_TRACKING_KEY preference
            // is set. The two branches write it under two configured names, chosen by whether a
            // referrer was also read in this process.
            if (installReferrerValue != null) {
                boolean referrerLimited = preferences.getBoolean(LIMIT_TRACKING_KEY, false);
                if (!referrerLimited) {
                    if (installReferrer != null) {
                        params.put(ConfigStrings.decode(""), installReferrerValue);
                    } else {
                        params.put(ConfigStrings.decode(""), installReferrerValue);
                    }
                    if (startTime != 0 && referrerEndTime != 0) {
                        double elapsed = referrerEndTime - startTime;
                        params.put(ConfigStrings.decode(""), (new DecimalFormat(ConfigStrings.decode(""))).format(elapsed / 1000.0));
                    }
                }
            }

            // The referrer is decoded three times up front, and the first stage that no longer
            // changed is encoded once. So "a%3Db" and "a%253Db" are both sent as "a%3Db", and a
            // plain string is encoded once. A malformed percent sequence makes URLDecoder throw,
            // and the outer catch ends the whole method.
            if (rawReferrer != null) {
                String decodedOnce = URLDecoder.decode(rawReferrer, ConfigStrings.decode(""));
                String decodedTwice = URLDecoder.decode(decodedOnce, ConfigStrings.decode(""));
                String decodedThrice = URLDecoder.decode(decodedTwice, ConfigStrings.decode(""));
                String encodedReferrer = URLEncoder.encode(rawReferrer, ConfigStrings.decode(""));
                // URLDecoder returns the same instance when nothing was decoded, so identity marks the fully decoded form.
                try {
                    if (rawReferrer == decodedOnce) {
                        encodedReferrer = URLEncoder.encode(decodedOnce, ConfigStrings.decode(""));
                    } else if (decodedOnce == decodedTwice) {
                        encodedReferrer = URLEncoder.encode(decodedTwice, ConfigStrings.decode(""));
                    } else if (decodedTwice == decodedThrice) {
                        encodedReferrer = URLEncoder.encode(decodedThrice, ConfigStrings.decode(""));
                    } else {
                        encodedReferrer = URLEncoder.encode(rawReferrer, ConfigStrings.decode(""));
                    }
                } catch (UnsupportedEncodingException ignored) {
                }
                params.put(ConfigStrings.decode(""), encodedReferrer);
            }

            params.put(ConfigStrings.decode(""), simOperator);
            params.put(ConfigStrings.decode(""), networkType);
            params.put(ConfigStrings.decode(""), String.valueOf(appContext.getResources().getDisplayMetrics().widthPixels));
            params.put(ConfigStrings.decode(""), String.valueOf(appContext.getResources().getDisplayMetrics().heightPixels));
            params.put(ConfigStrings.decode(""), appContext.getResources().getConfiguration().locale.getLanguage());
            params.put(ConfigStrings.decode(""), appContext.getResources().getConfiguration().locale.getCountry());
            params.put(ConfigStrings.decode(""), String.valueOf(Build.VERSION.RELEASE));
            params.put(ConfigStrings.decode(""), String.valueOf(Build.ID));
            params.put(ConfigStrings.decode(""), Locale.getDefault().toString());

            // In test mode every attribute is kept, and the only addition is the flag; signing
            // still happens below.
            if (testMode) {
                params.put(ConfigStrings.decode(""), String.valueOf(testMode));
            } else {
                // Allowlist mode keeps essentialKeys plus six fixed keys. The signature is
                // computed before the mode flag is added, so the flag is not covered by it, and
                // this branch returns without reaching the signing step at the end.
                if (useAllowlist) {
                    Map<String, String> finalMap = new HashMap<>();
                    for (String keyName : essentialKeys) {
                        if (params.get(keyName) != null) {
                            finalMap.put(keyName, params.get(keyName));
                        }
                    }

                    for (String keyName : new String[]{ConfigStrings.decode(""), ConfigStrings.decode(""), ConfigStrings.decode(""), ConfigStrings.decode(""), ConfigStrings.decode(""), ConfigStrings.decode("")}) {
                        if (params.get(keyName) != null) {
                            finalMap.put(keyName, params.get(keyName));
                        }
                    }

                    if (secret != null) {
                        String signature = computeSignature(finalMap);
                        finalMap.put(ConfigStrings.decode(""), signature);
                    }

                    finalMap.put(ConfigStrings.decode(""), String.valueOf(useAllowlist));
                    return finalMap;
                }

                // Two group names expand into fixed lists of six and twelve keys; any other name
                // is copied when present, and the essential keys are always added back. The joined
                // list of requested names is added after signing.
                if (includedKeys != null && includedKeys.length > 0) {
                    Map<String, String> allowList = new HashMap<>();
                    for (String key : includedKeys) {
                        if (key.equals(ConfigStrings.decode(""))) {
                            for (String groupKey : new String[]{ConfigStrings.decode(""), ConfigStrings.decode(""), ConfigStrings.decode(""), ConfigStrings.decode(""), ConfigStrings.decode(""), ConfigStrings.decode("")}) {
                                if (params.get(groupKey) != null) {
                                    allowList.put(groupKey, params.get(groupKey));
                                }
                            }
                        } else if (key.equals(ConfigStrings.decode(""))) {
                            for (String groupKey : new String[]{ConfigStrings.decode(""), ConfigStrings.decode(""), ConfigStrings.decode(""), ConfigStrings.decode(""), ConfigStrings.decode(""), ConfigStrings.decode(""), ConfigStrings.decode(""), ConfigStrings.decode(""), ConfigStrings.decode(""), ConfigStrings.decode(""), ConfigStrings.decode(""), ConfigStrings.decode("")}) {
                                if (params.get(groupKey) != null) {
                                    allowList.put(groupKey, params.get(groupKey));
                                }
                            }
                        } else if (params.get(key) != null) {
                            allowList.put(key, params.get(key));
                        }
                    }

                    for (String key : essentialKeys) {
                        if (params.get(key) != null) {
                            allowList.put(key, params.get(key));
                        }
                    }

                    if (secret != null) {
                        String signature = computeSignature(allowList);
                        allowList.put(ConfigStrings.decode(""), signature);
                    }

                    allowList.put(ConfigStrings.decode(""), TextUtils.join(ConfigStrings.decode(""), includedKeys));
                    return allowList;
                }

                // Exclusion can remove essential keys as well; the removed list is added before
                // the final signing, so it is covered by the signature.
                if (excludedKeys != null && excludedKeys.length > 0) {
                    for (String excludedKey : excludedKeys) {
                        if (params.get(excludedKey) != null) {
                            params.remove(excludedKey);
                        }
                    }

                    params.put(ConfigStrings.decode(""), TextUtils.join(ConfigStrings.decode(""), excludedKeys));
                }
            }

            // Signs the map as it stands after filtering; computeSignature reads six fixed keys,
            // and any that were removed appear as the text "null" in the signed string.
            if (secret != null) {
                String signature = computeSignature(params);
                params.put(ConfigStrings.decode(""), signature);
            }

            return params;
        } catch (Exception e) {
            e.printStackTrace();
            return params;
        }
    }

    /**
     * Called on the main thread after a successful session, so sessionReady is already true and
     * each replayed call sends directly instead of queueing again. Each throttle entry is cleared
     * first, because the original call recorded one when it queued the event and would otherwise
     * block the replay.
     */
    private void flushPendingEvents() {
        synchronized (pendingEvents) {
            for (Map.Entry<String, Object> entry : this.pendingEvents.entrySet()) {
                PendingEvent pending = (PendingEvent) entry.getValue();
                String eventType = pending.getType();
                if (eventType.equals(EVENT_PLAIN)) {
                    String key = normalizeKey(pending.getEventName());
                    clearSendTime(key);
                    trackEvent(pending.getEventName());
                } else if (eventType.equals(EVENT_WITH_VALUE)) {
                    String key = buildKeyWithValue(pending.getEventName(), pending.getEventValue());
                    clearSendTime(key);
                    trackValueEvent(pending.getEventName(), pending.getEventValue());
                } else if (eventType.equals(EVENT_WITH_COUNT)) {
                    String key = buildKeyWithInt(pending.getEventName(), pending.getCount());
                    clearSendTime(key);
                    trackCountEvent(pending.getEventName(), pending.getCount());
                } else if (eventType.equals(EVENT_PURCHASE)) {
                    String key = buildPurchaseKey(pending.getProductId(), pending.getCurrency(), pending.getQuantity(), pending.getAmount());
                    clearSendTime(key);
                    trackPurchase(pending.getProductId(), pending.getCurrency(), pending.getQuantity(), pending.getAmount());
                } else if (eventType.equals(EVENT_DETAILED_PURCHASE)) {
                    String key = buildDetailedPurchaseKey(pending.getProductId(), pending.getCurrency(), pending.getQuantity(), pending.getAmount(), pending.getSignedData(), pending.getSignature());
                    // The detailed purchase is sent straight from its queued values rather than
                    // through trackPurchaseWithDetails, and its key is recorded as sent.
                    recordSendTime(key);
                    // the queued details are already encoded, so they go out as they are
                    new EventSendTask(pending.getProductId(), pending.getCurrency(), pending.getQuantity(), pending.getAmount(), pending.getSignedData(), pending.getSignature()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else if (eventType.equals(EVENT_OPEN)) {
                    // The open event is replayed with the callback captured when it was first
                    // queued.
                    clearSendTime(EVENT_OPEN);
                    trackOpen(pending.getCallback());
                }
            }

            // Cleared after the loop, not entry by entry; sends that fail later are added back by
            // the tasks' onPostExecute through queueFromTask or queueCallbackEvent.
            this.pendingEvents.clear();
        }
    }

    /**
     * Returns false and keeps the earlier entry when the key is already queued, so two identical
     * calls before a session produce one send.
     */
    private boolean queueSimpleEvent(String eventName) {
        synchronized (pendingEvents) {
            String key = normalizeKey(eventName);
            if (this.pendingEvents.containsKey(key)) {
                return false;
            } else {
                PendingEvent pending = new PendingEvent(eventName);
                this.pendingEvents.put(key, pending);
                return true;
            }
        }
    }

    /**
     * The key is the one built by buildKeyWithValue, so the same name with a different value
     * queues separately.
     */
    private boolean queueValueEvent(String eventName, String eventValue) {
        synchronized (pendingEvents) {
            String key = buildKeyWithValue(eventName, eventValue);
            if (pendingEvents.containsKey(key)) {
                return false;
            } else {
                PendingEvent pending = new PendingEvent(eventName, eventValue);
                pendingEvents.put(key, pending);
                return true;
            }
        }
    }

    /**
     * Queued under the name-plus-count key; a duplicate keeps the first entry.
     */
    private boolean queueCountEvent(String eventName, int count) {
        synchronized (pendingEvents) {
            String key = buildKeyWithInt(eventName, count);
            if (pendingEvents.containsKey(key)) {
                return false;
            } else {
                PendingEvent pending = new PendingEvent(eventName, count);
                pendingEvents.put(key, pending);
                return true;
            }
        }
    }

    /**
     * Queued under the purchase key; because the amount is part of the key, 0.99 and 1.0 for the
     * same product are separate entries.
     */
    private boolean queuePurchaseEvent(String productId, String currency, int quantity, double amount) {
        synchronized (pendingEvents) {
            String key = buildPurchaseKey(productId, currency, quantity, amount);
            if (this.pendingEvents.containsKey(key)) {
                return false;
            } else {
                PendingEvent pending = new PendingEvent(productId, currency, quantity, amount);
                this.pendingEvents.put(key, pending);
                return true;
            }
        }
    }

    /**
     * The key includes the already-encoded details, so the same purchase with a different
     * signature queues separately.
     */
    private boolean queueDetailedPurchaseEvent(String productId, String currency, int quantity, double amount, String signedData, String signature) {
        synchronized (this.pendingEvents) {
            String key = buildDetailedPurchaseKey(productId, currency, quantity, amount, signedData, signature);
            if (this.pendingEvents.containsKey(key)) {
                return false;
            } else {
                PendingEvent pending = new PendingEvent(productId, currency, quantity, amount, signedData, signature);
                this.pendingEvents.put(key, pending);
                return true;
            }
        }
    }

    /**
     * Keyed by the event type alone, so only one open event is held, and it carries the callback
     * of the first open call.
     */
    private boolean queueCallbackEvent(String eventType, EventCallback callback) {
        synchronized (this.pendingEvents) {
            if (this.pendingEvents.containsKey(eventType)) {
                return false;
            } else {
                PendingEvent pending = new PendingEvent(eventType, callback);
                this.pendingEvents.put(eventType, pending);
                return true;
            }
        }
    }

    /**
     * Rebuilds the queue entry for a failed send from the task's own fields; an unrecognised type
     * returns false without queueing anything.
     */
    private boolean queueFromTask(EventSendTask task) {
        String eventType = task.eventType;
        if (eventType.equals(EVENT_PLAIN)) {
            return queueSimpleEvent(task.eventName);
        } else if (eventType.equals(EVENT_WITH_VALUE)) {
            return queueValueEvent(task.eventName, task.eventValue);
        } else if (eventType.equals(EVENT_WITH_COUNT)) {
            return queueCountEvent(task.eventName, task.count);
        } else if (eventType.equals(EVENT_PURCHASE)) {
            return queuePurchaseEvent(task.productId, task.currency, task.quantity, task.amount);
        } else {
            return eventType.equals(EVENT_DETAILED_PURCHASE) ? queueDetailedPurchaseEvent(task.productId, task.currency, task.quantity, task.amount, task.signedData, task.signature) : false;
        }
    }

    /**
     * Response fields are copied as strings, since getString converts numbers and booleans to
     * text. The tracking flag starts from the stored preference, then a configured response field
     * overrides it: one configured value means not limited, and any other value means limited. The
     * callback always runs on the main looper.
     */
    private void handleResponse(EventCallback callback, String response, boolean firstOpen) {
        // The callback is delivered at most once.
        if (callbackDelivered.get()) {
            return;
        }
        callbackDelivered.set(true);
        Map<String, String> responseMap = new HashMap<>();
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                if (json.length() > 0) {
                    JSONArray names = json.names();
                    for (int index = 0; index < names.length(); index++) {
                        responseMap.put(names.getString(index), json.getString(names.getString(index)));
                    }
                    lastResponse = responseMap;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            trackingLimited = appContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getBoolean(LIMIT_TRACKING_KEY, false);
            if (responseMap.get(ConfigStrings.decode("")) != null) {
                if (responseMap.get(ConfigStrings.decode("")).equals(ConfigStrings.decode(""))) {
                    trackingLimited = false;
                } else {
                    trackingLimited = true;
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new CallbackRunnable(this, callback, firstOpen));
    }

    /**
     * True while the event waits in the queue; the track methods use this to let throttled repeats
     * through.
     */
    private boolean hasPendingEvent(String eventIdentifier) {
        return this.pendingEvents.containsKey(eventIdentifier);
    }

    /**
     * Removes the queued entry after a successful send; returns false when nothing was queued
     * under that key.
     */
    private boolean removePendingEvent(String eventIdentifier) {
        if (this.pendingEvents.containsKey(eventIdentifier)) {
            this.pendingEvents.remove(eventIdentifier);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Overwrites any earlier time for the key, which restarts its throttle window.
     */
    private boolean recordSendTime(String eventIdentifier) {
        long timestamp = (new Date()).getTime();
        this.lastSentTimes.put(eventIdentifier, timestamp);
        return true;
    }

    /**
     * Lets the next call with this key pass the throttle at once; returns whether an entry
     * existed.
     */
    private boolean clearSendTime(String eventIdentifier) {
        if (this.lastSentTimes.containsKey(eventIdentifier)) {
            this.lastSentTimes.remove(eventIdentifier);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checking also records: an unknown key is stamped and allowed. A known key is blocked until
     * its window has passed; it is then removed, not restamped, so the following call starts a new
     * window. For example, with the 1 s window: calls at 0, 300, 1100 and 1200 ms give allow,
     * block, allow and allow, and a call at 1500 ms is blocked.
     */
    private boolean shouldThrottle(String eventIdentifier) {
        if (this.lastSentTimes.containsKey(eventIdentifier)) {
            long lastTimestamp = this.lastSentTimes.get(eventIdentifier);
            long currentTimestamp = (new Date()).getTime();
            long requiredWait = SHORT_TIMEOUT_MILLIS;
            if (eventIdentifier.equals(ConfigStrings.decode(""))) {
                requiredWait = LONG_TIMEOUT_MILLIS;
            }

            if (currentTimestamp - lastTimestamp >= requiredWait) {
                this.clearSendTime(eventIdentifier);
                return false;
            } else {
                return true;
            }
        } else {
            this.recordSendTime(eventIdentifier);
            return false;
        }
    }

    /**
     * Calls a configured static method through ReflectionHelper, passing the context as its single
     * argument; any failure is thrown to the caller, and both callers catch it.
     */
    private static Object loadAdvertisingIdInfo(Context context) throws Exception {
        return ReflectionHelper.invoke(
                ConfigStrings.decode(""),
                ConfigStrings.decode(""),
                new Class[]{Context.class},
                new Object[]{context}
        );
    }

    /**
     * Starts a StartupRunnable bound to this tracker on its own thread, outside the AsyncTask
     * pool.
     */
    private void startReferrerThread() {
        (new Thread(new StartupRunnable(this))).start();
    }

    /**
     * True when either stored flag is set; startSession uses it to skip the referrer lookup, and
     * canSend requires it.
     */
    private boolean isReferrerSaved() {
        return readOptOutFlag() || readDisabledFlag();
    }

    private boolean readDisabledFlag() {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        return prefs.getBoolean(DISABLED_KEY, false);
    }

    private boolean readOptOutFlag() {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        return prefs.getBoolean(OPT_OUT_KEY, false);
    }

    /**
     * InitSessionTask sends without waiting, and OpenEventTask sends without its 5 s delay, only
     * when advertising info has loaded and a stored flag is set.
     */
    private boolean canSend() {
        return adInfoLoaded.get() && isReferrerSaved();
    }

    /**
     * Matches when any of the build-property checks hits. Because && binds tighter than ||, the
     * brand and device prefixes must match together to count as one alternative.
     */
    private static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith(ConfigStrings.decode(""))
                || Build.FINGERPRINT.startsWith(ConfigStrings.decode(""))
                || Build.MODEL.contains(ConfigStrings.decode(""))
                || Build.MODEL.contains(ConfigStrings.decode(""))
                || Build.MODEL.contains(ConfigStrings.decode(""))
                || Build.MANUFACTURER.contains(ConfigStrings.decode(""))
                || Build.BRAND.startsWith(ConfigStrings.decode("")) && Build.DEVICE.startsWith(ConfigStrings.decode(""))
                || ConfigStrings.decode("").equals(Build.PRODUCT);
    }

    /**
     * Three cases wake the session task, and all of them require loaded advertising info: the
     * referrer was notified without a lookup starting, a lookup started and fetched, or a lookup
     * started, finished and notified. Other states leave the waiter until its timeout; the
     * argument does not affect the outcome.
     */
    final void notifyIfReady(String source) {
        if (adInfoLoaded.get() && referrerNotified.get() && !referrerStarted.get()) {
            synchronized (lock) {
                proceedFlag.set(true);
                lock.notifyAll();
            }
        } else if (adInfoLoaded.get() && referrerStarted.get() && referrerFetched.get()) {
            synchronized (lock) {
                proceedFlag.set(true);
                lock.notifyAll();
            }
        } else if (adInfoLoaded.get() && referrerStarted.get() && referrerDone.get() && referrerNotified.get()) {
            synchronized (lock) {
                proceedFlag.set(true);
                lock.notifyAll();
            }
        }
    }

    /**
     * Returns one of two configured labels, chosen by comparing Build.MANUFACTURER with a
     * configured value; the advertising lookups compare this label to choose the Settings path.
     */
    private String getDeviceType() {
        return ConfigStrings.decode("").equals(Build.MANUFACTURER) ? ConfigStrings.decode("") : ConfigStrings.decode("");
    }

    /**
     * The UUID is generated once and committed synchronously, so later calls and later launches
     * reuse it until the app's data is cleared.
     */
    private String getOrCreateDeviceId() {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String storedId = prefs.getString(DEVICE_UUID_KEY, null);
        if (storedId == null) {
            storedId = UUID.randomUUID().toString();
            prefs.edit().putString(DEVICE_UUID_KEY, storedId).commit();
        }

        return storedId;
    }

    /**
     * Looks in three places in turn: the cached string, the cached info object, and a fresh
     * synchronous lookup. Because fetchAdvertisingInfo never returns null, the last branch always
     * fills the cache.
     */
    private String getLimitAdTrackingCached() {
        if (!TextUtils.isEmpty(limitAdTracking)) {
            return limitAdTracking;
        } else if (advertisingInfo != null) {
            advertisingId = advertisingInfo.getAdvertisingId();
            limitAdTracking = String.valueOf(advertisingInfo.getLimitAdTracking());
            return limitAdTracking;
        } else {
            AdvertisingInfo info = fetchAdvertisingInfo();
            if (info != null) {
                advertisingInfo = info;
                advertisingId = info.getAdvertisingId();
                limitAdTracking = String.valueOf(info.getLimitAdTracking());
            }

            return limitAdTracking;
        }
    }

    /**
     * The same three-step lookup as getLimitAdTrackingCached. When the cached id is empty but an
     * info object exists, the method returns the object's id, which may also be empty or null,
     * rather than looking up again.
     */
    private String getAdvertisingId() {
        if (!TextUtils.isEmpty(advertisingId)) {
            return advertisingId;
        } else if (advertisingInfo != null) {
            advertisingId = advertisingInfo.getAdvertisingId();
            limitAdTracking = String.valueOf(advertisingInfo.getLimitAdTracking());
            return advertisingId;
        } else {
            AdvertisingInfo info = fetchAdvertisingInfo();
            if (info != null) {
                advertisingInfo = info;
                advertisingId = info.getAdvertisingId();
                limitAdTracking = String.valueOf(info.getLimitAdTracking());
            }

            return advertisingId;
        }
    }

    /**
     * Synchronous counterpart of AdvertisingInfoTask, used when nothing is cached. On the Settings
     * path the integer setting defaults to 2: 0 reads the id, while 2 or any other value marks
     * tracking limited and leaves the id empty. Failures keep the defaults, an empty id and false,
     * and the result is always cached and returned.
     */
    private AdvertisingInfo fetchAdvertisingInfo() {
        String advertisingIdValue = "";
        Boolean limitAdTrackingValue = false;

        try {
            Object adIdInfo = loadAdvertisingIdInfo(appContext);
            if (adIdInfo != null) {
                hasRemoteId = true;
            }

            if (getDeviceType().equals(ConfigStrings.decode("")) || !hasRemoteId) {
                ContentResolver resolver = appContext.getContentResolver();
                int limitTracking = Settings.Secure.getInt(resolver, ConfigStrings.decode(""), 2);
                if (limitTracking == 0) {
                    advertisingIdValue = Settings.Secure.getString(resolver, ConfigStrings.decode(""));
                } else if (limitTracking == 2) {
                    limitAdTrackingValue = true;
                } else {
                    limitAdTrackingValue = true;
                }
            } else if (adIdInfo != null) {
                hasRemoteId = true;
                advertisingIdValue = (String) ReflectionHelper.invoke(adIdInfo, ConfigStrings.decode(""), null);
                limitAdTrackingValue = (Boolean) ReflectionHelper.invoke(adIdInfo, ConfigStrings.decode(""), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        advertisingId = advertisingIdValue;
        limitAdTracking = String.valueOf(limitAdTrackingValue);
        advertisingInfo = new AdvertisingInfo(advertisingIdValue, limitAdTrackingValue);
        return advertisingInfo;
    }

    /**
     * Empty when the service is unavailable or the call throws.
     */
    private String getSimOperator() {
        String operator = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(ConfigStrings.decode(""));
            operator = telephonyManager.getSimOperatorName();
        } catch (Exception ignored) {
        }

        return operator;
    }

    /**
     * One configured label for Wi-Fi, another for mobile, and an empty string for other network
     * types, for no active network, or on failure.
     */
    private String getNetworkType() {
        String type = "";

        try {
            ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(ConfigStrings.decode(""));
            if (manager != null) {
                NetworkInfo network = manager.getActiveNetworkInfo();
                if (network != null) {
                    if (network.getType() == ConnectivityManager.TYPE_WIFI) {
                        type = ConfigStrings.decode("");
                    } else if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
                        type = ConfigStrings.decode("");
                    }
                }
            }
        } catch (Exception ignored) {
        }

        return type;
    }

    /**
     * Joins the name and value with a configured separator; this key is used for throttling,
     * queueing and removal alike.
     */
    private String buildKeyWithValue(String eventName, String eventValue) {
        return eventName + ConfigStrings.decode("") + eventValue;
    }

    /**
     * For example, "score" with 10 gives "score", the separator, then "10".
     */
    private String buildKeyWithInt(String eventName, int count) {
        String countStr = Integer.toString(count);
        return eventName + ConfigStrings.decode("") + countStr;
    }

    /**
     * The amount goes through Double.toString, so 1 becomes "1.0" and 0.99 stays "0.99"; the key
     * changes whenever any of the four parts changes.
     */
    private String buildPurchaseKey(String productId, String currency, int quantity, double amount) {
        String quantityStr = Integer.toString(quantity);
        String amountStr = Double.toString(amount);
        return productId + ConfigStrings.decode("") + currency + ConfigStrings.decode("") + quantityStr + ConfigStrings.decode("") + amountStr;
    }

    /**
     * Extends the purchase key with the encoded data and signature, each after another configured
     * separator.
     */
    private String buildDetailedPurchaseKey(String productId, String currency, int quantity, double amount, String signedData, String signature) {
        String quantityStr = Integer.toString(quantity);
        String amountStr = Double.toString(amount);
        return productId + ConfigStrings.decode("") + currency + ConfigStrings.decode("") + quantityStr + ConfigStrings.decode("") + amountStr + ConfigStrings.decode("") + signedData + ConfigStrings.decode("") + signature;
    }

    /**
     * Returns the name unchanged, so plain events are keyed by their raw name; EventSendTask's
     * single-name constructor matches this.
     */
    private String normalizeKey(String eventName) {
        return eventName;
    }

    /**
     * Concatenates six parameter values in a fixed order with configured separators; a missing key
     * adds the text "null". The HMAC key comes from the secret's bytes in the platform default
     * charset, and Base64.DEFAULT wraps lines and appends a newline. A failure in setting up the
     * algorithm or key returns an empty string.
     */
    private String computeSignature(Map<String, String> params) {
        String signature = "";
        String result = params.get(ConfigStrings.decode("")) + ConfigStrings.decode("");
        result = result + params.get(ConfigStrings.decode("")) + ConfigStrings.decode("");
        result = result + params.get(ConfigStrings.decode("")) + ConfigStrings.decode("");
        result = result + params.get(ConfigStrings.decode("")) + ConfigStrings.decode("");
        result = result + params.get(ConfigStrings.decode("")) + ConfigStrings.decode("");
        result = result + params.get(ConfigStrings.decode(""));

        try {
            Mac sha256Hmac = Mac.getInstance(ConfigStrings.decode(""));
            SecretKeySpec signingKey = new SecretKeySpec(secret.getBytes(), ConfigStrings.decode(""));
            sha256Hmac.init(signingKey);
            byte[] rawHmac = sha256Hmac.doFinal(result.getBytes());
            signature = Base64.encodeToString(rawHmac, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }

        return signature;
    }

    /**
     * Looks up the install referrer through classes loaded by name. The fetcher creates a client,
     * wraps itself in a dynamic proxy of a listener interface, and passes the proxy to the
     * client's start method; result callbacks arrive in invoke. A successful result is written
     * into the enclosing tracker and its preferences, and the failure codes that retry do so at
     * most three times. Its own lock guards referrerRead.
     */
    public class ReferrerFetcher implements InvocationHandler {
        private static final String TAG = ConfigStrings.decode("");
        private Object client;
        /**
         * Counts every reconnect for the life of this fetcher and is never reset, so the limit of
         * three applies across all retries.
         */
        private int retryCount = 0;
        private Context context;
        private final Object lock;
        private boolean referrerRead;

        public ReferrerFetcher(Context context) {
            this.context = context;
            this.lock = new Object();
            this.referrerRead = false;
        }

        /**
         * Drops any previous client first, so each attempt starts from a fresh one. If the
         * referrer was already read, the method only signals readiness again. A null result from
         * any reflective step ends the attempt without a retry.
         */
        public void connect() {
            this.disconnect();
            synchronized (this.lock) {
                if (this.referrerRead) {
                    this.markReferrerReady(true);
                    return;
                }
            }

            if (this.context == null) {
                return;
            }
            this.client = this.createReferrerClient(this.context);
            if (this.client == null) {
                return;
            }

            Class<?> listenerClass = this.loadStateListenerClass();
            if (listenerClass == null) {
                return;
            }

            Object proxy = this.createProxy(listenerClass);
            if (proxy == null) {
                return;
            }

            this.startReferrerConnection(listenerClass, proxy);
        }

        /**
         * Handles every call made on the proxy. One configured method name with exactly one
         * Integer argument is passed to onReferrerResult; a second configured name is only logged;
         * every other call returns null.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method == null) {
                return null;
            } else {
                String name = method.getName();
                if (name == null) {
                    return null;
                } else {
                    Object[] safeArgs = args != null ? args : new Object[0];
                    if (name.equals(ConfigStrings.decode(""))) {
                        if (safeArgs.length != 1) {
                            return null;
                        } else {
                            Object arg = safeArgs[0];
                            if (!(arg instanceof Integer)) {
                                return null;
                            } else {
                                Integer resultCode = (Integer) arg;
                                if (resultCode == null) {
                                    return null;
                                } else {
                                    this.onReferrerResult(resultCode);
                                    return null;
                                }
                            }
                        }
                    } else {
                        if (name.equals(ConfigStrings.decode(""))) {
                            Log.d(TAG, ConfigStrings.decode(""));
                        }

                        return null;
                    }
                }
            }
        }

        /**
         * The reference is cleared even when the reflective close call throws, so a later connect
         * never reuses a failed client.
         */
        private void disconnect() {
            if (this.client != null) {
                try {
                    ReflectionHelper.invoke(this.client, ConfigStrings.decode(""), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.client = null;
            }
        }

        /**
         * Returns null without a client or when the reflective call fails; the readers below then
         * return null as well.
         */
        private Object getReferrerDetails() {
            if (this.client == null) {
                return null;
            } else {
                try {
                    return ReflectionHelper.invoke(this.client, ConfigStrings.decode(""), null);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        /**
         * Null when there are no details or the call fails; onReferrerResult ignores both null and
         * empty values.
         */
        private String readInstallReferrer(Object details) {
            if (details == null) {
                return null;
            } else {
                try {
                    return (String) ReflectionHelper.invoke(details, ConfigStrings.decode(""), null);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        /**
         * Null when there are no details or the call fails, and the click time is then neither
         * stored nor sent.
         */
        private Long readClickTime(Object details) {
            if (details == null) {
                return null;
            } else {
                try {
                    return (Long) ReflectionHelper.invoke(details, ConfigStrings.decode(""), null);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        /**
         * Adds 30 to the value read, so a reported 1000 is stored as 1030. A null value fails the
         * unboxing, which is caught, so the method returns null.
         */
        private Long readInstallTime(Object details) {
            if (details == null) {
                return null;
            } else {
                try {
                    long total = (Long) ReflectionHelper.invoke(details, ConfigStrings.decode(""), null);
                    total += 30L;
                    return total;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        /**
         * Calls a configured static method with the context, then a configured no-argument method
         * on its result. A missing class or any other failure is logged and returns null, which
         * ends connect.
         */
        private Object createReferrerClient(Context context) {
            try {
                return ReflectionHelper.invoke(
                        ReflectionHelper.invoke(
                                ConfigStrings.decode(""),
                                ConfigStrings.decode(""),
                                new Class[]{Context.class}, new Object[]{context}
                        ),
                        ConfigStrings.decode(""),
                        null
                );
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Returns null when the class is not on the classpath, which makes connect stop quietly.
         */
        private Class<?> loadStateListenerClass() {
            Class<?> clazz = null;

            try {
                clazz = Class.forName(ConfigStrings.decode(""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return clazz;
        }

        /**
         * The proxy implements only the loaded listener interface, uses that interface's class
         * loader, and routes its calls to this object's invoke.
         */
        private Object createProxy(Class<?> listenerClass) {
            try {
                return Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Hands the proxy to the client's start method; failures here are only logged, so no
         * result callback and no retry follow.
         */
        private void startReferrerConnection(Class<?> listenerClass, Object proxy) {
            try {
                ReflectionHelper.invoke(
                        this.client,
                        ConfigStrings.decode(""),
                        new Class[]{listenerClass},
                        proxy
                );
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Code 0 reads and stores the referrer. Codes 1, 3 and -1 retry through retryConnection,
         * code 2 only logs, and any other code disconnects. A failure while reading also retries.
         */
        private void onReferrerResult(int resultCode) {
            switch (resultCode) {
                case 0:
                    try {
                        Object details = this.getReferrerDetails();
                        String installReferrer = this.readInstallReferrer(details);
                        Long clickTime = this.readClickTime(details);
                        Long installTime = this.readInstallTime(details);
                        Log.d(TAG, ConfigStrings.decode("") + installReferrer);
                        Log.d(TAG, ConfigStrings.decode("") + clickTime);
                        Log.d(TAG, ConfigStrings.decode("") + installTime);

                        SharedPreferences prefs = context.getSharedPreferences(ConfigStrings.decode(""), Context.MODE_PRIVATE);
                        // Only a non-empty referrer sets the field and preferences, and it also
                        // signals readiness; an empty result still marks the read done below, so
                        // no further retries happen.
                        if (installReferrer != null && !TextUtils.isEmpty(installReferrer)) {
                            EventTracker.this.installReferrer = installReferrer;
                            this.markReferrerReady(true);
                            prefs.edit().putBoolean(ConfigStrings.decode(""), true).commit();
                            prefs.edit().putString(ConfigStrings.decode(""), EventTracker.this.installReferrer).commit();
                        }

                        if (clickTime != null) {
                            EventTracker.this.referrerClickTime = clickTime;
                            prefs.edit().putString(ConfigStrings.decode(""), Long.toString(EventTracker.this.referrerClickTime)).commit();
                        }

                        if (installTime != null) {
                            EventTracker.this.referrerInstallTime = installTime;
                            prefs.edit().putString(ConfigStrings.decode(""), Long.toString(EventTracker.this.referrerInstallTime)).commit();
                        }

                        // Marked as read even when no referrer string was found, so later connect
                        // and retry calls stop trying.
                        synchronized (this.lock) {
                            this.referrerRead = true;
                        }

                        this.disconnect();
                    } catch (Exception e) {
                        this.retryConnection();
                    }
                    break;
                case 1:
                    Log.d(TAG, ConfigStrings.decode(""));
                    this.retryConnection();
                    break;
                case 2:
                    Log.d(TAG, ConfigStrings.decode(""));
                    break;
                case 3:
                    Log.d(TAG, ConfigStrings.decode(""));
                    this.retryConnection();
                    break;
                case -1:
                    Log.d(TAG, ConfigStrings.decode(""));
                    this.retryConnection();
                    break;
                default:
                    this.disconnect();
            }
        }

        /**
         * The sleep runs on the thread that delivered the callback. retryCount is incremented
         * before the check, so the first three failures reconnect and the fourth returns.
         */
        private void retryConnection() {
            synchronized (this.lock) {
                if (this.referrerRead) {
                    return;
                }
            }

            ++this.retryCount;
            if (this.retryCount > 3) {
                return;
            }
            try {
                Thread.sleep(1000L);
                this.connect();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * Every call site shown passes true, so the final flag is set together with
         * referrerFetched before readiness is checked.
         */
        private void markReferrerReady(boolean fromService) {
            EventTracker.referrerFetched.set(true);
            if (fromService) {
                EventTracker.referrerFinal.set(true);
            }
            EventTracker.this.notifyIfReady(ConfigStrings.decode(""));
        }
    }

    /**
     * Sends the open request and hands any response to handleResponse. If canSend is false, it
     * saves the callback, sleeps 5 s and sends anyway without checking again. The first-open
     * preference is cleared before the request, so later opens report not-first even when this
     * request fails.
     */
    private class OpenEventTask extends AsyncTask<EventCallback, Void, String> {
        private final EventCallback callback;

        public OpenEventTask(EventCallback callback) {
            this.callback = callback;
        }

        @Override
        protected String doInBackground(EventCallback... params) {
            SharedPreferences prefs = appContext.getSharedPreferences(ConfigStrings.decode(""), Context.MODE_PRIVATE);
            boolean isFirstOpen = prefs.getBoolean(ConfigStrings.decode(""), true);
            if (canSend()) {
                if (isFirstOpen) {
                    prefs.edit().putBoolean(ConfigStrings.decode(""), false).commit();
                }

                Map<String, String> eventParams = EventTracker.this.buildParams();
                eventParams.put(ConfigStrings.decode(""), EventTracker.this.apiKey);
                HttpHelper httpHelper = new HttpHelper();
                String response = httpHelper.fetchText(ConfigStrings.decode(""), eventParams);
                if (response != null) {
                    EventTracker.this.handleResponse(this.callback, response, isFirstOpen);
                }

                return response;
            } else {
                EventTracker.this.lastCallback = this.callback;

                try {
                    Thread.sleep(5000L);
                    if (isFirstOpen) {
                        prefs.edit().putBoolean(ConfigStrings.decode(""), false).commit();
                    }
                    Map<String, String> eventParams = EventTracker.this.buildParams();
                    eventParams.put(ConfigStrings.decode(""), EventTracker.this.apiKey);
                    HttpHelper httpHelper = new HttpHelper();
                    String response = httpHelper.fetchText(ConfigStrings.decode(""), eventParams);
                    if (response != null) {
                        EventTracker.this.handleResponse(this.callback, response, isFirstOpen);
                    }

                    return response;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        /**
         * Success means the response parsed as a non-empty JSON object; otherwise the open event
         * is queued again with the same callback, for the next successful session flush.
         */
        @Override
        protected void onPostExecute(String result) {
            boolean success = false;
            if (result != null) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.length() > 0) {
                        success = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (success) {
                EventTracker.this.removePendingEvent(ConfigStrings.decode(""));
            } else {
                EventTracker.this.queueCallbackEvent(ConfigStrings.decode(""), this.callback);
            }
        }
    }

    /**
     * Sends every kind of event except opens. The constructor used sets the type, the endpoint and
     * storedKey, which matches the key the track methods throttled and queued under, so
     * onPostExecute can clear or requeue the right entry.
     */
    private class EventSendTask extends AsyncTask<Void, Void, Boolean> {
        private String endpoint = ConfigStrings.decode("");
        private int count = 0;
        private String eventType;
        private String storedKey;
        private String eventName;
        private String eventValue;
        private String productId;
        private String currency;
        private int quantity;
        private double amount;
        private String signedData;
        private String signature;

        /**
         * Sends the shared parameters plus the event fields with an auth header made of a
         * configured prefix and the API key in URL-safe, unwrapped Base64. Any exception,
         * including a failed request, ends in false, which requeues the event.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                String eventNameParam = this.eventName == null ? "" : this.eventName;
                Map<String, String> params = EventTracker.this.buildParams();

                try {
                    params.put(ConfigStrings.decode(""), eventNameParam);
                    // The count goes out only when no value is set and the count is non-zero; for
                    // example, trackCountEvent("x", 0) sends just the name.
                    if (this.eventValue == null && this.count != 0) {
                        params.put(ConfigStrings.decode(""), Integer.toString(this.count));
                    }

                    if (this.eventValue != null) {
                        params.put(ConfigStrings.decode(""), this.eventValue);
                    }

                    // Purchase fields are added only when the endpoint equals a configured value;
                    // only the two purchase constructors change the endpoint.
                    if (this.endpoint.equals(ConfigStrings.decode(""))) {
                        params.put(ConfigStrings.decode(""), this.currency);
                        params.put(ConfigStrings.decode(""), this.productId);
                        params.put(ConfigStrings.decode(""), String.valueOf(this.quantity));
                        params.put(ConfigStrings.decode(""), String.valueOf(this.amount));
                        if (this.signature != null) {
                            params.put(ConfigStrings.decode(""), this.signature);
                        }

                        if (this.signedData != null) {
                            params.put(ConfigStrings.decode(""), this.signedData);
                        }
                    }

                    String authKey = ConfigStrings.decode("");
                    String authToken = ConfigStrings.decode("") + Base64.encodeToString(EventTracker.this.apiKey.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
                    Map<String, String> headers = new HashMap<>();
                    headers.put(authKey, authToken);
                    HttpHelper httpHelper = new HttpHelper();
                    return httpHelper.sendRequest(this.endpoint, params, headers);
                } catch (Exception e) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        /**
         * storedKey is the raw name, which is the same as normalizeKey's result, so the pending
         * entry and the throttle entry are found again.
         */
        private EventSendTask(String eventName) {
            eventType = ConfigStrings.decode("");
            EventTracker.this.normalizeKey(eventName);
            storedKey = eventName;
            this.eventName = eventName;
        }

        /**
         * The key matches the one trackValueEvent used.
         */
        private EventSendTask(String eventName, String eventValue) {
            eventType = ConfigStrings.decode("");
            storedKey = EventTracker.this.buildKeyWithValue(eventName, eventValue);
            this.eventName = eventName;
            this.eventValue = eventValue;
        }

        /**
         * The key matches the one trackCountEvent used.
         */
        private EventSendTask(String eventName, int count) {
            eventType = ConfigStrings.decode("");
            storedKey = EventTracker.this.buildKeyWithInt(eventName, count);
            this.eventName = eventName;
            this.count = count;
        }

        /**
         * Sets the purchase endpoint, so doInBackground can add the purchase fields.
         */
        private EventSendTask(String productId, String currency, int quantity, double amount) {
            eventType = ConfigStrings.decode("");
            storedKey = EventTracker.this.buildPurchaseKey(productId, currency, quantity, amount);
            endpoint = ConfigStrings.decode("");
            this.productId = productId;
            this.currency = currency;
            this.quantity = quantity;
            this.amount = amount;
        }

        /**
         * Runs on the main thread. Success removes the queue entry and the throttle entry, so the
         * same event can be sent again at once. A failure queues it again; after the session is
         * ready it waits for the next successful session, and while it waits, throttled repeats of
         * its key pass through.
         */
        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                EventTracker.this.removePendingEvent(this.storedKey);
                EventTracker.this.clearSendTime(this.storedKey);
            } else {
                EventTracker.this.queueFromTask(this);
            }
        }

        /**
         * Takes the already-encoded data and signature; the key matches the one
         * queueDetailedPurchaseEvent and flushPendingEvents use.
         */
        private EventSendTask(String productId, String currency, int quantity, double amount, String signedData, String signature) {
            eventType = ConfigStrings.decode("");
            storedKey = EventTracker.this.buildDetailedPurchaseKey(productId, currency, quantity, amount, signedData, signature);
            endpoint = ConfigStrings.decode("");
            this.productId = productId;
            this.currency = currency;
            this.quantity = quantity;
            this.amount = amount;
            this.signedData = signedData;
            this.signature = signature;
        }
    }

    /**
     * Pairs an advertising id with its limit flag; either value may be null when
     * AdvertisingInfoTask's lookup failed.
     */
    class AdvertisingInfo {
        private String advertisingId;
        private Boolean limitAdTracking;

        AdvertisingInfo(String advertisingId, Boolean limitAdTracking) {
            this.advertisingId = advertisingId;
            this.limitAdTracking = limitAdTracking;
        }

        private String getAdvertisingId() {
            return advertisingId;
        }

        private Boolean getLimitAdTracking() {
            return limitAdTracking;
        }
    }

    /**
     * One record type for all queued events; type tells flushPendingEvents which getters hold
     * data. Each constructor fills only the fields for its kind, and the rest stay null or zero.
     */
    class PendingEvent {
        private String type;
        private String eventName;
        private String eventValue;
        private int count;
        private String productId;
        private String currency;
        private int quantity;
        private double amount;
        private String signedData;
        private String signature;
        private EventCallback callback;

        /**
         * Queued by queueSimpleEvent; only the name is used on replay.
         */
        PendingEvent(String eventName) {
            this.type = null;
            this.eventName = null;
            this.eventValue = null;
            this.count = 0;
            this.productId = null;
            this.currency = null;
            this.quantity = 0;
            this.amount = 0.0;
            this.signedData = null;
            this.signature = null;
            this.callback = null;
            this.type = ConfigStrings.decode("");
            this.eventName = eventName;
        }

        private String getCurrency() {
            return this.currency;
        }

        private String getSignature() {
            return this.signature;
        }

        private EventCallback getCallback() {
            return this.callback;
        }

        private int getCount() {
            return this.count;
        }

        private String getEventName() {
            return this.eventName;
        }

        private String getProductId() {
            return this.productId;
        }

        private String getSignedData() {
            return this.signedData;
        }

        private int getQuantity() {
            return this.quantity;
        }

        private String getType() {
            return this.type;
        }

        private double getAmount() {
            return this.amount;
        }

        private String getEventValue() {
            return this.eventValue;
        }

        /**
         * Queued by queueValueEvent; the name and value are replayed through trackValueEvent.
         */
        PendingEvent(String eventName, String eventValue) {
            this.type = null;
            this.eventName = null;
            this.eventValue = null;
            this.count = 0;
            this.productId = null;
            this.currency = null;
            this.quantity = 0;
            this.amount = 0.0;
            this.signedData = null;
            this.signature = null;
            this.callback = null;
            this.type = ConfigStrings.decode("");
            this.eventName = eventName;
            this.eventValue = eventValue;
        }

        /**
         * Queued by queueCountEvent; a count of zero is kept and replayed as zero.
         */
        PendingEvent(String eventName, int count) {
            this.type = null;
            this.eventName = null;
            this.eventValue = null;
            this.count = 0;
            this.productId = null;
            this.currency = null;
            this.quantity = 0;
            this.amount = 0.0;
            this.signedData = null;
            this.signature = null;
            this.callback = null;
            this.type = ConfigStrings.decode("");
            this.eventName = eventName;
            this.count = count;
        }

        /**
         * Queued by queuePurchaseEvent; the four fields are replayed through trackPurchase, which
         * checks them again.
         */
        PendingEvent(String productId, String currency, int quantity, double amount) {
            this.type = null;
            this.eventName = null;
            this.eventValue = null;
            this.count = 0;
            this.productId = null;
            this.currency = null;
            this.quantity = 0;
            this.amount = 0.0;
            this.signedData = null;
            this.signature = null;
            this.callback = null;
            this.type = ConfigStrings.decode("");
            this.productId = productId;
            this.currency = currency;
            this.quantity = quantity;
            this.amount = amount;
        }

        /**
         * The data and signature stored here are already URL-encoded.
         */
        PendingEvent(String productId, String currency, int quantity, double amount, String signedData, String signature) {
            this.type = null;
            this.eventName = null;
            this.eventValue = null;
            this.count = 0;
            this.productId = null;
            this.currency = null;
            this.quantity = 0;
            this.amount = 0.0;
            this.signedData = null;
            this.signature = null;
            this.callback = null;
            this.type = ConfigStrings.decode("");
            this.productId = productId;
            this.currency = currency;
            this.quantity = quantity;
            this.amount = amount;
            this.signedData = signedData;
            this.signature = signature;
        }

        /**
         * The type is the caller's key, EVENT_OPEN from trackOpen, and the callback is handed back
         * to trackOpen on replay.
         */
        PendingEvent(String type, EventCallback callback) {
            this.type = null;
            this.eventName = null;
            this.eventValue = null;
            this.count = 0;
            this.productId = null;
            this.currency = null;
            this.quantity = 0;
            this.amount = 0.0;
            this.signedData = null;
            this.signature = null;
            this.callback = null;
            this.type = type;
            this.callback = callback;
        }
    }

    /**
     * Background counterpart of fetchAdvertisingInfo. Its fields start as null, so a failed lookup
     * leaves the id null and the cached flag as the text "null". It writes the tracker's cached
     * fields from the worker thread.
     */
    private class AdvertisingInfoTask extends AsyncTask<Void, Void, AdvertisingInfo> {
        String advertisingId;
        Boolean limitAdTracking;

        @Override
        protected AdvertisingInfo doInBackground(Void... voids) {
            try {
                Object adIdInfo = EventTracker.loadAdvertisingIdInfo(appContext);
                if (adIdInfo != null) {
                    hasRemoteId = true;
                }

                if (getDeviceType().equals(ConfigStrings.decode("")) || !hasRemoteId) {
                    ContentResolver resolver = appContext.getContentResolver();
                    int limitTracking = Settings.Secure.getInt(resolver, ConfigStrings.decode(""), 2);
                    // On this path, 0 is the only value that yields an id; 2 and every other value
                    // mark tracking limited, with no id.
                    if (limitTracking == 0) {
                        this.advertisingId = Settings.Secure.getString(resolver, ConfigStrings.decode(""));
                        this.limitAdTracking = false;
                    } else if (limitTracking == 2) {
                        this.limitAdTracking = true;
                    } else {
                        this.limitAdTracking = true;
                    }
                } else if (adIdInfo != null) {
                    hasRemoteId = true;
                    this.advertisingId = (String) ReflectionHelper.invoke(adIdInfo, ConfigStrings.decode(""), null);
                    this.limitAdTracking = (Boolean) ReflectionHelper.invoke(adIdInfo, ConfigStrings.decode(""), null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            EventTracker.this.advertisingId = this.advertisingId;
            EventTracker.this.limitAdTracking = String.valueOf(this.limitAdTracking);
            EventTracker.this.advertisingInfo = EventTracker.this.new AdvertisingInfo(this.advertisingId, this.limitAdTracking);
            return EventTracker.this.advertisingInfo;
        }

        /**
         * Runs on the main thread. Only a non-empty id sets adInfoLoaded and rechecks readiness;
         * with a limited or failed lookup the session task waits out its timeout, and canSend
         * stays false.
         */
        @Override
        protected void onPostExecute(AdvertisingInfo info) {
            if (info != null && info.getAdvertisingId() != null && !TextUtils.isEmpty(info.getAdvertisingId())) {
                EventTracker.adInfoLoaded.set(true);
                EventTracker.this.notifyIfReady(ConfigStrings.decode(""));
            }
        }
    }

    /**
     * Sends the session request. When canSend is false and no referrer has been fetched, the task
     * first blocks on the tracker's lock for up to 15 s, then sends whether it was woken or timed
     * out. On success it sets stored flags, marks the session ready and flushes the queue.
     */
    private class InitSessionTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean result = false;

            try {
                String key = ConfigStrings.decode("");
                String tokenHeader = ConfigStrings.decode("") + Base64.encodeToString(EventTracker.this.apiKey.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
                Map<String, String> headerMap = new HashMap<>();
                headerMap.put(key, tokenHeader);
                // The wait is skipped when a referrer was already fetched, even if advertising
                // info has not loaded.
                if (!canSend() && !referrerFetched.get()) {
                    // Wait for the advertising id and install referrer before the first request.
                    synchronized (EventTracker.this.lock) {
                        try {
                            result = false;
                            EventTracker.this.lock.wait(15000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                    Map<String, String> params = EventTracker.this.buildEventParams(ConfigStrings.decode(""));
                    HttpHelper httpHelper = new HttpHelper();
                    result = httpHelper.sendRequest(ConfigStrings.decode(""), params, headerMap);
                    return result;
                }

                Map<String, String> sessionParams = EventTracker.this.buildEventParams(ConfigStrings.decode(""));
                HttpHelper httpHelper = new HttpHelper();
                result = httpHelper.sendRequest(ConfigStrings.decode(""), sessionParams, headerMap);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
        }

        /**
         * Runs on the main thread, so runningTask, sessionReady and the flush all change in the
         * order written. A failed session leaves sessionReady false, so later track calls keep
         * queueing and can start a new session task.
         */
        @Override
        protected void onPostExecute(Boolean success) {
            // Each of the two configured preference flags is written only when the session
            // succeeded and the flag was not already set.
            SharedPreferences prefs = appContext.getSharedPreferences(ConfigStrings.decode(""), Context.MODE_PRIVATE);
            boolean sessionSaved = prefs.getBoolean(ConfigStrings.decode(""), false);
            if (success && !sessionSaved) {
                prefs.edit().putBoolean(ConfigStrings.decode(""), true).commit();
            }

            boolean referrerSaved = prefs.getBoolean(ConfigStrings.decode(""), false);
            if (success && !referrerSaved) {
                prefs.edit().putBoolean(ConfigStrings.decode(""), true).commit();
            }

            synchronized (sessionReady) {
                sessionReady.set(success);
            }
            // Cleared on both success and failure, so the next startSession or track call may
            // launch another session task.
            EventTracker.this.runningTask = null;
            if (success) {
                EventTracker.this.flushPendingEvents();
            }
        }
    }
}
