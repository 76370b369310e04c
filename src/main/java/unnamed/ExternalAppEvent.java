package unnamed;

/** Posted when a page's link was handed to another app. */
public class ExternalAppEvent {
}
