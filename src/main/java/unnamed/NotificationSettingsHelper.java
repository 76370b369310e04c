/*
 * A lazily created single instance that checks whether the app may post notifications. It also
 * opens the system screen where the user changes that. The settings intent differs by platform
 * level, so openNotificationSettings builds one of three forms.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

public class NotificationSettingsHelper {
    private static NotificationSettingsHelper instance;

    private NotificationSettingsHelper() {

    }

    /**
     * The instance is created under a class lock and checked again inside it, so two first callers
     * still get one object.
     */
    public static NotificationSettingsHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationSettingsHelper.class) {
                if (instance == null) {
                    instance = new NotificationSettingsHelper();
                }
            }
        }

        return instance;
    }

    public boolean areNotificationsEnabled(Context context) {
        try {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }catch (Exception e){
            return false;
        }
    }

    public void openNotificationSettings(Context context) {
        // Level 26 and up passes only the package name; levels 21 to 25 add the app's uid; level
        // 19 sets a package URI instead.
        if (Build.VERSION.SDK_INT >= 26) {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), context.getPackageName());
            context.startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= 21) {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), context.getPackageName());
            intent.putExtra(StringDecoder.decode(""), context.getApplicationInfo().uid);
            context.startActivity(intent);
        } else if (Build.VERSION.SDK_INT == 19) {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode(""));
            intent.addCategory(StringDecoder.decode(""));
            intent.setData(Uri.parse(StringDecoder.decode("") + context.getPackageName()));
            context.startActivity(intent);
        }

    }

}
