package unnamed;

/** EventBus event: asks the browser to close its current tab. */
public class CloseTabEvent {
}
