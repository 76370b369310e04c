/*
 * Defines adding, removing and counting selectable items, plus querying, setting and clearing
 * selected positions.
 */
package unnamed;

import java.util.List;

public interface Selectable {
    boolean addItem(SelectableItem item);
    void setPositions(List<Integer> positions);
    boolean removeItem(SelectableItem item);
    int getCount();
    boolean isSelected(int position);
    void clearSelection();
}
