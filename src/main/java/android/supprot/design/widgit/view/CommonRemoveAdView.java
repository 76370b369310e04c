/*
 * Layout that inflates the remove-ad content into itself at construction, but only when attributes
 * are given and ConditionChecker.shouldShowRemoveAd allows it; otherwise it stays an empty
 * RelativeLayout.
 */
package android.supprot.design.widgit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.ConditionChecker;
import hd.video.player.videoplayer.R;

public class CommonRemoveAdView extends RelativeLayout {
    public CommonRemoveAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateAdView(attrs);
    }

    private void inflateAdView(AttributeSet attrs) {
        // A null attribute set, as when the view is built in code, leaves the view empty.
        if (getContext() != null && attrs != null && ConditionChecker.shouldShowRemoveAd(getContext())) {
            RelativeLayout.inflate(getContext(), R.layout.common_remove_ad, this);
        }
    }

    public CommonRemoveAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateAdView(attrs);
    }
}
