/*
 * Shows the guide hand picture alone in an AlertDialog through DialogHelper2. Pressing OK hands
 * control to the caller's callback, which decides what appears next.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import hd.video.player.videoplayer.R;

/** The guide picture for a page; its button goes on to what the callback shows next. */
public class GuideDialog {

    /**
     * The caller's next step, run when OK is pressed on the guide.
     */
    public interface Callback {
        void show();
    }

    public void show(FragmentActivity activity, String url, final Callback callback) {
        ImageView image = new ImageView(activity);
        image.setImageResource(R.drawable.common_ic_guide_hand);
        DialogHelper2.show(activity, new AlertDialog.Builder(activity).setView(image)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback is called without a null check, so show() needs a non-null
                        // one or the tap throws.
                        callback.show();
                    }
                }));
    }
}
