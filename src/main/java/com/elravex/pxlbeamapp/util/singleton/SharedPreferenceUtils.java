/*
 * Persists app settings in one private SharedPreferences file through a single lazily created
 * instance: privacy consent, a second-use-case flag, an app password with its on/off switch,
 * fingerprint on/off, a document count and a process ID. The generic typed getters and setters
 * read or write one key each, and the named accessors wrap them or the preferences directly with
 * fixed keys and their own defaults.
 */
package com.elravex.pxlbeamapp.util.singleton;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtils {

    /**
     * Public, unlike the other keys, so callers can also pass it to the generic setValue
     * overloads; it is the same key that getProcessId and setProcessId use.
     */
    public static final String PROCESS_ID = "PROCESS_ID";

    private static final String PXL_PREFS = "PXL_PREFS";

    private static SharedPreferenceUtils mSharedPreferenceUtils;
    private SharedPreferences mSharedPreferences;

    private static final String IS_PRIVACY_ACCEPTED = "IS_PRIVACY_ACCEPTED";
    private static final String SECOND_USE_CASE = "SECOND_USE_CASE";

    private static final String APP_SECURITY_PASS = "APP_SECURITY_PASS";
    private static final String APP_SECURITY_PASS_ENABLED = "APP_SECURITY_PASS_ENABLED";
    private static final String FINGERPRINT_ENABLED = "FINGERPRINT_ENABLED";
    private static final String DOCUMENTS_COUNT = "DOCUMENTS_COUNT";

    private SharedPreferenceUtils(Context context) {
        mSharedPreferences = context.getSharedPreferences(PXL_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads calling at once cannot each build an instance; the application
     * context is kept rather than the caller's, so the singleton does not hold an activity alive.
     * Once the instance exists, later context arguments are ignored.
     */
    public static synchronized SharedPreferenceUtils getInstance(Context context) {
        if (null == mSharedPreferenceUtils) {
            mSharedPreferenceUtils = new SharedPreferenceUtils(context.getApplicationContext());
        }
        return mSharedPreferenceUtils;
    }

    /**
     * Every setter in this class commits with apply(), which updates the in-memory values at once,
     * so a following get sees the new value, while the disk write happens in the background.
     */
    public void setValue(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public void setValue(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    public void setValue(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Private, so string reads go only through getAppPassword and getProcessId; the fallback comes
     * back only when the key was never written.
     */
    private String getStringValue(String key, String fallbackValue) {
        return mSharedPreferences.getString(key, fallbackValue);
    }

    public int getIntValue(String key, int fallbackValue) {
        return mSharedPreferences.getInt(key, fallbackValue);
    }

    public boolean getBooleanValue(String key, boolean fallbackValue) {
        return mSharedPreferences.getBoolean(key, fallbackValue);
    }

    public boolean isSecondUseCaseEnabled() {
        return getBooleanValue(SECOND_USE_CASE, false);
    }

    public void setSecondUseCaseEnabled(boolean value) {
        setValue(SECOND_USE_CASE, value);
    }

    public void setPrivacyAccepted(boolean isAccepted) {
        mSharedPreferences.edit().putBoolean(IS_PRIVACY_ACCEPTED, isAccepted).apply();
    }

    public boolean isPrivacyAccepted() {
        return mSharedPreferences.getBoolean(IS_PRIVACY_ACCEPTED, false);
    }

    public String getAppPassword() {
        return getStringValue(APP_SECURITY_PASS, null);
    }

    public void setAppPassword(String appPassword) {
        mSharedPreferences.edit()
                .putString(APP_SECURITY_PASS, appPassword)
                .apply();
    }

    public void setFingerPrintEnabled(boolean isEnabled) {
        mSharedPreferences.edit().putBoolean(FINGERPRINT_ENABLED, isEnabled).apply();
    }

    /**
     * Defaults to true, so the feature reads as enabled before setFingerPrintEnabled is ever
     * called; isAppPasswordEnabled below uses the same default.
     */
    public boolean isFingerPrintEnabled() {
        return mSharedPreferences.getBoolean(FINGERPRINT_ENABLED, true);
    }

    public void setAppPasswordEnabled(boolean isEnabled) {
        mSharedPreferences.edit().putBoolean(APP_SECURITY_PASS_ENABLED, isEnabled).apply();
    }

    public boolean isAppPasswordEnabled() {
        return mSharedPreferences.getBoolean(APP_SECURITY_PASS_ENABLED, true);
    }

    public void setDocumentsCount(int value) {
        mSharedPreferences.edit().putInt(DOCUMENTS_COUNT, value).apply();
    }

    public int getDocumentsCount() {
        return mSharedPreferences.getInt(DOCUMENTS_COUNT, 0);
    }

    public String getProcessId() {
        return getStringValue(PROCESS_ID, "");
    }

    public void setProcessId(String processId) {
        mSharedPreferences.edit().putString(PROCESS_ID, processId).apply();
    }
}
