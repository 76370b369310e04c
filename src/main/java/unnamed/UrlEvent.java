package unnamed;

/** EventBus event: the record with this id was viewed. */
public class UrlEvent {
    public final long id;

    public UrlEvent(long id) {
        this.id = id;
    }
}
