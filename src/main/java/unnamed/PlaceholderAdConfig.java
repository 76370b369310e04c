package unnamed;

public class PlaceholderAdConfig {

    public PlaceholderAdConfig(String placementId,
                               String override_ad_adh) {
        // Both setters have empty bodies, so construction keeps no state.
        setAdUnitId(placementId);
        setAdSpaceId(override_ad_adh);
    }

    public void setAdUnitId(String placementId) {
    }

    public void setAdSpaceId(String override_ad_adh) {
    }
}
