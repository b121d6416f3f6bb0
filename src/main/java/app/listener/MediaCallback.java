/*
 * Hands a tapped local video's file path from the grid to its handler.
 */
package app.listener;

/**
 * Receives the path of a local video tapped in MediaAdapter's download grid.
 */
public interface MediaCallback {

    void onVideoClick(String path);
}
