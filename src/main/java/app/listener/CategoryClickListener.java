/*
 * Passes the tapped category and the caller's isVideoWall flag to the handler.
 */
package app.listener;

import app.model.CategoryItem;

/**
 * A tap on a category card or tile.
 */
public interface CategoryClickListener {
    void onCategoryClick(CategoryItem category, boolean isVideoWall);
}
