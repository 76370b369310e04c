/*
 * ViewPager whose swiping can be switched off. While scrollEnabled is false it neither intercepts
 * nor handles touches, so child views still get them and pages change only in code. scrollEnabled
 * starts false, so swiping stays off until setEnableScroll(true) is called.
 */
package android.supprot.design.widgit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

    private boolean scrollEnabled;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }

    public void setEnableScroll(boolean scrollable) {
        scrollEnabled = scrollable;
    }
}
