package unnamed;

import android.content.Context;

/** The badge count on the "downloading" item, kept in the settings as scrollOffset. */
public class OffsetHelper {
    private static final OffsetHelper instance = new OffsetHelper();

    public static OffsetHelper getInstance() {
        return instance;
    }

    public int getOffset() {
        return SettingsStore.getInstance(AppContextHolder.getContext()).getScrollOffset();
    }

    public void reset(Context context) {
        SettingsStore.getInstance(context).setScrollOffset(0);
        SettingsStore.getInstance(context).saveSettings(context);
    }
}
