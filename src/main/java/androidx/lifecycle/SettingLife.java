package androidx.lifecycle;

import android.app.Activity;

import androidx.annotation.NonNull;

import unnamed.SettingsStore;

/** Follows the settings screen: what was changed there is written out when it stops. */
public class SettingLife implements DefaultLifecycleObserver {
    private final Activity activity;

    public SettingLife(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        SettingsStore.getInstance(activity).saveSettings(activity);
    }
}
