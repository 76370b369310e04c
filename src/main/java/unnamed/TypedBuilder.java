/*
 * Fluent builder over BaseChainBuilder, made only through create, which null-checks the input
 * first. Its two listener setters return this so calls can be chained, and the createOutcome
 * override turns the optional input and both listeners into a ResultImpl.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TypedBuilder<T> extends BaseChainBuilder<BaseInput<T>, OptionalInput<T>, Result<T>> {

    /**
     * Private, so every instance is made through create and passes its null check.
     */
    private TypedBuilder(@NonNull BaseInput<T> input) {
        super(input);
    }

    @NonNull
    public final TypedBuilder<T> addFirstListener(@NonNull Listener listener) {
        setFirstListener(listener);
        return this;
    }

    @NonNull
    public final TypedBuilder<T> addSecondListener(@NonNull Listener listener) {
        setSecondListener(listener);
        return this;
    }

    @NonNull
    public static <T> TypedBuilder<T> create(@NonNull BaseInput<T> input) {
        Preconditions.checkNotNull(input);
        return new TypedBuilder<>(input);
    }

    @Override
    @NonNull
    protected Result<T> createOutcome(@Nullable OptionalInput<T> additionalInfo,
                                      @Nullable Listener listener,
                                      @NonNull Listener listenerSecondary) {
        return new ResultImpl<>(additionalInfo, listener, listenerSecondary);
    }
}
