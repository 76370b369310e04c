/*
 * Picks a MIME type for a link. It first asks Android's MimeTypeMap using the URL's extension.
 * When there is no extension or no known mapping, it falls back to a fixed value chosen by a
 * numeric media type.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class MimeTypeResolver {
    private static MimeTypeResolver instance;
    private MimeTypeResolver() {}
    /**
     * The instance is created lazily on the first call and reused afterwards.
     */
    public static MimeTypeResolver getInstance() {
        if (instance == null) {
            instance = new MimeTypeResolver();
        }
        return instance;
    }

    public String getMimeType(Context context, String link, int media_type) {
        String content_type = null;
        // A lookup failure is only printed and leaves content_type null, so the fallback is used.
        try {
            String extension = MimeTypeMap.getFileExtensionFromUrl(link);
            if (!TextUtils.isEmpty(extension)) {
                content_type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(content_type)) { //如果不是在 MimeTypeMap 里面存在的, 确定一个不那么差的 content_type
            content_type = getDefaultMimeType(context, media_type);
        }

        return content_type;
    }

    private String getDefaultMimeType(Context context, int media_type) {
        // Codes 0 and 3 share one result and 1 and 2 share another. Codes 4 to 7 each have their
        // own, and any other code gets the default.
        switch (media_type) {
            case 0:
            case 3:
                return StringDecoder.decode("");
            case 1:
            case 2:
                return StringDecoder.decode("");
            case 4:
                return StringDecoder.decode("");
            case 5:
                return StringDecoder.decode("");
            case 6:
                return StringDecoder.decode("");
            case 7:
                return StringDecoder.decode("");
            default:
                return StringDecoder.decode("");
        }
    }

}
