package unnamed;

/** Posted when a tab's render process crashed. */
public class RenderCrashEvent {
}
