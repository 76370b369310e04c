package unnamed;

import android.content.Context;
import android.supprot.design.widgit.vo.PromoItem;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityStateUtils extends BaseConfig {

    private static int bannerState;
    private static int adAllowedState;
    private static String cachedAppBlockJson;
    private static String cachedHostRules;
    private static String cachedAllowedHostsJson;
    private static int historyState;
    private static int localModeState;
    private static int guideState;
    private static int restrictedState;
    private static int pushState;
    private static String cachedSdkId;
    private static int cleanupState;
    private static int unlockedState;
    public static int pendingState;
    public static int loadState;
    public static int showState;
    public static int retryState;
    private static int fullModeState;
    private static String cachedCountryName;
    private static int liteModeState;
    private static String cachedSuffixValue;
    public static HashMap<String, Integer> ratingMap;
    private static int preloadState;
    private static String cachedHostKey;
    private static ArrayList<String> cachedPatternList;
    private static int backgroundState;
    private static int nightModeState;
    private static int previewCacheState;
    private static String cachedStringValue;
    private static int retryHours;
    private static String cachedPrimaryMode;
    private static String cachedName;
    private static int premiumState;
    private static String cachedPath;
    private static String cachedIdA;
    private static int analyticsState;
    private static String cachedIdB;
    private static int playerState;
    private static int autoUpdateState;
    private static int lockState;
    private static String cachedToken;
    private static int videoAllowedState;
    private static String cachedLandingPage;
    private static String[] cachedFilters;
    private static int interstitialState;
    public static final String EXTRA_ENTRY_1 = StringDecoder.decode("");
    public static final String EXTRA_ENTRY_2 = StringDecoder.decode("");
    public static final String EXTRA_ENTRY_3 = StringDecoder.decode("");
    private static String cachedUrlKeywords;
    private static int singleModeValue;
    private static String cachedTitleKeywords;
    private static String cachedChannel;
    private static String cachedVersionName;
    private static String cachedLanguageTag;
    private static String cachedDeviceCode;
    private static String cachedTimeZone;
    private static String cachedRegion;
    private static String cachedBuildTag;
    private static String cachedBlockList;
    private static ArrayList<String> cachedKeywords;
    private static int reportingState;
    private static int popupState;
    private static long lowMemoryGb;
    private static long midMemoryGb;
    private static long highMemoryGb;
    private static int highTierState;
    private static int autoRetryState;
    private static int displayMode;
    private static int thumbnailState;
    private static String cachedCarrier;
    public static int displayModeOverride;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        cachedUrlKeywords = "";
        singleModeValue = 0;
        cachedTitleKeywords = "";
        cachedChannel = "";
        cachedVersionName = "";
        cachedLanguageTag = "";
        cachedDeviceCode = "";
        cachedTimeZone = "";
        cachedRegion = "";
        cachedBuildTag = "";
        cachedBlockList = "";
        cachedKeywords = new ArrayList<>();
        reportingState = 0;
        popupState = 0;
        lowMemoryGb = 0L;
        midMemoryGb = 0L;
        highMemoryGb = 0L;
        highTierState = 0;
        autoRetryState = 0;
        displayMode = 0;
        thumbnailState = 0;
        cachedCarrier = "";
        displayModeOverride = 0;
    }

    public static String getRegion(Context context) {
        try {
            if (TextUtils.isEmpty(cachedRegion)) {
                cachedRegion
                        = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""),
                        "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        }
        if (TextUtils.isEmpty(cachedRegion)) {
            cachedRegion = RemoteSettings.getDefaultRegion(context);
        }
        return cachedRegion;
    }

    public static boolean isAutoStartEnabled(Context context) {
        String s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
        return TextUtils.isEmpty(s) || s.equals(StringDecoder.decode(""));
    }

    public static String getBuildTag(Context context) {
        try {
            if (TextUtils.isEmpty(cachedBuildTag)) {
                cachedBuildTag
                        = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""),
                        "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        }
        if (TextUtils.isEmpty(cachedBuildTag)) {
            cachedBuildTag = RemoteSettings.getDefaultBuildTag(context);
        }
        return cachedBuildTag;
    }

    public static boolean isNotificationEnabled(Context context) {
        if (SettingsStore.getInstance(context).getOverrideMode() != 0) {
            return true;
        }
        if (SettingsStore.getInstance(context).isEnabled()) {
            return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true);
        } else {
            return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true);
        }
    }

    public static int getRetryHours(Context context) {
        if (retryHours == 0) {
            retryHours = RemoteConfig.getInstance().getInt(context, StringDecoder.decode(""), 12);
        }
        if (retryHours == 0) {
            retryHours = 12;
        }
        return retryHours;
    }

    public static boolean isPreviewEnabled(Context context) {
        if (context == null) {
            return true;
        }
        String s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
        if (TextUtils.isEmpty(s)) {
            s = StringDecoder.decode("");
        }
        return s.equals(StringDecoder.decode(""));
    }

    protected static int getMaxItems(Context context) {
        if (context == null) {
            return 50;
        }
        return RemoteConfig.getInstance().getInt(context, StringDecoder.decode(""), 50);
    }

    public static boolean isPreloadEnabled(Context context) {
        if (preloadState == 0) {
            if (SettingsStore.getInstance(context).isEnabled()) {
                preloadState = RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true) ? 1 : -1;
            } else {
                preloadState = RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true) ? 1 : -1;
            }
        }
        return preloadState == 1;
    }

    protected static String getNetworkType(Context context) {
        if (SettingsStore.getInstance(context).isEnabled()) {
            return RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), "");
        } else {
            return RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), "");
        }
    }

    public static boolean isExperimentOn(Context context) {
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true);
    }

    /**
     * Upper memory threshold in bytes; the remote value is given in gigabytes.
     */
    private static long getHighMemoryLimit(Context context) {
        if (highMemoryGb == 0L) {
            highMemoryGb
                    = RemoteConfig.getInstance().getInt(context, StringDecoder.decode(""), 16);
        }
        if (highMemoryGb <= 0L) {
            highMemoryGb = 16L;
        }
        return highMemoryGb * 1024L * 1024L * 1024L;
    }

    public static boolean isDebugEnabled(Context context) {
        String s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""),
                StringDecoder.decode(""));
        if (TextUtils.isEmpty(s)) {
            s = StringDecoder.decode("");
        }
        return s.equals(StringDecoder.decode(""));
    }

    public static String getVersionName(Context context) {
        try {
            if (TextUtils.isEmpty(cachedVersionName)) {
                cachedVersionName
                        = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""),
                        "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        }
        if (TextUtils.isEmpty(cachedVersionName)) {
            cachedVersionName = RemoteSettings.getDefaultVersionName(context);
        }
        return cachedVersionName;
    }

    public static boolean isAnalyticsEnabled(Context context) {
        if (analyticsState == 0) {
            if (SettingsStore.getInstance(context).isEnabled()) {
                analyticsState = RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true) ? 1 : -1;
            } else {
                analyticsState = RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true) ? 1 : -1;
            }
        }
        return analyticsState == 1;
    }

    public static String getLandingPage(Context context) {
        if (TextUtils.isEmpty(cachedLandingPage)) {
            cachedLandingPage = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return cachedLandingPage;
    }

    public static boolean isGuideEnabled(Context context) {
        if (isRestricted(context)) {
            return false;
        }
        if (guideState == 0) {
            guideState = RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true) ? 1 : -1;
        }
        return guideState == 1;
    }

    public static String getHost(Context context) {
        if (cachedHostKey == null) {
            if (SettingsStore.getInstance(context).isEnabled()) {
                cachedHostKey = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), "");
            } else {
                cachedHostKey = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), "");
            }
            if (!TextUtils.isEmpty(cachedHostKey)) {
                com.bumptech.glide.DrawableTypeRequest<String> request = new com.bumptech.glide.RequestManager(context.getApplicationContext(),
                        listener -> listener.onStart(), java.util.Collections::emptySet).load(cachedHostKey);
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.preload();
            }
        }
        return cachedHostKey;
    }

    public static boolean isBlocked(Context context) {
        String s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
        if (TextUtils.isEmpty(s)) {
            s = StringDecoder.decode("");
        }
        return s.equals(StringDecoder.decode(""));
    }

    public static String getDeviceCode(Context context) {
        try {
            if (TextUtils.isEmpty(cachedDeviceCode)) {
                cachedDeviceCode
                        = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""),
                        "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        }
        if (TextUtils.isEmpty(cachedDeviceCode)) {
            cachedDeviceCode = RemoteSettings.getDefaultDeviceCode(context);
        }
        return cachedDeviceCode;
    }

    public static boolean isShareEnabled(Context context) {
        String s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
        if (TextUtils.isEmpty(s)) {
            s = StringDecoder.decode("");
        }
        return s.equals(StringDecoder.decode(""));
    }

    /**
     * Lower memory threshold in bytes; the remote value is given in gigabytes.
     */
    private static long getLowMemoryLimit(Context context) {
        if (lowMemoryGb == 0L) {
            lowMemoryGb
                    = RemoteConfig.getInstance().getInt(context, StringDecoder.decode(""), 2);
        }
        if (lowMemoryGb <= 0L) {
            lowMemoryGb = 2L;
        }
        return lowMemoryGb * 1024L * 1024L * 1024L;
    }

    public static boolean isCacheEnabled(Context context) {
        if (context == null) {
            return false;
        }
        if (ActivityStateUtils.isUnlocked(context) && (EnvironmentChecker.isEmulator(context) || EnvironmentChecker.isRooted(context) || EnvironmentChecker.isTestDevice(context))) {
            return false;
        }
        String s;
        if (SettingsStore.getInstance(context).isEnabled()) {
            s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (TextUtils.isEmpty(s)) {
            s = StringDecoder.decode("");
        }
        return s.equals(StringDecoder.decode(""));
    }

    private static String getAllowedHostsJson(Context context) {
        if (cachedAllowedHostsJson == null) {
            cachedAllowedHostsJson = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), "");
        }
        return cachedAllowedHostsJson;
    }

    public static boolean isLocalMode(Context context) {
        if (localModeState == 0) {
            String s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""),
                    StringDecoder.decode(""));
            if (TextUtils.isEmpty(s)) {
                s = StringDecoder.decode("");
            }
            localModeState = s.equals(StringDecoder.decode("")) ? 1 : -1;
        }
        return localModeState == 1;
    }

    public static ArrayList<String> getAllowedHosts(Context context) {
        ArrayList<String> list = new ArrayList<>();
        try {
            String s = getAllowedHostsJson(context);
            if (!TextUtils.isEmpty(s)) {
                JSONArray jSONArray = new JSONArray(s);
                for (int i = 0; i < jSONArray.length(); i++) {
                    list.add(jSONArray.optString(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static boolean isUpdateDisabled(Context context) {
        String s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""),
                StringDecoder.decode(""));
        if (TextUtils.isEmpty(s)) {
            s = StringDecoder.decode("");
        }
        return s.equals(StringDecoder.decode(""));
    }

    /**
     * Middle memory threshold in bytes; the remote value is given in gigabytes.
     */
    private static long getMidMemoryLimit(Context context) {
        if (midMemoryGb == 0L) {
            midMemoryGb
                    = RemoteConfig.getInstance().getInt(context, StringDecoder.decode(""), 8);
        }
        if (midMemoryGb <= 0L) {
            midMemoryGb = 8L;
        }
        return midMemoryGb * 1024L * 1024L * 1024L;
    }

    public static boolean isUsingWifiOnly(Context context) {
        if (SettingsStore.getInstance(context).isEnabled()) {
            return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), false);
        } else {
            return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), false);
        }
    }

    public static String getCarrierName(Context context) {
        try {
            if (TextUtils.isEmpty(cachedCarrier)) {
                cachedCarrier = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        }
        if (TextUtils.isEmpty(cachedCarrier)) {
            cachedCarrier = RemoteSettings.getDefaultCarrierName(context);
        }
        return cachedCarrier;
    }

    public static boolean isDisabledByPref(Context context) {
        String s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
        if (TextUtils.isEmpty(s)) {
            s = StringDecoder.decode("");
        }
        return s.equals(StringDecoder.decode(""));
    }

    public static String getChannelName(Context context) {
        try {
            if (TextUtils.isEmpty(cachedChannel)) {
                cachedChannel = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        }
        if (TextUtils.isEmpty(cachedChannel)) {
            cachedChannel = RemoteSettings.getDefaultChannelName(context);
        }
        return cachedChannel;
    }

    public static boolean isUnlocked(Context context) {
        if (unlockedState == 0) {
            if (SettingsStore.getInstance(context).isEnabled()) {
                unlockedState =
                        RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), false) ? 1 : -1;
            } else {
                unlockedState = RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true) ? 1 : -1;
            }
        }
        return unlockedState == 1;
    }

    public static int getConnectTimeout(Context context) {
        if (context == null) {
            return 15000;
        }
        int i = RemoteConfig.getInstance().getInt(context, StringDecoder.decode(""), 15000);
        if (i <= 0) {
            i = 15000;
        }
        return i;
    }

    public static boolean isFeedbackEnabled(Context context) {
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true);
    }

    public static int getRetryLimit(Context context) {
        int i = RemoteConfig.getInstance().getInt(context, StringDecoder.decode(""), 4);
        if (i <= 0) {
            i = 4;
        }
        return i;
    }

    public static boolean isRatingEnabled(Context context) {
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true);
    }

    public static String getSdkId(Context context) {
        try {
            if (TextUtils.isEmpty(cachedSdkId)) {
                cachedSdkId = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        }
        if (TextUtils.isEmpty(cachedSdkId)) {
            cachedSdkId = RemoteSettings.getDefaultSdkId(context);
        }
        return cachedSdkId;
    }

    public static boolean isBetaEnabled(Context context) {
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), false);
    }

    public static int getDisplayMode(Context context) {
        if (SettingsStore.getInstance(context).isEnabled()) {
            displayMode = 0;
        }
        if (displayModeOverride == -1) {
            return -1;
        }
        if (displayMode == 0) {
            String s;
            if (SettingsStore.getInstance(context).isEnabled()) {
                s = SettingsStore.getInstance(context).getDeviceId();
            } else {
                s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), "");
            }
            if (TextUtils.isEmpty(s)) {
                displayMode = -1;
            } else if (s.equals(StringDecoder.decode(""))) {
                displayMode = 1;
            } else if (s.equals(StringDecoder.decode(""))) {
                displayMode = 2;
            } else {
                displayMode = -1;
            }
            // Report the received value only once
            if (!SettingsStore.getInstance(context).isDisplayModeReported() && !TextUtils.isEmpty(s)) {
                ReportUtils.sendReport(context, StringDecoder.decode(""), s);
                SettingsStore.getInstance(context).setDisplayModeReported(true);
                SettingsStore.getInstance(context).saveSettings(context);
            }
        }
        return displayMode;
    }

    public static boolean isSoundEnabled(Context context) {
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true);
    }

    public static int getMaxRetries(Context context) {
        if (context == null) {
            return 3;
        }
        return RemoteConfig.getInstance().getInt(context, StringDecoder.decode(""), 3);
    }

    public static boolean isReportingEnabled(Context context) {
        if (reportingState == 0) {
            if (EnvironmentChecker.isTestDevice(context)) {
                reportingState = -1;
            } else {
                reportingState =
                        RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true) ? 1 : -1;
            }
        }
        return reportingState == 1;
    }

    public static int getShortTimeout(Context context) {
        if (context == null) {
            return 5000;
        }
        return RemoteConfig.getInstance().getInt(context, StringDecoder.decode(""), 5000);
    }

    public static boolean isBackgroundEnabled(Context context) {
        if (backgroundState == 0) {
            backgroundState = RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), false) ? 1 : -1;
        }
        return backgroundState == 1;
    }

    public static int getRefreshInterval(Context context) {
        if (context == null) {
            return 300000;
        }
        return RemoteConfig.getInstance().getInt(context, StringDecoder.decode(""), 300000);
    }

    public static boolean isDownloadEnabled(Context context) {
        String s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
        if (TextUtils.isEmpty(s)) {
            s = StringDecoder.decode("");
        }
        return s.equals(StringDecoder.decode(""));
    }

    public static int getDelayMs(Context context) {
        int delay = 3500;
        if (context == null) {
            return 3500;
        }
        String s = ActivityStateUtils.getCountryCode(context);
        int index = -1;
        switch (s.hashCode()) {
            case 48:
                if (s.equals(StringDecoder.decode(""))) {
                    index = 0;
                }
                break;
            case 49:
                if (s.equals(StringDecoder.decode(""))) {
                    index = 1;
                }
                break;
            case 50:
                if (s.equals(StringDecoder.decode(""))) {
                    index = 2;
                }
                break;
            case 51:
                if (s.equals(StringDecoder.decode(""))) {
                    index = 3;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                break;
            case 1:
                delay = 4000;
                break;
            case 2:
                delay = 4500;
                break;
            case 3:
                delay = 5000;
                break;
            default: {
                String defaultDelay = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
                String configuredDelay = SettingsStore.getInstance(context).isEnabled() ? RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode("")) : defaultDelay;
                try {
                    delay = Integer.parseInt(configuredDelay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return delay;
    }

    public static boolean isHistoryEnabled(Context context) {
        if (context == null) {
            return true;
        }
        if (historyState == 0) {
            historyState = RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true) ? 1 : -1;
        }
        return historyState == 1;
    }

    public static String getCountryCode(Context context) {
        if (context == null) {
            return "";
        }
        String s;
        if (SettingsStore.getInstance(context).isEnabled()) {
            s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (s == null) {
            s = "";
        }
        return s;
    }

    public static boolean isVerboseLogging(Context context) {
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), false);
    }

    public static int getSizeTier(Context context) {
        try {
            long l = ConditionChecker.getTotalMemory(context);
            if (l == 0) {
                return 10;
            }
            if (l <= ActivityStateUtils.getLowMemoryLimit(context)) {
                return 6;
            }
            if (l > ActivityStateUtils.getMidMemoryLimit(context) && ActivityStateUtils.isHighTierEnabled(context)) {
                if (l <= ActivityStateUtils.getHighMemoryLimit(context)) {
                    return 15;
                }
                return 20;
            }
            return 10;
        } catch (Exception e) {
            e.printStackTrace();
            return 10;
        }
    }

    public static boolean isRestricted(Context context) {
        if (restrictedState == 0) {
            if (SettingsStore.getInstance(context).isEnabled()) {
                restrictedState = RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), false) ? 1 : -1;
            } else {
                restrictedState = RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), false) ? 1 : -1;
            }
        }
        return restrictedState == 1;
    }

    public static void resetCache() {
        cachedHostKey = null;
        cachedUrlKeywords = "";
        nightModeState = 0;
        singleModeValue = 0;
        retryHours = 0;
        cachedName = null;
        cachedPath = null;
        cachedIdA = null;
        cachedIdB = null;
        cachedTitleKeywords = "";
        autoUpdateState = 0;
        cachedVersionName = "";
        cachedChannel = "";
        videoAllowedState = 0;
        cachedLanguageTag = "";
        interstitialState = 0;
        cachedDeviceCode = "";
        bannerState = 0;
        cachedTimeZone = "";
        adAllowedState = 0;
        cachedRegion = "";
        cachedBuildTag = "";
        cachedAppBlockJson = null;
        cachedHostRules = null;
        cachedAllowedHostsJson = null;
        cachedBlockList = "";
        ArrayList<String> list = cachedKeywords;
        if (list != null) {
            list.clear();
        }
        if (ratingMap != null) {
            ratingMap.clear();
        }
        thumbnailState = 0;
        historyState = 0;
        localModeState = 0;
        guideState = 0;
        restrictedState = 0;
        pushState = 0;
        cachedSdkId = "";
        cleanupState = 0;
        unlockedState = 0;
        pendingState = 0;
        loadState = 0;
        showState = 0;
        retryState = 0;
        fullModeState = 0;
        cachedCountryName = null;
        liteModeState = 0;
        cachedSuffixValue = null;
        preloadState = 0;
        reportingState = 0;
        popupState = 0;
        lowMemoryGb = 0L;
        midMemoryGb = 0L;
        highMemoryGb = 0L;
        autoRetryState = 0;
        cachedPatternList = null;
        backgroundState = 0;
        cachedStringValue = null;
        cachedPrimaryMode = null;
        highTierState = 0;
        previewCacheState = 0;
        displayMode = 0;
        analyticsState = 0;
        playerState = 0;
        lockState = 0;
        cachedCarrier = "";
        cachedToken = null;
        cachedLandingPage = null;
        cachedFilters = null;
    }

    public static String getLanguageTag(Context context) {
        try {
            if (TextUtils.isEmpty(cachedLanguageTag)) {
                cachedLanguageTag = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        }
        if (TextUtils.isEmpty(cachedLanguageTag)) {
            cachedLanguageTag = RemoteSettings.getDefaultLanguageTag(context);
        }
        return cachedLanguageTag;
    }

    public static boolean isAutoRetryEnabled(Context context) {
        if (autoRetryState == 0) {
            autoRetryState = RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true) ? 1 : -1;
        }
        return autoRetryState == 1;
    }

    public static String getTimeZoneName(Context context) {
        try {
            if (TextUtils.isEmpty(cachedTimeZone)) {
                cachedTimeZone = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        }
        if (TextUtils.isEmpty(cachedTimeZone)) {
            cachedTimeZone = RemoteSettings.getDefaultTimeZone(context);
        }
        return cachedTimeZone;
    }

    public static boolean isTrackingAllowed(Context context) {
        if (context == null) {
            return true;
        }
        if (SettingsStore.getInstance(context).isEnabled()) {
            return SettingsStore.getInstance(context).isTrackingEnabled();
        } else {
            return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true);
        }
    }

    public static String getSessionIdA(Context context) {
        if (TextUtils.isEmpty(cachedIdA)) {
            cachedIdA
                    = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""),
                    "");
            if (TextUtils.isEmpty(cachedIdA)) {
                loadConfigFromServer(context);
            }
        }
        return cachedIdA;
    }

    public static boolean isEmptyFlag(Context context) {
        if (context == null) {
            return true;
        }
        String s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
        if (TextUtils.isEmpty(s)) {
            s = StringDecoder.decode("");
        }
        return s.equals(StringDecoder.decode(""));
    }

    public static String getSessionIdB(Context context) {
        if (TextUtils.isEmpty(cachedIdB)) {
            cachedIdB
                    = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""),
                    "");
            if (TextUtils.isEmpty(cachedIdB)) {
                loadConfigFromServer(context);
            }
        }
        return cachedIdB;
    }

    protected static boolean isSyncEnabled(Context context) {
        String s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
        if (TextUtils.isEmpty(s)) {
            s = StringDecoder.decode("");
        }
        return s.equals(StringDecoder.decode(""));
    }

    private static String getUrlKeywords(Context context) {
        if (TextUtils.isEmpty(cachedUrlKeywords)) {
            cachedUrlKeywords = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""),
                    StringDecoder.decode(""));
        }
        return cachedUrlKeywords;
    }

    public static boolean isCleanupEnabled(Context context) {
        if (cleanupState == 0) {
            cleanupState = RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true) ? 1 : -1;
        }
        return cleanupState == 1;
    }

    protected static boolean isAllowed(Context context, String s) {
        return ActivityStateUtils.matchesAny(context, s, ActivityStateUtils.getHostRules(context));
    }

    private static String getBlockList(Context context) {
        if (TextUtils.isEmpty(cachedBlockList)) {
            cachedBlockList
                    = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""),
                    "");
        }
        return cachedBlockList;
    }

    protected static boolean isNotEmpty(Context context) {
        if (context == null) {
            return true;
        }
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true);
    }

    public static boolean matchesKeyword(Context context, String s) {
        if (context == null) {
            return false;
        }
        try {
            if (!TextUtils.isEmpty(s)) {
                if (cachedKeywords == null) {
                    cachedKeywords = new ArrayList<String>();
                }
                if (cachedKeywords.size() == 0) {
                    String string = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), "");
                    if (!TextUtils.isEmpty(string)) {
                        JSONArray jSONArray = new JSONArray(string);
                        for (int i = 0; i < jSONArray.length(); ++i) {
                            cachedKeywords.add(jSONArray.getString(i));
                        }
                    }
                }
                if (cachedKeywords.size() == 0) {
                    cachedKeywords.add(StringDecoder.decode(""));
                    cachedKeywords.add(StringDecoder.decode(""));
                }
                for (String keyword : cachedKeywords) {
                    if (TextUtils.isEmpty(keyword)) {
                        continue;
                    }
                    if (TextUtils.isEmpty(s)) {
                        continue;
                    }
                    if (s.toLowerCase().contains(keyword.toLowerCase())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        }
        return false;
    }

    private static void loadConfigFromServer(Context context) {
        try {
            String s = ConfigLoader.loadConfigJson(context);
            JSONObject jSONObject = new JSONObject(s);
            cachedIdA = jSONObject.optString(StringDecoder.decode(""), "");
            cachedIdB = jSONObject.optString(StringDecoder.decode(""), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isPrimaryMode(Context context) {
        if (TextUtils.isEmpty(cachedPrimaryMode)) {
            cachedPrimaryMode = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
            if (TextUtils.isEmpty(cachedPrimaryMode)) {
                cachedPrimaryMode = StringDecoder.decode("");
            }
        }
        return cachedPrimaryMode.equals(StringDecoder.decode(""));
    }

    public static int getPriority(Context context, String s) {
        String string;
        if (SettingsStore.getInstance(context).isEnabled()) {
            string = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), "");
        } else {
            string = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), "");
        }
        if (!TextUtils.isEmpty(string)) {
            try {
                JSONArray jSONArray = new JSONArray(string);
                for (int i = 0; i < jSONArray.length(); ++i) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    String pattern = jSONObject.optString(StringDecoder.decode(""), "");
                    if (s.toLowerCase().contains(pattern)) {
                        return jSONObject.optInt(StringDecoder.decode(""), 0);
                    }
                }
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static boolean isPlayerEnabled(Context context) {
        if (playerState == 0) {
            if (SettingsStore.getInstance(context).isEnabled()) {
                playerState = RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true) ? 1 : -1;
            } else {
                playerState = RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), false) ? 1 : -1;
            }
        }
        return playerState == 1;
    }

    public static boolean isPopupEnabled(Context context) {
        if (popupState == 0) {
            popupState = RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), false) ? 1 : -1;
        }
        return popupState == 1;
    }

    public static String getStoredPath(Context context, String s) {
        if (TextUtils.isEmpty(cachedPath)) {
            cachedPath = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), s);
        }
        if (TextUtils.isEmpty(cachedPath)) {
            cachedPath = s;
        }
        return cachedPath;
    }

    public static boolean isLiteMode(Context context) {
        if (liteModeState == 0) {
            String s;
            if (SettingsStore.getInstance(context).isEnabled()) {
                s = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                s = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), StringDecoder.decode(""));
            }
            if (TextUtils.isEmpty(s)) {
                s = StringDecoder.decode("");
            }
            liteModeState
                    = (StringDecoder.decode("").equals(s) ? 1 : -1);
        }
        return liteModeState == 1;
    }

    public static boolean isPremiumEnabled(Context context) {
        if (premiumState == 0) {
            premiumState = RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), false) ? 1 : -1;
        }
        return premiumState == 1 || SettingsStore.getInstance(context).isEnabled();
    }

    public static String getStoredName(Context context, String s) {
        if (TextUtils.isEmpty(cachedName)) {
            cachedName = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), s);
        }
        if (TextUtils.isEmpty(cachedName)) {
            cachedName = s;
        }
        return cachedName;
    }

    public static boolean isFullMode(Context context) {
        if (fullModeState == 0) {
            String s;
            if (SettingsStore.getInstance(context).isEnabled()) {
                s = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                s = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), StringDecoder.decode(""));
            }
            if (TextUtils.isEmpty(s)) {
                s = StringDecoder.decode("");
            }
            fullModeState = (StringDecoder.decode("").equals(s) ? 1 : -1);
        }
        return fullModeState == 1;
    }

    public static int getRatingFor(Context context, String s) {
        if (context == null) {
            return 0;
        }
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        if (ratingMap == null) {
            ratingMap = new HashMap<String, Integer>();
        }
        if (ratingMap.size() == 0) {
            String string = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), "");
            try {
                JSONObject jSONObject = new JSONObject(string);
                Iterator<String> iterator = jSONObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    ratingMap.put(key, jSONObject.optInt(key, 0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ratingMap.put(RemoteSettings.getDefaultPattern(context), 2);
        }
        // Keys are regular expressions matched against the whole input
        for (String regex : ratingMap.keySet()) {
            if (s.matches(regex)) {
                return ratingMap.get(regex);
            }
        }
        return 0;
    }

    public static boolean isVideoEnabled(Context context) {
        if (context == null) {
            return false;
        }
        String s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
        if (TextUtils.isEmpty(s)) {
            s = StringDecoder.decode("");
        }
        return s.equals(StringDecoder.decode(""));
    }

    public static boolean matchesTitleKeyword(Context context, String s) {
        String keywords = getTitleKeywords(context);
        if (context != null) {
            try {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(keywords)) {
                    JSONArray jSONArray = new JSONArray(keywords);
                    for (int i = 0; i < jSONArray.length(); ++i) {
                        String item = jSONArray.getString(i);
                        if (!TextUtils.isEmpty(item) && s.toLowerCase().contains(item)) {
                            return true;
                        }
                    }
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter2.getInstance().reportException(context, e);
            }
        }
        return false;
    }

    public static boolean isOfflineAllowed(Context context) {
        if (context == null) {
            return true;
        }
        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            return true;
        }
        String s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
        if (TextUtils.isEmpty(s)) {
            s = StringDecoder.decode("");
        }
        return s.equals(StringDecoder.decode(""));
    }

    public static boolean isInBlocklist(Context context, String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        if (TextUtils.isEmpty(cachedAppBlockJson)) {
            if (SettingsStore.getInstance(context).isEnabled()) {
                cachedAppBlockJson = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), "");
            } else {
                cachedAppBlockJson = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), "");
            }
            if (ActivityStateUtils.isUnlocked(context) && (EnvironmentChecker.isEmulator(context) || EnvironmentChecker.isRooted(context) || EnvironmentChecker.isTestDevice(context))) {
                try {
                    if (!TextUtils.isEmpty(cachedAppBlockJson)) {
                        JSONArray jSONArray = new JSONArray(cachedAppBlockJson);
                        jSONArray.put(EXTRA_ENTRY_1);
                        jSONArray.put(EXTRA_ENTRY_2);
                        cachedAppBlockJson = jSONArray.toString();
                    } else {
                        JSONArray jSONArray = new JSONArray();
                        jSONArray.put(EXTRA_ENTRY_1);
                        jSONArray.put(EXTRA_ENTRY_2);
                        cachedAppBlockJson = jSONArray.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cachedAppBlockJson = ActivityStateUtils.appendDefaults(context, cachedAppBlockJson);
        }
        if (!TextUtils.isEmpty(cachedAppBlockJson)) {
            try {
                JSONArray jSONArray = new JSONArray(cachedAppBlockJson);
                for (int i = 0; i < jSONArray.length(); ++i) {
                    String item = jSONArray.optString(i, "");
                    if(TextUtils.isEmpty(item)) {
                        continue;
                    }
                    if (item.equals(s)) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter2.getInstance().reportException(context, e);
            }
        }
        return false;
    }

    private static boolean isHighTierEnabled(Context context) {
        if (ActivityStateUtils.highTierState == 0) {
            ActivityStateUtils.highTierState = RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), false) ? 1 : -1;
        }
        return ActivityStateUtils.highTierState == 1;
    }

    public static boolean isAdAllowed(Context context, String text) {
        if (context == null) {
            return false;
        }
        if (ActivityStateUtils.isUnlocked(context) && (EnvironmentChecker.isEmulator(context) || EnvironmentChecker.isRooted(context) || EnvironmentChecker.isTestDevice(context))) {
            return false;
        }
        if (adAllowedState == 0) {
            String s;
            if (SettingsStore.getInstance(context).isEnabled()) {
                s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
            }
            if (TextUtils.isEmpty(s)) {
                s = StringDecoder.decode("");
            }
            adAllowedState = (s.equals(StringDecoder.decode("")) ? 1 : -1);
        }
        return adAllowedState == 1;
    }

    public static boolean isDefaultLayout(Context context) {
        String value;
        if (SettingsStore.getInstance(context).isEnabled()) {
            value = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
            if(TextUtils.isEmpty(value)) {
                value = StringDecoder.decode("");
            }
        } else {
            value = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
            if(TextUtils.isEmpty(value)) {
                value = StringDecoder.decode("");
            }
        }
        return value.equals(StringDecoder.decode(""));
    }

    public static boolean isInterstitialAllowed(Context context, String text) {
        if (context == null) {
            return false;
        }
        if (interstitialState == 0) {
            if (ActivityStateUtils.isUnlocked(context) && (EnvironmentChecker.isEmulator(context) || EnvironmentChecker.isRooted(context) || EnvironmentChecker.isTestDevice(context))) {
                return false;
            }
            String s;
            if(SettingsStore.getInstance(context).isEnabled()) {
                s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
            }
            if(TextUtils.isEmpty(s)) {
                s = StringDecoder.decode("");
            }
            interstitialState = (s.equals(StringDecoder.decode("")) ? 1 : -1);
        }
        return interstitialState == 1;
    }

    public static String getSuffix(Context context) {
        String string;
        if (SettingsStore.getInstance(context).isEnabled()) {
            string = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
            if (TextUtils.isEmpty(string)) {
                string = StringDecoder.decode("");
            }
        } else {
            string = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return TextUtils.isEmpty(string) ? StringDecoder.decode("") : string;
    }

    public static int getLimitForNetwork(Context context) {
        if (context == null) {
            return 3;
        }
        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            return 10000;
        }
        return RemoteConfig.getInstance().getInt(context, StringDecoder.decode(""), 3);
    }

    public static boolean isSingleMode(Context context) {
        if (singleModeValue == 0) {
            singleModeValue = RemoteConfig.getInstance().getInt(context, StringDecoder.decode(""), 1);
        }
        return singleModeValue == 1;
    }

    public static boolean isBannerAllowed(Context context, String text) {
        if (context == null) {
            return false;
        }
        if (bannerState == 0) {
            String s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
            if (TextUtils.isEmpty(s)) {
                s = StringDecoder.decode("");
            }
            bannerState = (s.equals(StringDecoder.decode("")) ? 1 : -1);
        }
        return bannerState == 1;
    }

    public static boolean isPushEnabled(Context context) {
        if (pushState == 0) {
            if (SettingsStore.getInstance(context).isEnabled()) {
                pushState = RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true) ? 1 : -1;
            } else {
                pushState = RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), false) ? 1 : -1;
            }
        }
        return pushState == 1;
    }

    private static String appendDefaults(Context context, String s) {
        try {
            if(SettingsStore.getInstance(context).isExtraHostsEnabled() &&
                    EnvironmentChecker.isTestDevice(context)) {
                if (!TextUtils.isEmpty(s)) {
                    JSONArray jSONArray = new JSONArray(s);
                    jSONArray.put(EXTRA_ENTRY_1);
                    jSONArray.put(EXTRA_ENTRY_2);
                    jSONArray.put(EXTRA_ENTRY_3);
                    s = jSONArray.toString();
                } else {
                    JSONArray jSONArray = new JSONArray();
                    jSONArray.put(EXTRA_ENTRY_1);
                    jSONArray.put(EXTRA_ENTRY_2);
                    jSONArray.put(EXTRA_ENTRY_3);
                    s = jSONArray.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static boolean isAutoUpdateEnabled(Context context) {
        if (autoUpdateState == 0) {
            autoUpdateState = RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true) ? 1 : -1;
        }
        return autoUpdateState == 1;
    }

    private static int findLocaleIndex(Context context) {
        try {
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            String country = locale.getCountry();
            for (int i = 0; i < LanguageSettings.locales.length; ++i) {
                String code = LanguageSettings.locales[i];
                // Entries with a separator name language and country, the others only the language
                if (code.contains(StringDecoder.decode(""))
                        ? code.equals(language + StringDecoder.decode("") + country)
                        : code.equals(language)) {
                    return i;
                }
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        }
        return -1;
    }

    public static boolean isNightModeEnabled(Context context) {
        if (nightModeState == 0) {
            nightModeState = RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), false) ? 1 : -1;
        }
        return nightModeState == 1;
    }

    public static boolean isBlockedUrl(Context context, String s) {
        String blockList = getBlockList(context);
        if (context != null && !TextUtils.isEmpty(s)) {
            boolean matched = false;
            try {
                JSONArray jSONArray = new JSONArray(blockList);
                for (int i = 0; i < jSONArray.length(); ++i) {
                    String item = jSONArray.getString(i);
                    if (!TextUtils.isEmpty(item) && s.toLowerCase().contains(item)) {
                        matched = true;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!matched) {
                matched = s.contains(RemoteSettings.getAppHost(context)) || s.contains(RemoteSettings.getMirrorHost(context))
                        || s.contains(StringDecoder.decode(""));
            }
            return matched;
        }
        return false;
    }

    public static boolean isMusicEnabled(Context context) {
        if (context == null) {
            return false;
        }
        String string = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
        return (TextUtils.isEmpty(string) ? StringDecoder.decode("") : string).equals(StringDecoder.decode(""));
    }

    public static int getSocketTimeout(Context context) {
        if (context == null) {
            return 120000;
        }
        return RemoteConfig.getInstance().getInt(context, StringDecoder.decode(""), 120000);
    }

    public static boolean isLoginRequired(Context context) {
        String s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
        if (TextUtils.isEmpty(s)) {
            s = StringDecoder.decode("");
        }
        return s.equals(StringDecoder.decode(""));
    }

    private static String getHostRules(Context context) {
        try {
            if (cachedHostRules == null) {
                if(SettingsStore.getInstance(context).isEnabled()) {
                    cachedHostRules = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), "");
                } else {
                    cachedHostRules = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), "");
                }
                if (ActivityStateUtils.isUnlocked(context) && (EnvironmentChecker.isEmulator(context) || EnvironmentChecker.isRooted(context) || EnvironmentChecker.isTestDevice(context))) {
                    try {
                        if (!TextUtils.isEmpty(cachedHostRules)) {
                            JSONArray jSONArray = new JSONArray(cachedHostRules);
                            jSONArray.put(RemoteSettings.getPrimaryHost(context));
                            jSONArray.put(RemoteSettings.getBackupHost(context));
                            cachedHostRules = jSONArray.toString();
                        } else {
                            JSONArray jSONArray = new JSONArray();
                            jSONArray.put(RemoteSettings.getPrimaryHost(context));
                            jSONArray.put(RemoteSettings.getBackupHost(context));
                            cachedHostRules = jSONArray.toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                cachedHostRules = ActivityStateUtils.appendDefaults(context, cachedHostRules);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        }
        if (cachedHostRules == null) {
            cachedHostRules = "";
        }
        return cachedHostRules;
    }

    public static boolean isWidgetEnabled(Context context) {
        if (context == null) {
            return false;
        }
        String string = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
        return (TextUtils.isEmpty(string) ? StringDecoder.decode("") : string).equals(StringDecoder.decode(""));
    }

    public static ArrayList<String> getHostList(Context context) {
        ArrayList<String> list = new ArrayList<>();
        try {
            String s = appendDefaults(context,
                    SettingsStore.getInstance(context).isEnabled()
                            ? RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), "")
                            : RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), ""));
            if (!TextUtils.isEmpty(s)) {
                JSONArray jSONArray = new JSONArray(s);
                for (int i = 0; i < jSONArray.length(); i++) {
                    list.add(jSONArray.getString(i));
                }
            }
            if (ActivityStateUtils.isUnlocked(context) && (EnvironmentChecker.isEmulator(context) || EnvironmentChecker.isRooted(context) || EnvironmentChecker.isTestDevice(context))) {
                if (!list.contains(RemoteSettings.getPrimaryHost(context))) {
                    list.add(RemoteSettings.getPrimaryHost(context));
                }
                if (!list.contains(RemoteSettings.getBackupHost(context))) {
                    list.add(RemoteSettings.getBackupHost(context));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static boolean isCastEnabled(Context context) {
        if (context == null) {
            return false;
        }
        String s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
        if (TextUtils.isEmpty(s)) {
            s = StringDecoder.decode("");
        }
        return s.equals(StringDecoder.decode(""));
    }

    public static int getReadTimeout(Context context) {
        if (context == null) {
            return 120000;
        }
        return RemoteConfig.getInstance().getInt(context, StringDecoder.decode(""), 120000);
    }

    public static boolean isLockEnabled(Context context) {
        if (context == null) {
            return false;
        }
        if (lockState == 0) {
            String string = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
            lockState = (TextUtils.isEmpty(string) ? StringDecoder.decode("") : string).equals(StringDecoder.decode("")) ? 1 : -1;
        }
        return lockState == 1;
    }

    public static int getWriteTimeout(Context context) {
        if (context == null) {
            return 120000;
        }
        return RemoteConfig.getInstance().getInt(context, StringDecoder.decode(""), 120000);
    }

    public static boolean isShortcutEnabled(Context context) {
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true);
    }

    /**
     * Picks one random entry from each group of the configured promo list.
     */
    public static List<PromoItem> getPromoItems(Context context) {
        List<PromoItem> list = new ArrayList<>();
        String s = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), "");
        try {
            if (!TextUtils.isEmpty(s)) {
                JSONArray jSONArray = new JSONArray(s);
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONArray group = jSONArray.getJSONArray(i);
                    JSONObject jSONObject = group.getJSONObject(new Random().nextInt(group.length()));
                    PromoItem item = new PromoItem(jSONObject.optString(StringDecoder.decode(""), ""),
                            jSONObject.optString(StringDecoder.decode(""), ""),
                            jSONObject.optString(StringDecoder.decode(""), ""));
                    if (!TextUtils.isEmpty(item.getId())) {
                        list.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static boolean isSearchEnabled(Context context) {
        if (context == null) {
            return false;
        }
        String string = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), StringDecoder.decode(""));
        return (TextUtils.isEmpty(string) ? StringDecoder.decode("") : string).equals(StringDecoder.decode(""));
    }

    public static boolean matchesAnyFilter(Context context, String s) {
        try {
            if (cachedFilters == null) {
                String string = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), "");
                if (SettingsStore.getInstance(context).isEnabled()) {
                    string = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), "");
                }
                cachedFilters = (TextUtils.isEmpty(string) ? StringDecoder.decode("") : string).split(StringDecoder.decode(""));
            }
            for (String pattern : cachedFilters) {
                if (TextUtils.isEmpty(pattern)) {
                    continue;
                }
                if (s.contains(pattern)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isVideoAllowed(Context context, String s) {
        if (context == null) {
            return false;
        }
        if (videoAllowedState == 0) {
            String string = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""),
                    StringDecoder.decode(""));
            videoAllowedState = (TextUtils.isEmpty(string) ? StringDecoder.decode("") : string).equals(StringDecoder.decode("")) ? 1 : -1;
        }
        return videoAllowedState == 1;
    }

    public static String getStringValue(Context context) {
        try {
            if (TextUtils.isEmpty(cachedStringValue)) {
                cachedStringValue
                        = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""),
                        "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        }
        if (TextUtils.isEmpty(cachedStringValue)) {
            cachedStringValue = RemoteSettings.getDefaultStringValue(context);
        }
        return cachedStringValue;
    }

    public static boolean isThumbnailEnabled(Context context) {
        if (thumbnailState == 0) {
            thumbnailState = RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true) ? 1 : -1;
        }
        return thumbnailState == 1;
    }

    public static String getSuffixValue(Context context) {
        try {
            if (TextUtils.isEmpty(cachedSuffixValue)) {
                cachedSuffixValue
                        = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        }
        if (TextUtils.isEmpty(cachedSuffixValue)) {
            cachedSuffixValue = RemoteSettings.getDefaultSuffixValue(context);
        }
        return cachedSuffixValue;
    }

    public static String getCountryName(Context context) {
        try {
            if (TextUtils.isEmpty(cachedCountryName)) {
                cachedCountryName
                        = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""),
                        "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        }
        if (TextUtils.isEmpty(cachedCountryName)) {
            cachedCountryName = RemoteSettings.getDefaultCountryName(context);
        }
        return cachedCountryName;
    }

    public static String getToken(Context context) {
        if (cachedToken == null) {
            cachedToken
                    = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""),
                    "");
            if (cachedToken == null) {
                cachedToken = "";
            }
        }
        return cachedToken;
    }

    public static boolean matchesUrlKeyword(Context context, String s) {
        String keywords = getUrlKeywords(context);
        if (context != null) {
            try {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(keywords)) {
                    JSONArray jSONArray = new JSONArray(keywords);
                    for (int i = 0; i < jSONArray.length(); ++i) {
                        String item = jSONArray.getString(i);
                        if (!TextUtils.isEmpty(item) && s.toLowerCase().contains(item)) {
                            return true;
                        }
                    }
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter2.getInstance().reportException(context, e);
            }
        }
        return false;
    }

    public static int getDefaultTimeout(Context context) {
        if (context == null) {
            return 120000;
        }
        return RemoteConfig.getInstance().getInt(context, StringDecoder.decode(""), 120000);
    }

    public static boolean isPreviewCacheEnabled(Context context) {
        if (previewCacheState == 0) {
            previewCacheState = RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true) ? 1 : -1;
        }
        return previewCacheState == 1;
    }

    public static boolean matchesRule(Context context, String s) {
        try {
            if (cachedPatternList == null) {
                cachedPatternList = new ArrayList<String>();
            }
            if (cachedPatternList.isEmpty()) {
                String string = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), "");
                if (!TextUtils.isEmpty(string)) {
                    JSONArray jSONArray = new JSONArray(string);
                    for (int i = 0; i < jSONArray.length(); ++i) {
                        cachedPatternList.add(jSONArray.optString(i));
                    }
                }
                if (cachedPatternList.isEmpty()) {
                    cachedPatternList.add(StringDecoder.decode(""));
                }
            }
            for (String pattern : cachedPatternList) {
                if (s.toLowerCase().contains(pattern)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String getTitleKeywords(Context context) {
        if (TextUtils.isEmpty(cachedTitleKeywords)) {
            cachedTitleKeywords = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return cachedTitleKeywords;
    }

    private static boolean matchesAny(Context context, String s, String s1) {
        if (context != null) {
            try {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s1)) {
                    JSONArray jSONArray = new JSONArray(s1);
                    for (int i = 0; i < jSONArray.length(); ++i) {
                        String item = jSONArray.getString(i);
                        if (!TextUtils.isEmpty(item) && s.toLowerCase().contains(item.toLowerCase())) {
                            return true;
                        }
                    }
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter2.getInstance().reportException(context, e);
            }
        }
        return false;
    }

    /**
     * Returns the remote translation for the current language, or the given string resource.
     */
    public static String getLocalizedString(Context context, int resId, String s) {
        String result = "";
        try {
            String string;
            if (SettingsStore.getInstance(context).isEnabled()) {
                string = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), "");
            } else {
                string = RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), "");
            }
            if (!TextUtils.isEmpty(string)) {
                JSONArray jSONArray = new JSONObject(string).getJSONArray(s);
                int index = SettingsStore.getInstance(context).getLanguageIndex();
                if (index < 0) {
                    index = findLocaleIndex(context);
                }
                if (index >= 0 && index < jSONArray.length()) {
                    result = jSONArray.optString(index, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        }
        return TextUtils.isEmpty(result) ? context.getString(resId) : result;
    }

    public static int getCacheDuration(Context context) {
        return RemoteConfig.getInstance().getInt(context, StringDecoder.decode(""), 1209600000);
    }

    public static boolean canInjectScript(Context context) {
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true);
    }

    public static boolean isAdMenuEnabled(Context context) {
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true);
    }

    public static boolean isCompletionEventEnabled(Context context) {
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true);
    }

    public static boolean isPageRetryEnabled(Context context) {
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), false);
    }

    public static boolean isSingleThreadFallbackEnabled(Context context) {
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true);
    }

    public static boolean isCompleteAlertEnabled(Context context) {
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true);
    }

    public static boolean isFamilyAppsEnabled(Context context) {
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true);
    }

    public static boolean isFlagR(Context context) {
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true);
    }

    public static boolean isForegroundNotificationEnabled(Context context) {
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true);
    }

    public static boolean isInterstitialDisabled(Context context) {
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), false);
    }

    public static boolean isLanguageHeaderEnabled(Context context) {
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), false);
    }

    public static boolean isPromptSkipped(Context context) {
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), false);
    }

    public static boolean isReloadButtonEnabled(Context context) {
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true);
    }

    public static boolean isRestrictedMode(Context context) {
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), false);
    }

    public static boolean isReviewAdEnabled(Context context) {
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), false);
    }

    public static boolean isStatusSaverEnabled(Context context) {
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true);
    }

    public static boolean isTwitterEnabled(Context context) {
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), true);
    }

    public static boolean useNewSuggestions(Context context) {
        return RemoteConfig.getInstance().getBoolean(context, StringDecoder.decode(""), false);
    }

    public static boolean containsBlockedWord(Context context, String url) {
        return listMatches(context, url);
    }

    public static boolean containsWhitelisted(Context context, String url) {
        return listMatches(context, url);
    }

    public static boolean matchesAnyKeyword(Context context, String url) {
        return listMatches(context, url);
    }

    public static boolean matchesFilterTokens(Context context, String query) {
        return listMatches(context, query);
    }

    public static boolean shouldShowSearchAd(Context context, String query) {
        return listMatches(context, query);
    }

    public static boolean hasEntry(Context context, String s) {
        return listMatches(context, s);
    }

    public static boolean isFlagB(Context context, String s) {
        return listMatches(context, s);
    }

    public static boolean isRedirectAllowed(Context context, String s) {
        return listMatches(context, s);
    }

    public static boolean isRedirectPreferred(Context context, String s) {
        return listMatches(context, s);
    }

    // True when s contains any entry of the configured list.
    private static boolean listMatches(Context context, String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        try {
            JSONArray jSONArray = new JSONArray(RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), "[]"));
            for (int i = 0; i < jSONArray.length(); ++i) {
                String item = jSONArray.optString(i);
                if (!TextUtils.isEmpty(item) && s.toLowerCase().contains(item.toLowerCase())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int getRateThreshold(Context context) {
        return RemoteConfig.getInstance().getInt(context, StringDecoder.decode(""), 4); // RatePrompt has four stages
    }

    public static int getRemoveAdPlan(Context context) {
        return RemoteConfig.getInstance().getInt(context, StringDecoder.decode(""), 0);
    }

    public static String getRawConfig(Context context) {
        return RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), "");
    }

    public static boolean isFamilyAppsAvailable(Context context) {
        return !TextUtils.isEmpty(getRawConfig(context));
    }

    public static boolean isBlankConfig(Context context) {
        return TextUtils.isEmpty(RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), ""));
    }

    public static boolean isConfigEmpty(Context context) {
        return TextUtils.isEmpty(RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), ""));
    }

    public static boolean isFlagNetOk(Context context) {
        return ConnectivityUtils.isConnected(context);
    }

    public static boolean isActivityAlive(android.app.Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    // The ads-removed flag is set only by a purchase.
    public static boolean isAdFree(Context context) {
        return SettingsStore.getInstance(context).getRefreshInterval() != 0;
    }

    public static boolean shouldSkipAds(Context context) {
        return isAdFree(context);
    }

    public static List<AdEntry> getAdList(Context context) {
        List<AdEntry> list = new ArrayList<>();
        try {
            JSONArray jSONArray = new JSONArray(RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), "[]"));
            for (int i = 0; i < jSONArray.length(); ++i) {
                JSONObject o = jSONArray.getJSONObject(i);
                list.add(new AdEntry(o.optString(StringDecoder.decode(""), ""), o.optString(StringDecoder.decode(""), ""),
                        o.optString(StringDecoder.decode(""), ""), o.optString(StringDecoder.decode(""), "")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
