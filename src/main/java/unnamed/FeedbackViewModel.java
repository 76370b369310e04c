/*
 * Holds the feedback screen's state across configuration changes. init fills five Reason items
 * once and stores the address, subject and link, and setMessage keeps the text and toggles
 * sendEnabled. send builds a plain-text body and hands it to an e-mail app through a mailto SENDTO
 * intent. FeedbackAdapter writes picks into the same Reason objects that send reads.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import hd.video.player.videoplayer.R;

/** The feedback form: the reasons to pick, the typed message, and the e-mail that carries them to the feedback address. */
public class FeedbackViewModel extends ViewModel {

    private static final int[] REASONS = {R.string.feedback_reason_download_fails, R.string.feedback_reason_download_slow,
            R.string.feedback_reason_video_not_found, R.string.feedback_reason_too_many_ads, R.string.small_problem};

    public static class Reason {
        public final int text;
        public final int backgroundRes;
        public boolean picked;

        Reason(int text, int backgroundRes) {
            this.text = text;
            this.backgroundRes = backgroundRes;
        }
    }

    private final List<Reason> items = new ArrayList<>();
    private final MutableLiveData<Boolean> sendEnabled = new MutableLiveData<>(false);
    private String email;
    private String subject;
    private String link;
    private String message = "";

    public void init(int backgroundRes, String email, String subject, String link) {
        this.email = email;
        this.subject = subject;
        this.link = link;
        // Filling only an empty list keeps picks made before a recreation; a second init updates
        // the address, subject and link but keeps the reasons and backgrounds it first got.
        if (items.isEmpty()) {
            for (int text : REASONS) {
                items.add(new Reason(text, backgroundRes));
            }
        }
    }

    public List<Reason> getItems() {
        return items;
    }

    public LiveData<Boolean> getSendEnabled() {
        return sendEnabled;
    }

    public void setMessage(String message) {
        this.message = message;
        // Send is enabled only for text with a non-space character: "  " trims to empty and turns
        // it off.
        sendEnabled.setValue(!TextUtils.isEmpty(message.trim()));
    }

    public void send(Activity activity) {
        // With the first and fourth reasons picked, message "hi" and no link, the body is those
        // two reason texts, each followed by a newline, then hi.
        StringBuilder body = new StringBuilder();
        for (Reason reason : items) {
            if (reason.picked) {
                body.append(activity.getString(reason.text)).append('\n');
            }
        }
        body.append(message);
        if (!TextUtils.isEmpty(link)) {
            body.append('\n').append(link);
        }
        // SENDTO with a mailto URI is answered only by apps that take mailto links; if none is
        // installed the form stays open and a toast says so.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        try {
            activity.startActivity(intent);
            activity.finish();
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(activity, R.string.feedback_no_email_app);
        }
    }
}
