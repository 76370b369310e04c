/*
 * A PIN screen whose mode argument picks the flow. Mode 2 takes a new PIN of at least four
 * characters and parks it in SessionCache. Mode 1 checks a repeat against that PIN, saves it and
 * moves on to the email step. Mode 0 compares the input with the stored PIN and unlocks on a
 * match.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.twitter.sdk.android.core.identity.TwitterPsdActivity;

import hd.video.player.videoplayer.R;

/**
 * The private folder's PIN screen: 0 enters the PIN, 2 sets a new one, 1 confirms the new one.
 * The PIN is kept in SettingsStore.pin.
 */
public class LoginFragment extends Fragment implements View.OnClickListener {
    private int mode;
    private EditText input;

    /**
     * The mode travels in the arguments bundle so it survives fragment re-creation.
     */
    public static LoginFragment create(int mode) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again on every view creation; without create the arguments are null and this
        // throws.
        mode = getArguments().getInt("mode");
        View view = inflater.inflate(R.layout.fragment_psd, container, false);
        ((TextView) view.findViewById(R.id.psd_title)).setText(mode == 0 ? R.string.psd_enter : mode == 1 ? R.string.psd_confirm : R.string.psd_set);
        input = view.findViewById(R.id.psd_input);
        view.findViewById(R.id.psd_ok).setOnClickListener(this);
        TextView link = view.findViewById(R.id.psd_link);
        link.setText(R.string.psd_forgot);
        // The forgot link shows only when entering a PIN and a recovery email has been stored.
        link.setVisibility(mode == 0 && !TextUtils.isEmpty(SettingsStore.getInstance(getActivity()).getRecoveryEmail()) ? View.VISIBLE : View.GONE);
        link.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Forgot PIN opens the email screen in mode 1.
        if (v.getId() == R.id.psd_link) {
            TwitterPsdActivity.replaceFragment(getParentFragmentManager(), EmailFragment.create(1), true);
            return;
        }
        String pin = input.getText().toString();
        SettingsStore store = SettingsStore.getInstance(getActivity());
        if (mode == 2) {
            // A PIN of three characters or fewer is refused; only length is checked, not whether
            // it is digits.
            if (pin.length() < 4) {
                input.setError(getString(R.string.psd_short));
                return;
            }
            // Held in memory only, until the confirm screen compares against it.
            SessionCache.getInstance().newPin = pin;
            TwitterPsdActivity.replaceFragment(getParentFragmentManager(), create(1), true);
        } else if (mode == 1) {
            // A mismatch keeps the user on the confirm screen.
            if (!pin.equals(SessionCache.getInstance().newPin)) {
                input.setError(getString(R.string.psd_mismatch));
                return;
            }
            store.setPin(pin);
            store.saveSettings(getActivity());
            // Pops the confirm screen before showing the email setup screen in mode 0.
            getParentFragmentManager().popBackStack();
            TwitterPsdActivity.replaceFragment(getParentFragmentManager(), EmailFragment.create(0), false);
        } else if (pin.equals(store.getPin())) {
            unlocked(getActivity());
        } else {
            // A wrong PIN clears the field so the next try starts empty.
            input.setText("");
            input.setError(getString(R.string.psd_wrong));
        }
    }

    /**
     * Opened by a lock action, the caller gets back the record id it sent (-1 for its selection) and locks;
     * opened from the private-folder button, the locked videos are shown.
     */
    static void unlocked(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent.hasExtra(StringDecoder.decode(""))) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(StringDecoder.decode(""), intent.getLongExtra(StringDecoder.decode(""), -1L)));
            activity.finish();
        } else {
            // Casts the activity, so this branch needs a TwitterPsdActivity host.
            TwitterPsdActivity.replaceFragment(((TwitterPsdActivity) activity).getSupportFragmentManager(), new PrivateFragment(), false);
        }
    }
}
