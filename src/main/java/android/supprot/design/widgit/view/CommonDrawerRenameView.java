/*
 * Base row view that shows a download Record and lets the user rename it through a dialog. The row
 * shows the name without its extension, the duration for videos or the size otherwise, a
 * thumbnail, and a mark when the file is missing. bind fills the row and stores the record, the
 * sibling list, and the split base name and extension. showRenameDialog prefills its field with
 * baseName, and tryRename uses the extension and sibling list to reject names already taken.
 * Subclasses supply the strings and file-type handling through the abstract methods, and the
 * protected view fields must be set before bind runs.
 */
package android.supprot.design.widgit.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.supprot.design.widgit.vo.Record;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import java.io.File;

import hd.video.player.videoplayer.R;
import java.util.ArrayList;

import unnamed.BlockedUrlFilter;
import unnamed.ConditionChecker;
import unnamed.DialogHelper2;
import unnamed.DownloadFileUtils;
import unnamed.ImageLoader;
import unnamed.PathUtils;
import unnamed.RecordDao;
import unnamed.StorageDirs;
import unnamed.StringDecoder;
import unnamed.ToastUtils;
import unnamed.ViewIds2;

public abstract class CommonDrawerRenameView extends LinearLayout {
    protected View missingMark;
    protected TextView nameText;
    protected TextView durationText;
    protected TextView sizeText;
    protected ImageView typeIcon;
    protected ImageView thumbnail;
    protected String baseName;
    protected ImageView downloadIcon;
    protected Context context;
    protected boolean thumbCorner;
    protected String extension;
    /**
     * The list given to bind; isNameTaken scans it so a rename cannot clash with another row's
     * file name.
     */
    ArrayList<Record> records;
    Record record;


    /**
     * This constructor reads no attributes, so thumbCorner stays false.
     */
    public CommonDrawerRenameView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Reads only the thumbCorner flag; any failure is printed and the flag keeps its current
     * value.
     */
    protected void readStyleAttrs(Context context, AttributeSet attrs) {
        try {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonDrawerRenameView);

            thumbCorner = a.getBoolean(R.styleable.CommonDrawerRenameView_thumbCorner, false);

            a.recycle();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CommonDrawerRenameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initAttributes runs before the context field is set, so subclasses must use attrs and
        // getContext there, not the field.
        initAttributes(attrs);
        readStyleAttrs(context, attrs);
        this.context = context;
    }

    protected abstract void initAttributes(AttributeSet attrs);


    public void bind(Record r, ArrayList<Record> records, boolean isVideo) {
        this.records = records;
        this.record = r;
        applyFileType(r.getFileType(), isVideo);


        // Videos show the duration and hide the size and download icon; other files show the size
        // and hide the duration.
        if (isVideo) {
            // A zero or negative length hides the duration view instead of showing a formatted
            // zero.
            if (r.getVideoLength() > 0) {
                durationText.setText(ConditionChecker.formatDuration(r.getVideoLength()));
                durationText.setVisibility(VISIBLE);
            } else {
                durationText.setVisibility(GONE);
            }
            sizeText.setVisibility(GONE);
            downloadIcon.setVisibility(GONE);
        } else {
            String sizeStr = "";
            // A size below zero shows the subclass's loading text, zero shows an empty string, and
            // a positive size shows a readable value from Formatter.
            if (r.getSize() < 0) {
                sizeStr = getLoadingStr();
            } else if (r.getSize() > 0) {
                sizeStr = Formatter.formatFileSize(context, r.getSize());
            }

            sizeText.setText(sizeStr);
            sizeText.setVisibility(VISIBLE);
            durationText.setVisibility(GONE);
        }


        // Video thumbnails load only when the view, context and thumbnail URL are all present. For
        // other files, type 3 loads from the download link itself and type 2 from the thumbnail
        // URL with transparent placeholders; other types load nothing here.
        if (isVideo) {
            if (thumbnail != null
                    && getContext() != null
                    && !TextUtils.isEmpty(r.getVideoThumbnail())) {
                ImageLoader.loadThumb(getContext(), thumbnail, r.getVideoThumbnail(), thumbCorner);
            }
        } else {
            switch (r.getFileType()) {
                case 3:
                    ImageLoader.loadThumb(getContext(), thumbnail, r.getDownloadLink(), thumbCorner);
                    break;
                case 2:
                    ImageLoader.loadWithPlaceholders(getContext(), thumbnail, r.getVideoThumbnail(), android.R.color.transparent, android.R.color.transparent);
                    break;
            }
        }


        // The missing-file mark shows whenever isExist is false.
        missingMark.setVisibility(r.isExist() ? GONE : VISIBLE);


        // Splits at the last dot: "clip.final.mp4" gives base "clip.final" and extension ".mp4". A
        // dot at position 0, as in ".mp4", or at the end, as in "clip.", makes the whole name the
        // base and the extension empty.
        int dotPos = r.getFileName().lastIndexOf('.');
        if (dotPos > 0 && dotPos + 1 < r.getFileName().length()) {
            extension = r.getFileName().substring(dotPos);
            baseName = r.getFileName().substring(0, dotPos);
            if (nameText != null) {
                nameText.setText(baseName);
            }
        } else {
            // a name without an extension is the base name whole
            extension = "";
            baseName = r.getFileName();
            if (nameText != null) {
                nameText.setText(baseName);
            }
        }


    }

    protected abstract void applyFileType(int fileType, boolean isVideo);


    public CommonDrawerRenameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        readStyleAttrs(context, attrs);
        this.context = context;
    }

    public void bindVideo(Record r, ArrayList<Record> records) {
        bind(r, records, true);
    }


    protected abstract String getLoadingStr();


    protected abstract String getRenameStr();

    /**
     * The positive button gets a null listener here and its own click listener later, so a
     * rejected name leaves the dialog open instead of it closing automatically.
     */
    protected void showRenameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(getRenameStr())
                .setView(R.layout.dialog_rename)
                .setPositiveButton(getRenameStr(), null)
                .setNegativeButton(getContext().getString(android.R.string.cancel), null);

        // Views and buttons are looked up on the result below, which for an AlertDialog works only
        // once it has been shown.
        AlertDialog dialog = DialogHelper2.showDialog(context, builder);

        final TextInputLayout inputLayout = dialog.findViewById(ViewIds2.textInputLayout);

        final EditText textfield = inputLayout.findViewById(ViewIds2.file_name);
        textfield.setText(baseName);

        ConditionChecker.setupEditText(getContext(), textfield);

        final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Starts disabled because the field is prefilled with the current base name, which is no
        // change.
        positiveButton.setEnabled(false);

        textfield.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                inputLayout.setError(null);
                inputLayout.setErrorEnabled(false);
                String current = s.toString().trim();
                // Enabled only for a non-blank trimmed name that differs from the current base
                // name; " clip " with base "clip" stays disabled.
                positiveButton.setEnabled(!TextUtils.isEmpty(current) && !TextUtils.equals(current, baseName));
            }
        });

        textfield.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (dialog.getWindow() != null) {
                        // Keeps the soft keyboard visible while the field has focus.
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
            }
        });


        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                textfield.requestFocus();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // the service's name is a hidden string: it is asked for by its type
                InputMethodManager imm = textfield.getContext().getSystemService(InputMethodManager.class);
                // Hides the keyboard when the dialog closes by any path.
                imm.hideSoftInputFromWindow(textfield.getWindowToken(), 0);
            }
        });

        positiveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // False means the name clashes, so the dialog stays open and the in-use message is
                // shown.
                if (!tryRename(textfield, dialog)) {
                    ToastUtils.showToast(getContext(), getInUseStr(), Toast.LENGTH_SHORT);
                }
            }
        });

        textfield.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Go action also tries the rename; a failure returns false without
                // a toast, leaving default handling to run.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    return tryRename(textfield, dialog);
                }
                return false;
            }
        });

    }

    protected abstract String getInUseStr();

    protected boolean tryRename(EditText textfield, Dialog dialog) {

        // The name is trimmed and sanitized before any check, so the checks see the name that
        // would be stored.
        String typed = DownloadFileUtils.sanitizeFileName(textfield.getText().toString().trim());

        // Names over 50 characters keep only their last 25; a 60-character name becomes characters
        // 35 through 59.
        if (typed.length() > 50) {
            typed = typed.substring(typed.length() - 25, typed.length());
        }

        // Try to rename the file
        File dest = new File(StorageDirs.getSaveDir(getContext()), typed + extension);
        // dest is the target in the save directory with the original extension, and destFile is
        // its temp-path counterpart; a file at either blocks the rename.
        File destFile = new File(PathUtils.getTempPath(dest.getAbsolutePath()));

        // Every check must pass: no file at dest or at its temp path, no sibling row with that
        // name, no blocked-list entry and no stored record. Only the in-memory record and the
        // shown name change here; this method renames nothing on disk.
        if (!dest.exists() && !destFile.exists() && !isNameTaken(dest.getName())
                && !BlockedUrlFilter.getInstance().contains(dest.getName())
                && !RecordDao.getInstance().hasRecord(getContext(), dest.getName())) {
            baseName = typed;
            nameText.setText(baseName);
            dialog.dismiss();
            // record is null only if bind has never run.
            if (record != null) {
                record.setFileName(baseName + extension);
            }
            return true;
        }
        return false;
    }

    /**
     * Exact, case-sensitive comparison of full file names; a null or empty list means no clash.
     */
    private boolean isNameTaken(String name) {
        if (records == null || records.isEmpty()) {
            return false;
        }
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).getFileName().equals(name)) {
                return true;
            }
        }
        return false;
    }
}
