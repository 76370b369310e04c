/*
 * Shows a bottom sheet whose icon, title, description and button label come from a subclass, then
 * routes the outcome back: the allow button calls onAllow, and any close without allowing ends in
 * onDismissed. A static flag shared by every subclass keeps a second prompt from opening while one
 * is up. Showing, allowing and closing each send a report under getStatName().
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import hd.video.player.videoplayer.R;

public abstract class BottomSheetPrompt {

    /**
     * Static, so one open prompt of any subclass blocks all others; it is set only after show()
     * succeeds.
     */
    private static boolean dialogShowing = false;
    /**
     * Lets the dismiss listener tell an accepted prompt from a closed one.
     */
    private boolean userAllowed;

    public abstract String getTitleText(Context context);

    public abstract String getDescText(Context context);

    public abstract String getAllowText(Context context);

    public abstract int getIconRes();

    public abstract void onAllow(Context context);

    public abstract void onDismissed(Context context);

    public abstract String getStatName();

    public boolean showDialog(final Context context) {
        if (dialogShowing) return false;

        final BottomSheetDialog dialog = new BottomSheetDialog(context);

        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_dialog_ui, null);
        ((ImageView) contentView.findViewById(ViewIds2.bottom_ui_icon)).setImageResource(getIconRes());
        TextView title = contentView.findViewById(ViewIds2.bottom_ui_title);
        title.setText(getTitleText(context));

        // In a dark theme the title color comes from a decoded color string instead of the layout.
        if (ConditionChecker.isDarkTheme(context)) {
            title.setTextColor(Color.parseColor(StringDecoder.decode("")));
        }


        ((TextView) contentView.findViewById(ViewIds2.bottom_ui_desc)).setText(getDescText(context));

        final Button allowBtn = contentView.findViewById(ViewIds2.bottom_ui_allow);
        allowBtn.setText(getAllowText(context));
        allowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Must be set before cancel(): cancelling also dismisses the dialog, and the
                // dismiss listener reads this flag to skip onDismissed.
                userAllowed = true;

                onAllow(context);

                ReportUtils.sendReport(context, getStatName(), StringDecoder.decode(""));
                dialog.cancel();
                dialogShowing = false;
            }
        });
        // The close icon leaves userAllowed false, so the dismiss that follows calls onDismissed.
        contentView.findViewById(ViewIds2.bottom_ui_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportUtils.sendReport(context, getStatName(), StringDecoder.decode(""));
                dialog.cancel();
                dialogShowing = false;
            }
        });
        // A back press or an outside touch closes the sheet without either button, so these
        // listeners clear the flag on that path too.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialogShowing = false;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogShowing = false;

                if (!userAllowed) {
                    onDismissed(context);
                }
            }
        });

        dialog.setContentView(contentView);

        View parent = (View) contentView.getParent();
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from(parent);

        // Measuring with 0 specs (UNSPECIFIED) gives the content's natural height; used as peek
        // height with an expanded start state, the whole sheet shows at once.
        contentView.measure(0, 0);
        mBehavior.setPeekHeight(contentView.getMeasuredHeight());
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(params);

        // A failure in the window setup or show() leaves the flag false and returns false, so
        // later prompts aren't blocked.
        try {
            dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogUiTheme;
            dialog.show();
            dialogShowing = true;

            ReportUtils.sendReport(context, getStatName(), StringDecoder.decode(""));
        } catch (Exception | Error e) {
            e.printStackTrace();
            dialogShowing = false;
            return false;
        }

        return true;
    }

}
