/*
 * Keeps one process-wide list of task holders, with every call synchronized on the registry. add
 * ignores a holder that is already present, judged by equals. getHolders returns a new list of
 * each holder whose task id matches, so callers can iterate it while others add or remove.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The started tasks, found again by id when the engine's messages come back.
 */
class TaskRegistry {
    private static final TaskRegistry INSTANCE = new TaskRegistry();
    private final List<DownloadTask.TaskHolder> holders = new ArrayList<>();

    static TaskRegistry getInstance() {
        return INSTANCE;
    }

    synchronized void add(DownloadTask.TaskHolder holder) {
        if (!holders.contains(holder)) {
            holders.add(holder);
        }
    }

    synchronized boolean remove(DownloadTask.TaskHolder holder) {
        return holders.remove(holder);
    }

    synchronized List<DownloadTask.TaskHolder> getHolders(int id) {
        List<DownloadTask.TaskHolder> list = new ArrayList<>();
        for (DownloadTask.TaskHolder holder : holders) {
            // Several holders may share an id, so every match is returned, not just the first.
            if (holder.getTask().getId() == id) {
                list.add(holder);
            }
        }
        return list;
    }
}
