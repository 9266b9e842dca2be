/*
 * Stores PIN lock data through PrefsEditor instances: the PIN, a secret, the wrong-attempt count,
 * the timeout level and the cooldown start time in one store, and recovery data in a second store
 * handled by the nested RecoveryStore. Both classes are lazily created singletons keeping the
 * application context, so they outlive any Activity that asks for them. Storing a new secret
 * clears the recovery value and extra, and the recovery address falls back to a default from
 * ZenUtils when none is saved.
 */
package com.ixvozo.pincode;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixvozo.prefs.PrefsEditor;
import com.ixvozo.prefs.PrefsManager;
import com.ixvozo.toolkit.zen.ZenUtils;

public class PinPreferences {
    private static PinPreferences instance;
    private Context appContext;
    private PrefsEditor prefs;

    private PinPreferences(Context context) {
        this.appContext = context.getApplicationContext();
        // The editor name is the same string registerListener and unregisterListener pass to
        // getSharedPreferences.
        this.prefs = PrefsManager.getInstance(context).getEditor("pinprefsmutzpan");
    }

    public static PinPreferences getInstance(Context context) {
        if (instance == null) {
            // The first caller's context fixes the instance; contexts passed later are ignored.
            instance = new PinPreferences(context);
        }
        return instance;
    }

    public static class RecoveryStore {
        private static RecoveryStore instance;
        private Context appContext;
        private PrefsEditor prefs;

        private RecoveryStore(Context context) {
            this.appContext = context.getApplicationContext();
            this.prefs = PrefsManager.getInstance(context.getApplicationContext()).getEditor("noel");
        }

        public static RecoveryStore getInstance(Context context) {
            if (instance == null) {
                instance = new RecoveryStore(context);
            }
            return instance;
        }

        public String getRecoveryValue() {
            String result = this.prefs.getString("xx1", "");
            // A null stored value comes back as empty, so hasRecoveryValue can test it with
            // isEmpty.
            return result == null ? "" : result;
        }

        public void setRecoveryValue(String recoveryValue) {
            this.prefs.put("xx1", recoveryValue).commit();
        }

        public void setRecoveryExtra(String extra) {
            this.prefs.put("exx1", extra).commit();
        }

        public boolean hasRecoveryValue() {
            return !TextUtils.isEmpty(getRecoveryValue());
        }

        public String getRecoveryExtra() {
            return this.prefs.getString("exx1", "");
        }

        public boolean hasRecoveryExtra() {
            return !TextUtils.isEmpty(getRecoveryExtra());
        }

        public boolean hasRecoveryAddress() {
            // Address and secret live in PinPreferences; these two methods only forward to it.
            return PinPreferences.getInstance(this.appContext).hasRecoveryAddress();
        }

        public String getSecret() {
            return PinPreferences.getInstance(this.appContext).getSecret();
        }
    }

    public static RecoveryStore getRecoveryStore(Context context) {
        return RecoveryStore.getInstance(context);
    }

    public String getSecret() {
        return this.prefs.getString("xx0", "");
    }

    public void setWrongPinCount(int count) {
        this.prefs.put("wrong_pin_count", count).commit();
    }

    public void setLastTimeoutStart(long timeMillis) {
        this.prefs.put("last_timeout_start_time", timeMillis).commit();
    }

    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences holds change listeners weakly, so the caller must keep its own
        // reference for callbacks to keep arriving.
        SharedPreferences prefs = this.appContext.getSharedPreferences("pinprefsmutzpan", Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void setSecret(String secret) {
        this.prefs.put("xx0", secret).commit();
        // Any saved recovery value and extra are cleared each time a new secret is stored.
        getRecoveryStore(this.appContext).setRecoveryExtra("");
        getRecoveryStore(this.appContext).setRecoveryValue("");
    }

    public String getPin() {
        return this.prefs.getString("xx00", "");
    }

    public void setWrongPinTimeoutKey(int timeoutKey) {
        this.prefs.put("wrong_pin_timeout_key", timeoutKey).commit();
    }

    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPreferences prefs = this.appContext.getSharedPreferences("pinprefsmutzpan", Context.MODE_PRIVATE);
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public void setPin(String pin) {
        this.prefs.put("xx00", pin).commit();
    }

    public String getRecoveryAddress() {
        String result = PrefsManager.getInstance(this.appContext).getEditor("noel").getString("doarxahazala_tajlei", "");
        // An empty saved address falls back to ZenUtils' default, so hasRecoveryAddress depends on
        // that default while nothing is saved.
        return TextUtils.isEmpty(result) ? ZenUtils.getDefaultRecoveryAddress(this.appContext) : result;
    }

    public void setRecoveryAddress(String address) {
        // Written through PrefsManager into the same store and key that getRecoveryAddress reads.
        PrefsManager.getInstance(this.appContext).saveValue("noel", "doarxahazala_tajlei", address);
    }

    public boolean hasRecoveryAddress() {
        return !TextUtils.isEmpty(getRecoveryAddress());
    }

    public boolean isValidPinFormat(String pin) {
        // Example: "0123" passes; "123", "12345" and "12a4" fail.
        return !TextUtils.isEmpty(pin) && pin.length() == 4 && TextUtils.isDigitsOnly(pin);
    }

    public boolean hasSecret() {
        return !TextUtils.isEmpty(getSecret());
    }

    public int getWrongPinCount() {
        return this.prefs.getInt("wrong_pin_count", 0);
    }

    public int getWrongPinTimeoutKey() {
        return this.prefs.getInt("wrong_pin_timeout_key", 0);
    }

    public long getLastTimeoutStart() {
        // -1 is the no-cooldown marker that PinLockController.restoreState checks.
        return this.prefs.getLong("last_timeout_start_time", -1L);
    }
}
