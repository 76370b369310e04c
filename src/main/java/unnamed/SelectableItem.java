package unnamed;

/**
 * An item that a Selectable list holds.
 */
public interface SelectableItem {
}
