package unnamed;

/** Posted when the browsing history was deleted. */
public class HistoryClearedEvent {
}
