package unnamed;

interface SpeedMeter {
    // bytes per millisecond, i.e. KB/s
    int getSpeed();
}
