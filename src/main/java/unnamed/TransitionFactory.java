/*
 * Gives a view transition chosen by first-load and memory-cache flags.
 */
package unnamed;

public interface TransitionFactory<T> {
    ViewTransition<T> getTransition(boolean isFirstResource, boolean isFromMemoryCache);
}
