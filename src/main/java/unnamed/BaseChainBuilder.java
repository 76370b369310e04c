package unnamed;

/**
 * Builds an outcome of type R from an input I, optional extra input O and two listeners.
 */
public abstract class BaseChainBuilder<I, O, R> {
    protected final I input;
    private Listener firstListener;
    private Listener secondListener;

    protected BaseChainBuilder(I input) {
        this.input = input;
    }

    protected void setFirstListener(Listener listener) {
        firstListener = listener;
    }

    protected void setSecondListener(Listener listener) {
        secondListener = listener;
    }

    protected abstract R createOutcome(O additionalInfo, Listener listener, Listener listenerSecondary);
}
