package unnamed;

/** Posted when night mode was switched. */
public class ThemeEvent {
}
