/*
 * Shows download records as list rows, each with name, size, a tinted type icon and a thumbnail or
 * duration. Background tasks fill in thumbnails and durations, using caches keyed by file path. A
 * tap on a row either opens the record or, while the listener reports selecting mode, toggles its
 * selection. A long press marks the record and hands control to the listener. The more button
 * opens a bottom sheet whose clicks go to SheetClickListener, which calls back into
 * removeFavorite, confirmDelete and the shared caches here. A record whose file is missing is
 * dropped from the list and the database and downloaded again.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.supprot.design.widgit.vo.MediaInfo;
import android.supprot.design.widgit.vo.Record;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import net.smaato.ad.api.R;

public class RecordListAdapter extends BaseAdapter {
    /**
     * Used as context for inflation, file lookups, dialogs and posting to the UI thread;
     * SheetClickListener and ConfirmCallback read it directly.
     */
    Activity activity;
    /**
     * The caller's list object itself is stored, not a copy, so downloadAgain removing an entry
     * also changes the caller's list.
     */
    private ArrayList<Record> records;
    /**
     * Set through setSelectMode and read only in showOptionsSheet, to hide two sheet rows for
     * downloaded records.
     */
    private boolean selectMode;
    /**
     * Host callbacks; its isSelecting, not selectMode, decides whether rows show checkboxes.
     */
    Listener listener;
    /**
     * The sheet shown last. It is kept so a new sheet can cancel an open one, and so
     * SheetClickListener can dismiss it after a click.
     */
    BottomSheetDialog sheetDialog;
    /**
     * App icons keyed by file path and handed to AppIconLoader. Entries are weak references, so a
     * lookup can return null once the drawable is collected, and getView then starts a new load.
     */
    private HashMap<String, WeakReference<Drawable>> drawableCache = new HashMap<>();
    /**
     * Media info keyed by file path. getView reads it, and it is passed to DocPreviewTask and,
     * through SheetClickListener, to the rename dialog.
     */
    HashMap<String, MediaInfo> infoCache = new HashMap<>();

    /**
     * Callbacks to the hosting screen: launching intents, reading and setting selection mode, and
     * reacting to a long press.
     */
    public interface Listener {
        void launchIntent(Intent intent);

        void setSelecting(boolean selecting);

        boolean isSelecting();

        void onLongPress();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return null;
    }

    /**
     * Uses the position as the id, so ids shift when downloadAgain removes a record.
     */
    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    public RecordListAdapter(Activity activity, ArrayList<Record> records, Listener listener) {
        this.activity = activity;
        this.records = records;
        this.listener = listener;
    }

    /**
     * Changes only the records' flags; rows show the change on the next notifyDataSetChanged.
     */
    public void clearSelection() {
        for (Record record : records) {
            record.setSelect(false);
        }
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return records.size();
    }

    /**
     * The tint is applied after setImageResource, so it acts on the new drawable rather than the
     * previous image.
     */
    private void setIcon(ImageView iv, int resid) {
        iv.setImageResource(resid);
        IconTinter.tint(activity, iv.getDrawable(), 2131099952);
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A convertView with no ViewHolder tag is inflated fresh, so every reused view has all
        // holder fields filled.
        if (convertView == null || convertView.getTag() == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflated with a null parent, so layout params on the layout's root are not applied.
            convertView = inflater.inflate(2131558530, null);
            holder = new ViewHolder();
            holder.root = convertView.findViewById(2131362201);
            holder.thumbContainer = convertView.findViewById(2131362184);
            holder.thumbnail = convertView.findViewById(2131362565);
            holder.icon = convertView.findViewById(2131362147);
            holder.durationLabel = convertView.findViewById(2131362106);
            holder.nameLabel = convertView.findViewById(2131362136);
            holder.checkBox = convertView.findViewById(R.id.checkbox);
            holder.moreButton = convertView.findViewById(2131361867);
            holder.sizeText = convertView.findViewById(2131362482);
            holder.typeIcon = convertView.findViewById(2131362240);
            holder.viewLabel = convertView.findViewById(2131362166);
            holder.favoriteButton = convertView.findViewById(2131361848);
            // Storing the holder on the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Clipping makes the thumbnail follow the outline of the container's background.
        holder.thumbContainer.setClipToOutline(true);
        final Record record = records.get(position);
        holder.nameLabel.setText(record.getRecordName());
        // The label is visible only when isHaveView returns false.
        holder.viewLabel.setVisibility(record.isHaveView() ? View.GONE : View.VISIBLE);
        // A size of 0 or less is read from the file on disk and stored in the record, so later
        // binds skip the length call. If the file is absent the size stays unset and the size text
        // is hidden below.
        if (record.getSize() <= 0 && record.getFile(activity).exists()) {
            record.setSize(record.getFile(activity).length());
        }
        if (record.getSize() <= 0) {
            holder.sizeText.setVisibility(View.GONE);
        } else {
            holder.sizeText.setVisibility(View.VISIBLE);
            holder.sizeText.setText(Formatter.formatFileSize(activity, record.getSize()));
        }
        // Reset before the type switch, because a recycled row may still show another record's
        // thumbnail or duration.
        holder.thumbnail.setVisibility(View.INVISIBLE);
        holder.durationLabel.setVisibility(View.GONE);
        // Every case sets both the tinted main icon and the small type icon; types 2, 3, 4 and 5
        // also load a preview, duration or app icon.
        switch (record.getFileType()) {
            case 2:
                setIcon(holder.icon, 2131231052);
                holder.typeIcon.setImageResource(2131231052);
                // A stored thumbnail URL is used first; without one, the local file is passed to
                // ImageLoader, but only if it exists.
                if (TextUtils.isEmpty(record.getVideoThumbnail())) {
                    if (record.getFile(activity).exists()) {
                        ImageLoader.loadImage(activity, holder.thumbnail, record.getFile(activity));
                    }
                } else {
                    ImageLoader.loadImage(activity, holder.thumbnail, record.getVideoThumbnail());
                }
                // A length of 0 counts as unknown. For an existing file, the label is tagged with
                // the file path and handed to DurationTask; for a missing file the label stays
                // hidden.
                if (record.getVideoLength() == 0) {
                    if (record.getFile(activity).exists()) {
                        holder.durationLabel.setTag(record.getFilePath(activity));
                        new DurationTask(this.activity, holder.durationLabel, record).execute(new String[0]);
                        break;
                    }
                } else {
                    holder.durationLabel.setVisibility(View.VISIBLE);
                    holder.durationLabel.setText(ConditionChecker.formatDuration(record.getVideoLength()));
                    break;
                }
                break;
            case 3:
                setIcon(holder.icon, 2131231036);
                holder.typeIcon.setImageResource(2131231036);
                // The local file is used when present and the download link otherwise, so images
                // not yet downloaded still get a preview.
                ImageLoader.loadImage(activity, holder.thumbnail, record.getFile(activity).exists() ? record.getFile(activity) : record.getDownloadLink());
                break;
            case 4:
                setIcon(holder.icon, 2131230976);
                holder.typeIcon.setImageResource(2131230976);
                // On a cache miss the file name is shown instead, and if the file exists
                // DocPreviewTask starts with the shared cache. On a hit the cached title, cover
                // and duration are applied without new work.
                MediaInfo info = this.infoCache.get(record.getFilePath(activity));
                if (info == null) {
                    holder.nameLabel.setText(record.getFileName());
                    if (record.getFile(activity).exists()) {
                        holder.nameLabel.setTag(record.getFilePath(this.activity));
                        DocPreviewTask task = new DocPreviewTask(this.activity, holder.thumbnail, holder.nameLabel, holder.durationLabel, record.getFilePath(this.activity), this.infoCache);
                        task.execute(new String[0]);
                        break;
                    }
                } else {
                    // An empty cached title keeps the record name set earlier, and an empty
                    // duration leaves the label hidden.
                    if (!TextUtils.isEmpty(info.getTitle())) {
                        holder.nameLabel.setText(info.getTitle());
                    }
                    ImageLoader.loadImage(this.activity, holder.thumbnail, info.getCover());
                    if (!TextUtils.isEmpty(info.getDuration())) {
                        holder.durationLabel.setVisibility(View.VISIBLE);
                        holder.durationLabel.setText(info.getDuration());
                        break;
                    }
                }
                break;
            case 5:
                setIcon(holder.icon, 2131230972);
                holder.typeIcon.setImageResource(2131230972);
                Drawable drawable = null;
                // A collected weak reference counts as a miss. The icon is then reloaded through
                // AppIconLoader for an existing file, with the container tagged by file path.
                WeakReference<Drawable> drawableWeakReference = this.drawableCache.get(record.getFilePath(activity));
                if (drawableWeakReference != null) {
                    drawable = drawableWeakReference.get();
                }
                if (drawable == null) {
                    if (record.getFile(activity).exists()) {
                        holder.thumbContainer.setTag(record.getFilePath(this.activity));
                        new AppIconLoader(this.activity, holder.icon, holder.thumbContainer, record.getFilePath(this.activity), this.drawableCache).execute(new String[0]);
                        break;
                    }
                } else {
                    holder.icon.setImageDrawable(drawable);
                    break;
                }
                break;
            case 6:
                setIcon(holder.icon, 2131230973);
                holder.typeIcon.setImageResource(2131230973);
                break;
            case 7:
                setIcon(holder.icon, 2131231001);
                holder.typeIcon.setImageResource(2131231001);
                break;
            // Type 100 uses the same icon as any unlisted type.
            case 100:
            default:
                setIcon(holder.icon, 2131231029);
                holder.typeIcon.setImageResource(2131231029);
                break;
        }
        // In selection mode a checkbox showing the record's flag replaces the more and favorite
        // buttons; otherwise the favorite button appears only for favorite records.
        if (this.listener.isSelecting()) {
            holder.moreButton.setVisibility(View.GONE);
            holder.favoriteButton.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(record.isSelect());
        } else {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.favoriteButton.setVisibility(record.isFavorite() ? View.VISIBLE : View.GONE);
            holder.checkBox.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind so they capture this position's record, not the
        // one the recycled row held before.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                RecordListAdapter.this.showOptionsSheet(record);
            }
        });
        holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                RecordListAdapter.this.removeFavorite(record);
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Toggling also switches selection mode on through the listener, then redraws all
                // rows so they rebind with the listener's selection state.
                record.setSelect(!record.isSelect());
                RecordListAdapter.this.listener.setSelecting(true);
                RecordListAdapter.this.notifyDataSetChanged();
            }
        });
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Outside selection mode a tap opens the record; inside it, the tap toggles the
                // selection just as the checkbox does.
                if (!RecordListAdapter.this.listener.isSelecting()) {
                    ReportUtils.sendReport(RecordListAdapter.this.activity, StringDecoder.decode(""), StringDecoder.decode(""));
                    RecordListAdapter.this.openRecord(record);
                    return;
                }
                record.setSelect(!record.isSelect());
                RecordListAdapter.this.listener.setSelecting(true);
                RecordListAdapter.this.notifyDataSetChanged();
            }
        });
        // Returning true consumes the long press, so the click handler does not also run for it.
        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override // android.view.View.OnLongClickListener
            public boolean onLongClick(View v) {
                ReportUtils.sendReport(RecordListAdapter.this.activity, StringDecoder.decode(""), StringDecoder.decode(""));
                record.setSelect(true);
                RecordListAdapter.this.listener.onLongPress();
                return true;
            }
        });
        return convertView;
    }

    /**
     * Clears the favorite flag on a background thread. Because the UI update is posted from a
     * finally block, the list is redrawn even if setFavorite throws, while the toast appears only
     * when setFavorite returned true.
     */
    final void removeFavorite(final Record record) {
        ReportUtils.sendReport(this.activity, StringDecoder.decode(""), StringDecoder.decode(""));
        Thread t = new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                boolean success = false;
                try {
                    success = RecordOps.setFavorite(RecordListAdapter.this.activity, record, false);
                } finally {
                    // Copied into a final local because the inner Runnable can capture only final
                    // or effectively final variables.
                    final boolean saved = success;
                    RecordListAdapter.this.activity.runOnUiThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            RecordListAdapter.this.notifyDataSetChanged();
                            if (saved) {
                                TextNormalizer.showToast(RecordListAdapter.this.activity, 2131820658);
                            }
                        }
                    });
                }
            }
        }, StringDecoder.decode(""));
        t.start();
    }

    /**
     * Asks before deleting: only the positive button calls RecordActions.deleteRecord, and the
     * negative button has a null listener, so it only closes the dialog.
     */
    final void confirmDelete(final Record record) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage(this.activity.getString(2131820731));
        builder.setNegativeButton(this.activity.getString(2131820582), null);
        builder.setPositiveButton(this.activity.getString(2131820728), new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                RecordActions.deleteRecord(RecordListAdapter.this.activity, record);
            }
        });
        DialogHelper2.show(this.activity, builder);
    }

    /**
     * If the file is gone, storage permission is requested and the record is downloaded again.
     * This happens at once when requestPermission returns true, or later from onGranted.
     */
    private void openRecord(final Record record) {
        if (!record.getFile(this.activity).exists()) {
            if (StoragePermissionHelper.requestPermission(this.activity, new StoragePermissionHelper.PermissionCallback() {
                @Override // unnamed.StoragePermissionHelper.PermissionCallback
                public void onGranted() {
                    downloadAgain(record);
                }
            })) {
                downloadAgain(record);
                return;
            }
            return;
        }
        RecordOpener.getInstance().open(this.activity, record, true);
        notifyDataSetChanged();
    }

    /**
     * Drops the record from the shown list and from RecordDao by id, then sets its download state
     * to 1 and passes the same Record object to RecordActions.startDownload.
     */
    private void downloadAgain(Record record) {
        ToastUtils.showToast(activity, activity.getString(2131820828), 1);
        this.records.remove(record);
        notifyDataSetChanged();
        RecordDao.getInstance().deleteRecord(this.activity, record.getId());
        record.setDownloadState(1);
        RecordActions.startDownload(this.activity, record);
    }

    /**
     * Affects only sheets built later; row rendering follows listener.isSelecting instead.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Row view references, stored on each row's tag by getView.
     */
    private class ViewHolder {
        CheckBox checkBox;
        TextView durationLabel;
        ImageView favoriteButton;
        ImageView icon;
        RelativeLayout root;
        TextView nameLabel;
        ImageView moreButton;
        TextView sizeText;
        RelativeLayout thumbContainer;
        ImageView thumbnail;
        ImageView typeIcon;
        TextView viewLabel;

        private ViewHolder() {
        }
    }

    /**
     * Builds a new sheet for one record on every call; an open sheet is cancelled first, so
     * sheetDialog always refers to the sheet now showing.
     */
    protected void showOptionsSheet(final Record record) {
        // If cancelling the old sheet throws, the error is printed and the new sheet is still
        // built.
        try {
            if (this.sheetDialog != null && this.sheetDialog.isShowing()) {
                this.sheetDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.sheetDialog = new BottomSheetDialog(this.activity);
        View sheetView = View.inflate(this.activity, 2131558496, null);
        // One listener serves every row of the sheet and acts on the clicked view's id.
        SheetClickListener clickListener = new SheetClickListener(this, record);
        ViewGroup vg = (ViewGroup) sheetView;
        // Only children carrying the marker tag react to clicks
        for (int i = 0; i < vg.getChildCount(); i++) {
            Object tag = vg.getChildAt(i).getTag();
            if (tag != null && TextUtils.equals((String) tag, StringDecoder.decode(""))) {
                vg.getChildAt(i).setOnClickListener(clickListener);
            }
        }
        ((TextView) sheetView.findViewById(2131362475)).setText(record.getRecordName());
        // The rename row, which SheetClickListener sends to the rename dialog, shows only when the
        // record's content is empty.
        boolean emptyContent = TextUtils.isEmpty(record.getContent());
        sheetView.findViewById(2131362689).setVisibility(emptyContent ? View.VISIBLE : View.GONE);
        // The row that SheetClickListener routes to the PIN activity or MoveToPrivateTask appears
        // only for type 2 records when PrefsUtil.isFeatureEnabled returns true.
        sheetView.findViewById(2131362688).setVisibility((record.getFileType() == 2 && PrefsUtil.isFeatureEnabled(this.activity)) ? View.VISIBLE : View.GONE);
        // The link row needs a non-empty father link, because its click opens getFatherLink.
        boolean hasLink = !TextUtils.isEmpty(record.getFatherLink());
        sheetView.findViewById(2131362687).setVisibility(hasLink ? View.VISIBLE : View.GONE);
        // Only downloaded records get a favorite row made visible: the remove row for favorites,
        // the add row for the rest.
        if (RecordOps.isDownloaded(this.activity, record)) {
            if (record.isFavorite()) {
                sheetView.findViewById(2131362396).setVisibility(View.VISIBLE);
            } else {
                sheetView.findViewById(2131361917).setVisibility(View.VISIBLE);
            }
            // With selectMode on, downloaded records also have the rename and path rows hidden.
            if (this.selectMode) {
                sheetView.findViewById(2131362689).setVisibility(View.GONE);
                sheetView.findViewById(2131362686).setVisibility(View.GONE);
            }
        }
        this.sheetDialog.setContentView(sheetView);
        // The sheet's parent exists only after setContentView, so the behavior is looked up
        // afterwards.
        View parent = (View) sheetView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // Measuring with 0 gives unspecified specs, so the measured height is the content's
        // natural height; using it as the peek height shows the whole sheet.
        sheetView.measure(0, 0);
        behavior.setPeekHeight(sheetView.getMeasuredHeight());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        // Gravity on the parent's CoordinatorLayout params places the sheet at the top, centred
        // horizontally.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(params);
        this.sheetDialog.show();
    }
}
