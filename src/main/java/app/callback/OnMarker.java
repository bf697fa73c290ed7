package app.callback;

/**
 * Marker interface with no methods; types opt in by implementing.
 */
public interface OnMarker {
}
