package unnamed;

/** EventBus event: asks the browser window to close. */
public class CloseEvent {
}
