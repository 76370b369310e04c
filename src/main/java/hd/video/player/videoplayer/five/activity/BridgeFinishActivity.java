package hd.video.player.videoplayer.five.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.StringDecoder;

/**
 * Where a tap on a finished download's notification lands: it opens the downloads screen on its tab (2) and closes.
 */
public class BridgeFinishActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, HandleDownloadActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(StringDecoder.decode(""), tab());
        startActivity(intent);
        finish();
    }

    int tab() {
        return 2;
    }
}
