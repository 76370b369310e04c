package unnamed;

/** EventBus event: asks the browser to pause its tabs. */
public class PauseEvent {
}
