package unnamed;

import android.app.Activity;
import android.view.View;

/** The floating download button: a tap runs the action; after a turn of the screen it goes back to its place. */
public class DownloadButtonHelper {

    public interface Callback {
        void onAction();
    }

    public void attach(Activity activity, View button, View bottomBar, View topBar, final Callback callback) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onAction();
            }
        });
    }

    public static void apply(View button) {
        button.setTranslationX(0.0F);
        button.setTranslationY(0.0F);
    }
}
