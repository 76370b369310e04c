/*
 * A package-private Result that only holds an OptionalInput and two Listener references in final
 * fields, each set once by its constructor.
 */
package unnamed;

class ResultImpl<T> implements Result<T> {
    final OptionalInput<T> additionalInfo;
    final Listener listener;
    final Listener listenerSecondary;

    ResultImpl(OptionalInput<T> additionalInfo, Listener listener, Listener listenerSecondary) {
        this.additionalInfo = additionalInfo;
        this.listener = listener;
        this.listenerSecondary = listenerSecondary;
    }
}
