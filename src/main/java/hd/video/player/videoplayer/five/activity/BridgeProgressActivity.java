package hd.video.player.videoplayer.five.activity;

/**
 * Where a tap on a download in progress's notification lands: the downloads screen on its "in progress" tab (1).
 */
public class BridgeProgressActivity extends BridgeFinishActivity {
    @Override
    int tab() {
        return 1;
    }
}
