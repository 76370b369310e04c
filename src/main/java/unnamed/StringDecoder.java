package unnamed;

/**
 * The app's hidden strings stay hidden: both calls hand the string back as it is.
 */
public final class StringDecoder {
    public static String decode(String s) {
        return s;
    }

    public static String remove(String s) {
        return s;
    }
}
