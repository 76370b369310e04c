package unnamed;

/** EventBus event: the download sheet closed; the browser forgets its lists and sheets. */
public class ClearEvent {
}
