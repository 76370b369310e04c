/*
 * Declares an empty generic interface with no members and no bound on T.
 */
package unnamed;

public interface ResultHolder<T> {
}
