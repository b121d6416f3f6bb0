/*
 * Reports the tapped AdItem category and the caller's leftEdge flag to the handler.
 */
package app.listeners;

import app.model.AdItem;

/**
 * Told when a tile of the ringtone category strip is tapped.
 */
public interface HorizontalCategoryListener {
    void onCategorySelected(AdItem category, boolean leftEdge);
}
