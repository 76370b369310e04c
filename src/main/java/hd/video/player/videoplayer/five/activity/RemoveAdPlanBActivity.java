/*
 * Shows the plan B layout. A tap on its buy button asks this screen's IabLife instance to start a
 * purchase for the product key that StringDecoder yields.
 */
package hd.video.player.videoplayer.five.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import hd.video.player.videoplayer.R;
import hd.video.player.videoplayer.five.life.IabLife;
import unnamed.StringDecoder;

/** Remove-ads plan B: a screen whose buy button starts the purchase. */
public class RemoveAdPlanBActivity extends AppCompatActivity {
    /**
     * Created with the activity and kept for its lifetime; every purchase request from this screen
     * goes through it.
     */
    private final IabLife iabLife = new IabLife();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ad_plan_b);
        findViewById(R.id.remove_ad_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iabLife.purchase(RemoveAdPlanBActivity.this, StringDecoder.decode(""));
            }
        });
    }
}
