/*
 * Exposes a non-null state and a non-null holder of the item list.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public interface ItemSource {
    @NonNull
    ItemState getState();

    @NonNull
    ResultHolder<List<Item>> getItems();
}
