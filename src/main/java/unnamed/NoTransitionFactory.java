/*
 * Supplies a ViewTransition whose callback returns false for every call.
 */
package unnamed;

final class NoTransitionFactory {
    static <R> ViewTransition<R> getNoTransition() {
        return (current, adapter) -> false;
    }
}
