/*
 * Builds the app's settings screen. It reads and writes options through the injected
 * PreferenceManager and the SettingsStore singleton, and mirrors each option in a row of switches
 * and labels. Every row click comes through one onClick switch keyed by view id. Each toggle flips
 * the stored value first and then redraws its widgets from what was stored. The clear-data and
 * clear-history actions ask for confirmation, run on an io scheduler and report back on the main
 * thread. Storage selection goes out and comes back under request code 108. A hidden options menu
 * opens after nine taps on the info label.
 */
package hd.video.player.videoplayer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.supprot.design.widgit.activity.CommonAdActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SettingLife;
import androidx.lifecycle.ViewModelProviders;

import com.android.billingclient.api.Purchase;

import org.greenrobot.eventbus.EventBus;

import hd.video.player.videoplayer.R;
import hd.video.player.videoplayer.app.BrowserApp;
import hd.video.player.videoplayer.dialog.InputDialog;
import hd.video.player.videoplayer.five.activity.BasePermissionActivity;
import hd.video.player.videoplayer.five.activity.GuideActivity;
import hd.video.player.videoplayer.five.activity.StorageSettingsActivity;
import hd.video.player.videoplayer.five.activity.TwitterGuideActivity;
import hd.video.player.videoplayer.preference.PreferenceManager;

import java.util.ArrayList;

import javax.inject.Inject;

import unnamed.Task;
import unnamed.BannerAdManager;
import unnamed.StorageDirs;
import unnamed.TaskAction;
import unnamed.CompletionCallback;
import unnamed.LanguageSettings;
import unnamed.Emitter;
import unnamed.FeedbackHelper;
import unnamed.ReportUtils;
import unnamed.AdManagerBase;
import unnamed.StoragePermissionHelper;
import unnamed.BillingHelper;
import unnamed.StorageListHelper;
import unnamed.PurchaseCancelListener;
import unnamed.AdManager;
import unnamed.SnackHelper;
import unnamed.ActivityStateUtils;
import unnamed.StringDecoder;
import unnamed.HistoryClearedEvent;
import unnamed.RestartEvent;
import unnamed.PurchaseQueryListener;
import unnamed.NightModeHelper;
import unnamed.DataCleaner;
import unnamed.Schedulers;
import unnamed.ToastUtils;
import unnamed.NetworkUtils;
import unnamed.SettingsStore;
import unnamed.DialogHelper2;
import unnamed.TextNormalizer;
import unnamed.ThemeEvent;
import unnamed.VideoOptionsViewModel;

/**
 * The activity is the click listener for all of its rows, so adding a row means registering it in
 * onCreate and adding a case for its id in onClick.
 */
public class CustomSettingsActivity extends BasePermissionActivity implements View.OnClickListener {
    LinearLayout bannerContainer;
    /**
     * A promoHelper is created and registered when the share label is clicked, and onResume
     * releases it and sets it back to null when the user returns.
     */
    AdManagerBase promoHelper;
    @Inject
    PreferenceManager preferenceManager;
    /**
     * Counts taps on infoText while the hidden menu is disabled. It lives only in this activity
     * instance and is not persisted, so a new instance starts again from zero.
     */
    private int clickCount;
    public Toolbar toolbar;
    /**
     * Obtained from ViewModelProviders so it outlives configuration changes. Its getResult
     * LiveData supplies the text for infoText.
     */
    private VideoOptionsViewModel viewModel;
    View storageRow;
    /**
     * Shows the download folder. onCreate sets it from StorageDirs, and onActivityResult refreshes
     * it from SettingsStore after the storage screens return.
     */
    TextView storagePathText;
    View nightModeRow;
    SwitchCompat nightModeSwitch;
    View captionRow;
    SwitchCompat captionSwitch;
    TextView captionStateText;
    View hwAccelRow;
    SwitchCompat hwAccelSwitch;
    View startPageRow;
    TextView startPageText;
    View clearCacheRow;
    View clearHistoryRow;
    View cleanUpRow;
    View themeRow;
    TextView themeText;
    View saveHistoryRow;
    SwitchCompat saveHistorySwitch;
    TextView saveHistoryStateText;
    TextView twitterGuideText;
    View twitterGuideDivider;
    TextView feedbackText;
    TextView shareText;
    TextView infoText;

    /**
     * The WebView is created only to call clearCache(true), where true also removes disk files,
     * and is destroyed right away. All of this runs synchronously on the UI thread before the
     * confirmation message.
     */
    private void clearWebCache() {
        WebView mWebView = new WebView(this);
        mWebView.clearCache(true);
        mWebView.destroy();
        TextNormalizer.showMessage(this, R.string.home_setting_cache_cleard);
    }

    @NonNull
    private Task<Object> createClearDataTask() {
        return Task.create(new TaskAction<Object>() {
            @Override
            public void onSubscribe(@NonNull Emitter<Object> emitter) {
                DataCleaner.clearData(CustomSettingsActivity.this);
                emitter.onComplete();
                emitter.onError(new RuntimeException(StringDecoder.decode("")));
            }
        });
    }

    /**
     * Nothing is deleted until the positive button is pressed. The negative button has a null
     * listener, so it only dismisses the dialog.
     */
    private void confirmClearData() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getResources().getString(R.string.menu_edit_text_en_item_clear_recod));
        alertDialog.setMessage(getResources().getString(R.string.message_clean_up)).setPositiveButton(getResources().getString(2131820605), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Task<Object> task = createClearDataTask();
                // subscribeOn(io) keeps the deletion off the UI thread. observeOn(mainThread) lets
                // onComplete show its message safely from the UI thread.
                task.subscribeOn(Schedulers.io());
                task.observeOn(Schedulers.mainThread());
                task.subscribe(new CompletionCallback() {
                    @Override
                    public void onComplete() {
                        TextNormalizer.showMessage(CustomSettingsActivity.this, R.string.message_clean_up_done);
                    }
                });
            }
        }).setNegativeButton(getResources().getString(R.string.cancel), null);
        DialogHelper2.show(this, alertDialog);
    }

    @NonNull
    private Task<Object> createClearHistoryTask() {
        return Task.create(new TaskAction<Object>() {
            @Override
            public void onSubscribe(@NonNull Emitter<Object> emitter) {
                DataCleaner.clearHistory(CustomSettingsActivity.this);
                emitter.onComplete();
                emitter.onError(new RuntimeException(StringDecoder.decode("")));
            }
        });
    }

    private void confirmClearHistory() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getResources().getString(R.string.message_history_dialog));
        alertDialog.setMessage(getResources().getString(R.string.message_history)).setPositiveButton(getResources().getString(2131820605), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Task<Object> task = createClearHistoryTask();
                task.subscribeOn(Schedulers.io());
                task.observeOn(Schedulers.mainThread());
                task.subscribe(new CompletionCallback() {
                    @Override
                    public void onComplete() {
                        TextNormalizer.showMessage(CustomSettingsActivity.this, R.string.message_clean_up_history);
                        // The HistoryClearedEvent is posted only on completion, after the message,
                        // so EventBus subscribers elsewhere can refresh their history views.
                        EventBus.getDefault().post(new HistoryClearedEvent());
                    }
                });
            }
        }).setNegativeButton(getResources().getString(R.string.cancel), null);
        DialogHelper2.show(this, alertDialog);
    }

    /**
     * The list has 11 entries, with index 0 as the custom start page, and the stored search choice
     * is preselected. Each tap is saved at once. The positive button has a null listener and just
     * closes the dialog.
     */
    private void showStartPageDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getResources().getString(R.string.setting_on_text_startpage));
        CharSequence[] charSequences = new CharSequence[]{getResources().getString(R.string.startpage_custom), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("")};
        // For example, tapping index 3 stores 3 and sets startPageText to the label for case 3.
        // Tapping index 0 stores 0 and opens showCustomInputDialog instead, because openEditor is
        // true.
        alertDialog.setSingleChoiceItems(charSequences, preferenceManager.getSearchChoice(), (dlg, which) -> {
            preferenceManager.setSearchChoice(which);
            updateStartPageLabel(which, true);
        });
        alertDialog.setPositiveButton(2131820600, null);
        DialogHelper2.show(this, alertDialog);
    }

    /**
     * The input dialog is prefilled with the stored URL. On input, the text is saved as entered
     * and the label becomes the custom title, a separator and the input.
     */
    private void showCustomInputDialog() {
        InputDialog.show(this, R.string.startpage_custom, R.string.startpage_custom, preferenceManager.getSearchUrl(),
                2131820600, new InputDialog.InputListener() {
                    @Override
                    public void onInput(String input) {
                        preferenceManager.setSearchUrl(input);
                        startPageText.setText(getString(R.string.startpage_custom) + StringDecoder.decode("") + input);
                    }
                });
    }

    /**
     * After flipping the value, the method reads it back so the switch and the on/off text show
     * what was actually stored.
     */
    private void toggleSubtitleSetting() {
        preferenceManager.setCaptionEnabled(!preferenceManager.isCaptionEnabled());
        if (preferenceManager.isCaptionEnabled()) {
            captionSwitch.setChecked(true);
            captionStateText.setText(getResources().getString(R.string.on));
        } else {
            captionSwitch.setChecked(false);
            captionStateText.setText(getResources().getString(R.string.off));
        }
    }

    /**
     * This flips SettingsStore's cache flag and persists it. The switch is checked when the flag
     * is false, the same inversion onCreate uses, so keep the two in step. The ThemeEvent then
     * lets subscribers react, and NightModeHelper applies the mode to this activity.
     */
    private void toggleNightMode() {
        SettingsStore.getInstance(this).setCacheEnabled(!SettingsStore.getInstance(this).isCacheEnabled());
        SettingsStore.getInstance(this).saveSettings(this);
        nightModeSwitch.setChecked(!SettingsStore.getInstance(this).isCacheEnabled());
        EventBus.getDefault().post(new ThemeEvent());
        NightModeHelper.apply(this);
    }

    private void toggleHardwareAccel() {
        preferenceManager.setHardwareAccelEnabled(!preferenceManager.isHardwareAccelEnabled());
        // Unlike the night-mode row, this switch mirrors the stored value directly, without
        // inversion.
        hwAccelSwitch.setChecked(preferenceManager.isHardwareAccelEnabled());
    }

    private void toggleSavingHistory() {
        // saveSettings runs before the value is read back, so the widgets redraw from the
        // persisted state.
        SettingsStore.getInstance(this).setAutoSave(!SettingsStore.getInstance(this).isAutoSave());
        SettingsStore.getInstance(this).saveSettings(this);
        if (SettingsStore.getInstance(this).isAutoSave()) {
            saveHistorySwitch.setChecked(true);
            saveHistoryStateText.setText(getResources().getString(R.string.on));
        } else {
            saveHistorySwitch.setChecked(false);
            saveHistoryStateText.setText(getResources().getString(R.string.off));
        }
    }

    /**
     * This menu is reachable only while SettingsStore's enabled flag is set. Options are matched
     * by comparing decoded strings, not by position. The dialog is dismissed after whichever
     * branch runs.
     */
    private void showActionDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(StringDecoder.decode(""));
        final String[] options = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode("")};

        alertDialog.setItems(options, (dialog, item) -> {
            String option = options[item];
            if (option.equals(StringDecoder.decode(""))) {
                // This branch turns the menu off again and resets the counter, so nine fresh taps
                // are needed to re-enable it.
                SettingsStore.getInstance(this).setEnabled(false);
                SettingsStore.getInstance(this).saveSettings(this);
                clickCount = 0;
            } else if (option.equals(StringDecoder.decode(""))) {
                viewModel.showOptionsDialog(this, StringDecoder.decode(""));
            } else if (option.equals(StringDecoder.decode(""))) {
                viewModel.showFilterDialog(this, StringDecoder.decode(""));
            } else if (option.equals(StringDecoder.decode(""))) {
                viewModel.showSortDialog(this, StringDecoder.decode(""));
            } else if (option.equals(StringDecoder.decode(""))) {
                viewModel.showModeDialog(this);
            } else if (option.equals(StringDecoder.decode(""))) {
                queryPurchases(this);
            }
            dialog.dismiss();
        });
        DialogHelper2.show(this, alertDialog);
    }

    /**
     * The query is asynchronous. On success the list is handed to cancelPurchases. Both failure
     * callbacks only show a toast and change no state.
     */
    private void queryPurchases(Context context) {
        BillingHelper.getInstance().queryPurchases(context, new PurchaseQueryListener() {
            @Override
            public void onPurchasesLoaded(ArrayList<Purchase> purchasesList) {
                cancelPurchases(context, purchasesList);
            }

            @Override
            public void onQueryError(String responseCode) {
                ToastUtils.showToast(context, StringDecoder.decode(""), 1);
            }

            @Override
            public void onQueryFailed(String message) {
                ToastUtils.showToast(context, StringDecoder.decode(""), 1);
            }
        });
    }

    /**
     * The loop walks the list and sends a cancel request for the first purchase that isPurchased
     * accepts, then breaks. At most one purchase is cancelled per query. An empty list, or one
     * with no accepted purchase, does nothing and shows no message.
     */
    private void cancelPurchases(Context context, ArrayList<Purchase> purchasesList) {
        for (Purchase purchase : purchasesList) {
            if (BillingHelper.isPurchased(purchase)) {
                BillingHelper.getInstance().cancel(context, purchase, new PurchaseCancelListener() {
                    @Override
                    public void onCancelled() {
                        ToastUtils.showToast(context, StringDecoder.decode(""), 1);
                        // finish only schedules this activity's destruction, so the writes below
                        // still run. The font size is reset to 0 and saved before RestartEvent is
                        // posted to its subscribers.
                        finish();
                        SettingsStore.getInstance(CustomSettingsActivity.this).setFontSize(0);
                        SettingsStore.getInstance(CustomSettingsActivity.this).saveSettings(CustomSettingsActivity.this);
                        EventBus.getDefault().post(new RestartEvent());
                    }

                    @Override
                    public void onCancelError(String error) {
                        ToastUtils.showToast(context, StringDecoder.decode(""), 1);
                    }

                    @Override
                    public void onCancelFailed(String message) {
                        ToastUtils.showToast(context, StringDecoder.decode(""), 1);
                    }
                });
                break;
            }
        }
    }

    /**
     * When more than one storage entry exists, StorageSettingsActivity receives the list as an
     * extra. Otherwise LocationSettingsActivity opens. For example, a list of size 2 picks
     * StorageSettingsActivity, while size 1 or 0 picks LocationSettingsActivity. Both screens use
     * request code 108, which onActivityResult checks.
     */
    public void openStorageSettings() {
        ReportUtils.sendPairReportE(this, StringDecoder.decode(""), StringDecoder.decode(""));
        ArrayList<String> storageList = StorageListHelper.getStorageList(this);
        if (storageList.size() > 1) {
            Intent intent = new Intent(this, StorageSettingsActivity.class);
            ReportUtils.sendPairReportE(this, StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putStringArrayListExtra(StringDecoder.decode(""), storageList);
            startActivityForResult(intent, 108);
        } else {
            Intent intent = new Intent(this, LocationSettingsActivity.class);
            ReportUtils.sendPairReportE(this, StringDecoder.decode(""), StringDecoder.decode(""));
            startActivityForResult(intent, 108);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 108 && resultCode == RESULT_OK) {
            String path = SettingsStore.getInstance(this).getDownloadFolder();
            storagePathText.setText(path);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.row_storage:
                // A true return opens the storage settings at once. Otherwise the onGranted
                // callback opens them later, so both paths end in openStorageSettings.
                if (StoragePermissionHelper.requestPermission(this, new StoragePermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openStorageSettings();
                    }
                })) {
                    openStorageSettings();
                }
                break;
            case R.id.row_clear_cache:
                ReportUtils.sendPairReportE(this, StringDecoder.decode(""), StringDecoder.decode(""));
                clearWebCache();
                break;
            case R.id.row_clean_up:
                ReportUtils.sendPairReportE(this, StringDecoder.decode(""), StringDecoder.decode(""));
                confirmClearData();
                break;
            case R.id.row_clear_recode:
                ReportUtils.sendPairReportE(this, StringDecoder.decode(""), StringDecoder.decode(""));
                confirmClearHistory();
                break;
            case R.id.btn_cancel:
                startActivity(new Intent(this, GuideActivity.class));
                ReportUtils.sendPairReportE(this, StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case R.id.row_caption:
                ReportUtils.sendPairReportE(this, StringDecoder.decode(""), StringDecoder.decode(""));
                toggleSubtitleSetting();
                break;
            case R.id.row_hw_accel:
                ReportUtils.sendPairReportE(this, StringDecoder.decode(""), StringDecoder.decode(""));
                toggleHardwareAccel();
                break;
            case R.id.row_start_page_preference:
                ReportUtils.sendPairReportE(this, StringDecoder.decode(""), StringDecoder.decode(""));
                showStartPageDialog();
                break;
            case R.id.row_change_theme:
                ReportUtils.sendPairReportE(this, StringDecoder.decode(""), StringDecoder.decode(""));
                // The current language index is read here so the single-choice dialog can
                // preselect it.
                int opt = SettingsStore.getInstance(this).getLanguageIndex();
                // Any exception while building or showing the dialog is printed and swallowed, so
                // the click simply does nothing.
                try {
                    DialogHelper2.show(this, new AlertDialog.Builder(this).setSingleChoiceItems(LanguageSettings.options, opt,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int opt) {
                                    // Picking an entry stores the language, closes the dialog,
                                    // finishes this screen and posts RestartEvent for its
                                    // subscribers.
                                    LanguageSettings.setSelected(CustomSettingsActivity.this, opt);
                                    dialog.dismiss();
                                    finish();
                                    EventBus.getDefault().post(new RestartEvent());
                                }
                            }));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.row_day_night_mode:
                ReportUtils.sendPairReportE(this, StringDecoder.decode(""), StringDecoder.decode(""));
                toggleNightMode();
                break;
            case R.id.row_save_history:
                ReportUtils.sendPairReportE(this, StringDecoder.decode(""), StringDecoder.decode(""));
                toggleSavingHistory();
                break;
            case R.id.btn_guide:
                startActivity(new Intent(this, TwitterGuideActivity.class));
                ReportUtils.sendPairReportE(this, StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case R.id.tv_guide:
                new FeedbackHelper().show(this, 2, "");
                ReportUtils.sendPairReportE(this, StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case R.id.tv_title:
                ReportUtils.sendPairReportE(this, StringDecoder.decode(""), StringDecoder.decode(""));
                // A new AdManagerBase is created and registered on each tap. onResume releases it
                // once the user comes back from the share prompt.
                promoHelper = new AdManagerBase();
                promoHelper.register(this);
                SnackHelper.show(this, getString(R.string.promo_share_message), -13072385, StringDecoder.decode(""));
                break;

            case R.id.toolbar_layout:
                ReportUtils.sendPairReportE(this, StringDecoder.decode(""), StringDecoder.decode(""));
                // Once the menu is enabled, every tap opens it. Otherwise the tap only counts
                // toward unlocking.
                if (SettingsStore.getInstance(this).isEnabled()) {
                    showActionDialog();
                } else {
                    // Nine taps on this label unlock the hidden options menu
                    clickCount += 1;
                    // For example, the ninth tap makes clickCount 9, which sets the flag and
                    // persists it. The tenth tap then opens showActionDialog, because isEnabled is
                    // now true.
                    if (clickCount >= 9) {
                        SettingsStore.getInstance(this).setEnabled(true);
                        SettingsStore.getInstance(this).saveSettings(this);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.orhanobut.logger.Logger.d(StringDecoder.decode(""), new Object[0]);

        BrowserApp.getInstance().inject(this);
        getLifecycle().addObserver(new SettingLife(this));
        // The ViewModel is created before setContentView, and it must exist before the observer
        // below and before updateSummary are reached.
        viewModel = ViewModelProviders.of(this).get(VideoOptionsViewModel.class);
        setContentView(R.layout.activity_home_setting);
        storageRow = findViewById(R.id.row_storage);
        storagePathText = findViewById(R.id.tv_change_nightmode);
        nightModeRow = findViewById(R.id.row_day_night_mode);
        nightModeSwitch = findViewById(R.id.sw_night_mode);
        captionRow = findViewById(R.id.row_caption);
        captionSwitch = findViewById(R.id.sw_caption);
        captionStateText = findViewById(2131362595);
        hwAccelRow = findViewById(R.id.row_hw_accel);
        hwAccelSwitch = findViewById(R.id.sw_hw_accel);
        startPageRow = findViewById(R.id.row_start_page_preference);
        startPageText = findViewById(2131362640);
        clearCacheRow = findViewById(R.id.row_clear_cache);
        clearHistoryRow = findViewById(R.id.row_clear_recode);
        cleanUpRow = findViewById(R.id.row_clean_up);
        themeRow = findViewById(R.id.row_change_theme);
        themeText = findViewById(2131362619);
        saveHistoryRow = findViewById(R.id.row_save_history);
        saveHistorySwitch = findViewById(2131362439);
        saveHistoryStateText = findViewById(2131362645);
        twitterGuideText = findViewById(R.id.btn_guide);
        twitterGuideDivider = findViewById(2131362660);
        feedbackText = findViewById(R.id.tv_guide);
        shareText = findViewById(R.id.tv_title);
        infoText = findViewById(R.id.toolbar_layout);
        bannerContainer = findViewById(R.id.ll_main);

        // The frame_google_container view is hidden whenever NetworkUtils reports a network, and
        // left as the layout defines it otherwise.
        if (NetworkUtils.isNetworkAvailable(this)) {
            findViewById(R.id.frame_google_container).setVisibility(View.GONE);
        }
        storageRow.setOnClickListener(this);
        storagePathText.setText(StorageDirs.getPath(this));
        nightModeRow.setOnClickListener(this);
        // The switch shows the inverse of the cache flag, matching how toggleNightMode sets it.
        nightModeSwitch.setChecked(!SettingsStore.getInstance(this).isCacheEnabled());
        captionRow.setOnClickListener(this);
        if (preferenceManager.isCaptionEnabled()) {
            captionSwitch.setChecked(true);
            captionStateText.setText(getResources().getString(R.string.on));
        } else {
            captionSwitch.setChecked(false);
            captionStateText.setText(getResources().getString(R.string.off));
        }
        hwAccelRow.setOnClickListener(this);
        hwAccelSwitch.setChecked(preferenceManager.isHardwareAccelEnabled());
        clearCacheRow.setOnClickListener(this);
        clearHistoryRow.setOnClickListener(this);
        cleanUpRow.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        // Passing false means the first render only shows the label and never opens the URL
        // editor, even when the choice is 0.
        updateStartPageLabel(preferenceManager.getSearchChoice(), false);
        startPageRow.setOnClickListener(this);
        themeRow.setOnClickListener(this);
        themeText.setText(LanguageSettings.getSelectedName(this));
        saveHistoryRow.setOnClickListener(this);
        if (SettingsStore.getInstance(this).isAutoSave()) {
            saveHistorySwitch.setChecked(true);
            saveHistoryStateText.setText(getResources().getString(R.string.on));
        } else {
            saveHistorySwitch.setChecked(false);
            saveHistoryStateText.setText(getResources().getString(R.string.off));
        }
        twitterGuideText.setOnClickListener(this);
        // The guide row and its divider show only when ActivityStateUtils has no entry for the key
        // and the device runs Android M or later. Otherwise both are hidden together.
        if (!ActivityStateUtils.hasEntry(this, StringDecoder.decode("")) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            twitterGuideText.setVisibility(View.VISIBLE);
            twitterGuideDivider.setVisibility(View.VISIBLE);
        } else {
            twitterGuideText.setVisibility(View.GONE);
            twitterGuideDivider.setVisibility(View.GONE);
        }
        feedbackText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        // The observer is bound to this activity's lifecycle. Null or empty labels are ignored, so
        // infoText keeps its previous text.
        viewModel.getResult().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String label) {
                if (infoText != null && !TextUtils.isEmpty(label)) {
                    infoText.setText(label);
                }
            }
        });
        // Asks the view model to compute a summary. The result arrives through the observer
        // registered above.
        viewModel.updateSummary(StringDecoder.decode(""));
        infoText.setOnClickListener(this);
        // The banner is placed in bannerContainer, and onDestroy empties that container again.
        BannerAdManager.getInstance().showBanner(CommonAdActivity.getOrStart(this), bannerContainer);
        toolbar = findViewById(2131362576);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here. The up arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The full ad from AdManager is shown only when ActivityStateUtils.shouldSkipAds returns
        // false.
        if (!ActivityStateUtils.shouldSkipAds(this)) {
            AdManager.getInstance().showAd(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the banner views detaches them from this screen's layout. Any exception is
        // printed and ignored so destruction still completes.
        super.onDestroy();
        try {
            bannerContainer.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (promoHelper != null) {
            promoHelper.release();
            promoHelper = null;
        }
    }

    /**
     * Index 0 either opens the URL editor, when openEditor is true, or shows the custom title, a
     * separator and the stored URL. Indices 1 to 10 set fixed labels. Any other index leaves
     * startPageText unchanged.
     */
    private void updateStartPageLabel(int index, boolean openEditor) {
        switch (index) {
            case 0:
                if (openEditor) {
                    showCustomInputDialog();
                    return;
                } else {
                    startPageText.setText((getString(R.string.startpage_custom)) + StringDecoder.decode("") + preferenceManager.getSearchUrl());
                    return;
                }
            case 1:
                startPageText.setText(StringDecoder.decode(""));
                return;
            case 2:
                startPageText.setText(StringDecoder.decode(""));
                return;
            case 3:
                startPageText.setText(StringDecoder.decode(""));
                return;
            case 4:
                startPageText.setText(StringDecoder.decode(""));
                return;
            case 5:
                startPageText.setText(StringDecoder.decode(""));
                return;
            case 6:
                startPageText.setText(StringDecoder.decode(""));
                return;
            case 7:
                startPageText.setText(StringDecoder.decode(""));
                return;
            case 8:
                startPageText.setText(StringDecoder.decode(""));
                return;
            case 9:
                startPageText.setText(StringDecoder.decode(""));
                return;
            case 10:
                startPageText.setText(StringDecoder.decode(""));
                return;
        }
    }

}
