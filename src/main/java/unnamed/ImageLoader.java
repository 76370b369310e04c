package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.Collections;
import java.util.Set;

/**
 * Loads thumbnails (a file, a URL or image bytes) into the list rows with Glide, for the application's lifetime
 * (Glide 3's with(..) overloads name support-library types that are not on the class path).
 */
public class ImageLoader {
    private static RequestManager requestManager;

    private static synchronized RequestManager with(Context context) {
        if (requestManager == null) {
            requestManager = new RequestManager(context.getApplicationContext(), new Lifecycle() {
                @Override
                public void addListener(LifecycleListener listener) {
                    listener.onStart();
                }
            }, new RequestManagerTreeNode() {
                @Override
                public Set<RequestManager> getDescendants() {
                    return Collections.emptySet();
                }
            });
        }
        return requestManager;
    }

    public interface Callback {
        void onLoaded(Bitmap bitmap);

        void onFailed();
    }

    // Loads an image from a URL and hands it to the callback (the flag is not used by this loader).
    public static void load(Context context, String url, final Callback callback, boolean isIcon) {
        with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                callback.onLoaded(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                callback.onFailed();
            }
        });
    }

    public static void loadImage(Context context, ImageView imageView, Object model) {
        imageView.setVisibility(View.VISIBLE);
        with(context).load(model).centerCrop().into(imageView);
    }

    public static void load(Context context, ImageView imageView, int placeholder, int error) {
        Glide.clear(imageView);
        imageView.setImageResource(placeholder);
    }

    public static void load(Context context, ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    /** The model (a resource id or a URL) with a placeholder while it loads and an error image if it fails. */
    public static void load(Context context, ImageView imageView, Object model, int placeholder, int error) {
        with(context).load(model).placeholder(placeholder).error(error).into(imageView);
    }

    // the thumbnail of a found file (rounded corners are the view's own outline)
    public static void loadThumb(Context context, ImageView imageView, String url, boolean corner) {
        loadImage(context, imageView, url);
    }

    public static void loadWithPlaceholders(Context context, ImageView imageView, String url, int placeholder, int error) {
        load(context, imageView, url, placeholder, error);
    }
}
