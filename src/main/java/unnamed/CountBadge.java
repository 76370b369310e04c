/*
 * Shows a count as a 16 dp red circle in a PopupWindow laid over an anchor view. anchor, gravity
 * and offset are chained setters that need to run before showCount, which shows, moves or hides
 * the popup.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A red count badge over an item of the bottom bar; hidden while the count is 0. */
public class CountBadge {
    private final PopupWindow popup;
    private final TextView badge;
    private View anchor;
    private int gravity = Gravity.TOP | Gravity.END;
    private int offsetX;
    private int offsetY;

    public CountBadge(Context context) {
        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(10.0F);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.RED);
        badge.setBackground(background);
        int size = TextNormalizer.dpToPx(16.0F);
        popup = new PopupWindow(badge, size, size);
    }

    public CountBadge anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public CountBadge gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public CountBadge offset(float x, float y, boolean inDp) {
        // With inDp set, the value is converted from dp; otherwise it is taken as pixels, and the
        // cast drops any fraction.
        offsetX = (int) (inDp ? TextNormalizer.dpToPx(x) : x);
        offsetY = (int) (inDp ? TextNormalizer.dpToPx(y) : y);
        return this;
    }

    public CountBadge showCount(int count) {
        badge.setText(String.valueOf(count));
        // A detached anchor has no window token, so the popup is hidden rather than shown against
        // it.
        if (count <= 0 || anchor == null || anchor.getWindowToken() == null) {
            popup.dismiss();
        } else if (popup.isShowing()) {
            // Subtracting the anchor height moves the badge from below the anchor up to its top
            // edge: with height 48 px and offsetY 0, the badge's top meets the anchor's top. The
            // values -1 keep the current size, and gravity applies only on the first show.
            popup.update(anchor, offsetX, offsetY - anchor.getHeight(), -1, -1);
        } else {
            popup.showAsDropDown(anchor, offsetX, offsetY - anchor.getHeight(), gravity);
        }
        return this;
    }
}
