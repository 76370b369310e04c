/*
 * Measures transfer speed in bytes per millisecond from a growing byte offset. update samples the
 * rate between calls at least minInterval apart, finish replaces it with the average since start,
 * and reset clears sampling so the next update only records a baseline. Times come from
 * SystemClock.uptimeMillis, which does not jump when the wall clock changes.
 */
package unnamed;

import android.os.SystemClock;

/**
 * 速度计算器
 */
public class SpeedCalculator implements SpeedMeter, SpeedSampler {

    /**
     * Offset at the last stored sample, paired with lastSampleTime.
     */
    private long lastBytes;
    private int speed;
    private long startTime;
    private long startOffset;
    /**
     * Milliseconds between samples; a value of zero or less makes update do nothing.
     */
    private int minInterval = 1000;
    /**
     * Zero means no baseline, so the next update only stores one.
     */
    private long lastSampleTime;

    @Override public void update(long breakpointOffset) {
        if (minInterval <= 0) {
            return;
        }

        // the first sample is always stored
        boolean save = true;
        if (lastSampleTime != 0) {
            long elapsed = SystemClock.uptimeMillis() - lastSampleTime;
            // Calls that come too early are skipped, except that while speed is still 0 any
            // positive gap gives a first reading; a gap of 0 ms is always skipped, which also
            // keeps the division safe from zero.
            if (elapsed < minInterval && (speed != 0 || elapsed <= 0)) {
                return;
            }
            // For example, 500,000 bytes over 1,000 ms gives 500; an offset that falls is clamped
            // to 0.
            speed = (int) ((breakpointOffset - lastBytes) / elapsed);
            speed = Math.max(0, speed);
        }
        if (save) {
            lastBytes = breakpointOffset;
            lastSampleTime = SystemClock.uptimeMillis();
        }
    }

    @Override public void start(long offset) {
        startTime = SystemClock.uptimeMillis();
        startOffset = offset;
    }

    @Override public void reset() {
        speed = 0;
        lastSampleTime = 0;
    }

    @Override public int getSpeed() {
        return speed;
    }

    @Override public void finish(long breakpointOffset) {
        // Does nothing until start has run, since startTime stays 0 before then.
        if (startTime <= 0) return;
        long diff = breakpointOffset - startOffset;
        // Clears the baseline so a later update starts a fresh sample.
        lastSampleTime = 0;

        final long spentMillis = SystemClock.uptimeMillis() - startTime;

        // With no measurable elapsed time, the raw byte difference is used as the speed.
        if (spentMillis <= 0) {
            speed = (int) diff;
        } else {
            speed = (int) (diff / spentMillis);
        }
    }

}
