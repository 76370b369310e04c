/*
 * Keeps no fields: the constructor passes both ids to setters whose bodies are empty.
 */
package unnamed;

public class PlaceholderAdConfig {

    public PlaceholderAdConfig(String placementId,
                               String adSpaceId) {
        setAdUnitId(placementId);
        setAdSpaceId(adSpaceId);
    }

    public void setAdUnitId(String placementId) {
    }

    public void setAdSpaceId(String adSpaceId) {
    }
}
