package unnamed;

import com.liulishuo.filedownloader.event.DownloadServiceConnectChangedEvent;

/**
 * 监听downloader 的 service是否连接
 */
public abstract class ConnectStatusListener extends com.liulishuo.filedownloader.event.d {
    /**
     * 当前的状态
     */
    private DownloadServiceConnectChangedEvent.ConnectStatus connectStatus;

    @Override
    public boolean a(com.liulishuo.filedownloader.event.b event) {
        if (event instanceof DownloadServiceConnectChangedEvent) {
            connectStatus = ((DownloadServiceConnectChangedEvent) event).b();

            if (connectStatus == DownloadServiceConnectChangedEvent.ConnectStatus.connected) {
                onConnected();
            } else {
                onDisconnected();
            }
        }

        return false;
    }

    public DownloadServiceConnectChangedEvent.ConnectStatus getConnectStatus() {
        return connectStatus;
    }

    public abstract void onConnected();
    public abstract void onDisconnected();
}
