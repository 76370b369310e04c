package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class VersionInfoProvider  implements VersionProvider {
    private final String versionName;
    private final HeartBeatController heartBeatController;
    
    public static Component<VersionProvider> component() {
        Component.Builder builder = Component.builder(VersionProvider.class);
        builder.add(Dependency.setOf(HeartBeatInfo.class));
        builder.factory(HeartBeatComponent.factory());
        return builder.build();
    }

     VersionInfoProvider(Set<HeartBeatInfo> set, HeartBeatController heartBeatController) {
        this.versionName = formatVersions(set);
        this.heartBeatController = heartBeatController;
    }

    @Override
    public String getUserAgent() {
        if (this.heartBeatController.getVersions().isEmpty()) {
            return this.versionName;
        }
        String str = this.versionName;
        String formatVersions = formatVersions(this.heartBeatController.getVersions());
        return new StringBuilder((String.valueOf(str).length() + 1) + String.valueOf(formatVersions).length()).append(str).append(" ").append(formatVersions).toString();
    }

    private static String formatVersions(Set<HeartBeatInfo> heartBeatInfos) {
        StringBuilder sb = new StringBuilder();
        Iterator<HeartBeatInfo> it = heartBeatInfos.iterator();
        while (it.hasNext()) {
            HeartBeatInfo heartBeatInfo = it.next();
            sb.append(heartBeatInfo.getId()).append('/').append(heartBeatInfo.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    // Factory body used by the component registration.
    static VersionProvider create(ComponentContainer container) {
        return new VersionInfoProvider(container.setOf(HeartBeatInfo.class), HeartBeatController.getInstance());
    }
}
