/*
 * Static helpers for host names, dp-to-pixel conversion, toasts, colour brightness and blending,
 * file extensions, clipboard text, mail intents, URL checks, photo files and favicon sizing.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.Patterns;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.io.File;
import java.io.IOException;

/** Small text, colour, size and message helpers. */
public final class TextNormalizer {

    /** The host of a URL without "www.", e.g. "https://www.example.com/a" gives "example.com". */
    public static String normalize(@Nullable String url) {
        if (url == null) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            host = url;
        }
        return host.startsWith("www.") ? host.substring(4) : host;
    }

    public static int dpToPx(float dp) {
        // Uses the system density, so no Context is needed. At density 2.0, 24 dp gives 48 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void showMessage(Context context, @StringRes int message) {
        showMessage(context, context.getString(message));
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, @StringRes int message) {
        showMessage(context, message);
    }

    public static boolean isLightColor(int color) {
        // Weighted luma on a scale from 0 to 1, with alpha ignored. White gives 1.0 (light) and
        // pure red 0.299 (dark).
        return (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255 > 0.5;
    }

    /** Mixes a share of the second colour into the first. */
    public static int adjustColor(int color, int other, float share) {
        // A share of 0 returns the first colour and 1 the second. Black with white at 0.5 gives
        // 127 per channel after truncation, and the result is always opaque.
        float keep = 1 - share;
        return Color.rgb((int) (Color.red(color) * keep + Color.red(other) * share),
                (int) (Color.green(color) * keep + Color.green(other) * share),
                (int) (Color.blue(color) * keep + Color.blue(other) * share));
    }

    public static String getFileExtension(String path) {
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder, so "dir.v2/file" gives "" while
        // "a.tar.gz" gives "gz".
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1);
    }

    @Nullable
    public static String getClipboardText(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager == null ? null : manager.getPrimaryClip();
        // Only the first clip item counts. A missing service, no clip, no items or non-text
        // content each give null.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        return clip.getItemAt(0).getText().toString();
    }

    public static Intent buildEmailIntent(String to, String subject, String body, String cc) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_CC, cc);
        return intent;
    }

    /** Whether the text is one web address (with or without its scheme). */
    public static boolean isUrl(@Nullable String text) {
        // A space inside the trimmed text rules it out, so "my site.com" fails. "example.com"
        // passes without a scheme.
        return text != null && !text.trim().contains(" ") && Patterns.WEB_URL.matcher(text.trim()).matches();
    }

    /** A new empty file for a camera photo in the public pictures folder. */
    public static File createImageFile() throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // If the folder cannot be made, createTempFile throws IOException.
        dir.mkdirs();
        return File.createTempFile("JPEG_" + System.currentTimeMillis() + "_", ".jpg", dir);
    }

    /** A favicon scaled to the square size the tab list shows. */
    public static Bitmap normalize(Bitmap icon) {
        int size = dpToPx(24);
        // Returns the same bitmap when it is already 24 dp square. Otherwise it returns a new
        // filtered copy, stretched when the icon was not square.
        return icon.getWidth() == size && icon.getHeight() == size ? icon : Bitmap.createScaledBitmap(icon, size, size, true);
    }
}
