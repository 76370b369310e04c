/*
 * An empty generic interface with no methods to implement.
 */
package unnamed;

public interface OptionalInput<T> {
}
