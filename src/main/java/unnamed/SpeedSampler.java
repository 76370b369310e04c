/*
 * Declares four calls: start, update and finish take an offset, reset takes none.
 */
package unnamed;

interface SpeedSampler {
    void start(long offset);

    void update(long offset);

    void finish(long offset);

    void reset();
}
