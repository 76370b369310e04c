package unnamed;

import java.util.Arrays;
import java.util.Collections;

public final class ArrayShuffler {
    public static <T> void shuffle(T[] array) {
        Collections.shuffle(Arrays.asList(array));
    }
}
