package unnamed;

/** What every listener of a mediation chain is. */
public interface AdListenerBase {
}
