/*
 * Shows a dialog with one text field. Pressing send builds a mailto intent whose subject is the
 * title and whose body is the typed text, content and extraInfo, then sends a report through
 * ReportUtils. The four setters must be called before show, because onCreateDialog reads the
 * fields when the dialog is built. Cancel only closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialogFragment;

import hd.video.player.videoplayer.R;

/** A written review, sent by e-mail with the download records' summary and the device's details. */
public class ReviewDialog extends AppCompatDialogFragment {

    /**
     * Serves as the fragment manager tag in show and as the value of the report sent on send.
     */
    private String source;
    private String content;
    private String title;
    private String extraInfo;

    public void setSource(String source) {
        this.source = source;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void show(AppCompatActivity activity) {
        show(activity.getSupportFragmentManager(), source);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(requireContext());
        return new AlertDialog.Builder(requireContext()).setTitle(title).setView(input)
                .setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + StringDecoder.decode("")));
                        intent.putExtra(Intent.EXTRA_SUBJECT, title);
                        // The typed text, content and extraInfo are joined by newlines, and a
                        // field that was never set is written as the word null.
                        intent.putExtra(Intent.EXTRA_TEXT, input.getText() + "\n" + content + "\n" + extraInfo);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            ToastUtils.showToast(getContext(), R.string.feedback_no_email_app);
                        }
                        // This runs after the try, so the report goes out whether or not a mail
                        // app was found.
                        ReportUtils.sendReport(getContext(), StringDecoder.decode(""), source);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).create();
    }
}
