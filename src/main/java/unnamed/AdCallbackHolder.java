/*
 * Ad listener type that nests a callback reporting a single success flag.
 */
package unnamed;

public interface AdCallbackHolder extends AdListenerBase {

    interface ResultCallback {
        void onResult(boolean success);
    }
}
