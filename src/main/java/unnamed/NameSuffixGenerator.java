package unnamed;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

/**
 * The extension a new file name gets from its MIME type; a video when the type tells none.
 */
public class NameSuffixGenerator {
    private static NameSuffixGenerator instance;

    public static synchronized NameSuffixGenerator getInstance() {
        if (instance == null) {
            instance = new NameSuffixGenerator();
        }
        return instance;
    }

    public String getSuffix(int totalSize, String mimeType) {
        String extension = TextUtils.isEmpty(mimeType) ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return "." + (TextUtils.isEmpty(extension) ? "mp4" : extension);
    }
}
