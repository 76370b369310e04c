/*
 * Shows two similar AlertDialogs built from inflated layouts, each with a close control and an
 * underlined link text that dismisses the dialog and reports the URL. showGuide shows a
 * GuideDialog first and opens the redirect dialog from its callback. Failures while showing are
 * printed and reported, not thrown.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.R;
import androidx.fragment.app.FragmentActivity;

public class DialogHelper {


    /**
     * Sends a report carrying the normalized URL, then logs stats event 4 with an empty label.
     */
    private void logLinkClick(final Context context, final String url) {
        ReportUtils.sendReport(context, StringDecoder.decode(""), TextNormalizer.normalize(url));
        new StatsLogger().logEvent(context, 4, "");
    }

    /**
     * The redirect dialog appears only when GuideDialog invokes its callback.
     */
    public void showGuide(final FragmentActivity activity, final String url) {
        GuideDialog guideDialog = new GuideDialog();
        guideDialog.show(activity, url, new GuideDialog.Callback() {
            @Override
            public void show() {
                showRedirectDialog(activity, url);
            }
        });
    }

    /**
     * The description is HTML from desc_redirect with the app name filled in. The closing
     * sendReport sits after the try block, so the URL is reported even when showing the dialog
     * fails.
     */
    public void showRedirectDialog(final Context context, final String url) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_reidrect, null);
        TextView full_desc = contentView.findViewById(R.id.full_desc);
        full_desc.setText(Html.fromHtml(context.getString(R.string.desc_redirect, context.getString(R.string.app_name))));
        contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView install_more = contentView.findViewById(R.id.install_more);
        install_more.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        install_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before logging, so it closes even if reporting throws.
                logLinkClick(context, url);
            }
        });
        dialog.setView(contentView);
        // Any exception from DialogHelper2.show is printed and passed to ErrorReporter2 instead of
        // reaching the caller.
        try {
            DialogHelper2.show(context, dialog);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        }
        ReportUtils.sendReport(context, StringDecoder.decode(""), url);
    }


    /**
     * Built like the redirect dialog but without the closing report; installed swaps the
     * description for desc_no_uninstall_dialog, otherwise the layout's own text stays.
     */
    public void showPromptDialog(final Context context, final String url, boolean installed) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null);
        contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView fullDesc = contentView.findViewById(2131362646);
        if (installed) {
            fullDesc.setText(context.getString(R.string.desc_no_uninstall_dialog));
        }
        TextView install_more = contentView.findViewById(R.id.tvClearNow);
        install_more.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        install_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logLinkClick(context, url);
            }
        });
        dialog.setView(contentView);
        try {
            DialogHelper2.show(context, dialog);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        }
    }
}
