package hd.video.player.videoplayer.view;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public final class MainHandler {

    @NonNull
    public static final Handler mainHandler;

    static {
        // Create the main looper if it does not exist yet
        if (Looper.getMainLooper() == null) {
            Looper.prepareMainLooper();
        }
        mainHandler = new Handler(Looper.getMainLooper());
    }

}
