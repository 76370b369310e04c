/*
 * Holds the app's settings as one object in memory and stores them as a single JSON string in the
 * shared preferences that PurchaseUtils.getPreferences returns. getInstance lazily builds one
 * instance from the application context, and the constructor reads the stored JSON through
 * loadSettings, which copies each value into its field through the matching setter, using a
 * default when a value is missing. Callers change fields through setters and must call
 * saveSettings to write them back. saveSettings rebuilds the whole JSON from the getters and hands
 * it to persistJson. The static sStoredHash, shared by every instance, keeps the hash of the JSON
 * last read or written, so a save that produces the same text skips the preference write.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsStore {
    /**
     * The shared instance is built on the first getInstance call and kept for the rest of the
     * process. The public constructor can still create other instances, and each of those reloads
     * from preferences on its own.
     */
    private static SettingsStore sInstance;
    /**
     * Holds the hash of the JSON text last read by loadSettings or last written by persistJson. It
     * is static, so every instance shares it, and building a second instance overwrites the value
     * the first one was comparing against.
     */
    private static int sStoredHash = 0;
    private String appVersion = "";
    private String deviceName = "";

    private String buildId = "";

    private String userName = "";
    private String userTag = "";

    private String pin = "";
    private String downloadFolder = "";

    private String recoveryEmail = "";
    private String authToken;
    private String refreshToken;
    private String sessionToken;
    private String idToken;
    private String etag;
    private String deviceToken;
    private int launchCount;
    private int counter;
    private int rateCount;
    private int downloadCount;
    /**
     * -1 is the initial value here and also the fallback when loadSettings finds no stored value,
     * so "nothing stored" stays distinct from a real index 0.
     */
    private int languageIndex = -1;
    private int downloadingCount = 0;
    /**
     * 0 means not yet chosen. getViewMode replaces it the first time it is read.
     */
    private int viewMode = 0;
    private int refreshInterval;
    /**
     * 0 means not yet chosen. loadSettings turns 0 into 1 when animations are on or 2 when they
     * are off, then saves at once.
     */
    private int featureLevel;
    private int sortMode;
    private int fontSize;
    private int logLevel = 0;
    private int sortOrder;
    private int errorCount;
    private int retryCount;
    private int position;
    private int pageIndex;
    private int pageCount;
    private int slotCount;
    private long timestamp;
    private long updatedAt;
    private long rateShownAt;
    private long lastAccess;
    private long loadedAt;
    /**
     * Starts at construction time. loadSettings replaces it with the stored value, or with the
     * time of the load when none is stored.
     */
    private long startTime = System.currentTimeMillis();
    private long createdAt;
    private long modifiedAt;
    private long nextAllowedTime;
    private boolean enabled = false;
    private boolean autoSave = true;
    private boolean animationsOn = true;
    private boolean soundEnabled = true;
    private boolean compactView = true;
    private boolean cacheEnabled = true;
    private boolean syncEnabled;
    private boolean notifyOnUpdate;
    private boolean wifiOnly;
    private boolean loggedIn;
    private boolean vibrate;
    private boolean debugMode;
    private boolean offlineMode;
    private boolean pendingSync;
    private boolean quietMode;
    private boolean updatePending;
    private boolean firstRun;
    private boolean notifyEnabled = true;
    private boolean darkTheme;
    private boolean locked;
    private boolean reviewed;
    private boolean dirty;
    private boolean autoplay;
    private boolean verified;
    private boolean tutorialDone;
    private boolean rated;
    private boolean shownOnboarding;
    private boolean satisfactionTipShown;
    private boolean hintShown;
    private boolean migrated;
    /**
     * Integer list saved as a JSON array. loadSettings appends the stored elements to it, and
     * getIds hands out this same list object.
     */
    private ArrayList<Integer> ids = new ArrayList<>();
    /**
     * Set from StringDecoder when the object is built. loadSettings then overwrites it with the
     * stored value, or with a second decoded fallback when nothing is stored.
     */
    private String deviceId = StringDecoder.decode("");

    static {
        // Runs once when the class is loaded. The returned value is discarded, so any effect of
        // this call stays inside StringDecoder.
        StringDecoder.decode("");
    }

    public SettingsStore(Context context) {
        // Loading runs inside the constructor, so every instance, the singleton or any other,
        // matches the preferences as they stand when it is built. An instance may also write back
        // at once when featureLevel comes out as 0.
        loadSettings(context);
    }

    public static SettingsStore getInstance(Context context) {
        // The application context is cached instead of the caller's context, so the long-lived
        // instance does not hold on to a short-lived one such as an activity.
        if (sInstance == null) {
            sInstance = new SettingsStore(context.getApplicationContext());
        }
        return sInstance;
    }

    private String readStoredJson(Context context) {
        // Returns the stored JSON text, or the given default when nothing is stored yet, so
        // loadSettings never receives null.
        return PurchaseUtils.getPreferences(context).getString(StringDecoder.decode(""), "");
    }

    private void loadSettings(Context ctx) {
        String json = readStoredJson(ctx);
        // Recorded before parsing. If a later save rebuilds exactly the text that was read,
        // persistJson finds the same hash and writes nothing.
        sStoredHash = json.hashCode();
        // Nothing usable is stored, so every field keeps its initial value. animationsOn starts
        // true, so a featureLevel of 0 becomes 1 here.
        if (TextUtils.isEmpty(json)) {
            if (this.featureLevel == 0) {
                this.featureLevel = animationsOn ? 1 : 2;
                // Writes the chosen level together with every other initial value. This creates
                // the stored JSON, so the next load goes through the parsing branch.
                saveSettings(ctx);
            }
            return;
        }
        try {
            // Only this constructor can throw, and only when the text is not a JSON object. The
            // opt calls below never throw: for a missing or mistyped value they return the default
            // given, or the type's own default when none is given.
            JSONObject settings = new JSONObject(json);
            setEnabled(settings.optBoolean(StringDecoder.decode("")));
            setAppVersion(settings.optString(StringDecoder.decode("")));
            setBuildId(settings.optString(StringDecoder.decode("")));
            setUserName(settings.optString(StringDecoder.decode("")));
            // Both the key and the fallback come from StringDecoder, so a missing value falls back
            // to a decoded default rather than to the field's initial one.
            setDeviceName(settings.optString(StringDecoder.decode(""), StringDecoder.decode("")));
            setDeviceId(settings.optString(StringDecoder.decode(""), StringDecoder.decode("")));
            setTimestamp(settings.optLong(StringDecoder.decode(""), 0));
            setLaunchCount(settings.optInt(StringDecoder.decode(""), 0));
            setAutoSave(settings.optBoolean(StringDecoder.decode(""), true));
            setCounter(settings.optInt(StringDecoder.decode(""), 0));
            setPageCount(settings.optInt(StringDecoder.decode(""), 0));
            setRateCount(settings.optInt(StringDecoder.decode(""), 0));
            setSlotCount(settings.optInt(StringDecoder.decode(""), 0));
            setLanguageIndex(settings.optInt(StringDecoder.decode(""), -1));
            setUpdatedAt(settings.optLong(StringDecoder.decode(""), 0));
            setCacheEnabled(settings.optBoolean(StringDecoder.decode(""), true));
            // Must be loaded before the featureLevel check at the end of the block, which reads
            // this stored value rather than the field's initial true.
            setAnimationsOn(settings.optBoolean(StringDecoder.decode(""), true));
            setDownloadingCount(settings.optInt(StringDecoder.decode(""), 0));
            setCompactView(settings.optBoolean(StringDecoder.decode(""), true));
            setSoundEnabled(settings.optBoolean(StringDecoder.decode(""), true));
            setDownloadFolder(settings.optString(StringDecoder.decode("")));
            setSyncEnabled(settings.optBoolean(StringDecoder.decode(""), false));
            setRefreshInterval(settings.optInt(StringDecoder.decode(""), 0));
            setDownloadCount(settings.optInt(StringDecoder.decode(""), 0));
            setUserTag(settings.optString(StringDecoder.decode("")));
            setViewMode(settings.optInt(StringDecoder.decode(""), 0));
            setFeatureLevel(settings.optInt(StringDecoder.decode(""), 0));
            setWifiOnly(settings.optBoolean(StringDecoder.decode(""), true));
            // optJSONArray returns null for a missing or non-array value, and the list is then
            // left as it is. Elements are appended without clearing first, and from the
            // constructor the list is still empty. optInt turns an element that is not a number
            // into 0, so [4, "x", 7] loads as 4, 0, 7.
            JSONArray arr = settings.optJSONArray(StringDecoder.decode(""));
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    this.ids.add(arr.optInt(i));
                }
            }
            setNotifyOnUpdate(settings.optBoolean(StringDecoder.decode(""), false));
            setLoggedIn(settings.optBoolean(StringDecoder.decode(""), false));
            setPin(settings.optString(StringDecoder.decode("")));
            setRecoveryEmail(settings.optString(StringDecoder.decode("")));
            setVibrate(settings.optBoolean(StringDecoder.decode(""), false));
            setSortMode(settings.optInt(StringDecoder.decode(""), 0));
            setFontSize(settings.optInt(StringDecoder.decode(""), 0));
            setIdToken(settings.optString(StringDecoder.decode("")));
            setSessionToken(settings.optString(StringDecoder.decode("")));
            setRefreshToken(settings.optString(StringDecoder.decode("")));
            setNotifyEnabled(settings.optBoolean(StringDecoder.decode(""), true));
            setAuthToken(settings.optString(StringDecoder.decode("")));
            setLogLevel(settings.optInt(StringDecoder.decode(""), 0));
            setDirty(settings.optBoolean(StringDecoder.decode(""), false));
            setDebugMode(settings.optBoolean(StringDecoder.decode(""), false));
            setSortOrder(settings.optInt(StringDecoder.decode(""), 0));
            setFirstRun(settings.optBoolean(StringDecoder.decode(""), false));
            setQuietMode(settings.optBoolean(StringDecoder.decode(""), false));
            setUpdatePending(settings.optBoolean(StringDecoder.decode(""), false));
            setLocked(settings.optBoolean(StringDecoder.decode(""), false));
            setOfflineMode(settings.optBoolean(StringDecoder.decode(""), false));
            setPendingSync(settings.optBoolean(StringDecoder.decode(""), false));
            setDarkTheme(settings.optBoolean(StringDecoder.decode(""), false));
            setRateShownAt(settings.optLong(StringDecoder.decode(""), 0));
            setAutoplay(settings.optBoolean(StringDecoder.decode(""), false));
            setErrorCount(settings.optInt(StringDecoder.decode(""), 0));
            setEtag(settings.optString(StringDecoder.decode(""), ""));
            // A missing start time becomes the moment of this load rather than 0.
            setStartTime(settings.optLong(StringDecoder.decode(""), System.currentTimeMillis()));
            setPageIndex(settings.optInt(StringDecoder.decode(""), 0));
            setCreatedAt(settings.optLong(StringDecoder.decode(""), 0));
            setReviewed(settings.optBoolean(StringDecoder.decode(""), false));
            setModifiedAt(settings.optLong(StringDecoder.decode(""), 0));
            setPosition(settings.optInt(StringDecoder.decode(""), 0));
            // The fallback is the current deviceToken. During construction nothing has set it yet,
            // so a missing value leaves the token null.
            setDeviceToken(settings.optString(StringDecoder.decode(""), getDeviceToken()));
            setLastAccess(settings.optLong(StringDecoder.decode(""), 0));
            setLoadedAt(settings.optLong(StringDecoder.decode(""), 0));
            setVerified(settings.optBoolean(StringDecoder.decode(""), false));
            setTutorialDone(settings.optBoolean(StringDecoder.decode(""), false));
            setRated(settings.optBoolean(StringDecoder.decode(""), false));
            setShownOnboarding(settings.optBoolean(StringDecoder.decode(""), false));
            setRetryCount(settings.optInt(StringDecoder.decode(""), 0));
            setSatisfactionTipShown(settings.optBoolean(StringDecoder.decode(""), false));
            setHintShown(settings.optBoolean(StringDecoder.decode(""), false));
            setMigrated(settings.optBoolean(StringDecoder.decode(""), false));
            // Runs only after both featureLevel and animationsOn are loaded. For example, a stored
            // level of 0 with animationsOn false becomes 2 and is saved straight away, while any
            // nonzero stored level is kept as it is.
            if (this.featureLevel == 0) {
                this.featureLevel = animationsOn ? 1 : 2;
                saveSettings(ctx);
            }
        } catch (JSONException e) {
            // A parse failure is only printed. Fields keep their initial values, featureLevel
            // stays 0, and nothing is written back.
            e.printStackTrace();
        }
    }

    public long getLastAccess() {
        return lastAccess;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isAutoSave() {
        return autoSave;
    }

    public void setAutoSave(boolean autoSave) {
        this.autoSave = autoSave;
    }

    public boolean isAnimationsOn() {
        return animationsOn;
    }

    public void setAnimationsOn(boolean animationsOn) {
        this.animationsOn = animationsOn;
    }


    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }


    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }


    public int getDownloadingCount() {
        return downloadingCount;
    }

    /**
     * Any value is accepted, negatives included. hasValidDownloadingCount is where a negative
     * count shows up.
     */
    public void setDownloadingCount(int downloadingCount) {
        this.downloadingCount = downloadingCount;
    }

    /**
     * True for zero or any positive count. For example, 3 gives true and -1 gives false.
     */
    public boolean hasValidDownloadingCount() {
        return downloadingCount >= 0;
    }


    public boolean isCompactView() {
        return compactView;
    }

    public void setCompactView(boolean compactView) {
        this.compactView = compactView;
    }


    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    public void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }


    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }


    public boolean isNotifyOnUpdate() {
        return notifyOnUpdate;
    }

    public void setNotifyOnUpdate(boolean notifyOnUpdate) {
        this.notifyOnUpdate = notifyOnUpdate;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }


    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }


    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }


    public int getLanguageIndex() {
        return languageIndex;
    }

    public void setLanguageIndex(int languageIndex) {
        this.languageIndex = languageIndex;
    }

    public boolean isAutoplay() {
        return autoplay;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setQuietMode(boolean quietMode) {
        this.quietMode = quietMode;
    }


    public boolean isTutorialDone() {
        return tutorialDone;
    }

    public void setTutorialDone(boolean tutorialDone) {
        this.tutorialDone = tutorialDone;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    // Falls back to a mode derived from the animations setting when none is stored.
    public int getViewMode() {
        // Fills a 0 with 1 or 2 from the animations flag as it is at that moment and keeps the
        // result in the field, so later changes to animationsOn do not change it. saveSettings
        // reads through this method, so a saved view mode is never 0.
        if (viewMode == 0) {
            viewMode = isAnimationsOn() ? 1 : 2;
        }
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public long getRateShownAt() {
        return rateShownAt;
    }

    public void setRateShownAt(long rateShownAt) {
        this.rateShownAt = rateShownAt;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public void setLastAccess(long lastAccess) {
        this.lastAccess = lastAccess;
    }


    public long getLoadedAt() {
        return loadedAt;
    }

    public void setLoadedAt(long loadedAt) {
        this.loadedAt = loadedAt;
    }

    public String getPin() {
        return pin;
    }


    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getDownloadFolder() {
        return downloadFolder;
    }

    public void setDownloadFolder(String downloadFolder) {
        this.downloadFolder = downloadFolder;
    }


    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public String getRecoveryEmail() {
        return recoveryEmail;
    }

    public void setRecoveryEmail(String recoveryEmail) {
        this.recoveryEmail = recoveryEmail;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isQuietMode() {
        return quietMode;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }


    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Overwrites the decoded initial value. loadSettings calls this with the stored id or the
     * decoded fallback.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


    public int getSortMode() {
        return sortMode;
    }

    public void setSortMode(int sortMode) {
        this.sortMode = sortMode;
    }

    public int getRateCount() {
        return rateCount;
    }

    public void setRateCount(int rateCount) {
        this.rateCount = rateCount;
    }

    public long getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(long modifiedAt) {
        this.modifiedAt = modifiedAt;
    }


    public boolean isLocked() {
        return locked;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }


    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }


    public boolean isFirstRun() {
        return firstRun;
    }

    public void setFirstRun(boolean firstRun) {
        this.firstRun = firstRun;
    }

    public boolean isRated() {
        return rated;
    }

    public void setRated(boolean rated) {
        this.rated = rated;
    }


    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public boolean isUpdatePending() {
        return updatePending;
    }

    public void setUpdatePending(boolean updatePending) {
        this.updatePending = updatePending;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isMigrated() {
        return migrated;
    }

    public void setMigrated(boolean migrated) {
        this.migrated = migrated;
    }

    public void setPendingSync(boolean pendingSync) {
        this.pendingSync = pendingSync;
    }

    public boolean isPendingSync() {
        return pendingSync;
    }


    public void setCounter(int counter) {
        this.counter = counter;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSlotCount(int slotCount) {
        this.slotCount = slotCount;
    }

    // retries of failed downloads wait until this time
    public long getNextAllowedTime() {
        return nextAllowedTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public boolean isShownOnboarding() {
        return shownOnboarding;
    }

    public void setShownOnboarding(boolean shownOnboarding) {
        this.shownOnboarding = shownOnboarding;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public int getLogLevel() {
        // Each read writes the value to the debug log through the Logger library. saveSettings
        // reads the level through here, so every save adds one such log line.
        com.orhanobut.logger.Logger.d(StringDecoder.decode("") + logLevel, new Object[0]);
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        // Logs the incoming value before storing it.
        com.orhanobut.logger.Logger.d(StringDecoder.decode("") + logLevel, new Object[0]);
        this.logLevel = logLevel;
    }

    public void clearIds() {
        // Recreates the list when it is null, so clearing always leaves an empty list that can be
        // used.
        if (this.ids == null) {
            this.ids = new ArrayList<>();
        }
        this.ids.clear();
    }

    public void addId(int id) {
        // Same null guard as clearIds. Duplicate ids are appended again, since the list is never
        // checked for them.
        if (this.ids == null) {
            this.ids = new ArrayList<>();
        }
        this.ids.add(id);
    }

    /**
     * Returns the live list, not a copy. Whatever a caller changes in it is what the next
     * saveSettings writes.
     */
    public ArrayList<Integer> getIds() {
        return ids;
    }

    public int getSlotCount() {
        return slotCount;
    }

    public int getCounter() {
        return counter;
    }

    /**
     * After a load that parsed the JSON or found nothing stored, this is 1, 2 or a stored nonzero
     * value. It stays 0 only when the stored text failed to parse or a caller sets 0.
     */
    public int getFeatureLevel() {
        return featureLevel;
    }

    public void setFeatureLevel(int featureLevel) {
        this.featureLevel = featureLevel;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Builds a new JSON object from every getter, so each save rewrites the whole settings string
     * rather than single entries. Because values are read through getters, getViewMode may fill in
     * a 0 view mode and getLogLevel logs during the save.
     */
    public void saveSettings(Context context) {
        JSONObject settings = new JSONObject();
        try {
            settings.put(StringDecoder.decode(""), isEnabled());
            settings.put(StringDecoder.decode(""), getAppVersion());
            settings.put(StringDecoder.decode(""), getBuildId());
            settings.put(StringDecoder.decode(""), getUserName());
            settings.put(StringDecoder.decode(""), getDeviceName());
            settings.put(StringDecoder.decode(""), getDeviceId());
            settings.put(StringDecoder.decode(""), getTimestamp());
            settings.put(StringDecoder.decode(""), getLaunchCount());
            settings.put(StringDecoder.decode(""), isAutoSave());
            settings.put(StringDecoder.decode(""), getCounter());
            settings.put(StringDecoder.decode(""), getPageCount());
            settings.put(StringDecoder.decode(""), getRateCount());
            settings.put(StringDecoder.decode(""), getSlotCount());
            settings.put(StringDecoder.decode(""), getLanguageIndex());
            settings.put(StringDecoder.decode(""), getUpdatedAt());
            settings.put(StringDecoder.decode(""), isCacheEnabled());
            settings.put(StringDecoder.decode(""), isAnimationsOn());
            settings.put(StringDecoder.decode(""), getDownloadingCount());
            settings.put(StringDecoder.decode(""), isCompactView());
            settings.put(StringDecoder.decode(""), isSoundEnabled());
            settings.put(StringDecoder.decode(""), getDownloadFolder());
            settings.put(StringDecoder.decode(""), isSyncEnabled());
            settings.put(StringDecoder.decode(""), getRefreshInterval());
            settings.put(StringDecoder.decode(""), getDownloadCount());
            settings.put(StringDecoder.decode(""), getUserTag());
            settings.put(StringDecoder.decode(""), getViewMode());
            settings.put(StringDecoder.decode(""), getFeatureLevel());
            settings.put(StringDecoder.decode(""), isWifiOnly());
            // Writes the id list as a JSON array, in its current order and with any duplicates.
            settings.put(StringDecoder.decode(""), new JSONArray(ids));
            settings.put(StringDecoder.decode(""), isNotifyOnUpdate());
            settings.put(StringDecoder.decode(""), isLoggedIn());
            settings.put(StringDecoder.decode(""), getPin());
            settings.put(StringDecoder.decode(""), getRecoveryEmail());
            settings.put(StringDecoder.decode(""), isVibrate());
            settings.put(StringDecoder.decode(""), getSortMode());
            settings.put(StringDecoder.decode(""), getFontSize());
            // When a token string is null, put removes that entry instead of storing it. A token
            // that was never set is therefore absent from the JSON, and loadSettings reads it back
            // through optString as an empty string, not null.
            settings.put(StringDecoder.decode(""), getIdToken());
            settings.put(StringDecoder.decode(""), getSessionToken());
            settings.put(StringDecoder.decode(""), getRefreshToken());
            settings.put(StringDecoder.decode(""), isNotifyEnabled());
            settings.put(StringDecoder.decode(""), getAuthToken());
            settings.put(StringDecoder.decode(""), getLogLevel());
            settings.put(StringDecoder.decode(""), isDirty());
            settings.put(StringDecoder.decode(""), isDebugMode());
            settings.put(StringDecoder.decode(""), getSortOrder());
            settings.put(StringDecoder.decode(""), isFirstRun());
            settings.put(StringDecoder.decode(""), isQuietMode());
            settings.put(StringDecoder.decode(""), isUpdatePending());
            settings.put(StringDecoder.decode(""), isLocked());
            settings.put(StringDecoder.decode(""), isOfflineMode());
            settings.put(StringDecoder.decode(""), isPendingSync());
            settings.put(StringDecoder.decode(""), isDarkTheme());
            settings.put(StringDecoder.decode(""), getRateShownAt());
            settings.put(StringDecoder.decode(""), isAutoplay());
            settings.put(StringDecoder.decode(""), getErrorCount());
            settings.put(StringDecoder.decode(""), getEtag());
            settings.put(StringDecoder.decode(""), getStartTime());
            settings.put(StringDecoder.decode(""), getPageIndex());
            settings.put(StringDecoder.decode(""), getCreatedAt());
            settings.put(StringDecoder.decode(""), isReviewed());
            settings.put(StringDecoder.decode(""), getModifiedAt());
            settings.put(StringDecoder.decode(""), getPosition());
            settings.put(StringDecoder.decode(""), getDeviceToken());
            settings.put(StringDecoder.decode(""), getLastAccess());
            settings.put(StringDecoder.decode(""), getLoadedAt());
            settings.put(StringDecoder.decode(""), isVerified());
            settings.put(StringDecoder.decode(""), isTutorialDone());
            settings.put(StringDecoder.decode(""), isRated());
            settings.put(StringDecoder.decode(""), isShownOnboarding());
            settings.put(StringDecoder.decode(""), getRetryCount());
            settings.put(StringDecoder.decode(""), isSatisfactionTipShown());
            settings.put(StringDecoder.decode(""), isHintShown());
            settings.put(StringDecoder.decode(""), isMigrated());
            // Reached only when every put succeeded. persistJson then decides whether anything is
            // actually written.
            persistJson(context, settings.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Writes to preferences only when the content differs from the last stored hash.
    private void persistJson(Context context, String json) {
        // Hashes the full text, the same way loadSettings hashes what it reads, so the two values
        // can be compared.
        int hash = json.hashCode();
        // Writes when either hash is 0 or the two differ. For example, a load of text with hash H
        // sets sStoredHash to H, and a save that rebuilds identical text with hash H writes
        // nothing. Any change that gives a different hash is written, and its hash is recorded.
        if (sStoredHash == 0 || hash == 0 || sStoredHash != hash) {
            sStoredHash = hash;
            // apply() updates the in-memory preferences at once and commits to disk in the
            // background, so a later readStoredJson in the same process already sees the new text.
            PurchaseUtils.getPreferences(context).edit().putString(StringDecoder.decode(""), json).apply();
        }
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public boolean isReviewed() {
        return reviewed;
    }

    public void setReviewed(boolean reviewed) {
        this.reviewed = reviewed;
    }

    public void setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
    }

    public boolean isDarkTheme() {
        return darkTheme;
    }

    public void setHintShown(boolean hintShown) {
        this.hintShown = hintShown;
    }

    public boolean isHintShown() {
        return hintShown;
    }

    public void setSatisfactionTipShown(boolean satisfactionTipShown) {
        this.satisfactionTipShown = satisfactionTipShown;
    }

    public boolean isSatisfactionTipShown() {
        return satisfactionTipShown;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    // Debug overrides and the one-time report flag read by ActivityStateUtils (off until set).
    private int overrideMode;
    /**
     * None of these four fields is written by saveSettings or read by loadSettings, so every new
     * instance starts them at 0 or false.
     */
    private boolean displayModeReported;
    private boolean trackingEnabled;
    private boolean extraHostsEnabled;

    public int getOverrideMode() {
        return overrideMode;
    }

    public boolean isDisplayModeReported() {
        return displayModeReported;
    }

    public void setDisplayModeReported(boolean displayModeReported) {
        this.displayModeReported = displayModeReported;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public boolean isExtraHostsEnabled() {
        return extraHostsEnabled;
    }
}
