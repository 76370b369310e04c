/*
 * Shows a feedback screen whose look and content come from intent extras. It applies the saved
 * language and a light or dark theme, then passes the background, prefix, suffix and link to a
 * FeedbackViewModel. Every change in the message box goes to the view model. The view model's
 * send-enabled LiveData shows or hides the send button, and a click on that button asks the view
 * model to send. The activity finishes at once if the prefix or suffix extra is empty.
 */
package android.supprot.design.widgit.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hd.video.player.videoplayer.R;
import unnamed.ConditionChecker;
import unnamed.ErrorReporter2;
import unnamed.FeedbackAdapter;
import unnamed.LanguageSettings;
import unnamed.FeedbackViewModel;
import unnamed.SettingsStore;
import unnamed.StringDecoder;
import unnamed.ViewIds2;

public class FeedbackActivity extends AppCompatActivity {

    /**
     * Remembers the last orientation seen, so the language is reapplied only when the orientation
     * actually changes and not on other configuration changes; it starts as portrait, so a first
     * turn to landscape triggers it.
     */
    int lastOrientation = Configuration.ORIENTATION_PORTRAIT;
    private FeedbackViewModel viewModel;
    private Button sendButton;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != lastOrientation) {
            lastOrientation = newConfig.orientation;
            LanguageSettings.apply(FeedbackActivity.this, SettingsStore.getInstance(FeedbackActivity.this).getLanguageIndex());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Language is applied before setContentView, so the layout and the strings it inflates use
        // the saved language.
        LanguageSettings.apply(FeedbackActivity.this, SettingsStore.getInstance(FeedbackActivity.this).getLanguageIndex());
        // A failure while setting the theme is printed and reported, but it does not stop the
        // screen from being built.
        try {
            if (ConditionChecker.isDarkTheme(FeedbackActivity.this)) {
                setTheme(R.style.CommonFeedbackThemeDark);
            } else {
                setTheme(R.style.CommonFeedbackTheme);
                // The status bar colour and the light-icon flag need API 23 (M) and are set only
                // for the light theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Clearing translucent status and drawing system bar backgrounds are both
                    // needed for setStatusBarColor to take effect.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                    getWindow().setStatusBarColor(ContextCompat.getColor(FeedbackActivity.this, R.color.feedback_backg_color));

                    // dark status bar icons on the light background
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(FeedbackActivity.this, e);
        }
        setContentView(R.layout.activity_feedback);

        Intent intent = getIntent();
        // Resource-id extras default to 0, and every later check treats 0 as not given, leaving
        // the layout's default in place.
        int backgRes = intent.getIntExtra(StringDecoder.decode(""), 0);
        String feedbackLink = intent.getStringExtra(StringDecoder.decode(""));
        String prefix = intent.getStringExtra(StringDecoder.decode(""));
        String suffix = intent.getStringExtra(StringDecoder.decode(""));
        // Prefix and suffix are required; without either, the activity closes before the view
        // model is created.
        if (TextUtils.isEmpty(prefix) || TextUtils.isEmpty(suffix)) {
            finish();
            return;
        }
        int barTextRes = intent.getIntExtra(StringDecoder.decode(""), 0);
        int backgListRes = intent.getIntExtra(StringDecoder.decode(""), 0);
        int backBtnRes = intent.getIntExtra(StringDecoder.decode(""), 0);
        // Tips show by default. A false extra hides the tip view, and a non-empty tip text
        // replaces its text.
        boolean showTips = intent.getBooleanExtra(StringDecoder.decode(""), true);
        String tipText = intent.getStringExtra(StringDecoder.decode(""));
        int inputBackgRes = intent.getIntExtra(StringDecoder.decode(""), 0);
        int sendButtonRes = intent.getIntExtra(StringDecoder.decode(""), 0);
        // The view model is scoped to this activity and outlives configuration changes, while init
        // runs again on every onCreate.
        viewModel = ViewModelProviders.of(FeedbackActivity.this).get(FeedbackViewModel.class);
        viewModel.init(backgRes, prefix, suffix, feedbackLink);


        Toolbar toolbar = findViewById(ViewIds2.toolbar);
        toolbar.setTitle(R.string.feedback);
        if (backBtnRes != 0) {
            toolbar.setNavigationIcon(backBtnRes);
        }


        if (barTextRes != 0) {
            toolbar.setTitleTextAppearance(FeedbackActivity.this, barTextRes);
        }
        setSupportActionBar(toolbar);

        // Not null here because the toolbar was just set as the action bar; the up arrow it
        // enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        //set the message edit text hint
        EditText mMessage = findViewById(ViewIds2.message);
        mMessage.setHint(getString(R.string.type_your_problem, StringDecoder.decode("")));


        //set the recycler view
        RecyclerView mRecyclerView = findViewById(ViewIds2.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(FeedbackActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is given the view model's item list directly.
        mRecyclerView.setAdapter(new FeedbackAdapter(FeedbackActivity.this, viewModel.getItems()));


        //set send button listener
        sendButton = findViewById(ViewIds2.send);
        // Hidden until the send-enabled LiveData reports true.
        sendButton.setVisibility(View.GONE);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.send(FeedbackActivity.this);
            }
        });

        if (backgListRes != 0) {
            findViewById(ViewIds2.content_layout).setBackgroundResource(backgListRes);
        }


        if (!showTips) {
            findViewById(ViewIds2.feedback_tip).setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(tipText)) {
            TextView tipTextView = findViewById(ViewIds2.feedback_tip);
            tipTextView.setText(tipText);
        }

        if (inputBackgRes != 0) {
            // The same input background is applied to both the message list and the input area.
            findViewById(ViewIds2.recycle_view).setBackgroundResource(inputBackgRes);
            findViewById(ViewIds2.input_layout).setBackgroundResource(inputBackgRes);
        }

        if (sendButtonRes != 0) {
            findViewById(ViewIds2.send).setBackgroundResource(sendButtonRes);
        }


        //set monitor on the message edit text
        mMessage.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change passes the whole current text to the view model, and the send
                // button's visibility follows getSendEnabled below.
                viewModel.setMessage(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Observed with the activity as lifecycle owner, so updates stop once it is destroyed; the
        // value is unboxed, so it must not be null.
        viewModel.getSendEnabled().observe(FeedbackActivity.this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                sendButton.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and acts like the back button; other
        // items go to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed(); // go back
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
