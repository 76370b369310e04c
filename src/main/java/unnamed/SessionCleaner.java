package unnamed;

import android.app.Application;
import android.webkit.WebViewDatabase;

/** Forgets what the web pages of a session left behind: form entries and site logins. */
public class SessionCleaner {
    private final Application application;

    private SessionCleaner(Application application) {
        this.application = application;
    }

    public static SessionCleaner getInstance(Application application) {
        return new SessionCleaner(application);
    }

    public void clearAll() {
        WebViewDatabase database = WebViewDatabase.getInstance(application);
        database.clearFormData();
        database.clearHttpAuthUsernamePassword();
    }
}
