/*
 * Delivers the tapped MatchItem with its position so the handler can start its download.
 */
package app.listeners;

import app.model.MatchItem;

/**
 * A tap on the download button of a double wallpaper row.
 */
public interface OnItemClickListener {
    void onItemClick(MatchItem item, int position);
}
