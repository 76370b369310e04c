package hd.video.player.videoplayer.five.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import hd.video.player.videoplayer.R;

/** How to download: the guide pictures, left with back. */
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }
}
