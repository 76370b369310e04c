/*
 * onCreate shows a waiting layout and builds an ADRequestList from the native ad configs that
 * AdConfigProvider returns. Its listener swaps the progress view for the loaded ad, or finishes
 * the screen when loading fails. The AdHolder is created with that list and destroyed with the
 * activity.
 */
package hd.video.player.videoplayer.five.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.ADRequestList;

import hd.video.player.videoplayer.R;
import unnamed.AdConfigProvider;
import unnamed.AdError;
import unnamed.AdHolder;
import unnamed.AdLoadListener;

/** The ad page of the downloads menu: it waits for a native ad and shows it, or closes when none comes. */
public class InterestingAdActivity extends AppCompatActivity {
    /**
     * Set in onCreate; onDestroy relies on it being non-null.
     */
    private AdHolder adHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interesting_ad);
        final ViewGroup container = findViewById(R.id.ad_container);
        ADRequestList list = new ADRequestList(new AdLoadListener() {
            @Override
            public void onAdLoaded(Context context, View view) {
                findViewById(R.id.ad_progress).setVisibility(View.GONE);
                // Clearing first means the container holds only the newest ad view.
                container.removeAllViews();
                container.addView(view);
            }

            @Override
            public void onAdFailed(Context context, AdError error) {
                // With no ad there is nothing to show, so the page closes instead of waiting.
                finish();
            }

            @Override
            public void onAdClosed(Context context) {
            }
        });
        list.addAll(AdConfigProvider.getFunnyNativeAds(this, ""));
        adHolder = new AdHolder(this, list, true);
    }

    @Override
    protected void onDestroy() {
        adHolder.destroy(this);
        super.onDestroy();
    }
}
