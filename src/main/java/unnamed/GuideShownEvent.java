package unnamed;

/**
 * EventBus event: the user opened the guide from the downloaded screen.
 */
public class GuideShownEvent {
}
