package androidx.lifecycle;

import android.app.Activity;

import androidx.annotation.NonNull;

import unnamed.RateDialogListener;
import unnamed.RatePrompt;

/** Back on the home screen, after downloads finished meanwhile: the rate prompt if its stage is due. */
public class RateMainLife implements DefaultLifecycleObserver {

    private final Activity activity;
    private final RateDialogListener listener;

    public RateMainLife(Activity activity, String appName, String suffix, RateDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        new RatePrompt().shouldShow(activity, listener);
    }
}
