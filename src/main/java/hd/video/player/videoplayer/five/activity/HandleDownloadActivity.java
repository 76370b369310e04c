/*
 * The same show() runs for the launch intent and for every later one, so a new intent switches the
 * tab of an open screen. It reads the tab number extra, sets the toolbar title, and replaces
 * whatever fragment fills R.id.body.
 */
package hd.video.player.videoplayer.five.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hd.video.player.videoplayer.R;
import unnamed.DownloadFragment;
import unnamed.RecordListFragment;
import unnamed.StringDecoder;

/**
 * The downloads screen: extra 2 shows the finished files, 1 the downloads in progress.
 */
public class HandleDownloadActivity extends AppCompatActivity {
    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        show(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest request.
        setIntent(intent);
        show(intent);
    }

    private void show(Intent intent) {
        // A missing extra defaults to 2. Only 1 means in progress; any other value shows the
        // finished list.
        boolean downloading = intent.getIntExtra(StringDecoder.decode(""), 2) == 1;
        toolbar.setTitle(downloading ? R.string.downloading : 2131820831);
        // commitAllowingStateLoss lets the swap go through even after the state was saved, as can
        // happen when a new intent reaches a screen in the background.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.body, downloading ? new DownloadFragment() : RecordListFragment.newInstance(0))
                .commitAllowingStateLoss();
    }
}
