/*
 * Turns filedownloader events into connect and disconnect callbacks. callback ignores every event
 * that is not a service connection change and records that event's status. It then calls
 * onConnected for the connected status and onDisconnected for any other status, and it returns
 * false for every event.
 */
package unnamed;

import com.liulishuo.filedownloader.event.DownloadServiceConnectChangedEvent;
import com.liulishuo.filedownloader.event.IDownloadEvent;
import com.liulishuo.filedownloader.event.IDownloadListener;

/**
 * 监听downloader 的 service是否连接
 */
public abstract class ConnectStatusListener extends IDownloadListener {
    /**
     * 当前的状态
     */
    private DownloadServiceConnectChangedEvent.ConnectStatus connectStatus;

    @Override
    public boolean callback(IDownloadEvent event) {
        if (event instanceof DownloadServiceConnectChangedEvent) {
            connectStatus = ((DownloadServiceConnectChangedEvent) event).getStatus();

            if (connectStatus == DownloadServiceConnectChangedEvent.ConnectStatus.connected) {
                onConnected();
            } else {
                onDisconnected();
            }
        }

        return false;
    }

    /**
     * Returns null until the first connection event arrives.
     */
    public DownloadServiceConnectChangedEvent.ConnectStatus getConnectStatus() {
        return connectStatus;
    }

    public abstract void onConnected();
    public abstract void onDisconnected();
}
