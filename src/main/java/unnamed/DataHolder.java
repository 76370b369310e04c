/*
 * Holds one non-null value as a Glide Resource and throws a NullPointerException at construction
 * if given null.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

/**
 * Resource that simply wraps a non-null object.
 */
public class DataHolder<T> implements Resource<T> {

    protected final T data;

    public DataHolder(T data) {
        if (data == null) {
            throw new NullPointerException("Data must not be null");
        }
        this.data = data;
    }

    @Override
    public final T get() {
        return data;
    }

    @Override
    public final int getSize() {
        // Always reports a size of 1, whatever memory the wrapped object actually uses.
        return 1;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
