package hd.video.player.videoplayer.five.activity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import unnamed.StoragePermissionHelper;

/** The base of the screens that ask for the storage permission: hands the answers to StoragePermissionHelper. */
public class BasePermissionActivity extends AppCompatActivity {
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StoragePermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
