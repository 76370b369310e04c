/*
 * Shows the choice dialogs of a settings screen and turns each pick into a stored setting. Each
 * dialog lists fixed labels, and its click listener maps the pick to a JSON array or a string. The
 * listener writes that to the SettingsStore singleton and saves it. Three of the four dialogs then
 * rebuild the summary text through updateSummary, which publishes it to the LiveData returned by
 * getResult. The Activity passed to each call is used only to build and show the dialog, while
 * storage and toasts use the application context kept by the model.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.json.JSONArray;

public class VideoOptionsViewModel extends AndroidViewModel {

    /**
     * Holds the latest summary built by updateSummary. It has no value until the first dialog pick
     * or the first direct updateSummary call.
     */
    private MutableLiveData<String> resultData;
    /**
     * Using the application context keeps this view model from holding on to an Activity that may
     * be destroyed while the model lives on.
     */
    private Context appContext;

    public VideoOptionsViewModel(@NonNull Application application) {
        super(application);
        resultData = new MutableLiveData<>();
        appContext = application.getApplicationContext(); // 使用应用上下文
    }

    /**
     * The picked label, not its position, selects what is stored. The result goes into the app
     * version setting, which showSortDialog also writes, so the latest pick in either dialog
     * replaces the other.
     */
    public void showOptionsDialog(final Activity activity, final String key) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringDecoder.decode(""));
        final String[] options = {
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        };

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JSONArray array = new JSONArray();
                String option = options[which];
                // match the chosen label against the known option labels
                int choice;
                // Each case first matches the label's hash and then confirms with equals, so two
                // labels that share a hash cannot be confused. A label that matches no case yields
                // -1.
                switch (option.hashCode()) {
                    case -1815097323:
                        choice = option.equals(StringDecoder.decode("")) ? 5 : -1;
                        break;
                    case 3765:
                        choice = option.equals(StringDecoder.decode("")) ? 3 : -1;
                        break;
                    case 70387:
                        choice = option.equals(StringDecoder.decode("")) ? 2 : -1;
                        break;
                    case 2573164:
                        choice = option.equals(StringDecoder.decode("")) ? 4 : -1;
                        break;
                    case 63116253:
                        choice = option.equals(StringDecoder.decode("")) ? 1 : -1;
                        break;
                    case 775423028:
                        choice = option.equals(StringDecoder.decode("")) ? 0 : -1;
                        break;
                    default:
                        choice = -1;
                        break;
                }
                // Choices 0 and -1 add nothing, so the stored value is the text of an empty JSON
                // array. Choice 1 stores three entries, choice 2 stores two, and choices 3 to 5
                // store one each.
                switch (choice) {
                    case 1:
                        array.put(StringDecoder.decode(""));
                        array.put(StringDecoder.decode(""));
                        array.put(StringDecoder.decode(""));
                        break;
                    case 2:
                        array.put(StringDecoder.decode(""));
                        array.put(StringDecoder.decode(""));
                        break;
                    case 3:
                        array.put(StringDecoder.decode(""));
                        break;
                    case 4:
                        array.put(StringDecoder.decode(""));
                        break;
                    case 5:
                        array.put(StringDecoder.decode(""));
                        break;
                }
                // saveSettings persists the value just set. updateSummary runs afterwards so that
                // the summary reads the new value.
                SettingsStore.getInstance(appContext).setAppVersion(array.toString());
                SettingsStore.getInstance(appContext).saveSettings(appContext);
                updateSummary(key);
                Toast.makeText(appContext, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });

        DialogHelper2.show(activity, builder);
    }

    /**
     * Unlike the other list dialogs, this one branches on the clicked position. Position 0 stores
     * an empty array, 1 stores three entries, 2 stores two, and 3 and 4 store one each, all
     * written to the build id setting.
     */
    public void showFilterDialog(final Activity activity, final String key) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringDecoder.decode(""));
        final String[] options = {
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        };

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JSONArray array = new JSONArray();
                switch (which) {
                    case 1:
                        array.put(StringDecoder.decode(""));
                        array.put(StringDecoder.decode(""));
                        array.put(StringDecoder.decode(""));
                        break;
                    case 2:
                        array.put(StringDecoder.decode(""));
                        array.put(StringDecoder.decode(""));
                        break;
                    case 3:
                        array.put(StringDecoder.decode(""));
                        break;
                    case 4:
                        array.put(StringDecoder.decode(""));
                        break;
                }
                SettingsStore.getInstance(appContext).setBuildId(array.toString());
                SettingsStore.getInstance(appContext).saveSettings(appContext);
                updateSummary(key);
                Toast.makeText(appContext, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });

        DialogHelper2.show(activity, builder);
    }

    /**
     * Stores a plain string, not a JSON array, in the device id setting. The third label, or any
     * unmatched one, leaves the empty string. No summary update follows, so observers of getResult
     * keep the old text.
     */
    public void showModeDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringDecoder.decode(""));
        final String[] options = {
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
        };

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String option = options[which];
                // match the chosen label against the known option labels
                int choice;
                switch (option.hashCode()) {
                    case 1296332:
                        choice = option.equals(StringDecoder.decode("")) ? 2 : -1;
                        break;
                    case 25853042:
                        choice = option.equals(StringDecoder.decode("")) ? 0 : -1;
                        break;
                    case 25853043:
                        choice = option.equals(StringDecoder.decode("")) ? 1 : -1;
                        break;
                    default:
                        choice = -1;
                        break;
                }
                String mode = "";
                switch (choice) {
                    case 0:
                        mode = StringDecoder.decode("");
                        break;
                    case 1:
                        mode = StringDecoder.decode("");
                        break;
                }
                SettingsStore.getInstance(appContext).setDeviceId(mode);
                SettingsStore.getInstance(appContext).saveSettings(appContext);
                Toast.makeText(appContext, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });

        DialogHelper2.show(activity, builder);
    }

    /**
     * Works like showOptionsDialog but with four labels. Choice 0 or an unmatched label stores an
     * empty array, 1 stores three entries, 2 stores two and 3 stores one, all in the same app
     * version setting.
     */
    public void showSortDialog(final Activity activity, final String key) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringDecoder.decode(""));
        final String[] options = {
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        };

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JSONArray array = new JSONArray();
                String option = options[which];
                // match the chosen label against the known option labels
                int choice;
                switch (option.hashCode()) {
                    case -1815097323:
                        choice = option.equals(StringDecoder.decode("")) ? 3 : -1;
                        break;
                    case 70387:
                        choice = option.equals(StringDecoder.decode("")) ? 2 : -1;
                        break;
                    case 63116253:
                        choice = option.equals(StringDecoder.decode("")) ? 1 : -1;
                        break;
                    case 775423028:
                        choice = option.equals(StringDecoder.decode("")) ? 0 : -1;
                        break;
                    default:
                        choice = -1;
                        break;
                }
                switch (choice) {
                    case 1:
                        array.put(StringDecoder.decode(""));
                        array.put(StringDecoder.decode(""));
                        array.put(StringDecoder.decode(""));
                        break;
                    case 2:
                        array.put(StringDecoder.decode(""));
                        array.put(StringDecoder.decode(""));
                        break;
                    case 3:
                        array.put(StringDecoder.decode(""));
                        break;
                }
                SettingsStore.getInstance(appContext).setAppVersion(array.toString());
                SettingsStore.getInstance(appContext).saveSettings(appContext);
                updateSummary(key);
                Toast.makeText(appContext, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });

        DialogHelper2.show(activity, builder);
    }

    /**
     * Exposes the summary as read-only LiveData, so observers cannot set it themselves.
     */
    public LiveData<String> getResult() {
        return resultData;
    }

    /**
     * Starts from the property prefix for key plus a space. Only while the store reports enabled,
     * it appends app version, build id and user name, each after its own label and only when
     * non-empty. With only build id set, the text is the prefix, a space, the label and the build
     * id. setValue must run on the main thread, which holds for the dialog listeners.
     */
    public void updateSummary(String key) {
        StringBuilder summary = new StringBuilder();
        summary.append(DownloadFileUtils.loadPropertyPrefix(appContext, key))
                .append(" ");
        if (SettingsStore.getInstance(appContext).isEnabled()) {
            if (!TextUtils.isEmpty(SettingsStore.getInstance(appContext).getAppVersion())) {
                summary.append(StringDecoder.decode(""))
                        .append(SettingsStore.getInstance(appContext).getAppVersion())
                        .append(" ");
            }
            if (!TextUtils.isEmpty(SettingsStore.getInstance(appContext).getBuildId())) {
                summary.append(StringDecoder.decode(""))
                        .append(SettingsStore.getInstance(appContext).getBuildId());
            }
            if (!TextUtils.isEmpty(SettingsStore.getInstance(appContext).getUserName())) {
                summary.append(StringDecoder.decode(""))
                        .append(SettingsStore.getInstance(appContext).getUserName());
            }
        }
        resultData.setValue(summary.toString());
    }
}
