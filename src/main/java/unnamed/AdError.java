/*
 * Carries a code and message for a chain that ended without an ad; the one-argument constructor
 * uses NO_FILL, so new AdError("x").getCode() is 3.
 */
package unnamed;

/** Why an ad chain ended without an ad. */
public class AdError {
    public static final int NO_FILL = 3;

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public AdError(String message) {
        this(NO_FILL, message);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
