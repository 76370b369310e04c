/*
 * Shows a one-time satisfaction tip as a bottom sheet with two buttons. It appears only when the
 * settings store has a positive update time, both arguments are non-null and the shown flag is
 * unset. The positive button dismisses the sheet and opens RatePrompt with the same listener. The
 * negative button dismisses it and passes result code 5 straight to the listener. Both buttons and
 * a successful show send a report whose name ends with the suffix. Once the sheet is shown, the
 * flag is saved, so later calls return false without building any views.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import hd.video.player.videoplayer.R;

public class SatisfactionTipDialog {

	public boolean showIfEligible(final Context context, final ResultListener listener) {

		// A zero or negative update time skips the dialog and returns false.
		if (SettingsStore.getInstance(context).getUpdatedAt() > 0) {
			return showDialog(context, listener, StringDecoder.decode(""));
		}

		return false;
	}

	private boolean showDialog(final Context context, final ResultListener listener, final String suffix) {

		if(context == null || listener == null || SettingsStore.getInstance(context).isSatisfactionTipShown()) {
			return false;
		}

		final BottomSheetDialog dialog = new BottomSheetDialog(context);
		// 内容
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_satisfied_tip, null);

		TextView uiTitle = view.findViewById(ViewIds2.bottom_ui_title);
		if (ConditionChecker.isEligible(context)) {
			// Only when ConditionChecker passes does the title color change; otherwise the
			// layout's color stays.
			uiTitle.setTextColor(Color.parseColor(StringDecoder.decode("")));
		}

		// 底部栏 ：允许
		View allow = view.findViewById(ViewIds2.btn_good);
		allow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				new RatePrompt().showWithMessage(context, listener, StringDecoder.decode("") + suffix);

				ReportUtils.sendReport(context, StringDecoder.decode("") + suffix, StringDecoder.decode(""));

			}
		});
		// 底部栏 ：拒绝
		View refuse = view.findViewById(ViewIds2.btn_not_really);
		refuse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				// Unlike the positive path, no rating prompt opens; the listener gets code 5
				// directly.
				listener.onResult(context, 5, StringDecoder.decode("") + suffix);
				ReportUtils.sendReport(context, StringDecoder.decode("") + suffix, StringDecoder.decode(""));

			}
		});

		dialog.setContentView(view);

		// The parent exists only after setContentView attaches the view, so this lookup must
		// follow that call.
		View parent = (View) view.getParent();
		BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
		// A zero spec is UNSPECIFIED, so the measured height is the content's natural height;
		// making it the peek height keeps the whole sheet visible.
		view.measure(0, 0);
		behavior.setPeekHeight(view.getMeasuredHeight());
		behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		parent.setLayoutParams(params);

		// If show throws, false is returned before the flag is set, so the tip can be offered
		// again.
		try {
			dialog.show();
		} catch (Exception | Error e) {
			e.printStackTrace();
			return false;
		}

		// Failures while saving the flag or reporting are only printed; the call still returns
		// true because the sheet is already showing.
		try {
			SettingsStore.getInstance(context).setSatisfactionTipShown(true);
			SettingsStore.getInstance(context).saveSettings(context);
			ReportUtils.sendReport(context, StringDecoder.decode("") + suffix, StringDecoder.decode(""));
		} catch (Exception | Error e) {
			e.printStackTrace();
		}
		return true;
	}

}
