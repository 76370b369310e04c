/*
 * Keeps a static reference to the last created instance of an activity that finishes itself right
 * away in onCreate. getOrStart returns that stored instance when one exists. Otherwise it launches
 * the activity and returns the caller's activity for this call, so a later call can get the stored
 * one.
 */
package android.supprot.design.widgit.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.StringDecoder;

public class CommonAdActivity extends AppCompatActivity {
    /**
     * Set in onCreate and never cleared here, so it stays non-null even after that activity has
     * finished.
     */
    private static CommonAdActivity instance;

    private static void startSelf(Context activity) {
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode(""), true);
        intent.setComponent(new ComponentName(activity.getApplicationContext(), CommonAdActivity.class));
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        finish();
    }


    public static Activity getOrStart(Activity activity) {
        if (instance != null)
            return instance;
        startSelf(activity);
        return activity;
    }
}
