/*
 * Autocomplete text field that reports short taps to an optional listener and can be filtered and
 * shown on demand. onTouchEvent records the down time. On ACTION_UP after a down that was not
 * cancelled, it calls onShortPress if less than the long-press timeout has passed, before the
 * normal touch handling. enoughToFilter returns true, so any text, even empty, can run filtering.
 */
package android.supprot.design.widgit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ConditionChecker;

public class CommonSearchView extends androidx.appcompat.widget.AppCompatAutoCompleteTextView {
    @Nullable
    private PreFocusListener preFocusListener;
    private long downTime;

    private boolean isLongPress() {
        // Compares time since ACTION_DOWN with the system long-press timeout; with a 500 ms
        // timeout, a 300 ms press counts as short.
        return System.currentTimeMillis() - downTime >= ViewConfiguration.getLongPressTimeout();
    }

    private boolean touchDown;

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                // Only ACTION_CANCEL clears this flag; ACTION_UP leaves it set.
                touchDown = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                touchDown = false;
                break;
            case MotionEvent.ACTION_UP:
                if (touchDown && !isLongPress()) {
                    if (preFocusListener != null) {
                        preFocusListener.onShortPress();
                    }
                }
                break;
        }
        // An exception from the default handling is printed and the event is reported as not
        // handled.
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setOnPreFocusListener(@Nullable CommonSearchView.PreFocusListener preFocusListener) {
        this.preFocusListener = preFocusListener;
    }

    public interface PreFocusListener {
        void onShortPress();
    }

    public CommonSearchView(@NonNull Context context) {
        super(context);
    }

    public CommonSearchView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonSearchView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    public void filterAndShow(CharSequence text, int keyCode) {

        // Returns early when ConditionChecker says to skip or the dropdown is already open, so
        // repeated calls do not filter again.
        if (ConditionChecker.shouldSkipDropDown() || isPopupShowing()) {
            return;
        }

        performFiltering(text, keyCode);

        showDropDown();

    }
}
