package bcaad;

/**
 * Marker interface implemented by the banner adapters.
 */
public interface Marker {
}
