package hd.video.player.videoplayer.five.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import hd.video.player.videoplayer.R;
import hd.video.player.videoplayer.five.life.IabLife;

import unnamed.StringDecoder;

/** Remove-ads plan B: a screen with the purchase button. */
public class RemoveAdPlanBActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button buy = new Button(this);
        buy.setText(R.string.remove_ad);
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new IabLife().purchase(RemoveAdPlanBActivity.this, StringDecoder.decode(""));
            }
        });
        setContentView(buy);
    }
}
