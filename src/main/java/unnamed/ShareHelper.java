/*
 * Opens the system chooser to share text, with an optional second text as another extra.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hd.video.player.videoplayer.R;

import java.util.regex.Pattern;

public class ShareHelper {
    private final Activity activity;

    static {
        Pattern.compile(StringDecoder.decode(""));
    }

    public ShareHelper(@NonNull Activity activity) {
        this.activity = activity;
    }

    public void shareText(@Nullable String text, @Nullable String secondaryText) {
        // Null, empty or whitespace-only text, such as "  ", returns without starting anything.
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        Intent shareIntent = new Intent(StringDecoder.decode(""));
        shareIntent.setType(StringDecoder.decode(""));
        // Added only when non-null; an empty string is still added.
        if (secondaryText != null) {
            shareIntent.putExtra(StringDecoder.decode(""), secondaryText);
        }
        shareIntent.putExtra(StringDecoder.decode(""), text);
        activity.startActivity(Intent.createChooser(shareIntent,
                activity.getString(R.string.share_title)));
    }
}
