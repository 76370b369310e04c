/*
 * Gathers trim paths and, on apply, trims a Path by each of them, turning their animated values
 * into the fractions that Lottie's Utils.applyTrimPathIfNeeded takes.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.utils.Utils;

import java.util.ArrayList;
import java.util.List;

class TrimPathGroup {
    private final List<TrimPathItem> trimPaths = new ArrayList<>();

    void addTrimPath(TrimPathItem trimPath) {
        trimPaths.add(trimPath);
    }

    // Start and end are percentages, the offset is in degrees.
    void apply(Path path) {
        // Walks from the last trim added to the first; for example, start 25, end 75 and offset 90
        // become 0.25, 0.75 and 0.25.
        for (int i = trimPaths.size() - 1; i >= 0; i--) {
            TrimPathItem trimPath = trimPaths.get(i);
            Utils.applyTrimPathIfNeeded(path, trimPath.getStart().getValue() / 100f,
                    trimPath.getEnd().getValue() / 100f, trimPath.getOffset().getValue() / 360f);
        }
    }
}
