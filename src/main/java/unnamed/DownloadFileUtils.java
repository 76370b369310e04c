/*
 * Static helpers turn a download's URL, title, MIME type and content disposition into a file name
 * that is not yet in use, and also rename, share and copy records from the UI. buildFileName
 * delegates to buildUniqueFileName, which picks a base name, passes most names through
 * sanitizeFileName, shortens long ones, adds a NameSuffixGenerator suffix when a marker constant
 * is missing, and ends in numberFileName. numberFileName and renameRecordFile both reject names
 * that exist on disk, are blocked by BlockedUrlFilter or are already held by a RecordDao record.
 * showRenameDialog wires the dialog's views to renameRecordFile. cachedPrefix is the only shared
 * state, filled by loadPropertyPrefix.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.supprot.design.widgit.vo.MediaInfo;
import android.supprot.design.widgit.vo.Record;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.liulishuo.filedownloader.services.CoreService;

import hd.video.player.videoplayer.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * Static utility helpers used across the download flows.
 *
 * Provides:
 * - Sanitization of file names (UTF-8 byte-limited).
 * - UI helpers like fullscreen toggling, clipboard copy, and share intents.
 * - Unique file naming with extension resolution.
 * - Property prefix loading from an asset file.
 * - Rename dialog with inline validation and indexing updates.
 */
public class DownloadFileUtils {

	/**
	 * Set by the first loadPropertyPrefix call whose result is non-empty; after that every call
	 * returns it unchanged, whatever sitePrefix it passes.
	 */
	private static String cachedPrefix = null;

	/**
	 * Replaces invalid characters with underscores and enforces a UTF-8 byte limit.
	 */
	public static String sanitizeFileName(String fileName) {
		// Null or empty input returns a fixed constant instead of going through the character
		// loop.
		if (TextUtils.isEmpty(fileName))
			return StringDecoder.decode("");

		if (StringDecoder.decode("").equals(fileName))
			return StringDecoder.decode("");

		if (StringDecoder.decode("").equals(fileName))
			return StringDecoder.decode("");

    	// The limit is counted in UTF-8 bytes, not chars, because many file systems cap a name at
    	// 255 bytes; 200 CJK characters take 600 bytes and would be cut.
    	int MAX_BYTES = 255;

		StringBuilder builder = new StringBuilder(fileName.length());

		// Each char maps to exactly one char, so the length is unchanged before truncation; for
		// example "my video?.mp4" becomes "my_video_.mp4".
		for (int i = 0; i < fileName.length(); i++) {
			char c = fileName.charAt(i);

			if (isValidFileNameChar(c)) {
				builder.append(c);
			} else {
				builder.append('_');
			}
		}

		truncateUtf8Bytes(builder, MAX_BYTES);

		return builder.toString();
	}

	/**
	 * Rejects ASCII control codes 0x00 to 0x1F, DEL, the space and a fixed list of punctuation;
	 * every other char is accepted, including the dot and non-ASCII letters.
	 */
	private static boolean isValidFileNameChar(char c) {
    	return !(c >= 0x00 && c <= 0x1F)     // ASCII control characters
        && c != 0x7F                     // DEL
        && c != '/'
        && c != '\\'
        && c != ':'
        && c != '*'
        && c != '?'
        && c != '"'
        && c != '<'
        && c != '>'
        && c != '|'
        && c != ' '
        && c != '#'
        && c != '&'
        && c != '$'
        && c != '\'';
	}

	/**
	 * Changes the builder in place, and only when its UTF-8 encoding exceeds maxBytes. It then
	 * deletes one char at a time from the middle, which keeps the start and the end, and finally
	 * inserts a constant at the new middle.
	 */
	private static void truncateUtf8Bytes(StringBuilder builder, int maxBytes) {
		byte[] bytes = builder.toString().getBytes(StandardCharsets.UTF_8);

		if (bytes.length <= maxBytes)
			return;

		// Three bytes are reserved before the constant is inserted; with maxBytes 255 the loop
		// stops once the name is 252 bytes or fewer.
		int targetLen = maxBytes - 3;

		while (bytes.length > targetLen) {
			// Remove from middle to preserve beginning and end
			int middle = builder.length() / 2;
			builder.deleteCharAt(middle);
			// The bytes are re-encoded after every deletion because a single char can take one,
			// two or three UTF-8 bytes, so the byte count cannot be worked out from the char
			// count.
			bytes = builder.toString().getBytes(StandardCharsets.UTF_8);
		}

		builder.insert(builder.length() / 2, StringDecoder.decode(""));
	}

	/**
	 * Reads the window's current layout params, sets or clears only the FLAG_FULLSCREEN bit and
	 * writes them back, so the other window flags are kept; any exception is printed and ignored.
	 */
	public static void setFullscreen(Activity activity, boolean enable) {
		try {
			if (!enable) {
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
				activity.getWindow().setAttributes(lp);
			} else {
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
				activity.getWindow().setAttributes(lp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void copyToClipboard(Context context, String label, String link) {
		// Nothing is copied when either the label or the link is null or empty.
		if (TextUtils.isEmpty(label) || TextUtils.isEmpty(link))
			return;

		try {
			// the services' names are hidden strings: they are asked for by their types
			ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);

			ClipData clip = ClipData.newPlainText(label, link);
				clipboard.setPrimaryClip(clip);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when the file on disk was actually renamed. The target is the trimmed,
	 * sanitized input plus the kept extension, in the record's own directory. A target that
	 * exists, is blocked or is already a record's name shows errorMessage on the layout and leaves
	 * the dialog open. A successful rename then updates the stored record and the adapter, moves
	 * the auto-save index entry and re-keys the streams map.
	 */
	private static boolean renameRecordFile(TextInputLayout layout, EditText editText, Dialog dialog, Record record, String ext, String errorMessage, Context context, BaseAdapter listAdapter, HashMap<String, MediaInfo> streams) {
		String newName = sanitizeFileName(editText.getText().toString().trim());
		File newFile = new File(record.getFileDir(), newName + ext);

		if (!newFile.exists() && !BlockedUrlFilter.getInstance().isBlocked(newFile.getName()) && !RecordDao.getInstance().hasRecord(context, newFile.getName())) {
			File oldFile = new File(record.getFileDir(), record.getFileName());
			boolean result = oldFile.renameTo(newFile);

			if (result) {
				dialog.dismiss();

				// The record has to carry the new name before updateFileName runs, because that
				// call receives only the record.
				record.setFileName(newName + ext);

				RecordDao.getInstance().updateFileName(context, record);

				if (null != listAdapter)
					listAdapter.notifyDataSetChanged();

				if (SettingsStore.getInstance(context).isAutoSave()) {
					ConditionChecker.clearIndex(context, oldFile.getAbsolutePath());
					ConditionChecker.addToIndex(context, newFile.getAbsolutePath());
				}

				// The entry is stored under the new path before the old key is removed. When no
				// entry exists under the old path, the map is left alone.
				MediaInfo fileEntry = streams.get(oldFile.getAbsolutePath());
				if (null != fileEntry) {
					streams.put(newFile.getAbsolutePath(), fileEntry);
					streams.remove(oldFile.getAbsolutePath());
				}

				// Both a successful and a failed rename send a report made of fixed constants; a
				// name rejected by validation sends none.
				ReportUtils.sendReport(context, StringDecoder.decode(""), StringDecoder.decode(""));

			} else {
				ReportUtils.sendReport(context, StringDecoder.decode(""), StringDecoder.decode(""));
			}

			return result;

		} else {
			layout.setErrorEnabled(true);
			layout.setError(errorMessage);
		}

		return false;
	}

	/**
	 * Reads one key from a properties asset and returns sitePrefix followed by that value. It
	 * returns sitePrefix alone when the key is absent or the asset cannot be read, and a null
	 * sitePrefix is concatenated as the text "null". A non-empty result is cached for all later
	 * calls.
	 */
	public static String loadPropertyPrefix(Context context, String sitePrefix) {
		if (TextUtils.isEmpty(cachedPrefix)) {
			try {
				Properties properties = new Properties();
				try {
					AssetManager assetManager = context.getAssets();
					// try-with-resources closes the asset stream even when loading fails. An
					// IOException leaves the properties empty instead of ending the method.
					try (InputStream inputStream = assetManager.open(StringDecoder.decode(""))) {
						properties.load(inputStream);
					}

				} catch (IOException e) {
					e.printStackTrace();
				}

				String prefix = properties.containsKey(StringDecoder.decode("")) ? properties.getProperty(StringDecoder.decode("")) : "";
				cachedPrefix = sitePrefix + prefix;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return cachedPrefix;
	}

    /**
     * Same as buildUniqueFileName with addHash false. Both methods and numberFileName are static
     * synchronized, so they lock the class and concurrent calls run one at a time.
     */
    public static synchronized String buildFileName(Context context, String pageUrl, String title, int totalSize, String mimeType, String contentDisposition, String sitePrefix) {
		return buildUniqueFileName(context, pageUrl, title, totalSize, mimeType, contentDisposition, sitePrefix, false);
	}

    /**
     * Tries the cases in order. Three title tests each give a fixed prefix, the current time in
     * milliseconds and a suffix. Next, with addHash, the name comes from sitePrefix or the URL.
     * Otherwise it is scraped from the URL. The chosen name is then shortened, given a suffix if
     * needed and numbered until it is unique.
     */
    public static synchronized String buildUniqueFileName(
		Context context, String pageUrl, String title, int totalSize, String mimeType, String contentDisposition, String sitePrefix, boolean addHash) {

		String fileName;

		if (!TextUtils.isEmpty(title) && title.contains(StringDecoder.decode(""))) {
			String prefix = StringDecoder.decode("");
			fileName = prefix + String.valueOf(System.currentTimeMillis());

			fileName += NameSuffixGenerator.getInstance().getSuffix(totalSize, mimeType);

		} else if (!TextUtils.isEmpty(title) && title.contains(StringDecoder.decode(""))) {
			String prefix = StringDecoder.decode("");
			fileName = prefix + String.valueOf(System.currentTimeMillis());

			fileName += NameSuffixGenerator.getInstance().getSuffix(totalSize, mimeType);

		} else if (!TextUtils.isEmpty(title) && CoreService.a0(context, title)) {
			String prefix = StringDecoder.decode("");
			fileName = prefix + String.valueOf(System.currentTimeMillis());

			fileName += NameSuffixGenerator.getInstance().getSuffix(totalSize, mimeType);

        } else if (addHash) {

			// With addHash, a non-empty sitePrefix replaces the scraped name completely. Without
			// one, the resolved name is used, and a hash of pageUrl is the fallback when that name
			// is empty.
			String scrapedName;
            if (TextUtils.isEmpty(sitePrefix)) {
                scrapedName = resolveFileName(pageUrl, mimeType, contentDisposition);
                if (TextUtils.isEmpty(scrapedName)) {
					scrapedName = HashUtil.hashString(pageUrl) + NameSuffixGenerator.getInstance().getSuffix(totalSize, mimeType);
                }

            } else {
                scrapedName = sitePrefix + NameSuffixGenerator.getInstance().getSuffix(totalSize, mimeType);
            }

            // sanitize file name
            fileName = sanitizeFileName(scrapedName);

        } else {
            String scrapedName = resolveFileName(pageUrl, mimeType, contentDisposition);

            if (TextUtils.isEmpty(scrapedName)) {
                // When nothing could be scraped, the sanitized site prefix is chosen over the URL
                // hash; the hash is not passed through sanitizeFileName.
                String urlHash =
						TextUtils.isEmpty(sitePrefix) ?
								HashUtil.hashString(pageUrl) : sanitizeFileName(sitePrefix);

                fileName = urlHash + NameSuffixGenerator.getInstance().getSuffix(totalSize, mimeType);

            } else {

                // short names get the sanitized site prefix in front
                if (!TextUtils.isEmpty(sitePrefix) && scrapedName.length() < 10) {
                    // For example "clip.mp4" (8 chars) becomes the sanitized prefix, a constant
                    // and then itself, while a 10-char name stays on its own.
                    fileName = sanitizeFileName(sitePrefix) + StringDecoder.decode("") + sanitizeFileName(scrapedName);
                } else {
                    fileName = sanitizeFileName(scrapedName);
                }
            }
        }

        // shorten long names, keeping the start and the end
        int len = fileName.length();

        // A 60-char name keeps chars 0 to 19 and 50 to 59 around a constant, so an extension at
        // the end survives.
        if (len > 50) {
            fileName = fileName.substring(0, 20) + StringDecoder.decode("") + fileName.substring(len - 10, len);
        }

		// The suffix is added only when the name lacks this constant, so a name that already has
		// one does not get a second suffix.
		if (!fileName.contains(StringDecoder.decode(""))) {
        	fileName += NameSuffixGenerator.getInstance().getSuffix(totalSize, mimeType);
		}

        // Passing null means no sheet records are compared, only disk, temp files, the blocklist
        // and RecordDao.
        return numberFileName(context, fileName, null);
    }

    /** The name, numbered while a file, a temp file, a blocked name, a record or one of the sheet's records has it. */
    public static synchronized String numberFileName(Context context, String fileName, ArrayList<Record> sheetRecords) {
        // Candidates are checked in the StorageDirs directory, and each one is also checked at the
        // temp path PathUtils derives from it.
        File filePath = new File(StorageDirs.getDirectory(context), fileName);
        File tempFile = new File(PathUtils.getTempPath(filePath.getAbsolutePath()));

        // ending starts at the last occurrence of the separator constant and baseName is
        // everything before it, so baseName plus ending is the original name.
        int index = filePath.getName().lastIndexOf(StringDecoder.decode(""));
        String ending = filePath.getName().substring(index, filePath.getName().length());
        String baseName = filePath.getName().substring(0, filePath.getName().lastIndexOf(StringDecoder.decode("")));
        int n = 1;
        // number the name until no file, blocked name, record or other record of the sheet uses it
        while (filePath.exists() || tempFile.exists() || BlockedUrlFilter.getInstance().isBlocked(filePath.getName()) || RecordDao.getInstance().hasRecord(context, filePath.getName()) || isNameOf(sheetRecords, filePath.getName())) {
            filePath = new File(StorageDirs.getDirectory(context), baseName + StringDecoder.decode("") + n + ending);
            tempFile = new File(PathUtils.getTempPath(filePath.getAbsolutePath()));

            if (!filePath.exists() && !tempFile.exists() && !BlockedUrlFilter.getInstance().isBlocked(filePath.getName()) && !RecordDao.getInstance().hasRecord(context, filePath.getName()) && !isNameOf(sheetRecords, filePath.getName())) {
                fileName = filePath.getName();
                break;
            }
            n++;
        }

        return fileName;
    }

    /**
     * A null list never conflicts; matching is exact and case-sensitive.
     */
    private static boolean isNameOf(ArrayList<Record> records, String name) {
        if (records != null) {
            for (Record record : records) {
                if (name.equals(record.getFileName())) {
                    return true;
                }
            }
        }
        return false;
    }

	/**
	 * Guesses a file name from a URL and content disposition, correcting the extension to match the MIME type.
	 */
	public static String resolveFileName(String url, String mimeType, String contentDisposition) {
        // URLUtil.guessFileName takes the name from contentDisposition, the URL or the MIME type.
        // The extension is corrected only when a MIME type is given and the last dot is after
        // index 1.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);

        int pointIndex = fileName.lastIndexOf('.');
        if (mimeType != null && !mimeType.isEmpty() && pointIndex > 1 && pointIndex < fileName.length()) {
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();

            String extractedFileName = fileName.substring(0, pointIndex);
            String providedExtension = fileName.substring(pointIndex + 1);
            String detectedMimeType = mimeTypeMap.getMimeTypeFromExtension(providedExtension);

            // If the extension maps to the given MIME type, the name is rebuilt with a constant
            // between base and extension. Otherwise MimeTypeMap's extension replaces it, so
            // "video.bin" with video/mp4 becomes "video", the constant, then "mp4". If no
            // extension is known, the guessed name is kept.
            if (mimeType.equals(detectedMimeType)) {
                fileName = extractedFileName + StringDecoder.decode("") + providedExtension;

            } else {
                String correctExtension = mimeTypeMap.getExtensionFromMimeType(mimeType);
                if (correctExtension != null && !correctExtension.equals(providedExtension)) {
                    fileName = extractedFileName + StringDecoder.decode("") + correctExtension;
                }
            }
        }

        return fileName;
    }

	/**
	 * Extracts a simple file extension from a URL-like path.
	 */
	public static String getFileExtension(String extension) {
		// The fragment is stripped first, then the query, then everything up to the last slash; a
		// '#' or '?' at index 0 is not treated as a separator. "abc.png?query=true" leaves
		// "abc.png", which gives "png" only if it matches the regex constant or contains the other
		// constant. Otherwise the method returns an empty string.
		if (!TextUtils.isEmpty(extension)) {
			// uri with a fragment? - abc.png#hashstring
			int index = extension.lastIndexOf('#');
			if (index > 0) {
				extension = extension.substring(0, index);
			}

			// uri with a query? - abc.png?query=true
			int questionIndex = extension.lastIndexOf('?');
			if (questionIndex > 0) {
				extension = extension.substring(0, questionIndex);
			}

			// uri with path? - includes filename
			int slashIndex = extension.lastIndexOf('/');
			if (slashIndex >= 0) {
				extension = extension.substring(slashIndex + 1);
			}

			String regex = StringDecoder.decode("");
			boolean isValidExtension = Pattern.matches(regex, extension) || extension.contains(StringDecoder.decode(""));
			if (!extension.isEmpty() && isValidExtension) {
				index = extension.lastIndexOf('.');
				if (index >= 0) {
					return extension.substring(index + 1);
				}
			}
		}

		return "";
	}


	/**
	 * Opens the system chooser to share a record's file and link.
	 */
	public static void shareRecord(Context context, Record record, String crashAuth, String title) {
		try {
			// The intent carries the file URI from ConditionChecker.getShareUri under crashAuth, a
			// MIME type from MimeTypeResolver and text made of the file name, two newlines and the
			// download link. FLAG_ACTIVITY_NEW_TASK allows starting it from a non-activity
			// context; any failure is printed and no chooser appears.
			Intent i = new Intent(StringDecoder.decode(""));

			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			File file = record.getFile(context);
			Uri fileUri = ConditionChecker.getShareUri(context, file, crashAuth);

			i.putExtra(StringDecoder.decode(""), fileUri);

			String mimeType = MimeTypeResolver.getInstance().getMimeType(context, file.getPath(), record.getFileType());

			i.setType(mimeType);

			String str = record.getFileName() + "\n\n" + record.getDownloadLink();

			i.putExtra(StringDecoder.decode(""), str);

			context.startActivity(Intent.createChooser(i, title));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens a rename dialog with inline validation and updates across indexes and maps.
	 */
	public static void showRenameDialog(Context context, Record record, String dialogTitle, String msg, BaseAdapter listAdapter, HashMap<String, MediaInfo> streams) {
		String fileName = record.getFileName();

		int dotIndex = fileName.lastIndexOf('.');

		String baseName;
		String extension;

		// Only the base name is edited; the extension, dot included, is held back and added again
		// by renameRecordFile. A name with no dot, a leading dot or a trailing dot gets an empty
		// base and extension, so the field starts empty and the new name has no extension.
		if (dotIndex > 0 && dotIndex + 1 < record.getFileName().length()) {
			extension = record.getFileName().substring(dotIndex);
			baseName = record.getFileName().substring(0, dotIndex);
		} else {
			baseName = "";
			extension = "";
		}

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context)
		.setTitle(dialogTitle)
		.setView(R.layout.dialog_rename)
		.setPositiveButton(dialogTitle, null) // clicks are handled below
		.setNegativeButton(context.getString(android.R.string.cancel), null);
		
		final AlertDialog dialog = DialogHelper2.createDialog(context, dialogBuilder);

		final TextInputLayout layout = dialog.findViewById(ViewIds2.textInputLayout);
		final EditText editText = layout.findViewById(ViewIds2.file_name);

		editText.setText(baseName);

		ConditionChecker.showKeyboard(context, editText);

		// The positive button gets its own click listener, so a failed rename keeps the dialog
		// open instead of the default auto-dismiss.
		final Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

		// Starts disabled because the field holds the unchanged name. The watcher enables it only
		// for trimmed text that is non-empty and differs from baseName.
		button.setEnabled(false);

		TextWatcher textWatcher =
			new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			public void afterTextChanged(Editable s) {
				// reset
				layout.setError(null);
				// Any edit clears the error left by an earlier failed rename.
				layout.setErrorEnabled(false);

				String text = s.toString().trim();

				// button
				button.setEnabled(!TextUtils.isEmpty(text) && !TextUtils.equals(text, baseName));
			}
		};

		editText.addTextChangedListener(textWatcher);

		editText.setOnFocusChangeListener(
			new View.OnFocusChangeListener() {
				public void onFocusChange(View view, boolean hasFocus) {
					// Forces the soft keyboard visible whenever the field gains focus, provided
					// the dialog has a window.
					if (hasFocus && null != dialog.getWindow()) {
						// keyboard
						dialog.getWindow()
							.setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});

		dialog.setOnShowListener(
			new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					// Requesting focus on show triggers the focus listener above.
					editText.requestFocus();
				}
			});

		dialog.setOnDismissListener(
			new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					InputMethodManager imm =
						editText.getContext().getSystemService(InputMethodManager.class);
					// Hides the keyboard on every dismissal, whether from a rename, cancel or
					// back.
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				}
			});
		
		button.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					renameRecordFile(layout, editText, dialog, record, extension, msg, context, listAdapter, streams);
				}
			});

		editText.setOnEditorActionListener(
			new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Only the GO action runs the rename; false for other actions or a failed
					// rename leaves the event unconsumed.
					return actionId == EditorInfo.IME_ACTION_GO && renameRecordFile(layout, editText, dialog, record, extension, msg, context, listAdapter, streams);
				}
			});

	}
}
