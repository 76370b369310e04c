package unnamed;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/** The badge count on the "downloading" item, kept in the settings as scrollOffset. */
public class OffsetHelper {
    private static final OffsetHelper instance = new OffsetHelper();

    public static OffsetHelper getInstance() {
        return instance;
    }

    public int getOffset() {
        return SettingsStore.getInstance(AppContextHolder.getContext()).getScrollOffset();
    }

    /** A download was added: one more on the badge. */
    public void increase(Context context) {
        SettingsStore.getInstance(context).setScrollOffset(getOffset() + 1);
        SettingsStore.getInstance(context).saveSettings(context);
        EventBus.getDefault().post(new LayoutChangeEvent());
    }

    public void reset(Context context) {
        SettingsStore.getInstance(context).setScrollOffset(0);
        SettingsStore.getInstance(context).saveSettings(context);
    }
}
