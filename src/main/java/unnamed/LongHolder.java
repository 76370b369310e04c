/*
 * Mutable wrapper that lets any holder of the reference change a long in place.
 */
package unnamed;

public class LongHolder {

    public long value;

    public LongHolder(long value) {
        this.value = value;
    }
}
