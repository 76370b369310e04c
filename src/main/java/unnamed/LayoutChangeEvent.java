package unnamed;

/** EventBus event: the bottom bar moved or a count changed; the count badges are shown again. */
public class LayoutChangeEvent {
}
