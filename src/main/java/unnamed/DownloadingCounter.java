package unnamed;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/** The badge count on the "downloading" item, kept in the settings as downloadingCount. */
public class DownloadingCounter {
    private static final DownloadingCounter instance = new DownloadingCounter();

    public static DownloadingCounter getInstance() {
        return instance;
    }

    public int getCount() {
        return SettingsStore.getInstance(AppContextHolder.getContext()).getDownloadingCount();
    }

    /** A download was added: one more on the badge. */
    public void increase(Context context) {
        SettingsStore.getInstance(context).setDownloadingCount(getCount() + 1);
        SettingsStore.getInstance(context).saveSettings(context);
        EventBus.getDefault().post(new LayoutChangeEvent());
    }

    public void reset(Context context) {
        SettingsStore.getInstance(context).setDownloadingCount(0);
        SettingsStore.getInstance(context).saveSettings(context);
    }
}
