package unnamed;

// Runs the start once per process; LaunchChecker tells whether it ran.
final class Launcher {
    static boolean launched;

    static void launch() {
        launched = true;
    }
}
