/*
 * Hosts one fragment container and picks the first screen from launch state: EmailFragment mode 0
 * when the intent carries a true bSetEmailSuc extra, otherwise LoginFragment in mode 0 or 2
 * depending on whether a PIN is stored. replaceFragment swaps whatever sits in the body container.
 * onBackPressed lets an EmailFragment at step 1 handle back first, then sends the last back-stack
 * entry through BackPressHelper's exit confirmation. The saved language index is reapplied on
 * create and on resume, and SessionCache is cleared on destroy.
 */
package com.twitter.sdk.android.core.identity;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import unnamed.BackPressHelper;
import unnamed.EmailFragment;
import unnamed.LanguageSettings;
import unnamed.LoginFragment;
import unnamed.SessionCache;
import unnamed.SettingsStore;
import hd.video.player.videoplayer.R.attr;
import hd.video.player.videoplayer.R.color;
import hd.video.player.videoplayer.R.id;
import hd.video.player.videoplayer.R.layout;

public class TwitterPsdActivity extends AppCompatActivity {
    /**
     * Replaces the body container's content; when addToBackStack is true the entry is tagged with
     * the fragment's simple class name. commitAllowingStateLoss lets the swap go through even
     * after the activity has saved its state.
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(id.body, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commitAllowingStateLoss();
    }

    public void onBackPressed() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment current = supportFragmentManager.findFragmentById(id.body);
        if (current instanceof EmailFragment) {
            EmailFragment emailFragment = (EmailFragment) current;
            // Only step 1 is consumed by the fragment; any other step falls through to the
            // back-stack handling below.
            if (emailFragment.step == 1) {
                emailFragment.handleBack();
                return;
            }
        }
        // 只剩一个回退栈记录时 经回调后关闭当前页面
        if (supportFragmentManager.getBackStackEntryCount() == 1) {
            // finish() runs whatever boolean the helper passes back, so the helper decides when
            // the page closes but not whether it does.
            BackPressHelper.getInstance().confirmExit(this, new BackPressHelper.Callback() {
                @Override
                public void onResult(boolean b) {
                    finish();
                }
            });
            return;
        }
        // With no entries or with two or more, default handling pops the top entry or, on an empty
        // stack, finishes the activity; the initial fragment is never on the stack.
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        LanguageSettings.apply(this, SettingsStore.getInstance(this).getLanguageIndex());

        setContentView(layout.activity_app);
        Toolbar toolbar = findViewById(id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // 溢出菜单图标着色为白色
            DrawableCompat.setTint(toolbar.getOverflowIcon(),
                    ContextCompat.getColor(this, color.white));
        }

        // A missing extra and a false value both fall through to the PIN check; none of the three
        // initial fragments is added to the back stack.
        if (getIntent() != null && getIntent().hasExtra("bSetEmailSuc")
                && getIntent().getBooleanExtra("bSetEmailSuc", false)) {
            replaceFragment(getSupportFragmentManager(), EmailFragment.create(0), false);
        } else if (!TextUtils.isEmpty(SettingsStore.getInstance(this).getPin())) {
            replaceFragment(getSupportFragmentManager(),
                    LoginFragment.create(0), false);
        } else {
            replaceFragment(getSupportFragmentManager(),
                    LoginFragment.create(2),
                    // 不计入返回堆栈
                    false);
        }


        // setStatusBarColor exists only from API 21, hence the guard; the status bar is recolored
        // only when the theme resolves colorPrimary.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = getTheme();
            // 获取主题属性
            if (theme.resolveAttribute(attr.colorPrimary, typedValue, true)) {
                // 设置状态栏颜色
                getWindow().setStatusBarColor(typedValue.data);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SessionCache.getInstance().clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LanguageSettings.apply(this, SettingsStore.getInstance(this).getLanguageIndex());
    }
}
