/*
 * Declares an empty generic interface; it has no members, and ResultImpl implements it.
 */
package unnamed;

public interface Result<T> {
}
