package unnamed;

/** EventBus event: a bookmark changed; the tabs are refreshed. */
public class BookmarkChangedEvent {
}
