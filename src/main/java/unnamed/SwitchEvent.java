package unnamed;

import java.util.List;

/** The files found for a page changed: the download icon shows whether it has any. */
public class SwitchEvent {
    private final String url;
    private final List<com.liulishuo.filedownloader.vo.a> tasks;
    private final boolean isNew;

    public SwitchEvent(String url, List<com.liulishuo.filedownloader.vo.a> tasks, boolean isNew) {
        this.url = url;
        this.tasks = tasks;
        this.isNew = isNew;
    }

    public String getUrl() {
        return url;
    }

    public List<com.liulishuo.filedownloader.vo.a> getTasks() {
        return tasks;
    }

    public boolean isNew() {
        return isNew;
    }
}
