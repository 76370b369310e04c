/*
 * Shows one input screen whose behaviour depends on the step argument read in onCreateView. In
 * step 0 the typed address must match the platform e-mail pattern before it is saved and the
 * folder unlocked, or the skip link unlocks without saving. In step 1 a case-insensitive match
 * with the saved address clears the PIN, pops this screen and puts in the login screen created
 * with 2. A mismatch only marks the field with an error.
 */
package unnamed;

import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.twitter.sdk.android.core.identity.TwitterPsdActivity;

import hd.video.player.videoplayer.R;

/**
 * The private folder's recovery email (kept in SettingsStore.recoveryEmail): step 0 sets it after a new PIN,
 * step 1 asks for it when the PIN is forgotten and, if it matches, lets the user set a new PIN.
 */
public class EmailFragment extends Fragment implements View.OnClickListener {
    public int step;
    private EditText input;

    /**
     * The step goes into the arguments bundle so that it comes back when the system recreates the
     * fragment.
     */
    public static EmailFragment create(int step) {
        EmailFragment fragment = new EmailFragment();
        Bundle args = new Bundle();
        args.putInt("step", step);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        step = getArguments().getInt("step");
        View view = inflater.inflate(R.layout.fragment_psd, container, false);
        ((TextView) view.findViewById(R.id.psd_title)).setText(step == 0 ? R.string.psd_email_set : R.string.psd_email_check);
        input = view.findViewById(R.id.psd_input);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        view.findViewById(R.id.psd_ok).setOnClickListener(this);
        TextView link = view.findViewById(R.id.psd_link);
        link.setText(R.string.psd_skip);
        // Skipping is offered only while setting the address, not while checking it.
        link.setVisibility(step == 0 ? View.VISIBLE : View.GONE);
        link.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        SettingsStore store = SettingsStore.getInstance(getActivity());
        // Trimmed before both the pattern check and the comparison, so surrounding spaces never
        // cause a mismatch.
        String email = input.getText().toString().trim();
        if (v.getId() == R.id.psd_link) {
            LoginFragment.unlocked(getActivity());
        } else if (step == 0) {
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                input.setError(getString(R.string.psd_email_invalid));
                return;
            }
            store.setRecoveryEmail(email);
            store.saveSettings(getActivity());
            LoginFragment.unlocked(getActivity());
        } else if (email.equalsIgnoreCase(store.getRecoveryEmail())) {
            // The emptied PIN is saved before the new-PIN screen opens, so leaving that screen
            // does not bring the old PIN back.
            store.setPin("");
            store.saveSettings(getActivity());
            handleBack();
            TwitterPsdActivity.replaceFragment(getParentFragmentManager(), LoginFragment.create(2), false);
        } else {
            input.setError(getString(R.string.psd_email_wrong));
        }
    }

    public void handleBack() {
        getParentFragmentManager().popBackStack();
    }
}
