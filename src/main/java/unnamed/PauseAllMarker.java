/*
 * Carries a pause-all request through a file in the app's cache directory. createMarker leaves the
 * file, and a running instance checks for it about once a second on its own HandlerThread. When
 * the file is there, it asks the download service to pause all tasks and deletes the file, so each
 * marker triggers one pause. start must run before stop, because stop needs the handler and thread
 * that start creates.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;

import com.liulishuo.filedownloader.i.IFileDownloadIPCService;
import com.liulishuo.filedownloader.util.FileDownloadLog;

import java.io.File;
import java.io.IOException;

public class PauseAllMarker implements Handler.Callback {

    /**
     * Resolved once and shared by the static and instance methods.
     */
    private static File cacheFile;
    private final IFileDownloadIPCService service;
    private HandlerThread thread;
    private Handler handler;

    private static final String cacheFileName = StringDecoder.decode("");

    private final static Long delayMillis = 1000L;

    public static void deleteMarker() {
        File file = getCacheFile();
        if (file.exists()) {
            FileDownloadLog.d(PauseAllMarker.class,
                    StringDecoder.decode("") +
                    file.delete());
        }
    }

    public static void createMarker() {
        File cacheFile = getCacheFile();
        if (!cacheFile.getParentFile().exists()) {
            cacheFile.getParentFile().mkdirs();
        }
        // An existing marker is kept, so repeated requests before the next check collapse into one
        // pause.
        if (cacheFile.exists()) {
            FileDownloadLog.w(PauseAllMarker.class,
                    StringDecoder.decode("") +
                    cacheFile.getAbsolutePath() + StringDecoder.decode(""));
            return;
        }
        try {
            boolean res = cacheFile.createNewFile();
            FileDownloadLog.d(PauseAllMarker.class,
                    StringDecoder.decode("") + cacheFile.getAbsolutePath() + " " + res);
        } catch (IOException e) {
            FileDownloadLog.e(PauseAllMarker.class, e,
                    StringDecoder.decode(""));
        }
    }

    private static boolean markerExists() {
        return getCacheFile().exists();
    }

    private static File getCacheFile() {
        if (cacheFile == null) {
            // AppContextHolder must hold a context before the first marker call.
            Context context = AppContextHolder.getContext();
            cacheFile = new File(context.getCacheDir() + File.separator + cacheFileName);
        }
        return cacheFile;
    }

    public PauseAllMarker(IFileDownloadIPCService service) {
        this.service = service;
    }

    public void start() {
        thread = new HandlerThread(StringDecoder.decode(""));
        thread.start();
        handler = new Handler(thread.getLooper(), this);
        // The first check comes one second after start.
        handler.sendEmptyMessageDelayed(0, delayMillis);
    }

    public void stop() {
        handler.removeMessages(0);
        thread.quit();
    }

    @Override
    public boolean handleMessage(Message message) {
        if (markerExists()) {
            try {
                service.pauseAllTasks();
            } catch (RemoteException e) {
                FileDownloadLog.e(this, e,
                        StringDecoder.decode(""));
            } finally {
                // In finally, so the marker is removed even when the remote call fails and the
                // same request is not retried on every tick.
                deleteMarker();
            }
        }
        // Rescheduled on every message, marker or not, until stop removes pending messages and
        // quits the thread.
        handler.sendEmptyMessageDelayed(0, delayMillis);
        return true;
    }
}
