/*
 * Bounded cache over an access-ordered map. Gets and puts refresh an entry's recency, and every
 * stored put trims from the least recently used end until the summed sizeOf weights fit maxSize.
 * Subclasses override sizeOf to weigh entries and onEntryEvicted to observe removals, including
 * trims and evictAll.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {
    private int currentSize;
    private final LinkedHashMap<T, Y> map;
    private int maxSize;

    public LruCache(int size){
        // The third argument true selects access order, so iteration starts at the least recently
        // used entry.
        map = new LinkedHashMap<T, Y>(100, 0.75f, true);
        currentSize = 0;
        this.maxSize = size;
    }

    public Y get(T key) {
        return map.get(key);
    }

    public int size() {
        return currentSize;
    }

    public Y remove(T key){
        Y value = map.remove(key);
        if (value !=null){
            currentSize -= sizeOf(value);
        }
        return value;
    }

    public void evictAll(){
        trimToSize(0);
    }

    public Y put(T key, Y item){
        int itemSize = sizeOf(item);
        // An item weighing at least the whole budget is never stored. It is reported as evicted at
        // once and null is returned.
        if(itemSize >= maxSize) {
            onEntryEvicted(key, item);
            return null;
        } else {
            Y value = this.map.put(key, item);
            if(item != null) {
                currentSize += sizeOf(item);
            }

            if(value != null) {
                currentSize -= sizeOf(value);
            }

            trimToMaxSize();
            return value;
        }
    }

    private void trimToMaxSize() {
        trimToSize(maxSize);
    }

  protected void trimToSize(int size){
    while (currentSize > size) {
        Map.Entry<T, Y> last = map.entrySet().iterator().next();
        Y toRemove = last.getValue();
        currentSize -= sizeOf(toRemove);
        T key = last.getKey();
        map.remove(key);
        onEntryEvicted(key, toRemove);
    }
  }

  protected void  onEntryEvicted(T key, Y value){
  }

  protected int  sizeOf(Y value){
        return 1;
  }
}
