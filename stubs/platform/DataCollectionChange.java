package platform;

/**
 * Stand-in for the platform's event payload telling that data collection was switched on or off.
 */
public class DataCollectionChange {
    public final boolean enabled;

    public DataCollectionChange(boolean enabled) {
        this.enabled = enabled;
    }
}
