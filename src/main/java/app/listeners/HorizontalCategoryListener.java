package app.listeners;

import app.model.RingtoneCategory;

/**
 * Told when a tile of the ringtone category strip is tapped.
 */
public interface HorizontalCategoryListener {
    void onCategorySelected(RingtoneCategory category, boolean leftEdge);
}
