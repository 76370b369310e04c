package hd.video.player.videoplayer.five.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import hd.video.player.videoplayer.R;

/** How to save a Twitter video: the two help pictures, left with back. */
public class TwitterGuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter_guide);
    }
}
