package unnamed;

/** EventBus event: the bottom bar moved; the count badges are placed again. */
public class LayoutChangeEvent {
}
