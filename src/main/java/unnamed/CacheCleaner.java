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

public class CacheCleaner implements Handler.Callback {

    private static File cacheFile;
    private final IFileDownloadIPCService service;
    private HandlerThread thread;
    private Handler handler;

    private static final String cacheFileName = StringDecoder.decode("");

    private final static Long delayMillis = 1000L;

    public static void deleteCacheFile() {
        File file = getCacheFile();
        if (file.exists()) {
            FileDownloadLog.d(CacheCleaner.class,
                    StringDecoder.decode("") +
                    file.delete());
        }
    }

    public static void createCacheFile() {
        File cacheFile = getCacheFile();
        if (!cacheFile.getParentFile().exists()) {
            cacheFile.getParentFile().mkdirs();
        }
        if (cacheFile.exists()) {
            FileDownloadLog.w(CacheCleaner.class,
                    StringDecoder.decode("") +
                    cacheFile.getAbsolutePath() + StringDecoder.decode(""));
            return;
        }
        try {
            boolean res = cacheFile.createNewFile();
            FileDownloadLog.d(CacheCleaner.class,
                    StringDecoder.decode("") + cacheFile.getAbsolutePath() + " " + res);
        } catch (IOException e) {
            FileDownloadLog.e(CacheCleaner.class, e,
                    StringDecoder.decode(""));
        }
    }

    private static boolean cacheFileExists() {
        return getCacheFile().exists();
    }

    private static File getCacheFile() {
        if (cacheFile == null) {
            Context context = AppContextHolder.getContext();
            cacheFile = new File(context.getCacheDir() + File.separator + cacheFileName);
        }
        return cacheFile;
    }

    public CacheCleaner(IFileDownloadIPCService service) {
        this.service = service;
    }

    public void start() {
        thread = new HandlerThread(StringDecoder.decode(""));
        thread.start();
        handler = new Handler(thread.getLooper(), this);
        handler.sendEmptyMessageDelayed(0, delayMillis);
    }

    public void stop() {
        handler.removeMessages(0);
        thread.quit();
    }

    @Override
    public boolean handleMessage(Message message) {
        if (cacheFileExists()) {
            try {
                service.pauseAllTasks();
            } catch (RemoteException e) {
                FileDownloadLog.e(this, e,
                        StringDecoder.decode(""));
            } finally {
                deleteCacheFile();
            }
        }
        handler.sendEmptyMessageDelayed(0, delayMillis);
        return true;
    }
}
