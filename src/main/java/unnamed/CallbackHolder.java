/*
 * Keeps one process-wide Callback in a static field that any instance's setCallback overwrites, so
 * the most recent call wins for every reader of CallbackHolder.callback. The Callback interface
 * groups download-task hooks: state queries, pending-id handling, error and retry reports, path
 * lookups and task-ready and task-done notices.
 */
package unnamed;

import com.liulishuo.filedownloader.vo.RetryObj;

import java.util.List;

public class CallbackHolder {

    /**
     * Null until setCallback is first called.
     */
    public static Callback callback;

    public void setCallback(Callback callback) {
        CallbackHolder.callback = callback;
    }

    public interface Callback {
        void onTaskDone(com.liulishuo.filedownloader.vo.a downloadTask);
        String getFileName();
        List<String> getPendingIds();
        boolean isCancelled();
        boolean isRunning();
        boolean isPaused();
        void clearPending();
        void onError(String id, int position, String msg);
        void onRetry(String id, boolean retry, RetryObj retryTemp);
        String getTaskPath(com.liulishuo.filedownloader.vo.a downloadTask);
        String getTempPath();
        void onTasksReady(String id, List<com.liulishuo.filedownloader.vo.a> tasks, boolean atOff);
    }
}
