package api;

/**
 * Marker for every model a request parses its answer into.
 */
public interface ApiResponse {
}
