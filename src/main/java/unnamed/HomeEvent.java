package unnamed;

/** EventBus event: the downloads screen opens on this page (1 downloading, 2 downloaded). */
public class HomeEvent {
    public final int page;

    public HomeEvent(int page) {
        this.page = page;
    }
}
