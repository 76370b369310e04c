/*
 * Shows a star-rating dialog and reports the outcome through an AdListener2. onAdOpened fires
 * right after showing, onAdClicked for one to four stars, and onAdClosed after trying to open the
 * store page or the set link for five stars. Tapping the button with no stars does nothing and
 * leaves the dialog open. Of setLink's arguments only the link is kept, and a set message replaces
 * the tip text.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import hd.video.player.videoplayer.R;

/**
 * Five stars and a rate button. Five stars open the store page (or the link set) and end as onAdClosed; fewer end
 * as onAdClicked, which the caller takes to the feedback form.
 */
public class RateDialog {

    public static final int MODE_LINK = 1;

    /**
     * When true and a link is set, five stars open that link instead of the store page.
     */
    private final boolean useLink;
    private final int theme;
    private String link;
    private String message;

    public RateDialog(Context context, boolean useLink, int theme) {
        this.useLink = useLink;
        this.theme = theme;
    }

    public void setLink(String link, int mode, int iconRes, int textRes) {
        this.link = link;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void show(final Context context, final AdListener2 listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rate, null);
        if (message != null) {
            ((TextView) view.findViewById(R.id.rate_tip)).setText(message);
        }
        final RatingBar stars = view.findViewById(R.id.star_layout);
        final AlertDialog dialog = new AlertDialog.Builder(context, theme).setView(view).create();
        view.findViewById(R.id.lib_rate_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getRating is a float and the cast truncates, e.g. 4.5 stars counts as 4 and goes
                // to onAdClicked.
                int rating = (int) stars.getRating();
                if (rating == 0) {
                    return;
                }
                dialog.dismiss();
                if (rating < 5) {
                    listener.onAdClicked();
                    return;
                }
                // Falls back to the store page for this package when links are off or none was
                // set.
                String url = useLink && link != null ? link : "market://details?id=" + context.getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // If no app handles the URI the error is only printed, and onAdClosed still fires.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                listener.onAdClosed();
            }
        });
        DialogHelper2.show(context, dialog);
        // Fires as soon as the dialog shows, before any answer.
        listener.onAdOpened();
    }
}
