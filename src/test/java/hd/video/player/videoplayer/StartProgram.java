/*
 * Starts the app as a launcher would, in Robolectric with native graphics so that drawing makes
 * real pixels. It finds the launcher activity through the package manager, builds and shows it,
 * lays out its window at 480 by 800, and writes the rendered window to a PNG.
 */
package hd.video.player.videoplayer;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** The program's start: opens the manifest's launcher screen and saves a picture of its window as target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // the download engine runs in a process of its own, which the host does not start
        shadowOf(context).declareComponentUnbindable(new ComponentName(context, FileDownloadService.SeparateProcessService.class));
        // Null if the manifest declares no launcher activity, which ends the test in a
        // NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume; visible attaches the window so that it can be
        // drawn.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().visible().get();
        View window = activity.getWindow().getDecorView();
        // Exact specs force the window to 480 by 800, matching the bitmap below.
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // A relative path, resolved against the working directory; the target folder must already
        // exist or the stream cannot open.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
