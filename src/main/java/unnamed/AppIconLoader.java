/*
 * Loads an installed package's icon off the main thread and shows it in an ImageView when loading
 * finishes. PackageIconHelper does the work in doInBackground. onPostExecute runs on the main
 * thread, caches the icon and displays it only if the container's tag still names the same
 * package, so a recycled row never receives another package's icon.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class AppIconLoader extends AsyncTask<String, Void, Drawable> {
    private Context context;
    private ImageView imageView;
    private RelativeLayout container;
    private String packageName;
    /**
     * The caller owns this cache and shares it. Its values are weak references, so the garbage
     * collector can reclaim a cached icon, and a later lookup may then find a cleared reference.
     */
    private HashMap<String, WeakReference<Drawable>> iconCache;
    private PackageManager packageManager;

    public AppIconLoader(Context context, ImageView imageView, RelativeLayout container,
                         String packageName, HashMap<String, WeakReference<Drawable>> iconCache) {
        this.context = context;
        this.imageView = imageView;
        this.container = container;
        this.packageName = packageName;
        this.iconCache = iconCache;
        this.packageManager = context.getPackageManager();
    }

    @Override
    protected Drawable doInBackground(String... params) {
        return PackageIconHelper.loadIcon(context, packageManager, packageName);
    }

    @Override
    protected void onPostExecute(Drawable icon) {
        // Only apply the icon if the container still belongs to the same package.
        if (icon != null && !TextUtils.isEmpty(packageName)
                && container.getTag() != null && container.getTag().toString().equals(packageName)) {
            iconCache.put(packageName, new WeakReference<>(icon));
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(icon);
        }
    }

}
