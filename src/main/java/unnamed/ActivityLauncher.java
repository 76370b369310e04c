package unnamed;

import android.app.Activity;
import android.content.Intent;

/** Opens a screen of the app with a title. */
public class ActivityLauncher {

    public void launch(Activity activity, Class<? extends Activity> screen, String title) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        activity.startActivity(intent);
    }
}
