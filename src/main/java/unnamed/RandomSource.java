package unnamed;

import java.util.Random;

class RandomSource {
    private final Random random = new Random();

    // A uniform draw in [0, max).
    float getRandom(float max) {
        return random.nextFloat() * max;
    }

    // A uniform draw in [min, max).
    float getRandom(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }
}
