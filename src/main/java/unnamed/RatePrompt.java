/*
 * Decides when to show a rating dialog and records each showing in SettingsStore. shouldShow
 * applies a gate and a staged schedule keyed on how many times the dialog has been shown, while
 * showWithMessage skips both checks. showDialog builds and shows the dialog, then bumps the shown
 * count and stamps the time, which moves the schedule to its next stage. Closing or clicking the
 * dialog raises the count to the threshold, so shouldShow stops offering it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import hd.video.player.videoplayer.R;

public class RatePrompt {

    /**
     * Stage one: never shown (count 0 and no timestamp) and at least one download recorded.
     */
    private boolean isInitialDue(Context context) {
        return (SettingsStore.getInstance(context).getRateCount() == 0) &&
                (SettingsStore.getInstance(context).getDownloadCount() >= 1) &&
                (SettingsStore.getInstance(context).getRateShownAt() == 0L);
    }

    /**
     * Each later stage needs one more prior showing, a larger download total and over 12 hours
     * (43,200,000 ms) since the last showing; this one needs count 1 and at least 2 downloads.
     */
    private boolean isSecondStageDue(Context context) {
        return (SettingsStore.getInstance(context).getRateCount() == 1) &&
                (SettingsStore.getInstance(context).getDownloadCount() >= 2) &&
                ((System.currentTimeMillis() - SettingsStore.getInstance(context).getRateShownAt()) > (12 * 60 * 60 * 1000));
    }

    /**
     * Count 2 with at least 5 downloads, under the same 12-hour gap.
     */
    private boolean isThirdStageDue(Context context) {
        return (SettingsStore.getInstance(context).getRateCount() == 2) &&
                (SettingsStore.getInstance(context).getDownloadCount() >= 5) &&
                ((System.currentTimeMillis() - SettingsStore.getInstance(context).getRateShownAt()) > (12 * 60 * 60 * 1000));
    }

    /**
     * Count 3 with at least 10 downloads; at count 4 or more no stage matches, so shouldShow
     * returns false even below the threshold.
     */
    private boolean isFourthStageDue(Context context) {
        return (SettingsStore.getInstance(context).getRateCount() == 3) &&
                (SettingsStore.getInstance(context).getDownloadCount() >= 10) &&
                ((System.currentTimeMillis() - SettingsStore.getInstance(context).getRateShownAt()) > (12 * 60 * 60 * 1000));
    }

    public boolean shouldShow(final Context context, final ResultListener listener) {
        // Proceeds only when ActivityStateUtils.isConfigEmpty returns true.
        if (!ActivityStateUtils.isConfigEmpty(context)) {
            return false;
        }
        int rateCount = SettingsStore.getInstance(context).getRateCount();
        // A count at or above the threshold ends prompting; the dialog's close and click handlers
        // set the count to exactly this value.
        if (rateCount >= ActivityStateUtils.getRateThreshold(context)) {
            return false;
        }
        // At most one stage can match, since each one requires a different count.
        if (isInitialDue(context) || isSecondStageDue(context) || isThirdStageDue(context) || isFourthStageDue(context)) {
            return showDialog(context, listener, rateCount, "");
        }
        return false;
    }

    /**
     * Shows the dialog at once with the stored count, ignoring the gate and the schedule; fnIds
     * goes to the click listener and, when non-empty, is reported on close.
     */
    public boolean showWithMessage(Context context, ResultListener listener, String fnIds) {
        return showDialog(context, listener, SettingsStore.getInstance(context).getRateCount(), fnIds);
    }

    private boolean showDialog(final Context context, final ResultListener listener, int rateCount, final String fnIds) {
        RateDialog popupDialog;
        // Without a connection the dialog is built with its flag set to true and given a link made
        // of a decoded prefix plus this app's package name.
        if (ConnectivityUtils.isConnected(context)) {
            popupDialog = new RateDialog(context, false, ConditionChecker.getDialogTheme(context));
        } else {
            popupDialog = new RateDialog(context, true, ConditionChecker.getDialogTheme(context));
            String url = StringDecoder.decode("") + context.getPackageName();
            popupDialog.setLink(url, RateDialog.MODE_LINK, 0, 0);
        }

        // Only the first showing replaces the message: for a tip "A\n\nB" it becomes the
        // congratulations text, a blank line and "B". Paragraphs after the second are dropped, and
        // a tip without a blank line leaves only the congratulations text.
        if (rateCount == 0) {
            String hint = context.getString(R.string.lib_rate_dialog_tip);
            if (hint.contains("\n\n")) {
                popupDialog.setMessage(context.getString(R.string.congratulations_successfully_downloaded) + "\n\n" + hint.split("\n\n")[1]);
            } else {
                popupDialog.setMessage(context.getString(R.string.congratulations_successfully_downloaded));
            }
        }

        popupDialog.show(context, new AdListener2() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Closing raises the count to the threshold and saves it, so shouldShow never
                // offers the dialog again, then reports the rating.
                SettingsStore.getInstance(context).setRateCount(ActivityStateUtils.getRateThreshold(context));
                SettingsStore.getInstance(context).saveSettings(context);

                ReportUtils.reportStoreRating(context);
                if (!TextUtils.isEmpty(fnIds)) {
                    ReportUtils.sendReport(context, fnIds, StringDecoder.decode(""));
                }
            }

            @Override
            public void onAdClicked() {
                // A click makes the same count update, then passes result code 3 and fnIds to the
                // listener when one is given.
                SettingsStore.getInstance(context).setRateCount(ActivityStateUtils.getRateThreshold(context));
                SettingsStore.getInstance(context).saveSettings(context);
                if (listener != null) {
                    listener.onResult(context, 3, fnIds);
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdInfo(String title, String desc, String iconUrl) {

            }

            @Override
            public void onAdError(Throwable e) {

            }
        });

        // Each showing advances the stage by one and stamps the time that the 12-hour checks
        // measure from; the dark-theme flag is set too, and all of these are saved together.
        SettingsStore.getInstance(context).setRateCount(rateCount + 1);

        SettingsStore.getInstance(context).setDarkTheme(true);

        //Set current time as last timestamp
        SettingsStore.getInstance(context).setRateShownAt(System.currentTimeMillis());
        SettingsStore.getInstance(context).saveSettings(context);

        ReportUtils.reportRatePromptShown(context);
        // Always reports the showing and returns true once the dialog has been shown.
        return true;
    }
}
