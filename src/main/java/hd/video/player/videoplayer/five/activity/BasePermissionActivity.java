package hd.video.player.videoplayer.five.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the screens that ask for the storage permission. */
public class BasePermissionActivity extends AppCompatActivity {
}
