package hd.video.player.videoplayer.activity;

/** A browser window that keeps no history and takes no cookies. */
public class IncognitoActivity extends HomeActivity {

    @Override
    public boolean isIncognito() {
        return true;
    }

    @Override
    public void closeActivity() {
        closeBrowser();
    }
}
