package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import hd.video.player.videoplayer.R;
import hd.video.player.videoplayer.five.life.IabLife;

/** Remove-ads plan A: a dialog that offers the purchase. */
public class AdPlanHelper {

    public void showPlan(final Activity activity, @Nullable final IabLife iabLife) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.remove_ad);
        builder.setPositiveButton(R.string.remove_ad, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (iabLife != null) {
                    iabLife.purchase(activity, StringDecoder.decode(""));
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        DialogHelper2.show(activity, builder);
    }
}
