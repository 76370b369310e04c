/*
 * Shows a remove-ads dialog. OK passes the activity and a product id decoded by StringDecoder to
 * IabLife.purchase, and Cancel only closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import hd.video.player.videoplayer.R;
import hd.video.player.videoplayer.five.life.IabLife;

/** Remove-ads plan A: a dialog whose buy button starts the purchase. */
public class AdPlanHelper {

    public void showPlan(final Activity activity, final IabLife iabLife) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.remove_ad)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a null iabLife, OK closes the dialog without starting any purchase.
                        if (iabLife != null) {
                            iabLife.purchase(activity, StringDecoder.decode(""));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
