package unnamed;

/** Asks the browser to close and start again (after a theme change). */
public class RestartEvent {
}
